package com.calbedor.plugin.calculate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.plugin.calculate.activity.OwnerBuyCarCalculateActivity;
import com.calbedor.stubs.CarConfigServer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests share: the stand-in data server, waiting for answers, finding views.
 */
final class TestSupport {
    private static CarConfigServer server;

    private TestSupport() {
    }

    /** Points the network layer at the stand-in data server. */
    static void useServer() {
        try {
            if (server == null) {
                server = CarConfigServer.start();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        System.setProperty("ahnet.server", server.getAddress());
    }

    /** Points the network layer at a loopback port where nothing answers. */
    static void useNoServer() {
        System.setProperty("ahnet.server", "http://127.0.0.1:9");
    }

    /** Runs the main looper until the condition holds; answers come from other threads. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the pages' 200 ms input delays and animations pass. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view under root that shows exactly this text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts the activity that the page asked for, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The calculate page as the entry page opens it. */
    static OwnerBuyCarCalculateActivity calculate(String specId, long price) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OwnerBuyCarCalculateActivity.class)
                .putExtra("specName", "安途S3 1.5T 自动 舒适型").putExtra("specId", specId)
                .putExtra("seriesId", "101").putExtra("inputPrice", price).putExtra("isFromAppInner", true);
        return Robolectric.buildActivity(OwnerBuyCarCalculateActivity.class, intent).setup().get();
    }

    /** The row as the list shows it. */
    private static CheckedTextView row(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return (CheckedTextView) list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Picks the choice shown with this name in the open drawer. */
    static void choose(Activity activity, String name) {
        ListView list = (ListView) activity.findViewById(R.id.ah_list_drawer_list);
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(row(list, i).getText().toString())) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no choice " + name);
    }

    /** The choice the open drawer shows as checked. */
    static String checkedChoice(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.ah_list_drawer_list);
        String checked = null;
        for (int i = 0; i < list.getCount(); i++) {
            if (row(list, i).isChecked()) {
                assertEquals(null, checked);
                checked = row(list, i).getText().toString();
            }
        }
        return checked;
    }
}
