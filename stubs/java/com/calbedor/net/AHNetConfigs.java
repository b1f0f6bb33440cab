package com.calbedor.net;

import android.content.Context;

/**
 * Stand-in for the host app's network settings (the host can't be had here): only keeps the
 * HTTP-DNS, reverse-proxy and anti-hijack settings. It never connects to the proxies.
 */
public class AHNetConfigs {
    private static final AHNetConfigs INSTANCE = new AHNetConfigs();
    private Context context;
    private String[] reverseProxys;
    private boolean httpDNSEnable;
    private boolean reverseProxyEnable;
    private boolean antiHijackEnable;

    public static AHNetConfigs getInstance() {
        return INSTANCE;
    }

    public void regist(Context context) {
        this.context = context;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setReverseProxys(String[] reverseProxys) {
        this.reverseProxys = reverseProxys;
    }

    public boolean isHttpDNSEnable() {
        return httpDNSEnable;
    }

    public void setHttpDNSEnable(boolean httpDNSEnable) {
        this.httpDNSEnable = httpDNSEnable;
    }

    public boolean isReverseProxyEnable() {
        return reverseProxyEnable;
    }

    public void setReverseProxyEnable(boolean reverseProxyEnable) {
        this.reverseProxyEnable = reverseProxyEnable;
    }

    public boolean isAntiHijackEnable() {
        return antiHijackEnable;
    }

    public void setAntiHijackEnable(boolean antiHijackEnable) {
        this.antiHijackEnable = antiHijackEnable;
    }
}
