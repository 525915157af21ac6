/*
 * Forwards fill, show, config and readiness calls to an implementation object built from the
 * context and placement id. The two callback setters instead go to a shared singleton, keyed by
 * the stored placement id, which the class keeps only for those calls.
 */
package com.bralavo.appwallad.api;

import android.content.Context;

import com.bralavo.appwallad.a.b;
import com.bralavo.core.api.InstallCallbackInterface;
import com.mpcore.b.a;

public class AppwallAd {

    private com.bralavo.appwallad.a.b mAppwallImpl;
     private String placementid;


    public AppwallAd(Context context, String placementid) {
        mAppwallImpl = new b(context, placementid);
        this.placementid = placementid;
    }

    public void fill() {
        mAppwallImpl.a();
    }

    public void show() {
        mAppwallImpl.c();
    }

    public void setConfig(AppwallConfig config) {
        mAppwallImpl.a(config);
    }

    public boolean isReady() {
        return mAppwallImpl.b();
    }

    public void setInstallCallBack(boolean installCallBack) {
        a.a().a(placementid,installCallBack);
    }

    public void setListener(InstallCallbackInterface instantialInterface){
        a.a().a(placementid, instantialInterface);
    }
    
    
}
