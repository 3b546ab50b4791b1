/*
 * Hosts a full-screen DWebView that loads the url passed in the launching intent and exposes a
 * JSMethod bridge to the page's JavaScript. While alive, it makes itself MasterAPI's navigator
 * activity. It also listens for ACTION_JS_CALLBACK_RESULT broadcasts whose type extra closes the
 * page, steps back in web history or flips orientation. The receiver is registered in onCreate and
 * must be unregistered in the matching onDestroy.
 */
package com.sp.sdk.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.dsbridge.DWebView;
import com.sp.sdk.logic.JSMethod;

public class WebActivity extends Activity {
    private DWebView mWebView;

    /**
     * back_page goes back while the web history allows it and otherwise finishes; any unknown type
     * is ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if ("close_page".equals(type)) {
                finish();
            } else if ("back_page".equals(type)) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            } else if ("change_orientation".equals(type)) {
                // Flips the orientation: landscape becomes portrait, and any other current
                // orientation becomes landscape.
                boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MasterAPI.getInstance().navigatorActivity = this;
        mWebView = new DWebView(this);
        setContentView(mWebView);
        JSMethod jsMethod = new JSMethod(this);
        mWebView.addJavascriptInterface(jsMethod, "android");
        // The same JSMethod instance serves both the "android" JavaScript interface and DWebView's
        // object registry under a null namespace, so page calls through either route share its
        // state.
        mWebView.addJavascriptObject(jsMethod, null);
        IntentFilter filter = new IntentFilter("ACTION_JS_CALLBACK_RESULT");
        // From API 33 an export flag can be given, and RECEIVER_NOT_EXPORTED lets only this app's
        // own broadcasts reach the receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}
