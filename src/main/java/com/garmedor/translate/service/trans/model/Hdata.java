/*
 * Plain data holder for the per-request device, app and session fields; callers fill it through
 * setters, and nothing in the class reads the values back.
 */
package com.garmedor.translate.service.trans.model;

/**
 * The request's "_hdata" part: device, app and session fields sent with every call.
 */
public class Hdata {
    /**
     * Every field is a String that stays null until its setter runs, and no field has a getter, so
     * nothing here checks or changes what is stored.
     */
    private String andid;
    private String imei;
    private String imsi;
    private String mac;
    private String andserial;
    private String mfrs;
    private String model;
    private String utoken;
    private String noncestr;
    private String oscode;
    private String pkgname;
    private String devcode;
    private String lang;
    private String pushid;

    /**
     * Each setter stores its argument as given, including null and empty values, and replaces any
     * earlier value.
     */
    public void setAndid(String andid) {
        this.andid = andid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setAndserial(String andserial) {
        this.andserial = andserial;
    }

    public void setMfrs(String mfrs) {
        this.mfrs = mfrs;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setUtoken(String utoken) {
        this.utoken = utoken;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setOscode(String oscode) {
        this.oscode = oscode;
    }

    public void setPkgname(String pkgname) {
        this.pkgname = pkgname;
    }

    public void setDevcode(String devcode) {
        this.devcode = devcode;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setPushid(String pushid) {
        this.pushid = pushid;
    }
}
