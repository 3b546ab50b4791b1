/* Stand-in for the HMS SDK (stubs/). */
package com.huawei.hms.jos.games.player;

public class PlayerExtraInfo {
    private final String mPlayerId;

    public PlayerExtraInfo(String playerId) {
        mPlayerId = playerId;
    }

    /**
     * Fixed true here, unlike HMS.
     */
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
