/*
 * Collects request fields and turns them into the JSON string the SDK server reads, adding the API
 * path, a type, the game id and a session id.
 */
package com.sp.sdk.entity;

import android.content.Context;

import com.sp.sdk.core.MainSDK;
import com.sp.sdk.logic.Constant;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ParamsGenerate {
    private Map<String, Object> mParams = new HashMap<>();

    public ParamsGenerate(Context context) {
    }

    public void put(String key, Object value) {
        mParams.put(key, value);
    }

    public String getHttpParams(String path, int type) {
        JSONObject json = new JSONObject(mParams);
        try {
            // path, type and game_id are put after the caller's fields, so they always win.
            // session_id keeps a value the caller supplied and otherwise falls back to
            // Constant.sessionId: channelPayOrder's session_id survives, while a request without
            // one gets the global value.
            json.put("path", path).put("type", type).put("game_id", MainSDK.getGameConfig().getProperty("GAME_ID"));
            json.put("session_id", json.optString("session_id", Constant.sessionId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public String getPrefixURL(String baseUrl) {
        return baseUrl + "api";
    }
}
