// Stand-in for the TopOn (AnyThink) ad SDK: native requests answer no fill.
package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

public class ATNativePrepareExInfo extends ATNativePrepareInfo {
    public void setCreativeClickViewList(List<View> views) {
    }
}
