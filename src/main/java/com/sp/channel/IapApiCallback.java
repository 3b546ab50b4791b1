/*
 * Receives the outcome of one asynchronous IAP request, either the typed result on success or the
 * exception on failure.
 */
package com.sp.channel;

public interface IapApiCallback<T> {
    void onSuccess(T result);

    void onFail(Exception e);
}
