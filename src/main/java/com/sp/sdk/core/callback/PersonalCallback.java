/*
 * A code-and-message listener that MainController holds for other code to fetch.
 */
package com.sp.sdk.core.callback;

public interface PersonalCallback {
    void onResult(int code, String msg);
}
