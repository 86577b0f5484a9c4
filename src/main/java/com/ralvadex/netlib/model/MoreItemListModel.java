/*
 * Holds one list entry as a mutable bean whose nine fields are all Strings. They are read and
 * written only through plain getters and setters with no conversion or checks, so every field
 * stays null until set. It extends BaseBean and is Serializable, so instances can be passed around
 * in serialized form.
 */
package com.ralvadex.netlib.model;

import com.ralvadex.commonlib.net.entity.BaseBean;

import java.io.Serializable;

public class MoreItemListModel extends BaseBean implements Serializable {
	private String Id;
	private String Sources;
	/**
	 * HasNew is kept as text, not a boolean, and no method here turns it into a flag, so callers
	 * compare the string themselves.
	 */
	private String HasNew;
	private String Name;
	private String Image;
	private String ImageLarge;
	private String Description;
	private String Url;
	private String Lable;

	public void setImageLarge(String imageLarge) {
		ImageLarge = imageLarge;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getId() {
		return Id;
	}

	public String getSources() {
		return Sources;
	}

	public String getImageLarge() {
		return ImageLarge;
	}


	public void setSources(String sources) {
		Sources = sources;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getHasNew() {
		return HasNew;
	}

	public void setHasNew(String hasNew) {
		HasNew = hasNew;
	}

	public String getLable() {
		return Lable;
	}

	public void setLable(String lable) {
		Lable = lable;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}
}
