/*
 * Integer status codes handed to SDK callbacks, such as LOGOUT_ACCOUNT for the account-logout
 * listener.
 */
package com.sp.sdk.master;

public interface StatusCode {
    int PREPARE = -1;//准备
    int SUCCESS = 1;//成功
    int ERROR = 0;
    int FAIL = 404;//失败
    int CANCEL = 4;//取消
    int FINISH = 5;//结束
    int LOGOUT = 6;
    int PAYING = 7;//付款中
    int CHANGE_LOGIN = 8;
    int NOT_CERTIFICATION = 9;//未认证
    int HAS_NOT_ADULT = 10;//未成年
    int HAS_ADULT = 11;//已成年
    int NOT_LOGIN = 12;//未登录
    /**
     * Shares 0 with ERROR, and LOGOUT_ACCOUNT shares 1 with SUCCESS, so a receiver must know which
     * callback it is in to read the value.
     */
    int SWITCH_ACCOUNT = 0;//账号切换
    int LOGINING = 201;//登录中
    int LOGINBACK = 202;//账号登录成功回来
    int LOGOUT_ACCOUNT = 1;//回调注销账号给cp
    int INITURL_SUCCESS = 203;

}
