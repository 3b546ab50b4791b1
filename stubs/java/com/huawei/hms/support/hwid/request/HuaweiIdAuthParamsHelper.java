/* Stand-in (stubs/) for the HMS SDK, which no registry serves. */
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParamsHelper {
    private final HuaweiIdAuthParams mParams;

    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
        mParams = params;
    }

    public HuaweiIdAuthParams createParams() {
        return mParams;
    }
}
