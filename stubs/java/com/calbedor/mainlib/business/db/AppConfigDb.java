package com.calbedor.mainlib.business.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.common.bean.ChooseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the host app's config database (the host can't be had here): rows of key, JSON
 * option list, timestamp and type in SQLite.
 */
public class AppConfigDb extends SQLiteOpenHelper {
    private static AppConfigDb instance;
    private final Context context;

    private AppConfigDb(Context context) {
        super(context, "appconfig.db", null, 1);
        this.context = context;
    }

    public static synchronized AppConfigDb getInstance() {
        Context context = PluginContext.getInstance().getContext();
        if (instance == null || instance.context != context) {
            instance = new AppConfigDb(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE config (key TEXT, value TEXT, timestamp INTEGER, type INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The stored list of the key, empty when there is none.
     */
    public List<ChooseEntity> getConfig(String key, int type) {
        List<ChooseEntity> list = new ArrayList<ChooseEntity>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT value FROM config WHERE key = ? AND type = ?",
                new String[] { key, String.valueOf(type) });
        try {
            if (cursor.moveToFirst()) {
                JSONArray array = new JSONArray(cursor.getString(0));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    list.add(new ChooseEntity(item.optString("name"), item.optString("sid"), item.optString("type")));
                }
            }
        } catch (JSONException e) {
            list.clear();
        } finally {
            cursor.close();
        }
        return list;
    }

    public Map<String, Long> getTimestamp(int type) {
        Map<String, Long> map = new HashMap<String, Long>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT key, timestamp FROM config WHERE type = ?",
                new String[] { String.valueOf(type) });
        try {
            while (cursor.moveToNext()) {
                map.put(cursor.getString(0), cursor.getLong(1));
            }
        } finally {
            cursor.close();
        }
        return map;
    }

    public void deleteByKey(String key, int type) {
        getWritableDatabase().delete("config", "key = ? AND type = ?", new String[] { key, String.valueOf(type) });
    }

    public void add(String key, String value, long timestamp, int type) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        values.put("timestamp", timestamp);
        values.put("type", type);
        getWritableDatabase().insert("config", null, values);
    }
}
