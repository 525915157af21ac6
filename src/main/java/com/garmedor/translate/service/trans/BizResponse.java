package com.garmedor.translate.service.trans;

/**
 * The reply's "_ddata" part: business code (100 success, 101 empty), its message and the payload.
 */
public class BizResponse<T> {

    private int code;

    public String codemsg;

    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
