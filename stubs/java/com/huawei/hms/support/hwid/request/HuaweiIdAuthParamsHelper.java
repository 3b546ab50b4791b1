/* Stand-in for the HMS SDK (stubs/). */
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParamsHelper {
    private final HuaweiIdAuthParams mParams;

    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
        mParams = params;
    }

    public HuaweiIdAuthParams createParams() {
        // Returns the given params unchanged.
        return mParams;
    }
}
