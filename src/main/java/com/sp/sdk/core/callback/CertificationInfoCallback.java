/*
 * Receives the channel's certification lookup as a status, an age and a message.
 */
package com.sp.sdk.core.callback;

public interface CertificationInfoCallback {
    void onResult(int status, int age, String msg);
}
