// Stand-in for the TopOn (AnyThink) ad SDK: native requests answer no fill.
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Each setter drops its view; TopOn's class keeps them for prepare to register.
 */
public class ATNativePrepareInfo {
    public void setTitleView(View view) {
    }

    public void setDescView(View view) {
    }

    public void setIconView(View view) {
    }

    public void setCtaView(View view) {
    }

    public void setMainImageView(View view) {
    }

    public void setAdLogoView(View view) {
    }

    public void setAdFromView(View view) {
    }

    public void setDomainView(View view) {
    }

    public void setWarningView(View view) {
    }

    public void setCloseView(View view) {
    }

    public void setChoiceViewLayoutParams(FrameLayout.LayoutParams layoutParams) {
    }

    public void setClickViewList(List<View> views) {
    }
}
