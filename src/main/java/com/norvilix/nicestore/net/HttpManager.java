/*
 * Runs GET and form-POST requests on background threads, parses each JSON reply with Gson into the
 * class the callback names, and posts either onSuccess or onError back to the main looper. get
 * appends the URL-encoded parameters to the query string; post sends them as a UTF-8 form body. A
 * body being present is what makes fetch use POST. The user token is read on the calling thread
 * and sent as a token header when it is non-empty.
 */
package com.norvilix.nicestore.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norvilix.nicestore.user.UserManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求：在后台线程发出，结果用 gson 解析成回调要的 bean，再回到主线程。
 * 系统属性 nicestore.server（如 http://127.0.0.1:8090）不为空时，请求发往它，只保留原地址的路径和参数。
 */
public class HttpManager {
    /**
     * Created lazily; the synchronized getInstance keeps it to one instance across threads.
     */
    private static HttpManager instance;

    /**
     * At most three requests run at once and the rest wait in a queue, so replies arrive in the
     * order they finish, not the order they were sent.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public <T> void get(String url, Map<String, String> params, ResponseCallback<T> callback) {
        String query = encode(params);
        if (!query.isEmpty()) {
            // A url ending in /list with pageNo=2 becomes /list?pageNo=2; one that already has
            // ?a=1 gets &pageNo=2 added. Null or empty params leave the url unchanged.
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        send(url, null, callback);
    }

    public <T> void post(String url, Map<String, String> params, ResponseCallback<T> callback) {
        // Null params give an empty body, which is still a POST, because fetch only tests whether
        // body is null.
        send(url, encode(params), callback);
    }

    private <T> void send(final String url, final String body, final ResponseCallback<T> callback) {
        // The token is read when the request is queued, not when it runs, so a login in between
        // does not change the header.
        final String token = UserManager.getInstance().getToken();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T bean = null;
                String error;
                try {
                    String json = fetch(url, body, token);
                    // Gson returns null for an empty body, which is then reported as a parse
                    // failure rather than as a success.
                    bean = gson.fromJson(json, callback.getBeanClass());
                    error = bean == null ? "数据解析失败" : null;
                } catch (HttpStatusException e) {
                    error = "服务器繁忙，请稍后再试（" + e.status + "）";
                } catch (IOException e) {
                    error = "网络连接失败，请检查网络";
                } catch (RuntimeException e) {
                    error = "数据解析失败";
                }
                final T result = bean;
                final String message = error;
                // Exactly one of onSuccess and onError runs, on the main thread, and onSuccess
                // only gets a non-null bean.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (message == null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(message);
                        }
                    }
                });
            }
        });
    }

    private String fetch(String url, String body, String token) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(target(url)).openConnection();
        try {
            // Timeouts of 15 seconds; when one expires it raises an IOException and the caller
            // gets the network-failure message.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (!TextUtils.isEmpty(token)) {
                conn.setRequestProperty("token", token);
            }
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // The request is actually sent here. Any status from 400 up becomes an error, so a 503
            // reply gives the busy message ending in (503).
            int status = conn.getResponseCode();
            if (status >= 400) {
                throw new HttpStatusException(status);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            // The whole body is buffered in memory and decoded as UTF-8, whatever charset the
            // response declares.
            return bytes.toString("UTF-8");
        } finally {
            // Runs on errors too, so the connection is released on every path.
            conn.disconnect();
        }
    }

    /**
     * When the property is set, a trailing slash is removed from it and url's path plus query, as
     * returned by getFile, is appended; the scheme, host and port of url are dropped.
     */
    private static String target(String url) throws IOException {
        String server = System.getProperty("nicestore.server");
        if (TextUtils.isEmpty(server)) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + new URL(url).getFile();
    }

    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Keys and values are URL-encoded as UTF-8, so a space becomes +. A null value
                // gives key= with nothing after it. The order of pairs follows the map's iteration
                // order, which for a HashMap is unspecified.
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
                if (entry.getValue() != null) {
                    sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch only turns the checked
            // exception into an unchecked one.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static class HttpStatusException extends IOException {
        /**
         * Used to put the HTTP status number into the error message.
         */
        final int status;

        HttpStatusException(int status) {
            this.status = status;
        }
    }
}
