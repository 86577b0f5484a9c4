/*
 * Holds a set of string values and a flag saying whether they all match; the constructor that
 * takes only the array computes the flag itself.
 */
package com.lorvalix.taocheapp.common.ui.model;

public class ItemValues {
	public String[]         values;
	public boolean		       allSame;
	public ItemValues(String[] values) {
		this.values = values;
		allSame = isAllSame(values);
	}
	public ItemValues(boolean allSame) {
		this.allSame = allSame;
	}
	public ItemValues(String[] values, boolean allSame) {
		this.values = values;
		this.allSame = allSame;
	}
	/**
	 * Returns true only for an empty array, or for two or more entries where each equals the next;
	 * null gives false. {"a","a"} gives true, {"a","b"} gives false, and {"a"} gives false.
	 */
	private boolean isAllSame(String[] list) {
		boolean rst = false;
		if (list != null) {
			rst = true;
			for(int i = 0; i < list.length -1; i ++) {
				if (!rst) break;
				rst = rst && list[i].equals(list[i+1]);
			}
			if (list.length == 1 && rst)
				rst = false;
		}
		return rst;
	}
}
