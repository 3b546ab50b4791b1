/*
 * The outcome of platformLogin. Status is SUCCESS only when the server answered status 0 with both
 * session_id and user_name. Otherwise it is FAIL, with msg taken from the server or the exception,
 * and the session id may already be set from a reply that lacked user_name.
 */
package com.sp.sdk.entity;

public class LoginResult {
    private int status;
    private String msg;
    private String sessionId;
    private String userName;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
