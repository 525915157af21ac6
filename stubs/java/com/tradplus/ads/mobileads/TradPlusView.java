// Stand-in for the TradPlus ad SDK: loads answer no fill.
package com.tradplus.ads.mobileads;

import android.content.Context;
import android.widget.FrameLayout;

public class TradPlusView extends FrameLayout {
    public TradPlusView(Context context) {
        super(context);
    }
}
