/*
 * A process-wide holder for the signed-in AuthHuaweiId. All callers share it through get(), and it
 * stays null until setAuthHuaweiId is called.
 */
package com.sp.channel;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class SignInCenter {
    private static final SignInCenter sInstance = new SignInCenter();
    private AuthHuaweiId mAuthHuaweiId;

    public static SignInCenter get() {
        return sInstance;
    }

    public AuthHuaweiId getAuthHuaweiId() {
        return mAuthHuaweiId;
    }

    public void setAuthHuaweiId(AuthHuaweiId authHuaweiId) {
        mAuthHuaweiId = authHuaweiId;
    }
}
