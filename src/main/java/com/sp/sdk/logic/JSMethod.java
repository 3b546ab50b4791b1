/*
 * Exposes native actions to web page script through the WebView bridge, with each
 * @JavascriptInterface method callable from the page. Most methods do not act themselves: they
 * send a broadcast with action "ACTION_JS_CALLBACK_RESULT" and a "type" extra, and whichever
 * receiver the host registers decides what to do. The others copy to the clipboard, open external
 * apps, or pass account requests on to LoginModel. Methods that take a CompletionHandler reply to
 * the script through handler.complete. State is shared through the owning Activity, one LoginModel
 * built in the constructor, and the user data held by MasterAPI.
 */
package com.sp.sdk.logic;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.sp.sdk.core.MainController;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.dsbridge.CompletionHandler;
import com.sp.sdk.entity.ParamsGenerate;
import com.sp.sdk.http.OKHttpCallback;
import com.sp.sdk.master.StatusCode;
import com.sp.sdk.utils.ActivityManager;
import com.sp.sdk.utils.CommonUtil;
import com.sp.sdk.utils.LogUtil;
import com.sp.sdk.utils.ToastUtils;
import com.sp.sdk.utils.XCommUtil;
import com.sp.sdk.utils.XPreferenceUtil;
import com.sp.sdk.view.AlertDialog;

import org.json.JSONObject;

/*
 * JavaScript调用类
 */
public class JSMethod {
    /**
     * Reassigned on every clipboard call and not read anywhere else in this class.
     */
    private ClipboardManager cmb;
    private Activity mContext;
    private LoginModel mLoginModel;

    /**
     * The Activity is the context for every toast, clipboard lookup and broadcast here, and the
     * LoginModel is built from it once.
     */
    public JSMethod(Activity context) {
        mContext = context;
        mLoginModel = new LoginModel(mContext);
    }

    /**
     * -----------------------copy----js---------------------------
     * 复制
     */
    @JavascriptInterface
    public void copy(final String msg) {
        // The toast is shown before the text is copied, so it appears even if setText then throws.
        ToastUtils.clientToastShort(mContext, "已经复制在剪切板中了哦！");
        cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(msg);
    }

    /**
     * -----------------------start qq----js---------------------------
     * 打开QQ
     */
    @JavascriptInterface
    public void startQQ(final String openId) {
        String url;
        try {
            // openId is appended to the chat URI without encoding.
            url = "mqqwpa://im/chat?chat_type=wpa&uin=" + openId;
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.clientToastLong(mContext, "请检查是否安装QQ");
        }
    }

    /**
     * -----------------------js request start----js---------------------------
     * 获取是否支持H5
     */
    @JavascriptInterface
    public boolean isSupportH5() {
        return MasterAPI.getInstance().isSupportH5();
    }

    /**
     * ---------------------js 同步cookies----js---------------------------
     */
    @JavascriptInterface
    public void syncCookies(int inputType) {
        // The receiver tells requests apart by the "type" extra, and here it reads the numeric
        // "inputType" extra.
        Intent intent = new Intent();
        intent.setAction("ACTION_JS_CALLBACK_RESULT");
        intent.putExtra("type", "syncCookies");
        intent.putExtra("inputType", inputType);
        mContext.sendBroadcast(intent);//发送广播
    }

    @JavascriptInterface
    public void setReferer(String referer) {
        // Saved under "referer" before the broadcast, so the value persists even if no receiver is
        // registered.
        XPreferenceUtil.savePreference(mContext, "referer", referer);

        Intent intent = new Intent();
        intent.setAction("ACTION_JS_CALLBACK_RESULT");
        intent.putExtra("type", "wx_referer");
        intent.putExtra("referer", referer);
        mContext.sendBroadcast(intent);//发送广播
    }

    /**
     * ---------------------js onVerifyResult----js---------------------------
     * 向原生实名认证结果
     *
     * @param code ：认证状态
     * @param msg  ：给客户端的信息
     */
    @JavascriptInterface
    public void onVerifyResult(int code, String msg) {
        // The verification code travels in the "status" extra, not in a "code" extra.
        Intent intent = new Intent();
        intent.setAction("ACTION_JS_CALLBACK_RESULT");
        intent.putExtra("type", "idcard_verify");
        intent.putExtra("status", code);
        intent.putExtra("msg", msg);
        mContext.sendBroadcast(intent);
    }


    /**
     * ---------------------复制给粘贴版----js---------------------------
     */
    @JavascriptInterface
    public void wv_clipboard(final String msg) {
        // Unlike copy, this toast also shows the copied text.
        ToastUtils.clientToastShort(mContext, "已经复制在剪切板中了哦！" + msg);
        cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(msg);
    }

