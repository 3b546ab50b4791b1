/*
 * The entry point for start-up. It loads sp_game_config.properties from the class path, copies its
 * server URLs into Constant, registers the application with ActivityManager and then starts
 * MasterAPI with the configured game id. The URLs must be set before MasterAPI.onCreate so the
 * first requests already have a base URL.
 */
package com.sp.sdk.core;

import android.app.Activity;
import android.os.Bundle;

import com.sp.sdk.core.callback.InitCallback;
import com.sp.sdk.entity.ConfigParams;
import com.sp.sdk.logic.Constant;
import com.sp.sdk.utils.ActivityManager;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class MainSDK {
    private static final String GAME_CONFIG = "sp_game_config.properties";
    private static Properties sGameConfig;

    public static void init(Activity activity, Bundle savedInstanceState, InitCallback initCallback) {
        Properties config = getGameConfig();
        Constant.BASE_URL = config.getProperty("BASE_URL");
        Constant.BASE_BOX_DOWN_URL = config.getProperty("BOX_DOWN_URL");
        ActivityManager.getInstance().setApplication(activity.getApplication());
        MasterAPI.getInstance().onCreate(activity, savedInstanceState, new ConfigParams(config.getProperty("GAME_ID")), initCallback);
    }

    /**
     * Loaded once and cached. A missing resource makes the reader constructor throw, and that
     * surfaces as IllegalStateException. Nothing is cached on failure, so the next call tries to
     * read the file again.
     */
    public static synchronized Properties getGameConfig() {
        if (sGameConfig == null) {
            Properties config = new Properties();
            try (InputStream in = MainSDK.class.getClassLoader().getResourceAsStream(GAME_CONFIG)) {
                config.load(new InputStreamReader(in, "UTF-8"));
            } catch (Exception e) {
                throw new IllegalStateException("cannot read " + GAME_CONFIG, e);
            }
            sGameConfig = config;
        }
        return sGameConfig;
    }
}
