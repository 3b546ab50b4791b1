/* Stand-in for the HMS SDK (stubs/). */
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
