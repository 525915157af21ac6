// Stand-in for the TopOn (AnyThink) ad SDK: native requests answer no fill.
package com.anythink.nativead.api;

import android.graphics.Bitmap;
import android.view.View;

public interface ATNativeMaterial {
    String getTitle();
    String getDescriptionText();
    View getAdIconView();
    String getIconImageUrl();
    String getCallToActionText();
    View getAdMediaView(Object... objects);
    int getMainImageHeight();
    int getMainImageWidth();
    String getMainImageUrl();
    String getAdChoiceIconUrl();
    Bitmap getAdLogo();
    String getAdFrom();
    String getDomain();
    String getWarning();
}
