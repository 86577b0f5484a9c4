/*
 * Groups a list of car source records under one mobile number; SellMyCarItemModel.Data flattens
 * these groups into SellCarModel rows and copies the mobile number into each row.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;
import java.util.List;

public class SellCarListModel implements Serializable{
	private String mobile;
	private List<SyncCarRecouseModel> carlist;
	public int mAuthflg = -1;
	
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public List<SyncCarRecouseModel> getCarList() {
		return carlist;
	}
	public void setCarList(List<SyncCarRecouseModel> carlist) {
		this.carlist = carlist;
	}
	
	

}
