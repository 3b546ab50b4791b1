/* Stand-in (stubs/) for the HMS SDK, which no registry serves. */
package com.huawei.hms.common;

import com.huawei.hms.support.api.client.Status;

public class ApiException extends Exception {
    private final int mStatusCode;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + status.getStatusMessage());
        mStatusCode = status.getStatusCode();
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
