/* Stand-in (stubs/) for the HMS SDK, which no registry serves. */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
