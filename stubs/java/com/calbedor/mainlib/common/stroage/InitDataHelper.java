package com.calbedor.mainlib.common.stroage;

import com.calbedor.mainlib.business.db.AppConfigDb;
import com.calbedor.mainlib.common.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the host app's start-up data (the host can't be had here): writes the host's
 * built-in calculator option lists (type 3) from calculator_options.json when they are absent.
 */
public class InitDataHelper {
    private static final InitDataHelper INSTANCE = new InitDataHelper();

    public static InitDataHelper getInstance() {
        return INSTANCE;
    }

    public void initCache() {
        AppConfigDb db = AppConfigDb.getInstance();
        Map<String, Long> stored = db.getTimestamp(3);
        try (InputStream in = InitDataHelper.class.getResourceAsStream("/calculator_options.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONObject options = new JSONObject(out.toString("UTF-8"));
            for (Iterator<String> keys = options.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!stored.containsKey(key)) {
                    JSONObject option = options.getJSONObject(key);
                    db.add(key, option.getJSONArray("list").toString(), option.getLong("timestamp"), 3);
                }
            }
        } catch (IOException | JSONException e) {
            LogUtil.e("InitDataHelper", e.toString());
        }
    }
}
