/*
 * Plain bean for one car type entry holding ids, names, year, sale-state fields, several price
 * texts and a request timestamp. Unlike the other models beside it, it does not implement
 * Serializable. Each accessor reads or writes one field as given. Fields declared after the
 * methods that use them are still ordinary instance fields, since member order in Java does not
 * affect access.
 */
package com.ralvadex.netlib.model;

public class CarTypeModel {
	private int id;
	/**
	 * Set from System.currentTimeMillis() as each instance is constructed, so it holds
	 * milliseconds since the epoch at creation time; setRequestTime overwrites it with any long.
	 */
	private long requestTime=System.currentTimeMillis();

	public String getReferencePrice() {
		return referencePrice;
	}
	public void setReferencePrice(String referencePrice) {
		this.referencePrice = referencePrice;
	}
	public String getDealerPrice() {
		return dealerPrice;
	}
	public void setDealerPrice(String dealerPrice) {
		this.dealerPrice = dealerPrice;
	}
	private String referencePrice;
	private String dealerPrice;
	public long getRequestTime() {
		return requestTime;
	}
	public void setRequestTime(long requestTime) {
		this.requestTime = requestTime;
	}
	private int carSerialsId;
	/**
	 * isState is an int and carSalestate is a String; they are stored independently and nothing
	 * keeps them consistent.
	 */
	private int isState;
	private String carSalestate;
	/**
	 * carReferPrice and referencePrice are separate fields with separate setters, and so are
	 * carReferTaxaPrice and referenceTaxaPrice; writing one never updates the other.
	 */
	private String carReferPrice;
	private int carTypeId;
	private String carTypeName;
	private String yearType;
	private String updateTime;
	private String firstLetter;
	private String carReferTaxaPrice;
	private String referenceTaxaPrice;
	public int getCarSerialsId() {
		return carSerialsId;
	}
	public void setCarSerialsId(int carSerialsId) {
		this.carSerialsId = carSerialsId;
	}
	public int getIsState() {
		return isState;
	}
	public void setIsState(int isState) {
		this.isState = isState;
	}
	public String getCarSalestate() {
		return carSalestate;
	}
	public void setCarSalestate(String carSalestate) {
		this.carSalestate = carSalestate;
	}
	public String getCarReferPrice() {
		return carReferPrice;
	}
	public void setCarReferPrice(String carReferPrice) {
		this.carReferPrice = carReferPrice;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getCarTypeId() {
		return carTypeId;
	}
	public void setCarTypeId(int carTypeId) {
		this.carTypeId = carTypeId;
	}
	public String getCarTypeName() {
		return carTypeName;
	}
	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}
	public String getYearType() {
		return yearType;
	}
	public void setYearType(String yearType) {
		this.yearType = yearType;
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
	public String getCarReferTaxaPrice() {
		return carReferTaxaPrice;
	}
	public void setCarReferTaxaPrice(String carReferTaxaPrice) {
		this.carReferTaxaPrice = carReferTaxaPrice;
	}
	public String getReferenceTaxaPrice() {
		return referenceTaxaPrice;
	}
	public void setReferenceTaxaPrice(String referenceTaxaPrice) {
		this.referenceTaxaPrice = referenceTaxaPrice;
	}

}
