/* Stand-in for the HMS SDK (stubs/). */
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

public class JosAppsClient {
    public Task<Void> init(AppParams appParams) {
        // Succeeds at once, whatever the params.
        return new Task<>(null, null);
    }
}
