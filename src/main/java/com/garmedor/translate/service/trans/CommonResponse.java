package com.garmedor.translate.service.trans;

/**
 * The reply's "_hdata" part: transport status, 0 when the call went through.
 */
public class CommonResponse {

    private int errcode;

    public String errmsg;

    public int getErrcode() {
        return errcode;
    }
}