    /**
     * Forwards the page's cancel-play message unchanged in the "msg" extra.
     */
    @JavascriptInterface
    public void wv_cancel_play(final String msg) {
        Intent intent = new Intent();
        intent.setAction("ACTION_JS_CALLBACK_RESULT");
        intent.putExtra("type", "cancel_play");
        intent.putExtra("msg", msg);
        mContext.sendBroadcast(intent);//发送广播
    }

    /**
     * ---------------------关闭页面----js---------------------------
     */
    @JavascriptInterface
    public void wv_close() {
        // The no-argument and two-argument wv_close both send "close_page". Which one runs depends
        // on how the page calls it.
        LogUtil.d("close_page==close_page");
        Intent intent = new Intent();
        intent.setAction("ACTION_JS_CALLBACK_RESULT");
        intent.putExtra("type", "close_page");
        mContext.sendBroadcast(intent);//发送广播
    }

    /**
     * ---------------------返回上一步----js---------------------------
     */
    @JavascriptInterface
    public void wv_back() {
        LogUtil.d(Constant.TAG, "change_orientation：wv_back");
        Intent intent = new Intent();
        intent.setAction("ACTION_JS_CALLBACK_RESULT");
        intent.putExtra("type", "back_page");
        mContext.sendBroadcast(intent);//发送广播
    }


    /**
     * ---------------------切换横竖屏----js---------------------------
     */
    @JavascriptInterface
    public void wv_change_orientation(Object msg, CompletionHandler<String> handler) {
        // The handler completes before the broadcast is sent, so the script gets its reply
        // whatever the orientation change does.
        handler.complete("回调给js");
        LogUtil.d(Constant.TAG, "change_orientation：" + "CompletionHandler handler");
        Intent intent = new Intent();
        intent.setAction("ACTION_JS_CALLBACK_RESULT");
        intent.putExtra("type", "change_orientation");
        mContext.sendBroadcast(intent);//发送广播
    }

    @JavascriptInterface
    public void wv_close(Object msg, CompletionHandler<String> handler) {
        LogUtil.d("change_orientation close_page==close_page  msg");
        Intent intent = new Intent();
        intent.setAction("ACTION_JS_CALLBACK_RESULT");
        intent.putExtra("type", "close_page");
        mContext.sendBroadcast(intent);//发送广播
    }

