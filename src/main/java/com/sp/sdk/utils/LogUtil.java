/*
 * Thin wrappers over android.util.Log; the one-argument forms all log under Constant.TAG, so SDK
 * messages can be filtered by one tag.
 */
package com.sp.sdk.utils;

import android.util.Log;

import com.sp.sdk.logic.Constant;

public class LogUtil {
    public static void d(String msg) {
        Log.d(Constant.TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(Constant.TAG, msg);
    }
}
