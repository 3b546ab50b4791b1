/*
 * Drives the channel through MasterAPI once SdkTestBase has run init, acting as a game would:
 * login, pay, exit and lifecycle calls. Each test checks the callback text, the dialogs, and what
 * the HMS stubs and PlatformServer recorded. Player events pile up in the static
 * PlayersClient.EVENTS list across tests. Tests therefore read only its last entry or compare
 * sizes. Request codes 3000 and 4002 are where sign-in and cashier results are fed back.
 */
package com.sp.channel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.sp.sdk.SdkTestBase;
import com.sp.sdk.core.MainSDK;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.entity.LoginResult;
import com.sp.sdk.entity.PayOrder;
import com.sp.sdk.logic.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Each job of the channel as a game calls it through MasterAPI, over the HMS and platform server stand-ins. */
public class SPChannelAPITest extends SdkTestBase {
    /**
     * A one-slot array lets the payment lambda store the order it gets; JUnit makes a new instance
     * per test, so it starts null each time.
     */
    private final PayOrder[] paid = new PayOrder[1];

    /**
     * Throws if no event has been recorded yet; it is called only after a login has added one.
     */
    private static String lastEvent() {
        return PlayersClient.EVENTS.get(PlayersClient.EVENTS.size() - 1);
    }

    @Test
    public void initRunsHmsInitAndUpdateCheckAndAnswersSuccess() {
        // Both lines come from the init in SdkTestBase, which runs before each test; status 3 in
        // the update check means no update, so no dialog appears.
        assertTrue(logged("showlog:", "init success") && logged(Constant.TAG, "onUpdateInfo status: 3"));
        assertEquals("1 初始化成功", init);
        assertEquals("1001", MasterAPI.getInstance().getGameParams().getGameId());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void updateCheckShowsANonForcedDialogWhenThereIsAnUpdate() {
        // The upgrade answer is reset in finally, so no later test sees an update even if init
        // throws.
        AppUpdateClient.setUpdate(new ApkUpgradeInfo());
        try {
            // A second init is needed because the base class's init ran before the update was
            // installed.
            MainSDK.init(game, null, (code, msg) -> { });
        } finally {
            AppUpdateClient.setUpdate(null);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelable means the update is offered rather than forced.
        assertTrue(dialog.isShowing() && shadowOf(dialog).isCancelable());
    }

    @Test
    public void loginPostsThePlayerAndAnswersTheSessionOrACancel() {
        LoginResult[] cancel = new LoginResult[1];
        MasterAPI.getInstance().login(r -> cancel[0] = r);
        // A cancelled sign-in result (request 3000) comes back through the same login callback as
        // status 404.
        MasterAPI.getInstance().onActivityResult(game, 3000, Activity.RESULT_CANCELED, new Intent());
        assertEquals("404 取消登录", cancel[0].getStatus() + " " + cancel[0].getMsg());
        LoginResult result = login("alice");
        assertEquals(1, result.getStatus());
        assertEquals(Constant.sessionId, result.getSessionId());
        // The openId "alice" shows up as player id "player_alice" and user name "hw_player_alice".
        assertEquals("hw_player_alice", MasterAPI.getInstance().getUserName());
        assertEquals("player_alice GAMEBEGIN", lastEvent());
    }

    @Test
    public void unpaidPurchaseGivesNoPayCallback() {
        // IapClient is unpaid by default (reset in @After), so RESULT_OK alone brings neither a
        // callback nor an order check.
        MasterAPI.getInstance().onActivityResult(game, 4002, Activity.RESULT_OK, startPay("bob", o -> paid[0] = o));
        idle();
        assertNull(paid[0]);
        assertTrue(server.checkedOrders().isEmpty());
    }

    @Test
    public void paidPurchaseAnswersSuccessAndGameDataReplaysIt() {
        Intent cashier = startPay("carol", o -> paid[0] = o);
        // Must be set before the result is delivered, since the purchase check happens while that
        // result is handled.
        IapClient.setPaid(true);
        MasterAPI.getInstance().onActivityResult(game, 4002, Activity.RESULT_OK, cashier);
        await(() -> paid[0] != null);
        assertEquals("1 支付成功", paid[0].getStatus() + " " + paid[0].getMsg());
        MasterAPI.getInstance().setGameData(role("2"));
        assertEquals("2", MasterAPI.getInstance().getGameRoleData().getRoleId());
        // Setting role data after a payment triggers a second server order check, and that check
        // must be for the paid order.
        await(() -> server.checkedOrders().size() == 2);
        assertEquals(paid[0].getOrderid(), server.checkedOrders().get(1));
    }

    @Test
    public void purchaseOfAnOrderTheServerDidNotMakeIsRefused() {
        Intent cashier = startPay("dave", o -> paid[0] = o);
        IapClient.setPaid(true);
        // Swapping the developerPayload makes the order one the server never issued, so the
        // payment fails with 404 although IapClient says paid.
        MasterAPI.getInstance().onActivityResult(game, 4002, Activity.RESULT_OK, cashier.putExtra("developerPayload", "SP-forged"));
        await(() -> paid[0] != null);
        assertEquals("404 支付失败21", paid[0].getStatus() + " " + paid[0].getMsg());
    }

    /**
     * Opens the exit dialog and checks its text and its "continue"/"rest" buttons, with the
     * negative button hidden. It clicks the given button and idles so the callback runs, then
     * returns "code msg".
     */
    private String clickExitButton(int which) {
        String[] exit = new String[1];
        MasterAPI.getInstance().exit((code, msg) -> exit[0] = code + " " + msg);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("大侠,您累了么,是否要退出游戏休息一下?", shadowOf(dialog).getMessage().toString());
        assertEquals("继续游玩 休息一下", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText() + " " + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(which).performClick();
        idle();
        assertFalse(dialog.isShowing());
        return exit[0];
    }

    @Test
    public void exitDialogAnswersEachButton() {
        assertEquals("1 退出游戏", clickExitButton(AlertDialog.BUTTON_POSITIVE));
        // A second call works because each exit builds a new dialog; neutral cancels with 404.
        assertEquals("404 取消退出", clickExitButton(AlertDialog.BUTTON_NEUTRAL));
    }

    @Test
    public void floatWindowShowsOnResumeAndHidesOnPauseAndOnLogout() {
        boolean[] loggedOut = new boolean[1];
        MasterAPI.getInstance().setLogoutListener(() -> loggedOut[0] = true);
        // The floating buoy shows on resume and hides on pause. Logout also hides it, and it calls
        // the logout listener.
        MasterAPI.getInstance().onResume(game);
        assertTrue(Games.getBuoyClient(game).isShown());
        MasterAPI.getInstance().onPause(game);
        assertFalse(Games.getBuoyClient(game).isShown());
        MasterAPI.getInstance().onResume(game);
        MasterAPI.getInstance().logout();
        assertTrue(loggedOut[0] && !Games.getBuoyClient(game).isShown());
    }

    @Test
    public void certificationInfoAnswersAdult() {
        String[] info = new String[1];
        MasterAPI.getInstance().getCertificationInfo((status, age, msg) -> info[0] = status + " " + age + " " + msg);
        // The channel always answers status 11, age 18, adult.
        assertEquals("11 18 已成年", info[0]);
    }

    @Test
    public void gameEndIsSubmittedOnDestroyOnlyAfterALogin() {
        int before = PlayersClient.EVENTS.size();
        // No one is logged in yet, so onDestroy submits no event.
        MasterAPI.getInstance().onDestroy(game);
        assertEquals(before, PlayersClient.EVENTS.size());
        login("frank");
        // Clearing the log first means the real-name line below can only come from this onDestroy.
        ShadowLog.clear();
        MasterAPI.getInstance().onDestroy(game);
        assertEquals("player_frank GAMEEND", lastEvent());
        assertTrue(logged(Constant.TAG, "IsRealName: true, IsAdult: true, PlayerId: player_frank"));
    }
}
