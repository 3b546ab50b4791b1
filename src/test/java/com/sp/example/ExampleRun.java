/*
 * Runs a sample game under Robolectric from start to finish and prints each callback. In onCreate
 * the activity inits the SDK and logs in; after login it sets role data, pays, opens WebActivity
 * and asks to exit. The test plays the other side. It starts a PlatformServer on the port from
 * BASE_URL in the game config and answers sign-in with an openId. It then waits for cashier
 * request 4002, returns it unpaid and clicks the exit dialog's positive button.
 */
package com.sp.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sp.sdk.SdkTestBase;
import com.sp.sdk.activity.WebActivity;
import com.sp.sdk.core.MainSDK;
import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.entity.GameData;
import com.sp.sdk.logic.Constant;
import com.sp.server.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The example game, with Robolectric as its Android host: mvn -q test -Dtest=ExampleRun */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    /**
     * The game passes activity results and lifecycle steps to MasterAPI; without onActivityResult,
     * the sign-in and cashier replies would never reach the SDK.
     */
    public static class Game extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            MainSDK.init(this, savedInstanceState, (code, msg) -> System.out.println("init: " + code + " " + msg));
            MasterAPI.getInstance().login(result -> {
                System.out.println("login: " + result.getStatus() + " " + result.getMsg() + " " + result.getUserName());
                GameData role = new GameData();
                role.setRoleName("剑客");
                MasterAPI.getInstance().setGameData(role);
                // Runs inside the login callback, so payment starts only once a session exists.
                MasterAPI.getInstance().pay("order-1", "6", "元宝", "60 元宝", order -> System.out.println("pay: " + order.getStatus() + " " + order.getMsg()));
                startActivity(new Intent(this, WebActivity.class).putExtra("url", Constant.BASE_URL + "page"));
                MasterAPI.getInstance().exit((code, msg) -> System.out.println("exit: " + code + " " + msg));
            });
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            MasterAPI.getInstance().onActivityResult(this, requestCode, resultCode, data);
        }

        @Override
        protected void onResume() {
            super.onResume();
            // Forwarded after super.onResume, while onPause and onDestroy forward before calling
            // super.
            MasterAPI.getInstance().onResume(this);
        }

        @Override
        protected void onPause() {
            MasterAPI.getInstance().onPause(this);
            super.onPause();
        }

        @Override
        protected void onDestroy() {
            MasterAPI.getInstance().onDestroy(this);
            super.onDestroy();
        }
    }

    @Test
    public void run() throws Exception {
        // Unlike SdkTestBase, this run does not overwrite Constant.BASE_URL. The server must
        // therefore listen on the configured port, and it must start before the activity so init
        // and login can reach it.
        PlatformServer server = new PlatformServer(Uri.parse(MainSDK.getGameConfig().getProperty("BASE_URL")).getPort());
        ShadowActivity game = shadowOf(Robolectric.buildActivity(Game.class).setup().get());
        // The first activity the game starts is sign-in; the openId "player1" in the reply becomes
        // the account.
        Intent signIn = game.getNextStartedActivity();
        game.receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("openId", "player1"));
        ShadowActivity.IntentForResult[] cashier = new ShadowActivity.IntentForResult[1];
        // Each poll takes the next started-for-result entry, and the assignment keeps it. Polling
        // stops at request code 4002, which arrives only after the server has answered.
        SdkTestBase.await(() -> (cashier[0] = game.getNextStartedActivityForResult()) != null && cashier[0].requestCode == 4002);
        System.out.println("pay: no callback, the cashier stand-in answers unpaid");
        // The cashier's own intent comes back as the data; IapClient is unpaid, so no pay callback
        // follows.
        game.receiveResult(cashier[0].intent, Activity.RESULT_OK, cashier[0].intent);
        // The latest dialog is the exit one, and its positive button exits.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SdkTestBase.idle();
        server.stop();
    }
}
