// Stand-in for Google Mobile Ads (play-services-ads 19.x): loads answer no fill.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
