/*
 * Carries the user name, ticket, app key and photograph strings used for setting a password, each
 * with a plain getter and setter.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

/**
 * 设置密码
 */
public class SetPwdModel implements Serializable {

	/**
	 * The fixed serialVersionUID keeps serialized instances compatible while the fields stay
	 * unchanged.
	 */
	private static final long serialVersionUID = -4541465000800969620L;
	private String Username;
	private String Ticket;
	private String AppUK;
	private String Photograph;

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

	public String getPhotograph() {
		return Photograph;
	}

	public void setPhotograph(String photograph) {
		this.Photograph = photograph;
	}

}
