/* Stand-in (stubs/) for the HMS SDK, which no registry serves. */
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {
    public static final int CANCELLED = 13;
    private static AuthHuaweiId sSignedIn;

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService();
    }

    /** The account that signed in last, or null. */
    public static AuthHuaweiId getAuthResult() {
        return sSignedIn;
    }

    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        String openId = data.getStringExtra("openId");
        if (openId == null) {
            int code = data.getIntExtra("statusCode", CANCELLED);
            return new Task<>(null, new ApiException(new Status(code, code == CANCELLED ? "sign in cancelled" : "sign in failed", null)));
        }
        sSignedIn = new AuthHuaweiId(openId);
        return new Task<>(sSignedIn, null);
    }
}
