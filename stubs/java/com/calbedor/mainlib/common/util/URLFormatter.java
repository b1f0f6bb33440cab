package com.calbedor.mainlib.common.util;

import org.apache.http.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Stand-in for the host app's URL helper (the host can't be had here): appends the pairs to the
 * URL as a URL-encoded query; EParamInfo.PM adds pm=2.
 */
public class URLFormatter {

    public enum EParamType {
        HTML_PARAM, URL_PARAM
    }

    public enum EParamInfo {
        NULL, PM
    }

    private final StringBuilder formatUrl;

    public URLFormatter(EParamType type, EParamInfo info, List<NameValuePair> params, String url) {
        formatUrl = new StringBuilder(url);
        for (NameValuePair pair : params) {
            append(pair.getName(), pair.getValue());
        }
        if (info == EParamInfo.PM) {
            append("pm", "2");
        }
    }

    private void append(String name, String value) {
        try {
            formatUrl.append(formatUrl.indexOf("?") < 0 ? '?' : '&')
                    .append(URLEncoder.encode(name, "utf-8")).append('=')
                    .append(URLEncoder.encode(value == null ? "" : value, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getFormatUrl() {
        return formatUrl.toString();
    }
}
