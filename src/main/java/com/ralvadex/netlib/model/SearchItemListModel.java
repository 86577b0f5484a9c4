/*
 * Holds one search result entry as plain text fields: ids for the main brand, brand, car and type,
 * display text and description, brand names, image and logo addresses, and low/high bounds for age
 * and price. Every field is a String, including the numeric-looking ones, so callers must parse
 * them themselves. Each getter and setter only reads or writes its matching field, and the class
 * is Serializable.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

public class SearchItemListModel implements Serializable{
	private String MainBrandId;
	private String BrandId;
	private String CarId;
	private String Text;
	private String Description;
	private String BrandName;
	private String Image;
	private String MainBrandName;
	/**
	 * Age and price bounds are kept as paired low/high strings. Nothing here checks that the low
	 * value is below the high one, or that either value is numeric.
	 */
	private String LowAge;
	private String HighAge;
	private String LowPrice;
	private String HighPrice;
	/**
	 * LogoImage is separate from Image, so one result can carry both a picture address and a logo
	 * address.
	 */
	private String LogoImage;
	private String TypeId;

	public String getBrandName() {
		return BrandName;
	}
	public void setBrandName(String brandName) {
		BrandName = brandName;
	}
	public String getMainBrandName() {
		return MainBrandName;
	}
	public void setMainBrandName(String mainBrandName) {
		MainBrandName = mainBrandName;
	}
	public String getImage() {
		return Image;
	}
	public void setImage(String image) {
		Image = image;
	}
	public String getText() {
		return Text;
	}
	public void setText(String text) {
		Text = text;
	}	
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getMainBrandId() {
		return MainBrandId;
	}
	public void setMainBrandId(String mainBrandId) {
		MainBrandId = mainBrandId;
	}
	public String getBrandId() {
		return BrandId;
	}
	public void setBrandId(String brandId) {
		BrandId = brandId;
	}
	public String getCarId() {
		return CarId;
	}
	public void setCarId(String carId) {
		CarId = carId;
	}
	public String getLowAge() {
		return LowAge;
	}
	public void setLowAge(String lowAge) {
		LowAge = lowAge;
	}
	public String getHighAge() {
		return HighAge;
	}
	public void setHighAge(String highAge) {
		HighAge = highAge;
	}
	public String getLowPrice() {
		return LowPrice;
	}
	public void setLowPrice(String lowPrice) {
		LowPrice = lowPrice;
	}
	public String getHighPrice() {
		return HighPrice;
	}
	public void setHighPrice(String highPrice) {
		HighPrice = highPrice;
	}
	public String getTypeId() {
		return TypeId;
	}
	public void setTypeId(String typeId) {
		TypeId = typeId;
	}
	public String getLogoImage() {
		return LogoImage;
	}
	public void setLogoImage(String logoImage) {
		LogoImage = logoImage;
	}
}
