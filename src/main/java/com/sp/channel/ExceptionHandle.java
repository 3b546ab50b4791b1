/*
 * Shows a short payment-failure toast and returns a code: the ApiException status code when there
 * is one, or -1 with the exception's message shown for any other exception.
 */
package com.sp.channel;

import android.app.Activity;

import com.huawei.hms.common.ApiException;
import com.sp.sdk.utils.ToastUtils;

public class ExceptionHandle {
    public static int handle(Activity activity, Exception e) {
        if (e instanceof ApiException) {
            int code = ((ApiException) e).getStatusCode();
            ToastUtils.clientToastShort(activity, "支付错误：" + code);
            return code;
        }
        ToastUtils.clientToastShort(activity, "支付异常：" + e.getMessage());
        return -1;
    }
}
