/*
 * Stores one value in the private "sp_sdk" preferences file. Booleans keep their type; anything
 * else is saved as its String.valueOf text, so 5 reads back only through getString as "5". apply
 * writes to disk in the background.
 */
package com.sp.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class XPreferenceUtil {
    public static void savePreference(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("sp_sdk", Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
