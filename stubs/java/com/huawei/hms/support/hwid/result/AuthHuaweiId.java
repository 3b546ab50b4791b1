/* Stand-in (stubs/) for the HMS SDK, which no registry serves. */
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {
    private final String mOpenId;

    public AuthHuaweiId(String openId) {
        mOpenId = openId;
    }

    public String getOpenId() {
        return mOpenId;
    }
}
