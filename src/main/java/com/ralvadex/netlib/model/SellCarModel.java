/*
 * Flat, serializable record of one car offered for sale; SellMyCarItemModel.Data builds these rows
 * from car source data. Ids, status codes, sex, use type and counts are ints, while dates, prices,
 * mileage, colour and photo addresses stay as strings. Each getter and setter only reads or writes
 * its own field, with no validation or derived values, so any parsing has to happen before a
 * setter is called.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

public class SellCarModel implements Serializable {
	public static final int AUTH = 1;
	public static final int AUTH_NO = 0;

	/**
	 * The fixed serialVersionUID keeps serialized instances readable as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * When SellMyCarItemModel.Data fills this row, this field is set from the source series id,
	 * not a brand id, parsed with 0 as the fallback.
	 */
	private int brandId;
	private int id;
	/** 卖车id */
	private int ucarid;
	/**
	 * The converter parses city_id and car_id from source strings with 0 as the fallback, so 0
	 * here can stand for a value that could not be parsed.
	 */
	private int city_id;
	private int car_id;
	private int car_use_type;
	private String car_name;
	private String SeriesName;
	/**
	 * When a row is converted from a car source record, car_reg receives the purchase date and
	 * car_reg_address receives the city name.
	 */
	private String car_reg;
	private String car_reg_address;
	private String car_mileage;
	private String car_color_str;
	/**
	 * The price is stored as the source display string, not as a number, so this class does no
	 * arithmetic on it.
	 */
	private String car_price;
	private String car_insure_due_time;
	private String car_year_due_time;
	/**
	 * The converter fills car_use from the source car type and car_isinct from the inc-transfer
	 * value, passing 0 as the fallback for both.
	 */
	private int car_use;
	private int car_isinct;
	private int car_4s;
	private String car_user_name;
	private int car_user_sex;
	/**
	 * The phone is the group's mobile number, so it is the same for every car converted from one
	 * SellCarListModel.
	 */
	private String car_user_phone;
	private String car_intro;
	/**
	 * openStatus comes from the source car status, parsed with 0 as the fallback.
	 */
	private int openStatus;
	/** 0：不能贷款；1：可以贷款 */
	private int loanApplyStatus = 0;
	/** 最后一次状态修改时间 */
	private String StatusModifyTime;
	/**
	 * The converter fills only car_photo_01, with the first '|'-separated segment of the image URL
	 * string, and leaves photos 02 to 06 untouched.
	 */
	private String car_photo_01;
	private String car_photo_02;
	private String car_photo_03;
	private String car_photo_04;
	private String car_photo_05;
	private String car_photo_06;
	private int saleStatus;
	private String car_open_time;
	/**
	 * car_isOpen is a String, unlike the int openStatus, and this class does not keep the two in
	 * sync.
	 */
	private String car_isOpen;
	private int car_ChannelId;
	/**
	 * picture_count becomes the number of image URL segments when the converter finds any;
	 * otherwise it keeps the parsed source picture count.
	 */
	private int picture_count;
	// 到店情况
	private String visRecord;

	public String getStatusModifyTime() {
		return StatusModifyTime;
	}

	public void setStatusModifyTime(String statusModifyTime) {
		StatusModifyTime = statusModifyTime;
	}

	public int getLoanApplyStatus() {
		return loanApplyStatus;
	}

	public void setLoanApplyStatus(int loanApplyStatus) {
		this.loanApplyStatus = loanApplyStatus;
	}

	public String getSeriesName() {
		return SeriesName;
	}

	public void setSeriesName(String seriesName) {
		SeriesName = seriesName;
	}

	public int getBrandId() {
		return brandId;
	}

	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUcarid() {
		return ucarid;
	}

	public void setUcarid(int ucarid) {
		this.ucarid = ucarid;
	}

	public int getCity_id() {
		return city_id;
	}

	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}

	public int getCar_id() {
		return car_id;
	}

	public void setCar_id(int car_id) {
		this.car_id = car_id;
	}

	public int getCar_use_type() {
		return car_use_type;
	}

	public void setCar_use_type(int car_use_type) {
		this.car_use_type = car_use_type;
	}

	public int getSaleStatus() {
		return saleStatus;
	}

	public void setSaleStatus(int saleStatus) {
		this.saleStatus = saleStatus;
	}

	public String getCar_name() {
		return car_name;
	}

	public void setCar_name(String car_name) {
		this.car_name = car_name;
	}

	public String getCar_reg() {
		return car_reg;
	}

	public void setCar_reg(String car_reg) {
		this.car_reg = car_reg;
	}

	public String getCar_reg_address() {
		return car_reg_address;
	}

	public void setCar_reg_address(String car_reg_address) {
		this.car_reg_address = car_reg_address;
	}

	public String getCar_mileage() {
		return car_mileage;
	}

	public void setCar_mileage(String car_mileage) {
		this.car_mileage = car_mileage;
	}

	public String getCar_color_str() {
		return car_color_str;
	}

	public void setCar_color_str(String car_color_str) {
		this.car_color_str = car_color_str;
	}

	public String getCar_price() {
		return car_price;
	}

	public void setCar_price(String car_price) {
		this.car_price = car_price;
	}

	public String getCar_insure_due_time() {
		return car_insure_due_time;
	}

	public void setCar_insure_due_time(String car_insure_due_time) {
		this.car_insure_due_time = car_insure_due_time;
	}

	public String getCar_year_due_time() {
		return car_year_due_time;
	}

	public void setCar_year_due_time(String car_year_due_time) {
		this.car_year_due_time = car_year_due_time;
	}

	public int getCar_use() {
		return car_use;
	}

	public void setCar_use(int car_use) {
		this.car_use = car_use;
	}

	public int getCar_4s() {
		return car_4s;
	}

	public void setCar_4s(int car_4s) {
		this.car_4s = car_4s;
	}

	public String getCar_user_name() {
		return car_user_name;
	}

	public void setCar_user_name(String car_user_name) {
		this.car_user_name = car_user_name;
	}

	public int getCar_user_sex() {
		return car_user_sex;
	}

	public void setCar_user_sex(int car_user_sex) {
		this.car_user_sex = car_user_sex;
	}

	public String getCar_user_phone() {
		return car_user_phone;
	}

	public void setCar_user_phone(String car_user_phone) {
		this.car_user_phone = car_user_phone;
	}

	public String getCar_intro() {
		return car_intro;
	}

	public void setCar_intro(String car_intro) {
		this.car_intro = car_intro;
	}

	public int getOpenStatus() {
		return openStatus;
	}

	public void setOpenStatus(int openStatus) {
		this.openStatus = openStatus;
	}

	public String getCar_photo_01() {
		return car_photo_01;
	}

	public void setCar_photo_01(String car_photo_01) {
		this.car_photo_01 = car_photo_01;
	}

	public String getCar_photo_02() {
		return car_photo_02;
	}

	public void setCar_photo_02(String car_photo_02) {
		this.car_photo_02 = car_photo_02;
	}

	public String getCar_photo_03() {
		return car_photo_03;
	}

	public void setCar_photo_03(String car_photo_03) {
		this.car_photo_03 = car_photo_03;
	}

	public String getCar_photo_04() {
		return car_photo_04;
	}

	public void setCar_photo_04(String car_photo_04) {
		this.car_photo_04 = car_photo_04;
	}

	public String getCar_photo_05() {
		return car_photo_05;
	}

	public void setCar_photo_05(String car_photo_05) {
		this.car_photo_05 = car_photo_05;
	}

	public String getCar_photo_06() {
		return car_photo_06;
	}

	public void setCar_photo_06(String car_photo_06) {
		this.car_photo_06 = car_photo_06;
	}

	public String getCar_open_time() {
		return car_open_time;
	}

	public void setCar_open_time(String car_open_time) {
		this.car_open_time = car_open_time;
	}

	public String getCar_isOpen() {
		return car_isOpen;
	}

	public void setCar_isOpen(String car_isOpen) {
		this.car_isOpen = car_isOpen;
	}

	public int getCar_ChannelId() {
		return car_ChannelId;
	}

	public void setCar_ChannelId(int car_ChannelId) {
		this.car_ChannelId = car_ChannelId;
	}

	public int getPicture_count() {
		return picture_count;
	}

	public void setPicture_count(int picture_count) {
		this.picture_count = picture_count;
	}

	public String getVisRecord() {
		return visRecord;
	}

	public void setVisRecord(String visRecord) {
		this.visRecord = visRecord;
	}

	public int getCar_isinct() {
		return car_isinct;
	}

	public void setCar_isinct(int car_isinct) {
		this.car_isinct = car_isinct;
	}

}
