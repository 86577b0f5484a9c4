/*
 * Holds a label, its count and optional nested values as public fields.
 */
package com.lorvalix.taocheapp.common.ui.model;

public class ChoiceItem {
	public String	     text;
	public int        count;
	public ItemValues  subValues;

	public ChoiceItem(String text, int count) {
		this.text = text;
		this.count = count;
	}

}
