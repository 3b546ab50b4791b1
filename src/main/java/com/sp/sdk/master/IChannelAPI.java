/*
 * Sets out what a channel implementation must provide: setup with config and an init callback,
 * login and logout, payment, real-name info, several ad kinds, a free-form extension call and
 * exit. It also declares a hook for each Activity lifecycle step and for activity and permission
 * results, so the host can pass them on. Results come back later through the callback objects
 * passed in. Logout events go to listeners registered beforehand with setLogoutListener and
 * setAccLogoutListener.
 */
package com.sp.sdk.master;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sp.sdk.core.callback.AccLogoutCallback;
import com.sp.sdk.core.callback.CertificationInfoCallback;
import com.sp.sdk.core.callback.ExitListener;
import com.sp.sdk.core.callback.ExtendCallback;
import com.sp.sdk.core.callback.InitCallback;
import com.sp.sdk.core.callback.LoginCallback;
import com.sp.sdk.core.callback.LogoutCallback;
import com.sp.sdk.core.callback.PayCallback;
import com.sp.sdk.core.callback.RewardVideoCallback;
import com.sp.sdk.entity.ConfigParams;
import com.sp.sdk.entity.GameData;

import org.json.JSONObject;

public interface IChannelAPI {
    void onCreate(Activity activity, Bundle savedInstanceState, ConfigParams configParams, InitCallback chInitCallback);

    void login(LoginCallback loginCallback);

    void logout();

    /**
     * Order id and money are plain strings; nothing here fixes their format or unit.
     */
    void pay(String orderid, String money, String goodName, String goodDesc, PayCallback chPayCallback);

    void accountLogout();

    void getCertificationInfo(CertificationInfoCallback certificationInfoCallback);

    void setLogoutListener(LogoutCallback logoutCallback);

    void setAccLogoutListener(AccLogoutCallback accLogoutCallback);

    void setGameData(GameData xGameData);

    void getRewardVideo(RewardVideoCallback callback);

    void getFullScreenVideo();

    void getBanner(int height);

    void getDrawFeed();

    void getUnifiedAD();

    /**
     * The operation is named by a string and its arguments travel as JSON, so this one method
     * carries calls the interface does not list.
     */
    void extendMethod(Activity activity, String method, JSONObject data, ExtendCallback extendCallback);

    void exit(ExitListener chExitListener);

    /**
     * Sign-in and cashier screens report back only through this method, so the host must pass
     * every result to it.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onBackPressed(Activity activity);

    void onDestroy(Activity activity);
}
