/*
 * Asks the platform server for a fresh access token and hands the outcome to the caller's
 * callback. The request is built with ParamsGenerate from the Application held by ActivityManager,
 * so setApplication must have run first. The inner callback treats a reply that parses but has a
 * non-zero status the same way as a network failure. A reply that does not parse is also reported
 * as a failure. Only a status of 0 passes the raw result and obj through unchanged.
 */
package com.sp.sdk.logic;

import com.sp.sdk.entity.ParamsGenerate;
import com.sp.sdk.http.OKHttpCallback;
import com.sp.sdk.http.OkHttp;
import com.sp.sdk.http.OkHttpParams;
import com.sp.sdk.utils.ActivityManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MainModel {

    /**
     * 刷新 access_token; 服务器拒绝时按失败回调
     */
    public void refreshToken(String accessToken, final OKHttpCallback callback) {
        ParamsGenerate generate = new ParamsGenerate(ActivityManager.getInstance().getApplication());
        generate.put("access_token", accessToken);
        OkHttpParams okHttpParams = new OkHttpParams();
        okHttpParams.put("data", generate.getHttpParams("/user/refresh_token", 1));
        OkHttp.getInstance(ActivityManager.getInstance().getApplication()).post(generate.getPrefixURL(Constant.BASE_URL), okHttpParams, true, new OKHttpCallback() {
            @Override
            public void onSuccess(String result, Object obj) {
                try {
                    JSONObject json = new JSONObject(result);
                    // The default of -1 makes a reply with no "status" field a failure too; for
                    // example {"status":2,"msg":"x"} gives onFailure with the message "x".
                    if (json.optInt("status", -1) != 0) {
                        callback.onFailure(new Exception(json.optString("msg")));
                        return;
                    }
                } catch (JSONException e) {
                    // Non-JSON text from the server ends here, so the caller always gets exactly
                    // one of onSuccess or onFailure.
                    callback.onFailure(e);
                    return;
                }
                callback.onSuccess(result, obj);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        });
    }
}
