/*
 * Holds one logged-in user as a LitePal database row, which UserManager builds at login and saves
 * through DB.saveUser. The token and login time can only be written, and the text form leaves the
 * token out.
 */
package com.dradafen.radar.iot.model;

import org.litepal.crud.LitePalSupport;

/**
 * The logged-in user as kept in the local database (one row per userId).
 */
public class UserModel extends LitePalSupport {

    /**
     * Primary key that LitePal fills in when the row is saved; nothing here sets it.
     */
    private int id;
    private int userId;
    private String userAccount;
    private String userName;
    private String token;
    /**
     * Milliseconds since the epoch, as setLoginData passes System.currentTimeMillis().
     */
    private long loginTime;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    @Override
    public String toString() {
        return "UserModel{id=" + id + ", userId=" + userId + ", userAccount='" + userAccount + '\''
                + ", userName='" + userName + '\'' + ", loginTime=" + loginTime + '}';
    }
}
