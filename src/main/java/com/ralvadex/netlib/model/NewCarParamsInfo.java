/*
 * Groups parameter rows under one GroupID and Name, collecting NewCarItemInfo entries through
 * addFields.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewCarParamsInfo implements Serializable {

	private int GroupID;
	private String Name;
	private List<NewCarItemInfo> Fields;

	/**
	 * Fields is created empty here so addFields can append at once, and getFields hands back this
	 * same list, so edits to it show in the object.
	 */
	public NewCarParamsInfo() {
		Fields = new ArrayList<NewCarItemInfo>();
	}
	
	public int getGroupID() {
		return GroupID;
	}

	public void setGroupID(int groupID) {
		GroupID = groupID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public List<NewCarItemInfo> getFields() {
		return Fields;
	}

	public void addFields(NewCarItemInfo info) {
		Fields.add(info);
	}
}
