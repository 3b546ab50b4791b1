/* Stand-in for the HMS SDK (stubs/). */
package com.huawei.hms.common;

import com.huawei.hms.support.api.client.Status;

public class ApiException extends Exception {
    private final int mStatusCode;

    public ApiException(Status status) {
        super("status code " + status.getStatusCode());
        mStatusCode = status.getStatusCode();
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
