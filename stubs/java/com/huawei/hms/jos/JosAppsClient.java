/* Stand-in (stubs/) for the HMS SDK, which no registry serves. */
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

public class JosAppsClient {
    /** The game's HMS init: it succeeds at once. */
    public Task<Void> init(AppParams appParams) {
        return new Task<>(null, null);
    }
}
