/*
 * Serializable bean describing one brand entry: brand and main-brand ids and names, their two
 * image texts, a min and max price, and a car amount. Every accessor stores or returns one field
 * unchanged, and the prices and amount are kept as Strings with no parsing.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

public class CarTradeModel implements Serializable {

	private int BrandId;//品牌id

	private String BrandName;//品牌名称

	private String Image;//logo

	private String MinPrice;

	private String MaxPrice;

	private String CarAmount;

	private int MainBrandId;//主品牌id

	private String MainBrandName;//主品牌名称

	private String LogoImage;//主品牌Image
	
	public int getMainBrandId() {
		return MainBrandId;
	}

	public void setMainBrandId(int mainBrandId) {
		MainBrandId = mainBrandId;
	}

	public String getMainBrandName() {
		return MainBrandName;
	}

	public void setMainBrandName(String mainBrandName) {
		MainBrandName = mainBrandName;
	}

	public String getLogoImage() {
		return LogoImage;
	}

	public void setLogoImage(String logoImage) {
		LogoImage = logoImage;
	}

	public int getBrandId() {
		return BrandId;
	}

	public void setBrandId(int brandId) {
		BrandId = brandId;
	}

	public String getBrandName() {
		return BrandName;
	}

	public void setBrandName(String brandName) {
		BrandName = brandName;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}

	/**
	 * This getter, setMinPrice and both car-amount accessors are final, so a subclass cannot
	 * override them, though it can override the rest, including the max-price pair.
	 */
	public final String getMinPrice() {
		return MinPrice;
	}

	public final void setMinPrice(String minPrice) {
		this.MinPrice = minPrice;
	}

	public final String getCarAmount() {
		return CarAmount;
	}

	public final void setCarAmount(String carAmount) {
		this.CarAmount = carAmount;
	}

	public String getMaxPrice() {
		return MaxPrice;
	}

	public void setMaxPrice(String maxPrice) {
		MaxPrice = maxPrice;
	}

}
