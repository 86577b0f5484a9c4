/*
 * Serializable holder for a login result's Username, Ticket and AppUK strings, with plain
 * accessors and no validation.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

public class AuthLoginModel implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after compatible class changes. Changing it
     * makes forms written earlier fail to deserialize.
     */
    private static final long serialVersionUID = -7373403742637969614L;
    private String AppUK;
    private String Ticket;
    private String Username;

    public String getUsername() {
        return this.Username;
    }

    public void setUsername(String username) {
        this.Username = username;
    }

    public String getTicket() {
        return this.Ticket;
    }

    public void setTicket(String ticket) {
        this.Ticket = ticket;
    }

    public String getAppUK() {
        return this.AppUK;
    }

    public void setAppUK(String appUK) {
        this.AppUK = appUK;
    }
}
