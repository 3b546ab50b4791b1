/*
 * Sends the SDK's own account requests through one request method. That method adds the stored
 * access token, posts the data as a single JSON form field and reacts to the reply. A reply with
 * status 0 updates shared session state in MasterAPI, and every reply's msg is toasted on the
 * given activity. Callers may pass a ParamsGenerate already holding fields and an optional
 * OKHttpCallback that runs after this handling.
 */
package com.sp.sdk.logic;

import android.app.Activity;

import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.entity.ParamsGenerate;
import com.sp.sdk.http.OKHttpCallback;
import com.sp.sdk.http.OkHttp;
import com.sp.sdk.http.OkHttpParams;
import com.sp.sdk.utils.ToastUtils;

import org.json.JSONObject;

import java.util.Iterator;

public class LoginModel {
    private Activity mContext;

    public LoginModel(Activity context) {
        mContext = context;
    }

    public void register(JSONObject obj, ParamsGenerate generate) {
        request("/user/register", obj, generate, null);
    }

    public void login(JSONObject obj, ParamsGenerate generate) {
        request("/user/login", obj, generate, null);
    }

    public void phoneLogin(JSONObject obj, ParamsGenerate generate) {
        request("/user/phone_login", obj, generate, null);
    }

    /**
     * 发送验证码
     */
    public void getCode(JSONObject obj, ParamsGenerate generate) {
        request("/user/send_code", obj, generate, null);
    }

    /**
     * 找回密码第一步: 发送验证码
     */
    public void getCode2(JSONObject obj, OKHttpCallback callback) {
        request("/user/find_password", obj, null, callback);
    }

    /**
     * 找回密码第二步: 验证码与新密码
     */
    public void getPassword(JSONObject obj, ParamsGenerate generate, OKHttpCallback callback) {
        request("/user/find_password", obj, generate, callback);
    }

    public void modifyPassword(JSONObject obj, OKHttpCallback callback) {
        request("/user/modify_password", obj, null, callback);
    }

    public void getAccount(JSONObject obj) {
        request("/user/account", obj, null, null);
    }

    public void logout(JSONObject obj) {
        request("/user/logout", obj, null, null);
    }

    public void deleteAccount(JSONObject obj) {
        request("/user/delete", obj, null, null);
    }

    public void bindingPhone(JSONObject obj, OKHttpCallback callback) {
        request("/user/bind_phone", obj, null, callback);
    }

    public void bdIDCard(JSONObject obj, OKHttpCallback callback) {
        request("/user/id_card", obj, null, callback);
    }

    /**
     * A given generate is reused, so any fields it already holds go out with this request. The
     * token is put before obj's keys, so an access_token in obj overrides the stored one. With no
     * callback, the reply is handled only here.
     */
    private void request(final String path, JSONObject obj, ParamsGenerate generate, final OKHttpCallback callback) {
        if (generate == null) {
            generate = new ParamsGenerate(mContext);
        }
        generate.put("access_token", MasterAPI.mBoxUser.getAccessToken());
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // opt keeps each JSON value's own type, and getHttpParams serializes it again inside
            // the data string.
            generate.put(key, obj.opt(key));
        }
        OkHttpParams okHttpParams = new OkHttpParams();
        okHttpParams.put("data", generate.getHttpParams(path, 1));
        OkHttp.getInstance(mContext).post(generate.getPrefixURL(Constant.BASE_URL), okHttpParams, true, new OKHttpCallback() {
            @Override
            public void onSuccess(String result, Object object) {
                try {
                    JSONObject json = new JSONObject(result);
                    // The server msg is toasted for every reply, success or not, and is an empty
                    // string when msg is absent.
                    ToastUtils.clientToastShort(mContext, json.optString("msg"));
                    if (json.optInt("status", -1) == 0) {
                        JSONObject data = json.optJSONObject("data");
                        // Because this is suffix matching, /user/login, /user/phone_login and
                        // /user/register all store the user name and token, while /user/logout and
                        // /user/delete both clear them through MasterAPI.logout.
                        if (path.endsWith("login") || path.endsWith("register")) {
                            MasterAPI.getInstance().setUserName(data.optString("user_name"));
                            MasterAPI.mBoxUser.setAccessToken(data.optString("access_token"));
                        } else if (path.endsWith("logout") || path.endsWith("delete")) {
                            MasterAPI.getInstance().logout();
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON lands here, and so does a login or register reply with status
                    // 0 but no data object; the callback below still receives the raw result.
                    ToastUtils.clientToastShort(mContext, "数据解析异常");
                }
                if (callback != null) {
                    callback.onSuccess(result, object);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Network and HTTP errors are toasted and then passed to the callback, if there is
                // one.
                ToastUtils.clientToastShort(mContext, "请求失败：" + e.getMessage());
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }
}
