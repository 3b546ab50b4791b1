package com.sp.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.sp.sdk.SdkTestBase;
import com.sp.sdk.core.MainSDK;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.logic.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Exit dialog, float window, update check, certification info and game end. */
public class SPChannelAPITest extends SdkTestBase {

    private String clickExitButton(int which) {
        String[] exit = new String[1];
        MasterAPI.getInstance().exit((code, msg) -> exit[0] = code + " " + msg);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("大侠,您累了么,是否要退出游戏休息一下?", shadowOf(dialog).getMessage().toString());
        assertEquals("继续游玩", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals("休息一下", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return exit[0];
    }

    @Test
    public void exitDialogAnswersEachButton() {
        assertEquals("1 退出游戏", clickExitButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("404 取消退出", clickExitButton(DialogInterface.BUTTON_NEUTRAL));
    }

    @Test
    public void floatWindowShowsOnResumeAndHidesOnPause() {
        MasterAPI.getInstance().onResume(game);
        assertTrue(Games.getBuoyClient(game).isShown());
        MasterAPI.getInstance().onPause(game);
        assertFalse(Games.getBuoyClient(game).isShown());
    }

    @Test
    public void updateCheckShowsANonForcedDialogOnlyWhenThereIsAnUpdate() {
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        AppUpdateClient.setUpdate(new ApkUpgradeInfo());
        try {
            MainSDK.init(game, null, (code, msg) -> { });
        } finally {
            AppUpdateClient.setUpdate(null);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).isCancelable());
    }

    @Test
    public void certificationInfoAnswersAdult() {
        String[] info = new String[1];
        MasterAPI.getInstance().getCertificationInfo((status, age, msg) -> info[0] = status + " " + age + " " + msg);
        assertEquals("11 18 已成年", info[0]);
    }

    @Test
    public void gameEndIsSubmittedOnDestroyOnlyAfterALogin() {
        int before = PlayersClient.EVENTS.size();
        MasterAPI.getInstance().onDestroy(game);
        assertEquals(before, PlayersClient.EVENTS.size());

        login("frank");
        ShadowLog.clear();
        MasterAPI.getInstance().onDestroy(game);
        assertEquals("player_frank GAMEEND", PlayersClient.EVENTS.get(PlayersClient.EVENTS.size() - 1));
        assertTrue(logged(Constant.TAG, "IsRealName: true, IsAdult: true, PlayerId: player_frank"));
    }
}
