package com.calbedor.mainlib.common.net;

/**
 * Stand-in for the host app's library (the host can't be had here): a request that can't be
 * built.
 */
public class ApiException extends Exception {
}
