/*
 * A lazily created shared wrapper around one OkHttpClient that sends form-encoded POST requests
 * asynchronously and reports each outcome once through an OKHttpCallback. Every completion path
 * funnels into deliver: network failure, non-2xx status or body read error. deliver picks
 * onSuccess or onFailure and can move the call onto the main thread through a Handler.
 */
package com.sp.sdk.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttp {
    private static OkHttp sInstance;
    private OkHttpClient mClient = new OkHttpClient();
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized lazy creation, so concurrent first calls get the same instance; the context
     * argument is not stored.
     */
    public static synchronized OkHttp getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OkHttp();
        }
        return sInstance;
    }

    public void post(String url, final OkHttpParams params, final boolean isMainThread, final OKHttpCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
            // Null values are sent as empty strings, since FormBody's add does not accept null.
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        mClient.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // The body is read and closed even for a failed status, but when an error is
                    // present deliver reports only the failure. For example, a 500 reply reaches
                    // onFailure as "HTTP 500" and its body is dropped.
                    deliver(body.string(), response.isSuccessful() ? null : new IOException("HTTP " + response.code()));
                } catch (IOException e) {
                    deliver(null, e);
                }
            }

            // With isMainThread true the callback runs later on the main looper; otherwise it runs
            // directly on OkHttp's callback thread.
            private void deliver(final String result, final Exception e) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (e == null) {
                            callback.onSuccess(result, params);
                        } else {
                            callback.onFailure(e);
                        }
                    }
                };
                if (isMainThread) {
                    mMainHandler.post(runnable);
                } else {
                    runnable.run();
                }
            }
        });
    }
}
