package com.sp.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.sp.sdk.SdkTestBase;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.entity.GameData;
import com.sp.sdk.entity.LoginResult;
import com.sp.sdk.entity.PayOrder;
import com.sp.sdk.logic.Constant;

import org.junit.Test;

/** Login, game data, pay and logout through MasterAPI, the HMS stand-in and the platform server stand-in. */
public class SPChannelAPIServerTest extends SdkTestBase {

    @Test
    public void loginPostsThePlayerAndAnswersTheSession() {
        LoginResult result = login("alice");
        assertEquals(1, result.getStatus());
        assertFalse(result.getSessionId().isEmpty());
        assertEquals(result.getSessionId(), Constant.sessionId);
        assertEquals("hw_player_alice", MasterAPI.getInstance().getUserName());
        assertEquals("player_alice GAMEBEGIN", PlayersClient.EVENTS.get(PlayersClient.EVENTS.size() - 1));
    }

    @Test
    public void cancelledSignInAnswersCancel() {
        LoginResult[] result = new LoginResult[1];
        MasterAPI.getInstance().login(r -> result[0] = r);
        MasterAPI.getInstance().onActivityResult(game, 3000, Activity.RESULT_CANCELED, new Intent());
        assertEquals(404, result[0].getStatus());
        assertEquals("取消登录", result[0].getMsg());
    }

    @Test
    public void unpaidPurchaseGivesNoPayCallback() {
        PayOrder[] paid = new PayOrder[1];
        Intent cashier = startPay("bob", o -> paid[0] = o);
        MasterAPI.getInstance().onActivityResult(game, 4002, Activity.RESULT_OK, cashier);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(paid[0]);
        assertTrue(server.checkedOrders().isEmpty());
    }

    @Test
    public void paidPurchaseIsCheckedByTheServerAndAnswersSuccess() {
        PayOrder[] paid = new PayOrder[1];
        Intent cashier = startPay("carol", o -> paid[0] = o);
        IapClient.setPaid(true);
        MasterAPI.getInstance().onActivityResult(game, 4002, Activity.RESULT_OK, cashier);
        await(() -> paid[0] != null);
        assertEquals(1, paid[0].getStatus());
        assertEquals("支付成功", paid[0].getMsg());
        assertEquals("6", paid[0].getMoney());
        assertEquals(cashier.getStringExtra("developerPayload"), paid[0].getOrderid());
    }

    @Test
    public void purchaseOfAnOrderTheServerDidNotMakeIsRefused() {
        PayOrder[] paid = new PayOrder[1];
        Intent cashier = startPay("dave", o -> paid[0] = o);
        IapClient.setPaid(true);
        MasterAPI.getInstance().onActivityResult(game, 4002, Activity.RESULT_OK, cashier.putExtra("developerPayload", "SP-forged"));
        await(() -> paid[0] != null);
        assertEquals(404, paid[0].getStatus());
        assertEquals("支付失败21", paid[0].getMsg());
    }

    @Test
    public void gameDataKeepsTheRoleAndReplaysOwnedPurchases() {
        Intent cashier = startPay("erin", o -> { });
        IapClient.setPaid(true);
        MasterAPI.getInstance().onActivityResult(game, 4002, Activity.RESULT_OK, cashier);
        await(() -> server.checkedOrders().size() == 1);
        GameData role = role("2");
        MasterAPI.getInstance().setGameData(role);
        assertSame(role, MasterAPI.getInstance().getGameRoleData());
        await(() -> server.checkedOrders().size() == 2);
        assertEquals(server.checkedOrders().get(0), server.checkedOrders().get(1));
    }

    @Test
    public void logoutHidesTheFloatWindowAndAnswersTheListener() {
        boolean[] loggedOut = new boolean[1];
        MasterAPI.getInstance().setLogoutListener(() -> loggedOut[0] = true);
        MasterAPI.getInstance().onResume(game);
        MasterAPI.getInstance().logout();
        assertTrue(loggedOut[0]);
        assertFalse(Games.getBuoyClient(game).isShown());
    }
}
