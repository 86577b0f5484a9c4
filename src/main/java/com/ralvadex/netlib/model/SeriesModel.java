/*
 * Holds one car series entry: series id and name, owning brand id and name, first letter, state,
 * image address and update time. It also carries a local request timestamp and a replacement flag.
 * The accessors only read and write fields.
 */
package com.ralvadex.netlib.model;

public class SeriesModel {
	private int id;
	private int carSerialsId;
	private String carSerialsName;
	private int brandId;
	private String brandName;
	private String firstLetter;
	private String SerialState;
	private String urlImg;
	/**
	 * updateTime is a String while requestTime is a long, so the two cannot be compared without
	 * parsing.
	 */
	private String updateTime;
	/**
	 * requestTime defaults to the creation time in epoch milliseconds, so a new instance is
	 * stamped without calling the setter; setRequestTime overrides it.
	 */
	private long requestTime = System.currentTimeMillis();
	private boolean isHaveReplace = false;
	public boolean isHaveReplace() {
		return isHaveReplace;
	}
	public void setHaveReplace(boolean isHaveReplace) {
		this.isHaveReplace = isHaveReplace;
	}
	public long getRequestTime() {
		return requestTime;
	}
	public void setRequestTime(long requestTime) {
		this.requestTime = requestTime;
	}
	public int getBrandId() {
		return brandId;
	}
	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}
	public String getUrlImg() {
		return urlImg;
	}
	public void setUrlImg(String urlImg) {
		this.urlImg = urlImg;
	}
	public String getSerialState() {
		return SerialState;
	}
	public void setSerialState(String serialState) {
		SerialState = serialState;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getCarSerialsId() {
		return carSerialsId;
	}
	public void setCarSerialsId(int carSerialsId) {
		this.carSerialsId = carSerialsId;
	}
	public String getCarSerialsName() {
		return carSerialsName;
	}
	public void setCarSerialsName(String carSerialsName) {
		this.carSerialsName = carSerialsName;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getFirstLetter() {
		return firstLetter;
	}
	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}
	
}
