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
    private static final int KEEP_USER = 1;
    private static final int LOGOUT = 2;
    private Activity mContext;

    public LoginModel(Activity context) {
        mContext = context;
    }

    public void register(JSONObject obj, ParamsGenerate generate) {
        request("/user/register", obj, generate, KEEP_USER, null);
    }

    public void login(JSONObject obj, ParamsGenerate generate) {
        request("/user/login", obj, generate, KEEP_USER, null);
    }

    public void phoneLogin(JSONObject obj, ParamsGenerate generate) {
        request("/user/phone_login", obj, generate, KEEP_USER, null);
    }

    /**
     * 发送验证码
     */
    public void getCode(JSONObject obj, ParamsGenerate generate) {
        request("/user/send_code", obj, generate, 0, null);
    }

    /**
     * 找回密码第一步: 发送验证码
     */
    public void getCode2(JSONObject obj, OKHttpCallback callback) {
        request("/user/find_password", obj, new ParamsGenerate(mContext), 0, callback);
    }

    /**
     * 找回密码第二步: 验证码与新密码
     */
    public void getPassword(JSONObject obj, ParamsGenerate generate, OKHttpCallback callback) {
        request("/user/find_password", obj, generate, 0, callback);
    }

    public void modifyPassword(JSONObject obj, OKHttpCallback callback) {
        request("/user/modify_password", obj, new ParamsGenerate(mContext), 0, callback);
    }

    public void getAccount(JSONObject obj) {
        request("/user/account", obj, new ParamsGenerate(mContext), 0, null);
    }

    public void logout(JSONObject obj) {
        request("/user/logout", obj, new ParamsGenerate(mContext), LOGOUT, null);
    }

    public void deleteAccount(JSONObject obj) {
        request("/user/delete", obj, new ParamsGenerate(mContext), LOGOUT, null);
    }

    public void bindingPhone(JSONObject obj, OKHttpCallback callback) {
        request("/user/bind_phone", obj, new ParamsGenerate(mContext), 0, callback);
    }

    public void bdIDCard(JSONObject obj, OKHttpCallback callback) {
        request("/user/id_card", obj, new ParamsGenerate(mContext), 0, callback);
    }

    private void request(String path, JSONObject obj, ParamsGenerate generate, final int action, final OKHttpCallback callback) {
        generate.put("access_token", MasterAPI.mBoxUser.getAccessToken());
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            generate.put(key, obj.opt(key));
        }
        OkHttpParams okHttpParams = new OkHttpParams();
        okHttpParams.put("data", generate.getHttpParams(path, 1));
        OkHttp.getInstance(mContext).post(generate.getPrefixURL(Constant.BASE_URL), okHttpParams, true, new OKHttpCallback() {
            @Override
            public void onSuccess(String result, Object object) {
                try {
                    JSONObject json = new JSONObject(result);
                    ToastUtils.clientToastShort(mContext, json.optString("msg"));
                    if (json.optInt("status", -1) == 0) {
                        JSONObject data = json.optJSONObject("data");
                        if (action == KEEP_USER && data != null) {
                            MasterAPI.getInstance().setUserName(data.optString("user_name"));
                            MasterAPI.mBoxUser.setAccessToken(data.optString("access_token"));
                        } else if (action == LOGOUT) {
                            MasterAPI.getInstance().logout();
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.clientToastShort(mContext, "数据解析异常");
                }
                if (callback != null) {
                    callback.onSuccess(result, object);
                }
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtils.clientToastShort(mContext, "请求失败：" + e.getMessage());
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }
}
