/*
 * Carries registration user data as five Serializable Strings, each stored and returned unchanged
 * and null until set.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

public class RegisterUserModel implements Serializable {
    private String    AppUK;               // 当前用户会话标识

    private String    AuthCode;            // 验证码

    private String    Username;            // 用户登录名

    /**
     * Ticket and Photograph have no notes of their own and, like the rest, are stored exactly as
     * given.
     */
    private String    Ticket;

    private String    Photograph;

    public String getPhotograph() {
        return Photograph;
    }

    public void setPhotograph(String photograph) {
        this.Photograph = photograph;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        this.Username = username;
    }

    public String getTicket() {
        return Ticket;
    }

    public void setTicket(String ticket) {
        this.Ticket = ticket;
    }

    public String getAppUK() {
        return AppUK;
    }

    public void setAppUK(String appUK) {
        this.AppUK = appUK;
    }

    public String getAuthCode() {
        return AuthCode;
    }

    public void setAuthCode(String authCode) {
        this.AuthCode = authCode;
    }

    /**
     * A fixed serialVersionUID keeps serialized copies readable across compatible edits. It only
     * needs changing when a change must stop older copies from being read.
     */
    private static final long serialVersionUID = 1189572455081075605L;

}
