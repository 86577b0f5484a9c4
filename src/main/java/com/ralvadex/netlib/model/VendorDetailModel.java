/*
 * Holds a vendor's profile: codes and ids, names, type, main brand, city, contact details,
 * address, listing counts, flags, a web link, timing text and a favourite mark. Every field except
 * the favourite mark is a String, so counts and flags arrive as text and callers parse them.
 * Location is held twice, as MapInfo and as googleMapLat with googleMapLng, and nothing here keeps
 * the two in step.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the computed id changes with any edit to a field or a
 * non-private method, and earlier serialized copies then stop loading.
 */
public class VendorDetailModel implements Serializable{
	private String VendorCode; //汽车销售商编号
	private String TvaID;
	private String DvAid;//对应的经销商ID
	private String MapInfo; //经纬度坐标
	private String VendorShortName;
	private String VendorFullName;
	private String VendorType;
	private String MastBrand;
	private String CityID;   //所属城市编号
	private String LinkMan;   //联系人 
	private String LinkTell;  //联系人电话
	private String Email;
	private String Address;
	/**
	 * These counts are stored as Strings, so a caller doing arithmetic must parse them and handle
	 * null when a count was never set.
	 */
	private String publishCount;
	private String soldCount;
	private String IsWarranty;//是否质保
	private String WapUrl;
	/**
	 * This flag is kept as text rather than boolean, as IsWarranty is, so its values are compared
	 * as strings.
	 */
	private String IsCached;  //是否缓存
	private String SpendTime;
	/**
	 * The only primitive field, so it reads false until setFavourite runs. With the isFavourite
	 * and setFavourite pair, java.beans introspection reports the property as favourite, not
	 * isFavourite.
	 */
	private boolean isFavourite;
	private String googleMapLat;
	private String googleMapLng;
	

	public String getTvaID() {
		return TvaID;
	}
	public void setTvaID(String tvaID) {
		TvaID = tvaID;
	}
	public String getDvAid() {
		return DvAid;
	}
	public void setDvAid(String dvAid) {
		DvAid = dvAid;
	}
	public String getVendorShortName() {
		return VendorShortName;
	}
	public void setVendorShortName(String vendorShortName) {
		VendorShortName = vendorShortName;
	}
	public String getVendorFullName() {
		return VendorFullName;
	}
	public void setVendorFullName(String vendorFullName) {
		VendorFullName = vendorFullName;
	}
	public String getVendorType() {
		return VendorType;
	}
	public void setVendorType(String vendorType) {
		VendorType = vendorType;
	}
	public String getMastBrand() {
		return MastBrand;
	}
	public void setMastBrand(String mastBrand) {
		MastBrand = mastBrand;
	}
	public String getVendorCode() {
		return VendorCode;
	}
	public void setVendorCode(String vendorCode) {
		VendorCode = vendorCode;
	}
	public String getCityID() {
		return CityID;
	}
	public void setCityID(String cityID) {
		CityID = cityID;
	}
	public String getLinkMan() {
		return LinkMan;
	}
	public void setLinkMan(String linkMan) {
		LinkMan = linkMan;
	}
	public String getLinkTell() {
		return LinkTell;
	}
	public void setLinkTell(String linkTell) {
		LinkTell = linkTell;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getMapInfo() {
		return MapInfo;
	}
	public void setMapInfo(String mapInfo) {
		MapInfo = mapInfo;
	}
	public String getPublishCount() {
		return publishCount;
	}
	public void setPublishCount(String publishCount) {
		this.publishCount = publishCount;
	}
	public String getSoldCount() {
		return soldCount;
	}
	public void setSoldCount(String soldCount) {
		this.soldCount = soldCount;
	}
	public String getIsWarranty() {
		return IsWarranty;
	}
	public void setIsWarranty(String isWarranty) {
		IsWarranty = isWarranty;
	}
	public String getWapUrl() {
		return WapUrl;
	}
	public void setWapUrl(String wapUrl) {
		WapUrl = wapUrl;
	}
	public String getIsCached() {
		return IsCached;
	}
	public void setIsCached(String isCached) {
		IsCached = isCached;
	}
	public String getSpendTime() {
		return SpendTime;
	}
	public void setSpendTime(String spendTime) {
		SpendTime = spendTime;
	}
	public boolean isFavourite() {
		return isFavourite;
	}
	public void setFavourite(boolean isFavourite) {
		this.isFavourite = isFavourite;
	}
	public String getGoogleMapLat() {
		return googleMapLat;
	}
	public void setGoogleMapLat(String googleMapLat) {
		this.googleMapLat = googleMapLat;
	}
	public String getGoogleMapLng() {
		return googleMapLng;
	}
	public void setGoogleMapLng(String googleMapLng) {
		this.googleMapLng = googleMapLng;
	}
	
	
}
