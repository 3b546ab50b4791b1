/*
 * The completion contract for OkHttp.post: onSuccess gets the body and the params object that was
 * sent, and onFailure gets the network, HTTP-status or read error.
 */
package com.sp.sdk.http;

public interface OKHttpCallback {
    void onSuccess(String result, Object obj);

    void onFailure(Exception e);
}
