/*
 * Holds one process-wide Application so code without a Context can reach it; getApplication
 * returns null until setApplication has run.
 */
package com.sp.sdk.utils;

import android.app.Application;

public class ActivityManager {
    private static final ActivityManager sInstance = new ActivityManager();
    private Application mApplication;

    public static ActivityManager getInstance() {
        return sInstance;
    }

    public Application getApplication() {
        return mApplication;
    }

    public void setApplication(Application application) {
        mApplication = application;
    }
}
