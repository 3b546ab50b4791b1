/* Stand-in (stubs/) for the HMS SDK, which no registry serves. */
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

public class HuaweiIdAuthService {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";

    /** The sign-in page; it answers with an intent that carries the extra "openId", or "statusCode" when it fails. */
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
