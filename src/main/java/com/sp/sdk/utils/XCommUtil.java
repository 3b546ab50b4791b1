/*
 * Sends a global broadcast with the action ACTION_JS_CALLBACK_RESULT and the text in a "msg"
 * extra. It also reports whether the package com.sp.helper is installed: it asks PackageManager
 * for it and counts NameNotFoundException as absent.
 */
package com.sp.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class XCommUtil {
    public static void sendBroadcast(Context context, String msg) {
        Intent intent = new Intent("ACTION_JS_CALLBACK_RESULT");
        intent.putExtra("msg", msg);
        context.sendBroadcast(intent);
    }

    public static boolean isInstallBox(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.sp.helper", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
