// Stand-in for the TradPlus ad SDK: loads answer no fill.
package com.tradplus.ads.mobileads;

/**
 * A code and message; the stub loads fail with NETWORK_NO_FILL.
 */
public class TradPlusErrorCode {
    public static final TradPlusErrorCode NETWORK_NO_FILL = new TradPlusErrorCode("NETWORK_NO_FILL", "No Fill");

    private final String code;
    private final String errormessage;

    public TradPlusErrorCode(String code, String errormessage) {
        this.code = code;
        this.errormessage = errormessage;
    }

    public String getCode() {
        return code;
    }

    public String getErrormessage() {
        return errormessage;
    }
}
