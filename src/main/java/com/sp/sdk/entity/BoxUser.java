/*
 * Holds the current access token. It starts empty, is reset to empty by MasterAPI.logout, and
 * LoginModel sends it with every request.
 */
package com.sp.sdk.entity;

public class BoxUser {
    private String accessToken = "";

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
