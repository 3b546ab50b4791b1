/*
 * A mutable role description the game passes to MasterAPI.setGameData. That method keeps it for
 * getGameRoleData and forwards it to the channel. Every field stays null until its setter is
 * called.
 */
package com.sp.sdk.entity;

public class GameData {
    private String roleId;
    private String roleName;
    private String nickName;
    private String faceImage;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceImage() {
        return faceImage;
    }

    public void setFaceImage(String faceImage) {
        this.faceImage = faceImage;
    }
}
