/*
 * Opens WebActivity on a page URL and takes its DWebView and the object registered under "android"
 * as the JSMethod. Plain calls are made directly on that object. Bridged calls go through
 * _dsbridge's call method by reflection with the callback stub "cb", and their answer is read as
 * the last evaluated JavaScript. Account requests through wv_data are judged by the toast they end
 * with, and verification codes come from the server's sentCode.
 */
package com.sp.sdk.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;

import com.sp.sdk.SdkTestBase;
import com.sp.sdk.core.MainController;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.dsbridge.DWebView;
import com.sp.sdk.logic.Constant;
import com.sp.sdk.logic.JSMethod;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.List;

/** Each JSMethod call as the page makes it: plain ones on "android", the others through _dsbridge. */
public class WebActivityTest extends SdkTestBase {
    private WebActivity web;
    private DWebView view;
    private JSMethod js;

    @Before
    public void openPage() {
        web = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", "http://127.0.0.1/page")).setup().get();
        // The DWebView is the first child of the activity's content view.
        view = (DWebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        js = (JSMethod) shadowOf(view).getJavascriptInterface("android");
    }

    /**
     * setAccessible lets invoke work even when the bridge class is not public. The _dscbstub "cb"
     * makes the answer arrive as a cb(...) script, and idle runs the work it posts to the main
     * thread.
     */
    private String dsCall(String method) throws Exception {
        Object bridge = shadowOf(view).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, method, "{data: '', _dscbstub: 'cb'}");
        idle();
        return shadowOf(view).getLastEvaluatedJavascript();
    }

    /**
     * "#" is replaced by the code the server last sent to "138" when the JSON mentions phone, else
     * to "amy". The toast is reset first so an earlier identical toast cannot end the wait. For
     * example "{type:4,phone:'138',code:'#'}" carries the code sent to 138.
     */
    private void wvData(String json, String toast) {
        ShadowToast.reset();
        js.wv_data(json.replace("#", String.valueOf(server.sentCode(json.contains("phone") ? "138" : "amy"))));
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void plainCallsCopyStartQqAndReportH5() {
        assertEquals("http://127.0.0.1/page", shadowOf(view).getLastLoadedUrl());
        ClipboardManager clipboard = web.getSystemService(ClipboardManager.class);
        js.copy("abc");
        assertEquals("abc", clipboard.getText().toString());
        js.wv_clipboard("xyz");
        // wv_clipboard copies like copy and also shows a toast ending in the copied text.
        assertEquals("xyz 已经复制在剪切板中了哦！xyz", clipboard.getText() + " " + ShadowToast.getTextOfLatestToast());
        js.startQQ("10001");
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001", shadowOf(web).getNextStartedActivity().getDataString());
        assertTrue(js.isSupportH5());
    }

    @Test
    public void callsThatBroadcastCarryTheirExtras() {
        js.syncCookies(2);
        js.setReferer("https://ref");
        js.onVerifyResult(1, "ok");
        js.wv_cancel_play("stop");
        List<Intent> sent = shadowOf(web.getApplication()).getBroadcastIntents();
        StringBuilder extras = new StringBuilder();
        // Only the last four broadcasts are read. Each adds the values of whichever keys it
        // carries, in fixed key order. syncCookies gives type and inputType, setReferer gives type
        // and referer, onVerifyResult gives type, status and msg, and wv_cancel_play gives type
        // and msg.
        for (Intent intent : sent.subList(sent.size() - 4, sent.size())) {
            for (String key : new String[]{"type", "inputType", "referer", "status", "msg"}) {
                extras.append(intent.hasExtra(key) ? intent.getExtras().get(key) + " " : "");
            }
        }
        assertEquals("syncCookies 2 wx_referer https://ref idcard_verify 1 ok cancel_play stop ", extras.toString());
        // setReferer also stores the referer in the "sp_sdk" preferences.
        assertEquals("https://ref", web.getSharedPreferences("sp_sdk", 0).getString("referer", null));
    }

    @Test
    public void pageGoesBackTurnsAndCloses() throws Exception {
        shadowOf(view).setCanGoBack(true);
        js.wv_back();
        // The bridged answer is checked before the goBack count, which suggests wv_back's goBack
        // ran on the main looper that dsCall idles. wv_change_orientation answers "回调给js" and
        // turns the page landscape.
        assertEquals("cb(\"回调给js\")", dsCall("wv_change_orientation"));
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, web.getRequestedOrientation());
        assertFalse(web.isFinishing());
        shadowOf(view).setCanGoBack(false);
        // With no history to go back to, wv_back finishes the activity instead.
        js.wv_back();
        idle();
        assertTrue(web.isFinishing());
        // A finished activity cannot be reused, so a new page is opened before testing wv_close
        // the plain way and then the bridged way.
        openPage();
        js.wv_close();
        idle();
        assertTrue(web.isFinishing());
        openPage();
        dsCall("wv_close");
        assertTrue(web.isFinishing());
    }

