/* Stand-in for the HMS SDK (stubs/). */
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/**
 * Both factories ignore the Activity, which the SDK's client needs.
 */
public class Games {
    private static final BuoyClient sBuoyClient = new BuoyClient();

    public static PlayersClient getPlayersClient(Activity activity, AuthHuaweiId authHuaweiId) {
        return new PlayersClient(authHuaweiId);
    }

    public static BuoyClient getBuoyClient(Activity activity) {
        return sBuoyClient;
    }
}
