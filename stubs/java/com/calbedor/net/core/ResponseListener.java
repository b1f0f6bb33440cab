package com.calbedor.net.core;

import com.calbedor.net.error.AHError;

/**
 * Stand-in for the host app's network library (the host can't be had here): receives a request's
 * events on the main thread.
 */
public abstract class ResponseListener<T> {

    public void onStart(Object tag) {
    }

    public void onProgress(double writeenBytes, double totalBytes, Object tag) {
    }

    public abstract void onReceiveData(T data, EDataFrom dataFrom, Object tag);

    public void onFailure(AHError error, Object tag) {
    }
}
