/*
 * Holds one user's id, name, portrait, token and expiry as five Strings with plain accessors; the
 * class is not Serializable.
 */
package com.ralvadex.netlib.model;

public class RongUserModel {
    private String UserId;
    private String UserName;
    private String Portrait;
    /**
     * Token and Expires are stored as given. No method here parses Expires or checks the token
     * against it, so callers decide whether it has run out.
     */
    private String Token;
    private String Expires;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPortrait() {
        return Portrait;
    }

    public void setPortrait(String portrait) {
        Portrait = portrait;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getExpires() {
        return Expires;
    }

    public void setExpires(String expires) {
        Expires = expires;
    }

}
