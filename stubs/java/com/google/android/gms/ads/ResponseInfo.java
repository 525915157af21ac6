// Stand-in for Google Mobile Ads (play-services-ads 19.x): loads answer no fill.
package com.google.android.gms.ads;

public class ResponseInfo {
    public String getMediationAdapterClassName() {
        return null;
    }
}
