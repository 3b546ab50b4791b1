/*
 * Before each test it starts the server, builds a plain Activity as the game, calls MainSDK.init
 * and then points Constant.BASE_URL at the server. After each test it resets IapClient's paid flag
 * and stops the server. The helpers drive the asynchronous parts: await polls while running the
 * main looper. login and startPay feed the activity results that sign-in and the cashier would
 * give. role builds GameData whose fields tests read back.
 */
package com.sp.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.huawei.hms.iap.IapClient;
import com.sp.sdk.core.MainSDK;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.core.callback.PayCallback;
import com.sp.sdk.entity.GameData;
import com.sp.sdk.entity.LoginResult;
import com.sp.sdk.logic.Constant;
import com.sp.server.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

/** A game activity that has called MainSDK.init, and the platform server stand-in on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected PlatformServer server;
    protected Activity game;
    protected String init;

    @Before
    public void startGame() throws Exception {
        // Port 0 lets the system pick a free port, and url() reports the one chosen.
        server = new PlatformServer(0);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        MainSDK.init(game, null, (code, msg) -> init = code + " " + msg);
        // Set after init, so anything that reads Constant.BASE_URL during init still sees the
        // earlier value; only later calls reach this server.
        Constant.BASE_URL = server.url();
    }

    @After
    public void stopServer() {
        // The paid flag is static in the IapClient stub and would otherwise leak into the next
        // test.
        IapClient.setPaid(false);
        server.stop();
    }

    /** Waits for replies that come on OkHttp's threads, running what they post to the main looper. */
    public static void await(BooleanSupplier condition) {
        // The condition is checked before each wait, and at most 1000 rounds of 10 ms are allowed,
        // about ten seconds, before failing with "timed out".
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1000);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Running the main looper after each sleep lets callbacks that OkHttp threads posted
            // there run before the next check.
            idle();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean logged(String tag, String start) {
        // A prefix match, so a line such as "onUpdateInfo status: 3 …" passes for "onUpdateInfo
        // status: 3".
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(start));
    }

    protected LoginResult login(String account) {
        LoginResult[] result = new LoginResult[1];
        MasterAPI.getInstance().login(r -> result[0] = r);
        // Pops the sign-in request; if login had started nothing, this would fail with a null
        // pointer before any result is delivered.
        assertEquals(3000, shadowOf(game).getNextStartedActivityForResult().requestCode);
        MasterAPI.getInstance().onActivityResult(game, 3000, Activity.RESULT_OK, new Intent().putExtra("openId", account));
        await(() -> result[0] != null);
        return result[0];
    }

    protected static GameData role(String id) {
        GameData data = new GameData();
        data.setRoleId(id);
        data.setNickName("少侠" + id);
        data.setFaceImage("face" + id + ".png");
        return data;
    }

    protected Intent startPay(String account, PayCallback callback) {
        login(account);
        MasterAPI.getInstance().setGameData(role("1"));
        // The order is for 6, under the game's id "cp-1"; the cashier opens only after the
        // server's reply.
        MasterAPI.getInstance().pay("cp-1", "6", "元宝", "60 元宝", callback);
        ShadowActivity.IntentForResult[] cashier = new ShadowActivity.IntentForResult[1];
        await(() -> (cashier[0] = shadowOf(game).getNextStartedActivityForResult()) != null);
        // 4002 is the request code that SPChannelAPITest feeds the paid or unpaid result back
        // under.
        assertEquals(4002, cashier[0].requestCode);
        return cashier[0].intent;
    }
}