    @Test
    public void accountStoryRegisterLoginResetDeleteAndRefusals() {
        // Each step relies on server state left by the ones before. The phone code that binds 138
        // is reused for phone login. The reset to p3 makes p1 fail after logout. After deletion
        // (type 9), p3 fails too.
        wvData("{type:8,account:'amy',password:'p1'}", "注册成功");
        assertEquals("amy", MasterAPI.getInstance().getUserName());
        wvData("{type:1,phone:'138'}", "验证码已发送");
        wvData("{type:4,phone:'138',code:'#'}", "绑定成功");
        wvData("{type:1,phone:'138'}", "验证码已发送");
        wvData("{type:11,phone:'138',code:'#'}", "登录成功");
        wvData("{type:3,old_password:'p1',password:'p2'}", "密码已修改");
        wvData("{type:13,account:'amy'}", "验证码已发送");
        wvData("{type:2,account:'amy',code:'x',password:'p3'}", "验证码错误");
        // The wrong code "x" was refused without using up the sent code: this retry with the
        // server's code succeeds.
        wvData("{type:2,account:'amy',code:'#',password:'p3'}", "密码已重置");
        wvData("{type:12}", "已退出登录");
        assertNull(MasterAPI.getInstance().getUserName());
        wvData("{type:6,account:'amy',password:'p1'}", "账号或密码错误");
        wvData("{type:6,account:'amy',password:'p3'}", "登录成功");
        wvData("{type:7}", "查询成功");
        wvData("{type:5,real_name:'艾米',id_card:'11010119900101123X'}", "认证成功");
        wvData("{type:9}", "账号已删除");
        assertNull(MasterAPI.getInstance().getUserName());
        wvData("{type:6,account:'amy',password:'p3'}", "账号或密码错误");
    }

    @Test
    public void refreshTokenHandsTheNewTokenOrOnFailureTheOldOne() throws Exception {
        wvData("{type:8,account:'amy',password:'p1'}", "注册成功");
        // mBoxUser is static, so the token can be read and put back from outside the page.
        String old = MasterAPI.mBoxUser.getAccessToken();
        dsCall("refresh_token");
        await(() -> !old.equals(MasterAPI.mBoxUser.getAccessToken()));
        assertEquals("cb(\"" + MasterAPI.mBoxUser.getAccessToken() + "\")", shadowOf(view).getLastEvaluatedJavascript());
        // Restoring the old token sets up the second call, under the other method name, which must
        // hand the page that old token.
        MasterAPI.mBoxUser.setAccessToken(old);
        dsCall("refreshToken");
        await(() -> ("cb(\"" + old + "\")").equals(shadowOf(view).getLastEvaluatedJavascript()));
    }

    @Test
    public void launchBoxOpensTheDownloadPageOrTheInstalledBox() throws Exception {
        dsCall("launch_box");
        // Without com.sp.helper installed, the download page opens, started from the game activity
        // rather than from the web page.
        assertEquals("http://127.0.0.1:8088/box/download", shadowOf(game).getNextStartedActivity().getDataString());
        ComponentName box = new ComponentName("com.sp.helper", "com.sp.helper.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering a launcher activity makes the package count as installed, so launchBox asks
        // first and then starts that activity.
        shadowOf(web.getPackageManager()).addActivityIfNotPresent(box);
        shadowOf(web.getPackageManager()).addIntentFilterForActivity(box, launcher);
        dsCall("launchBox");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否打开盒子？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(box, shadowOf(web).getNextStartedActivity().getComponent());
    }

    @Test
    public void accLogoutLogsTheSdkOutAndAnswersTheGame() {
        String[] answers = new String[2];
        MasterAPI.getInstance().setLogoutListener(() -> answers[0] = "logout");
        MasterAPI.getInstance().setAccLogoutListener((code, msg) -> answers[1] = code + " " + msg);
        login("dora");
        js.accLogout("{}");
        // The trailing field is Constant.sessionId, so the assertion also requires accLogout to
        // have cleared the session id.
        assertEquals("logout 1 账号注销 ", answers[0] + " " + answers[1] + " " + Constant.sessionId);
    }

    @Test
    public void jsClickWithdrawsConsentOrSavesPersonalInfo() throws Exception {
        String[] personal = new String[1];
        MainController.getInstance().setPersonalCallback((code, msg) -> personal[0] = code + " " + msg);
        js.onJsClick("{type:'1'}");
        // getBoolean defaults to true, so this passes only if type '1' really wrote false; the
        // personal callback gets code 0 and the raw JSON.
        assertFalse(web.getSharedPreferences("sp_sdk", 0).getBoolean(Constant.IS_AGREE_LOGIN_SCHEME, true));
        assertEquals("0 {type:'1'}", personal[0]);
        login("eve");
        MasterAPI.getInstance().setGameData(role("7"));
        js.onJsClick("{type:'2'}");
        String saved = new String(Files.readAllBytes(new File(web.getExternalFilesDir(null), "personal_info.txt").toPath()), "UTF-8");
        // Type '2' saves the role's nickname, the login name, the face image and the role id, each
        // on its own line, through CommonUtil.saveTxtFile.
        assertEquals("昵称：少侠7\n账号：hw_player_eve\n头像:face7.png\n角色ID：7", saved);
    }
}
