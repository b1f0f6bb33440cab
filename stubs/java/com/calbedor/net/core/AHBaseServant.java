package com.calbedor.net.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.net.datachecker.CheckerResult;
import com.calbedor.net.datachecker.IDataChecker;
import com.calbedor.net.error.AHError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the host app's network library (the host can't be had here). A request is fetched
 * on a background thread with HttpURLConnection, checked by getDataChecker() when there is one,
 * parsed through parseDataMakeCache() (even with no listener), and delivered on the main thread.
 * ReadCacheAndNet first delivers the text cached under getCacheKey(). A new request on a servant
 * supersedes its earlier ones: their answers are dropped.
 * The system property ahnet.server (e.g. http://127.0.0.1:8080) replaces the scheme and host of
 * every URL, so that a server on this machine answers; unset, URLs go out as written.
 */
public abstract class AHBaseServant<T> {
    public static final String SERVER_PROPERTY = "ahnet.server";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "AHBaseServant");
        thread.setDaemon(true);
        return thread;
    });

    public enum ReadCachePolicy {
        ReadNetOnly, ReadCacheAndNet
    }

    public static class ParseResult {
        private final AHBaseServant<?> servant;
        private final Object data;
        private final boolean isAddCache;

        public ParseResult(AHBaseServant<?> servant, Object data, boolean isAddCache) {
            this.servant = servant;
            this.data = data;
            this.isAddCache = isAddCache;
        }
    }

    private int connectionTimeOut = 10;
    private int socketTimeOut = 10;
    private volatile boolean isCanceled;
    private int requests;

    public T parseData(String data) throws Exception {
        return null;
    }

    public ParseResult parseDataMakeCache(String data) throws Exception {
        return new ParseResult(this, parseData(data), false);
    }

    public IDataChecker getDataChecker() {
        return null;
    }

    public ReadCachePolicy getReadPolicy() {
        return ReadCachePolicy.ReadNetOnly;
    }

    public String getCacheKey() {
        return getClass().getName();
    }

    /**
     * In seconds.
     */
    public void setConnectionTimeOut(int connectionTimeOut) {
        this.connectionTimeOut = connectionTimeOut;
    }

    /**
     * In seconds.
     */
    public void setSocketTimeOut(int socketTimeOut) {
        this.socketTimeOut = socketTimeOut;
    }

    /**
     * Nothing more is delivered to the listener.
     */
    public void cancel() {
        isCanceled = true;
    }

    public void getData(final String url, final ResponseListener<T> listener) {
        isCanceled = false;
        final int request = ++requests;
        final Handler handler = new Handler(Looper.getMainLooper());
        if (listener != null) {
            listener.onStart(null);
        }
        EXECUTOR.execute(() -> {
            SharedPreferences cache = PluginContext.getInstance().getContext()
                    .getSharedPreferences("ahnet_cache", Context.MODE_PRIVATE);
            String cached = getReadPolicy() == ReadCachePolicy.ReadCacheAndNet ? cache.getString(getCacheKey(), null) : null;
            if (cached != null) {
                try {
                    deliver(request, handler, listener, parseDataMakeCache(cached).data, EDataFrom.FromCache, null);
                } catch (Exception e) {
                    LogUtil.e("AHBaseServant", "cache of " + getCacheKey() + ": " + e);
                }
            }
            try {
                String data = fetch(url);
                IDataChecker checker = getDataChecker();
                CheckerResult check = checker == null ? null : checker.checkData(data);
                if (check != null && !check.isSuccess()) {
                    deliver(request, handler, listener, null, null, new AHError(check.getCode(), check.getMessage()));
                    return;
                }
                ParseResult result = parseDataMakeCache(data);
                if (result.isAddCache) {
                    cache.edit().putString(result.servant.getCacheKey(), data).apply();
                }
                deliver(request, handler, listener, result.data, EDataFrom.FromNet, null);
            } catch (Exception e) {
                deliver(request, handler, listener, null, null, new AHError(-1, url + ": " + e));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void deliver(final int request, Handler handler, final ResponseListener<T> listener, final Object data,
            final EDataFrom from, final AHError error) {
        handler.post(() -> {
            if (isCanceled || listener == null || request != requests) {
                return;
            }
            if (error != null) {
                listener.onFailure(error, null);
            } else {
                listener.onReceiveData((T) data, from, null);
            }
        });
    }

    private String fetch(String url) throws IOException {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && !server.isEmpty()) {
            URI uri = URI.create(url);
            url = server.replaceAll("/+$", "") + uri.getRawPath()
                    + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(connectionTimeOut * 1000);
        connection.setReadTimeout(socketTimeOut * 1000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
