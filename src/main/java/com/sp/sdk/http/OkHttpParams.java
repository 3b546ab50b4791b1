/*
 * An ordered string map sent as form fields: LinkedHashMap keeps put order, and a repeated key
 * overwrites its value in place.
 */
package com.sp.sdk.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class OkHttpParams {
    private Map<String, String> mParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        mParams.put(key, value);
    }

    Map<String, String> getParams() {
        return mParams;
    }
}
