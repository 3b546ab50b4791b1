/* Stand-in for the HMS SDK (stubs/). */
package com.huawei.hms.jos;

import android.app.Activity;

import com.huawei.hms.jos.product.ProductClient;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/**
 * Every factory ignores its arguments and returns an unconnected client, unlike the SDK's.
 */
public class JosApps {
    public static JosAppsClient getJosAppsClient(Activity activity) {
        return new JosAppsClient();
    }

    public static JosAppsClient getJosAppsClient(Activity activity, AuthHuaweiId authHuaweiId) {
        return new JosAppsClient();
    }

    public static AppUpdateClient getAppUpdateClient(Activity activity) {
        return new AppUpdateClient();
    }

    public static ProductClient getProductClient(Activity activity) {
        return new ProductClient();
    }
}
