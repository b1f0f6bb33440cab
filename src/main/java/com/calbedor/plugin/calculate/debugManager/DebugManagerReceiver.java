/*
 * Broadcast receiver that acts only when the client config reports a debug build. It toggles
 * network features from the intent's extras: "type" picks HTTP DNS, reverse proxy or anti-hijack,
 * and "isOpen" gives the new state.
 */
package com.calbedor.plugin.calculate.debugManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calbedor.mainlib.common.constant.AHClientConfig;
import com.calbedor.net.AHNetConfigs;

public class DebugManagerReceiver extends BroadcastReceiver {
	/**
	 * This is read once, when the receiver instance is created.
	 */
	boolean isDebug = AHClientConfig.getInstance().isDebug();
	private static String HTTPDNS = "com.miravex.autohome.plugindebugmanager";
	private String httpDns = "httpdns";
	private String reverseProxy = "reverseProxy";
	private String antihijack = "antihijack";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!isDebug) {
			return;
		}
		// Only this action is handled; any other action does nothing.
		if (intent.getAction().equals(HTTPDNS)) {
			String type = intent.getStringExtra("type");
			boolean isOpen = intent.getBooleanExtra("isOpen", false);
			// When enabling, the proxy list is set and the config is re-initialized before any
			// flag is set. This happens even if the type is httpdns or antihijack.
			if (isOpen) {
				AHNetConfigs.getInstance().setReverseProxys(new String[] { "203.0.113.20", "203.0.113.141" });
				AHNetConfigs.getInstance().init(context);
			}
			// A missing or unknown type leaves every flag unchanged. Disabling skips
			// re-initialization.
			if (httpDns.equals(type)) {
				AHNetConfigs.getInstance().setHttpDNSEnable(isOpen);
			} else if (reverseProxy.equals(type)) {
				AHNetConfigs.getInstance().setReverseProxyEnable(isOpen);
			} else if (antihijack.equals(type)) {
				AHNetConfigs.getInstance().setAntiHijackEnable(isOpen);
			}
		}
	}
}
