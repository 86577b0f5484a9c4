/*
 * Holds the login fields Username, Ticket, AppUK, Photograph, Mobile and AuthCode as Strings, each
 * set and read without checks; any field left unset reads back as null.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

public class UserLoginModel implements Serializable{
	/**
	 * Fixed explicitly, so serialized instances stay readable after compatible edits such as
	 * adding a field. Change it only when old streams must be rejected.
	 */
	private static final long serialVersionUID = 2525402107550309871L;
	private String Username;
	private String Ticket;
	private String AppUK;
	private String Photograph;
	private String Mobile;
	private String AuthCode;
	
	
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getPhotograph() {
		return Photograph;
	}
	public void setPhotograph(String photograph) {
		Photograph = photograph;
	}
	public String getUsername() {
		return Username;
	}
	public void setUsername(String username) {
		Username = username;
	}
	public String getTicket() {
		return Ticket;
	}
	public void setTicket(String ticket) {
		Ticket = ticket;
	}
	public String getAppUK() {
		return AppUK;
	}
	public void setAppUK(String appUK) {
		AppUK = appUK;
	}
	public String getAuthCode() {
		return AuthCode;
	}
	public void setAuthCode(String authCode) {
		AuthCode = authCode;
	}
}
