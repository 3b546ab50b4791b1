package com.sp.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class XPreferenceUtil {
    public static final String FILE_NAME = "sp_sdk";

    public static void savePreference(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
