// Stand-in for the game SDK's signed-in user.
package com.szqsuc.entity;

public class UserInfo {
    private final String uid, token, userName, stopCreateTime;
    private final boolean stopCreateRole;

    public UserInfo(String uid, String token, String userName, boolean stopCreateRole, String stopCreateTime) {
        this.uid = uid;
        this.token = token;
        this.userName = userName;
        this.stopCreateRole = stopCreateRole;
        this.stopCreateTime = stopCreateTime;
    }

    public String getUID() { return uid; }
    public String getToken() { return token; }
    public String getUserName() { return userName; }
    public boolean isStopCreateRole() { return stopCreateRole; }
    public String getStopCreateTime() { return stopCreateTime; }
}
