/* Stand-in for the HMS SDK (stubs/). */
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PlayersClient {
    public static final List<String> EVENTS = new ArrayList<>();
    private final AuthHuaweiId mAccount;

    PlayersClient(AuthHuaweiId account) {
        mAccount = account;
    }

    public Task<Player> getCurrentPlayer() {
        // Id and sign are derived locally from the open id, not by HMS servers.
        String playerId = "player_" + mAccount.getOpenId();
        String signTs = String.valueOf(System.currentTimeMillis());
        return new Task<>(new Player(playerId, 1, signTs, Iap.sign(playerId + signTs)), null);
    }

    public Task<String> submitPlayerEvent(String playerId, String traceId, String eventType) {
        // Only records the event here.
        EVENTS.add(playerId + " " + eventType);
        return new Task<>("{\"transactionId\":\"" + UUID.randomUUID() + "\"}", null);
    }

    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        return new Task<>(new PlayerExtraInfo("player_" + mAccount.getOpenId()), null);
    }
}
