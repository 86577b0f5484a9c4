/*
 * Holds a user's device id, name, ticket, AppUK value and photograph as Strings with plain getters
 * and setters. It shares four fields with UserLoginModel and adds DeviceId. It declares no
 * serialVersionUID, so its serialized form depends on the computed default.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

public class UserInfoModel implements Serializable{
	private String DeviceId;
	private String Username;
	private String Ticket;
	private String AppUK;
	private String Photograph;
	 
	 
	public String getDeviceId() {
		return DeviceId;
	}
	public void setDeviceId(String deviceId) {
		DeviceId = deviceId;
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
	public String getPhotograph() {
		return Photograph;
	}
	public void setPhotograph(String photograph) {
		Photograph = photograph;
	}  
	 
	 
	 
	
}
