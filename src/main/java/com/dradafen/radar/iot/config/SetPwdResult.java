package com.dradafen.radar.iot.config;

/**
 * A device's answer to the set-password command: 0 on success, and its token list.
 */
public class SetPwdResult {

    private final int errorCode;
    private final String tokens;

    public SetPwdResult(int errorCode, String tokens) {
        this.errorCode = errorCode;
        this.tokens = tokens;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getTokens() {
        return tokens;
    }

    @Override
    public String toString() {
        return "SetPwdResult{errorCode=" + errorCode + ", tokens='" + tokens + "'}";
    }
}
