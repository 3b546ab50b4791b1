/* Stand-in (stubs/) for the HMS SDK, which no registry serves. */
package com.huawei.hms.jos.games.player;

/** A real-named adult who has played no time yet. */
public class PlayerExtraInfo {
    private final String mPlayerId;

    public PlayerExtraInfo(String playerId) {
        mPlayerId = playerId;
    }

    public boolean getIsRealName() {
        return true;
    }

    public boolean getIsAdult() {
        return true;
    }

    public String getPlayerId() {
        return mPlayerId;
    }

    public long getPlayerDuration() {
        return 0;
    }
}
