// Stand-in for the ad service's error type (the ad service is not part of this project).
package com.yoloogames.adsdk;

public class YolooAdError {
    private final String code;
    private final String errMsg;

    public YolooAdError(String code, String errMsg) {
        this.code = code;
        this.errMsg = errMsg;
    }

    public String getCode() {
        return code;
    }

    public String getErrMsg() {
        return errMsg;
    }

    @Override
    public String toString() {
        return "YolooAdError{code=" + code + ", errMsg=" + errMsg + "}";
    }
}
