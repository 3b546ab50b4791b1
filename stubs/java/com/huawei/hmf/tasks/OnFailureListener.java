/* Stand-in for the HMS SDK (stubs/). */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