    /**
     * ---------------------账号管理----js---------------------------
     */
    @JavascriptInterface
    public void wv_data(String param) {
        try {
            // param must be a JSON object. Malformed text ends in the catch below and is only
            // printed.
            JSONObject obj = new JSONObject(param);
            // optInt returns 0 when "type" is missing, and 0 matches no case, so nothing happens.
            // For example, {"type":6} goes to login.
            int type = obj.optInt("type");
            ParamsGenerate generate = new ParamsGenerate(mContext);
            switch (type) {
                case 8:
                    mLoginModel.register(obj, generate);
                    break;
                case 6:
                    mLoginModel.login(obj, generate);
                    break;
                case 11:
                    mLoginModel.phoneLogin(obj, generate);
                    break;
                case 1:
                    mLoginModel.getCode(obj, generate);
                    break;
                case 2:
                    // put overwrites any "step" the page sent, so the password request always
                    // carries step "2".
                    obj.put("step", "2");
                    mLoginModel.getPassword(obj, generate, null);
                    break;
                case 3:
                    mLoginModel.modifyPassword(obj, null);
                    break;
                case 7:
                    mLoginModel.getAccount(obj);
                    break;
                case 12:
                    mLoginModel.logout(obj);
                    break;
                case 9:
                    mLoginModel.deleteAccount(obj);
                    break;
                case 4:
                    mLoginModel.bindingPhone(obj, null);
                    break;
                case 5:
                    mLoginModel.bdIDCard(obj, null);
                    break;
                case 13:
                    // As in case 2, "step" is forced, here to "1", before getCode2.
                    obj.put("step", "1");
                    mLoginModel.getCode2(obj, null);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void refresh_token(Object msg, final CompletionHandler handler) {
        LogUtil.d("  refreshToken");
        // A new MainModel is created for every refresh.
        MainModel mainModel = new MainModel();
        // The script always receives a token: the new one on success, and the current one if
        // parsing or the request fails.
        mainModel.refreshToken(MasterAPI.mBoxUser.getAccessToken(), new OKHttpCallback() {
            @Override
            public void onSuccess(String result, Object obj) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // If "access_token" is absent, optString yields an empty string, which is
                    // stored and returned as is.
                    String accessToken = jsonObject.optString("access_token");
                    MasterAPI.mBoxUser.setAccessToken(accessToken);
                    handler.complete(accessToken);
                } catch (Exception e) {
                    handler.complete(MasterAPI.mBoxUser.getAccessToken());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                handler.complete(MasterAPI.mBoxUser.getAccessToken());
            }
        });
    }

    /**
     * The old name only delegates to launch_box.
     */
    @JavascriptInterface
    @Deprecated
    public void launchBox(Object msg, CompletionHandler handler) {
        launch_box(msg, handler);
    }

    @JavascriptInterface
    @Deprecated
    public void refreshToken(Object msg, CompletionHandler handler) {
        refresh_token(msg, handler);
    }

    @JavascriptInterface
    public void launch_box(Object msg, CompletionHandler handler) {
        // navigatorActivity is used for the install check and the dialog, but the download page is
        // opened from getActivity().
        final Activity activity = MasterAPI.getInstance().navigatorActivity;
        if (!XCommUtil.isInstallBox(activity)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // When the app is not installed, the download URL is opened in a browser instead.
            Uri contentUrl = Uri.parse(Constant.BASE_BOX_DOWN_URL);
            intent.setData(contentUrl);
            MasterAPI.getInstance().getActivity().startActivity(intent);
        } else {
            new AlertDialog.Builder(activity).content("是否打开盒子？").negativeText("否").positiveText("是").onPositive(new AlertDialog.SingleButtonCallback() {
                @Override
                public void onClick(AlertDialog dialog, AlertDialog.DialogAction action) {
                    dialog.dismiss();
                    try {
                        // getLaunchIntentForPackage returns null if the package is missing. The
                        // resulting failure is caught below and shown as a toast.
                        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.sp.helper");
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(mContext, "没有安装盒子", Toast.LENGTH_LONG).show();
                    }
                }
            }).show();
        }
    }

    /**
     * ---------------------账号注销---------------------------
     */
    @JavascriptInterface
    public void accLogout(String json) {
        // The toast is shown first, whether or not a user is logged in.
        Toast.makeText(mContext, "账号已注销，即将返回登录页", Toast.LENGTH_LONG).show();
        Log.e(Constant.TAG, json);
        // The local logout and clearing of the session id happen only when a user name exists.
        if (!TextUtils.isEmpty(MasterAPI.getInstance().getUserName())) {
            MasterAPI.getInstance().logout();
            Constant.sessionId = "";
        }

        // The listener is notified with LOGOUT_ACCOUNT even when no local logout ran.
        if (MainController.getInstance().getAccLogoutListener() != null) {
            MainController.getInstance().getAccLogoutListener().onResult(StatusCode.LOGOUT_ACCOUNT, "账号注销");
        }
    }

    /**
     * ---------------------页面点击回调---------------------------
     */
    @JavascriptInterface
    public void onJsClick(String json) {
        try {
            // 1：撤回登录方案同意 2：下载个人信息副本
            JSONObject obj = new JSONObject(json);
            // optString yields an empty string for a missing "type", which matches neither branch.
            String type = obj.optString("type");
            if (type.equals("1")) {
                // Stores false for the login-scheme consent flag, then passes code 0 and the raw
                // JSON to the personal callback.
                XPreferenceUtil.savePreference(ActivityManager.getInstance().getApplication(), Constant.IS_AGREE_LOGIN_SCHEME, false);
                if (MainController.getInstance().getPersonalCallback() != null) {
                    MainController.getInstance().getPersonalCallback().onResult(0, json);
                }
            } else if (type.equals("2")) {
                Log.d(Constant.TAG, "下载个人信息副本");
                // Builds a plain-text copy of nickname, account, avatar and role ID from the
                // current role data. A failure here is caught below.
                String faceImage = MasterAPI.getInstance().getGameRoleData().getFaceImage();
                String userName = MasterAPI.getInstance().getUserName();
                String roleId = MasterAPI.getInstance().getGameRoleData().getRoleId();
                String name = MasterAPI.getInstance().getGameRoleData().getNickName();
                String content = "昵称：" + name + "\n" +
                        "账号：" + userName + "\n" +
                        "头像:" + faceImage + "\n" +
                        "角色ID：" + roleId;
                CommonUtil.saveTxtFile(ActivityManager.getInstance().getApplication(), content);
            }
        } catch (Exception e) {
            // Errors from parsing, role data or file saving are only printed, and the page gets no
            // reply.
            e.printStackTrace();
        }
    }
}
