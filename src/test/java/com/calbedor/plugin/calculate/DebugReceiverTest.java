/*
 * Sends DebugManagerReceiver the debug broadcast with a setting name and an on/off flag, then
 * reads the result from the AHNetConfigs singleton. The receiver changes a setting only once the
 * app's ApplicationInfo carries FLAG_DEBUGGABLE. The second test switches its setting off first,
 * so it does not depend on what an earlier test left in the shared singleton.
 */
package com.calbedor.plugin.calculate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.calbedor.net.AHNetConfigs;
import com.calbedor.plugin.calculate.debugManager.DebugManagerReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The debug receiver switches the network settings, in a debuggable app only.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugReceiverTest {
    /**
     * This is the action the manifest registers the receiver for, as the first test checks with
     * queryBroadcastReceivers.
     */
    private static final String ACTION = "com.miravex.autohome.plugindebugmanager";

    private static void send(String type, boolean isOpen) {
        Application app = RuntimeEnvironment.getApplication();
        // The system makes a new receiver for each broadcast.
        new DebugManagerReceiver().onReceive(app, new Intent(ACTION).putExtra("type", type).putExtra("isOpen", isOpen));
    }

    @Test
    public void inADebuggableAppItSwitchesTheSettings() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(DebugManagerReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(new Intent(ACTION), 0).get(0).activityInfo.name);
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AHNetConfigs configs = AHNetConfigs.getInstance();
        send("httpdns", true);
        send("reverseProxy", true);
        send("antihijack", true);
        assertTrue(configs.isHttpDNSEnable() && configs.isReverseProxyEnable() && configs.isAntiHijackEnable());
        // Each type switches only its own setting, so turning the reverse proxy off leaves HTTP
        // DNS on.
        send("reverseProxy", false);
        assertFalse(configs.isReverseProxyEnable());
        assertTrue(configs.isHttpDNSEnable());
    }

    @Test
    public void inAReleaseAppItChangesNothing() {
        AHNetConfigs configs = AHNetConfigs.getInstance();
        configs.setAntiHijackEnable(false);
        send("antihijack", true);
        assertFalse(configs.isAntiHijackEnable());
    }
}
