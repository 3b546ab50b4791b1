/*
 * Listener for account-logout events, given a code and message; MasterAPI stores it in
 * MainController and passes it to the channel.
 */
package com.sp.sdk.core.callback;

public interface AccLogoutCallback {
    void onResult(int code, String msg);
}
