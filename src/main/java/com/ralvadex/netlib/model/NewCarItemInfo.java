/*
 * Carries one parameter row as Strings, copied in and out by plain setters and getters with no
 * conversion.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

public class NewCarItemInfo implements Serializable {
	private String Key;
	private String Title;
	private String value;
	private String value_unit;

	/**
	 * Units starts as the empty string rather than null, so getUnits returns "" until set, while
	 * Key, Title, value and value_unit read null.
	 */
	private String Units = "";

	public String getValue_unit() {
		return value_unit;
	}

	public void setValue_unit(String value_unit) {
		this.value_unit = value_unit;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getKey() {
		return Key;
	}

	public void setKey(String key) {
		Key = key;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getUnits() {
		return Units;
	}

	public void setUnits(String units) {
		Units = units;
	}
}
