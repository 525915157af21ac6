/*
 * Response envelope with a header part (_hdata) and a business part (_ddata); success requires
 * header errcode 0 and business code 100, while header errcode -3 or -4 is treated as token
 * expiry.
 */
package com.garmedor.translate.service.trans;

public class MovieBaseResponse<T> implements BaseResponseInterface {

    private CommonResponse _hdata;

    private BizResponse<T> _ddata;

    public CommonResponse get_hdata() {
        return _hdata;
    }

    public void set_hdata(CommonResponse _hdata) {
        this._hdata = _hdata;
    }

    public BizResponse get_ddata() {
        return _ddata;
    }

    public void set_ddata(BizResponse bizResponse) {
        _ddata = bizResponse;
    }

    @Override
    public boolean isTokenOutTime() {
        if (_hdata != null && (_hdata.getErrcode() == -3 || _hdata.getErrcode() == -4)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isInterceptErrorCode() {
        return _hdata.getErrcode() == 0 && _ddata.getCode() == 200;
    }

    /**
     * True for a zero header errcode with any business code other than 100, so it also covers
     * codes 101 and 200.
     */
    public boolean isBussinessError() {
        return get_hdata() != null && get_hdata().getErrcode() == 0
                && get_ddata() != null && get_ddata().getCode() != 100;
    }

    @Override
    public String getErrorCodeMsg() {
        // A nonzero header errcode takes priority and its errmsg is returned; otherwise the
        // business codemsg is used.
        if (_hdata.getErrcode() != 0) {
            return _hdata.errmsg;
        }
        return _ddata.codemsg;
    }


    @Override
    public boolean isRightCodeResponse() {
        return _hdata.getErrcode() == 0 && _ddata.getCode() == 100;
    }
}
