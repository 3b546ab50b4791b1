/* Stand-in for the HMS SDK (stubs/). */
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
    private static AuthHuaweiId sSignedIn;

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService();
    }

    public static AuthHuaweiId getAuthResult() {
        return sSignedIn;
    }

    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        String openId = data.getStringExtra("openId");
        // Sign-in succeeds here only on an openId extra, unlike HMS, which parses the real sign-in
        // result.
        if (openId == null) {
            return new Task<>(null, new ApiException(new Status(data.getIntExtra("statusCode", 13), null)));
        }
        sSignedIn = new AuthHuaweiId(openId);
        return new Task<>(sSignedIn, null);
    }
}
