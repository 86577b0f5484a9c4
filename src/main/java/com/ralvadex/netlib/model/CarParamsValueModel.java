/*
 * Serializable pair tying a ucarId to one carParameterValue string; the accessors store and return
 * each value as given, with no checks.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

public class CarParamsValueModel implements Serializable{
	private int ucarId;
	private String carParameterValue;
	
	public int getUcarId() {
		return ucarId;
	}
	public void setUcarId(int ucarId) {
		this.ucarId = ucarId;
	}
	public String getCarParameterValue() {
		return carParameterValue;
	}
	public void setCarParameterValue(String carParameterValue) {
		this.carParameterValue = carParameterValue;
	}
	
	
}
