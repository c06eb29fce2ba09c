/*
 * Every call, whatever its name, becomes an asynchronous POST built by request. serverUrl rewrites
 * the URL, the body defaults to an empty JSON object, and the token header is added only on the
 * authorized paths. OkHttp runs the call on its own threads, and each outcome is posted back to
 * the main looper as a success or error Response.
 */
package com.fensarel.lbsguard.app.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Posts JSON to the server and answers on the main thread. The system property "lbs.server"
 * (scheme and host, e.g. http://127.0.0.1:8089) replaces the scheme and host of every request's URL.
 */
public class HttpRequests {
    public static final String SERVER_PROPERTY = "lbs.server";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Null until initHttp runs; request needs it set first.
     */
    private static OkHttpClient client;

    public static void initHttp() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    public static void get(String url, String json, StringCallback callback) {
        // Despite its name, a POST without the token.
        request(url, json, false, callback);
    }

    /**
     * Carries the stored token.
     */
    public static void getAuthorized(String url, String json, StringCallback callback) {
        request(url, json, true, callback);
    }

    /**
     * Carries the stored token.
     */
    public static void post(String url, String json, StringCallback callback) {
        request(url, json, true, callback);
    }

    static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        // The pattern takes the scheme and everything up to the first slash after it, port
        // included, so the path and query stay. A URL without a scheme is left unchanged.
        return TextUtils.isEmpty(server) ? url : url.replaceFirst("^[a-zA-Z]+://[^/]+", server);
    }

    private static void request(String url, String json, boolean authorized, StringCallback callback) {
        Request.Builder builder = new Request.Builder()
                .url(serverUrl(url))
                .post(RequestBody.create(JSON, TextUtils.isEmpty(json) ? "{}" : json));
        String token = TokenManager.getToken().getToken();
        // The token goes only on authorized calls and only when it is non-empty; otherwise the
        // request goes out without the header.
        if (authorized && !TextUtils.isEmpty(token)) {
            builder.header("token", token);
        }
        client.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onError(Response.error(e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // The body is read here on OkHttp's thread, before posting, because the lambda
                // runs later on the main thread.
                String body = response.body() == null ? null : response.body().string();
                if (response.isSuccessful()) {
                    MAIN.post(() -> callback.onSuccess(Response.success(body)));
                } else {
                    // Non-2xx codes drop the body and report, for example, a 404 as an IOException
                    // with the text HTTP 404.
                    MAIN.post(() -> callback.onError(Response.error(new IOException("HTTP " + response.code()))));
                }
            }
        });
    }
}
