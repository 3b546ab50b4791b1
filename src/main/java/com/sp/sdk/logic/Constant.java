/*
 * Shared constants and mutable globals. BASE_URL and BASE_BOX_DOWN_URL stay null until
 * MainSDK.init loads them, and sessionId is the fallback that ParamsGenerate sends.
 */
package com.sp.sdk.logic;

public class Constant {
    public static final String TAG = "SPSDK";
    public static final String IS_AGREE_LOGIN_SCHEME = "is_agree_login_scheme";
    public static String sessionId = "";
    public static String BASE_URL;
    public static String BASE_BOX_DOWN_URL;
}
