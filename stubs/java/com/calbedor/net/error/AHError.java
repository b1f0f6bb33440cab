package com.calbedor.net.error;

/**
 * Stand-in for the host app's network library (the host can't be had here): why a request failed.
 */
public class AHError {
    private final int errorCode;
    private final String errorMsg;

    public AHError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "AHError " + errorCode + ": " + errorMsg;
    }
}
