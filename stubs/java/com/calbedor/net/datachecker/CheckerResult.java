package com.calbedor.net.datachecker;

/**
 * Stand-in for the host app's network library (the host can't be had here): the outcome of a
 * data check.
 */
public class CheckerResult {
    private final boolean success;
    private final int code;
    private final String message;

    public CheckerResult(boolean success, int code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
