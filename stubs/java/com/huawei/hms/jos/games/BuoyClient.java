/* Stand-in (stubs/) for the HMS SDK, which no registry serves. */
package com.huawei.hms.jos.games;

/** The float window (buoy): it keeps whether it is shown. */
public class BuoyClient {
    private boolean mShown;

    public void showFloatWindow() {
        mShown = true;
    }

    public void hideFloatWindow() {
        mShown = false;
    }

    public boolean isShown() {
        return mShown;
    }
}
