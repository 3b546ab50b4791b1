/*
 * Carries the game id read from the game config, which MasterAPI puts into request paths.
 */
package com.sp.sdk.entity;

public class ConfigParams {
    private String gameId;

    public ConfigParams(String gameId) {
        this.gameId = gameId;
    }

    public String getGameId() {
        return gameId;
    }
}
