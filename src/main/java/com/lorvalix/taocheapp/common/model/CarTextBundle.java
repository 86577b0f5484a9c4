/*
 * Holds six string slots named by ordinal, primary through senary, each with a plain getter and
 * setter. Nothing validates the values, and a slot that was never set reads as null.
 */
package com.lorvalix.taocheapp.common.model;

public class CarTextBundle {
	private String primary;
	private String secondary;
	private String tertiary;
	private String quaternary;
	private String quinary;
	private String senary;

	public String getPrimary() {
		return this.primary;
	}

	public void setPrimary(String primary) {
		this.primary = primary;
	}

	public String getSecondary() {
		return this.secondary;
	}

	public void setSecondary(String secondary) {
		this.secondary = secondary;
	}

	public String getTertiary() {
		return this.tertiary;
	}

	public void setTertiary(String tertiary) {
		this.tertiary = tertiary;
	}

	public String getQuaternary() {
		return this.quaternary;
	}

	public void setQuaternary(String quaternary) {
		this.quaternary = quaternary;
	}

	public String getQuinary() {
		return this.quinary;
	}

	public void setQuinary(String quinary) {
		this.quinary = quinary;
	}

	public String getSenary() {
		return this.senary;
	}

	public void setSenary(String senary) {
		this.senary = senary;
	}
}
