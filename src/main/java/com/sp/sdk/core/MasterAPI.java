/*
 * The central facade the game talks to: a single instance that implements IChannelAPI by
 * forwarding lifecycle, login, pay, ad and exit calls to an SPChannelAPI it creates in onCreate.
 * It also talks to the SDK's own server through post for platform login and order creation.
 * MainSDK.init must run first, because onCreate sets the activity, game id and channel that every
 * other method reads. It holds session state shared with LoginModel and WebActivity: the user
 * name, the static BoxUser token, the last PayOrder and the navigator activity.
 */
package com.sp.sdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sp.channel.SPChannelAPI;
import com.sp.sdk.core.callback.AccLogoutCallback;
import com.sp.sdk.core.callback.CertificationInfoCallback;
import com.sp.sdk.core.callback.ExitListener;
import com.sp.sdk.core.callback.ExtendCallback;
import com.sp.sdk.core.callback.InitCallback;
import com.sp.sdk.core.callback.LoginCallback;
import com.sp.sdk.core.callback.LogoutCallback;
import com.sp.sdk.core.callback.PayCallback;
import com.sp.sdk.core.callback.RewardVideoCallback;
import com.sp.sdk.entity.BoxUser;
import com.sp.sdk.entity.CPParams;
import com.sp.sdk.entity.ConfigParams;
import com.sp.sdk.entity.GameData;
import com.sp.sdk.entity.LoginResult;
import com.sp.sdk.entity.ParamsGenerate;
import com.sp.sdk.entity.PayOrder;
import com.sp.sdk.http.OKHttpCallback;
import com.sp.sdk.http.OkHttp;
import com.sp.sdk.http.OkHttpParams;
import com.sp.sdk.logic.Constant;
import com.sp.sdk.master.IChannelAPI;
import com.sp.sdk.master.StatusCode;
import com.sp.sdk.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class MasterAPI implements IChannelAPI {
    private static final MasterAPI sInstance = new MasterAPI();
    /**
     * Static so LoginModel can read and replace the token directly; logout resets it to an empty
     * string rather than null.
     */
    public static BoxUser mBoxUser = new BoxUser();
    public boolean isRealAuth;
    /**
     * Set by WebActivity.onCreate to the web page being shown; nothing here clears it.
     */
    public Activity navigatorActivity;

    /**
     * Null until onCreate, so every forwarding method below needs init to have run.
     */
    private IChannelAPI mChannel;
    private Activity mActivity;
    private ConfigParams mConfigParams;
    private GameData mGameData;
    private PayOrder mPayOrder;
    private String mUserName;

    public static MasterAPI getInstance() {
        return sInstance;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public ConfigParams getGameParams() {
        return mConfigParams;
    }

    public GameData getGameRoleData() {
        return mGameData;
    }

    public PayOrder getPayOrder() {
        return mPayOrder;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case, so a missing SUPPORT_H5
     * key or a value such as "yes" yields false.
     */
    public boolean isSupportH5() {
        return Boolean.parseBoolean(MainSDK.getGameConfig().getProperty("SUPPORT_H5"));
    }

    /**
     * Posts the caller's fields to /user/open_auth/login for the given cp name and game id, and
     * always answers through callback exactly once. The result starts as FAIL and becomes SUCCESS
     * only when status is 0 and data holds both session_id and user_name. For example,
     * {"status":0,"data":{"session_id":"a"}} sets sessionId to a; getString then throws, so the
     * result is FAIL and the exception's message replaces the server msg.
     */
    public void platformLogin(CPParams params, final LoginCallback callback) {
        ParamsGenerate generate = new ParamsGenerate(mActivity);
        // The caller's entries are plain fields, and getHttpParams later overrides any path, type
        // or game_id key among them.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            generate.put(entry.getKey(), entry.getValue());
        }
        post(generate, "/user/open_auth/login/!/platform/" + params.getCpName() + "/game_id/" + mConfigParams.getGameId(), new OKHttpCallback() {
            @Override
            public void onSuccess(String result, Object obj) {
                LoginResult loginResult = new LoginResult();
                loginResult.setStatus(StatusCode.FAIL);
                try {
                    JSONObject json = new JSONObject(result);
                    loginResult.setMsg(json.optString("msg"));
                    if (json.optInt("status", -1) == 0) {
                        JSONObject data = json.getJSONObject("data");
                        loginResult.setSessionId(data.getString("session_id"));
                        loginResult.setUserName(data.getString("user_name"));
                        loginResult.setStatus(StatusCode.SUCCESS);
                        // Remembered so getUserName reflects the platform login; LoginModel sets
                        // the same field for its own logins.
                        setUserName(loginResult.getUserName());
                    }
                } catch (JSONException e) {
                    loginResult.setMsg(e.getMessage());
                }
                callback.onResult(loginResult);
            }

            @Override
            public void onFailure(Exception e) {
                // Network and HTTP failures also end in a FAIL result, so the caller is never left
                // waiting.
                LoginResult loginResult = new LoginResult();
                loginResult.setStatus(StatusCode.FAIL);
                loginResult.setMsg(e.getMessage());
                callback.onResult(loginResult);
            }
        });
    }

    /**
     * Asks the server to create an order under the CP_NAME from the game config. On success the
     * order is stored as the current PayOrder and passed to callback with status PAYING and the
     * requested money. Any failure, including a non-zero status, only shows a long toast, and
     * callback is not called.
     */
    public void channelPayOrder(String orderid, final String money, String goodName, String goodDesc, String roleName, String sessionId, final PayCallback callback) {
        ParamsGenerate generate = new ParamsGenerate(mActivity);
        generate.put("cp_order_id", orderid);
        generate.put("money", money);
        generate.put("good_name", goodName);
        generate.put("good_desc", goodDesc);
        generate.put("role_name", roleName);
        generate.put("session_id", sessionId);
        post(generate, "/pay/order/!/platform/" + MainSDK.getGameConfig().getProperty("CP_NAME") + "/game_id/" + mConfigParams.getGameId(), new OKHttpCallback() {
            @Override
            public void onSuccess(String result, Object obj) {
                PayOrder payOrder = new PayOrder();
                try {
                    JSONObject json = new JSONObject(result);
                    // A non-zero or missing status becomes a JSONException carrying the server
                    // msg, so it takes the same failure path as malformed JSON.
                    if (json.optInt("status", -1) != 0) {
                        throw new JSONException(json.optString("msg"));
                    }
                    payOrder.setOrderid(json.getJSONObject("data").getString("order_id"));
                    payOrder.setProductid(json.getJSONObject("data").getString("product_id"));
                } catch (JSONException e) {
                    // Returning here means a partly filled order is never stored or reported.
                    onFailure(e);
                    return;
                }
                // The money comes from the request argument, not from the server reply.
                payOrder.setMoney(money);
                payOrder.setStatus(StatusCode.PAYING);
                mPayOrder = payOrder;
                callback.onResult(payOrder);
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtils.clientToastLong(mActivity, e.getMessage());
            }
        });
    }

    /**
     * All server requests share this shape. The whole parameter set is serialized into one JSON
     * string with type 1 and sent as the single form field data to BASE_URL plus api. Passing true
     * makes OkHttp deliver the callback on the main thread, where the toasts here must run.
     */
    private void post(ParamsGenerate generate, String path, OKHttpCallback callback) {
        OkHttpParams okHttpParams = new OkHttpParams();
        okHttpParams.put("data", generate.getHttpParams(path, 1));
        OkHttp.getInstance(mActivity).post(generate.getPrefixURL(Constant.BASE_URL), okHttpParams, true, callback);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState, ConfigParams configParams, InitCallback chInitCallback) {
        mActivity = activity;
        mConfigParams = configParams;
        mChannel = new SPChannelAPI();
        mChannel.onCreate(activity, savedInstanceState, configParams, chInitCallback);
    }

    /**
     * Login and the methods below hand the call to the channel unchanged; only logout,
     * setAccLogoutListener and setGameData also keep local state.
     */
    @Override
    public void login(LoginCallback loginCallback) {
        mChannel.login(loginCallback);
    }

    @Override
    public void logout() {
        mChannel.logout();
        mUserName = null;
        mBoxUser.setAccessToken("");
    }

    @Override
    public void pay(String orderid, String money, String goodName, String goodDesc, PayCallback chPayCallback) {
        mChannel.pay(orderid, money, goodName, goodDesc, chPayCallback);
    }

    @Override
    public void accountLogout() {
        mChannel.accountLogout();
    }

    @Override
    public void getCertificationInfo(CertificationInfoCallback certificationInfoCallback) {
        mChannel.getCertificationInfo(certificationInfoCallback);
    }

    @Override
    public void setLogoutListener(LogoutCallback logoutCallback) {
        mChannel.setLogoutListener(logoutCallback);
    }

    @Override
    public void setAccLogoutListener(AccLogoutCallback accLogoutCallback) {
        MainController.getInstance().setAccLogoutListener(accLogoutCallback);
        mChannel.setAccLogoutListener(accLogoutCallback);
    }

    @Override
    public void setGameData(GameData xGameData) {
        // Kept locally for getGameRoleData as well as forwarded to the channel.
        mGameData = xGameData;
        mChannel.setGameData(xGameData);
    }

    @Override
    public void getRewardVideo(RewardVideoCallback callback) {
        mChannel.getRewardVideo(callback);
    }

    @Override
    public void getFullScreenVideo() {
        mChannel.getFullScreenVideo();
    }

    @Override
    public void getBanner(int height) {
        mChannel.getBanner(height);
    }

    @Override
    public void getDrawFeed() {
        mChannel.getDrawFeed();
    }

    @Override
    public void getUnifiedAD() {
        mChannel.getUnifiedAD();
    }

    @Override
    public void extendMethod(Activity activity, String method, JSONObject data, ExtendCallback extendCallback) {
        mChannel.extendMethod(activity, method, data, extendCallback);
    }

    @Override
    public void exit(ExitListener chExitListener) {
        mChannel.exit(chExitListener);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        mChannel.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        mChannel.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onStart(Activity activity) {
        mChannel.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        mChannel.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        mChannel.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        mChannel.onStop(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        mChannel.onRestart(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        mChannel.onNewIntent(activity, intent);
    }

    @Override
    public void onBackPressed(Activity activity) {
        mChannel.onBackPressed(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        mChannel.onDestroy(activity);
    }
}
