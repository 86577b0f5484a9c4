/*
 * Holds a label's id, text and color as Strings. The id must be given at construction, while text
 * and color stay null until their setters run.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

public class UCarLabel implements Serializable{
	private String Id;
	private String Text; 
	private String Color;
	
	public UCarLabel(String id){
		this.setId(id);
	}
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getText() {
		return Text;
	}
	public void setText(String text) {
		Text = text;
	}
	public String getColor() {
		return Color;
	}
	public void setColor(String color) {
		Color = color;
	}
	
}
