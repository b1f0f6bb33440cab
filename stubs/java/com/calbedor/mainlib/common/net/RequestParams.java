package com.calbedor.mainlib.common.net;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * Stand-in for the host app's library (the host can't be had here): a request's kind, URL and
 * parameters.
 */
public class RequestParams {
    private final int type;
    private String url;
    private List<NameValuePair> params;

    public RequestParams(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParams(List<NameValuePair> params) {
        this.params = params;
    }
}
