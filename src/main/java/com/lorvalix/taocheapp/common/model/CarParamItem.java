/*
 * Holds one flattened car parameter: its group name plus the field's key, title and units, as
 * filled by CarParamConverter.
 */
package com.lorvalix.taocheapp.common.model;

public class CarParamItem {
	private String groupName;
	private String key;
	private String title;
	private String units;

	public String getGroupName() {
		return this.groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getKey() {
		return this.key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUnits() {
		return this.units;
	}

	public void setUnits(String units) {
		this.units = units;
	}
}
