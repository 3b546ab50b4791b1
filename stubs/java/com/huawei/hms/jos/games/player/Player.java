/* Stand-in for the HMS SDK (stubs/). */
package com.huawei.hms.jos.games.player;

public class Player {
    private final String mPlayerId;
    private final int mLevel;
    private final String mSignTs;
    private final String mPlayerSign;

    public Player(String playerId, int level, String signTs, String playerSign) {
        mPlayerId = playerId;
        mLevel = level;
        mSignTs = signTs;
        mPlayerSign = playerSign;
    }

    public String getPlayerId() {
        return mPlayerId;
    }

    public int getLevel() {
        return mLevel;
    }

    public String getSignTs() {
        return mSignTs;
    }

    public String getPlayerSign() {
        return mPlayerSign;
    }
}
