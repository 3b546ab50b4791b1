/* Stand-in for the HMS SDK (stubs/). */
package com.huawei.hms.jos.games;

public class BuoyClient {
    private boolean mShown;

    public void showFloatWindow() {
        // Only sets a flag; shows nothing.
        mShown = true;
    }

    public void hideFloatWindow() {
        mShown = false;
    }

    public boolean isShown() {
        return mShown;
    }
}
