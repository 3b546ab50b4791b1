/* Stand-in for the HMS SDK (stubs/). */
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
