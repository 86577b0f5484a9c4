/*
 * Describes one share option for display. The option data fields have getters only, and the
 * selection flag is the one field with a setter, so it can be toggled in place, for example in a
 * chooser list.
 */
package com.ralvadex.netlib.model;

/**
 * 
 * <p>
 * 类描述：分享方式model
 */
public class ShareStyleModel {
	/** 分享方式Id */
	private String Id;
	/** 分享方式名 */
	private String Name;
	/** 分享方式icon地址(小) */
	private String Image;
	/** 分享方式跳转url（拼接参数的页面等） */
	private String Url;
	/** 点击后直接分享出去的信息，如果目前的分享方式不是以url分享的，则此项为空 */
	private String SharedUrl;
	/** true表示分享方式对应的icon应该显示"new"icon，否则为false */
	private String IsNew;
	/** 默认不选 */
	private boolean IsSelect;

	public String getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}

	public String getImage() {
		return Image;
	}

	public String getUrl() {
		return Url;
	}

	public String getSharedUrl() {
		return SharedUrl;
	}

	/**
	 * IsNew is text, not a boolean, so callers compare the string, for example against "true".
	 */
	public String getIsNew() {
		return IsNew;
	}

	public boolean getIsSelect() {
		return IsSelect;
	}

	public void setIsSelect(boolean isSelect) {
		IsSelect = isSelect;
	}

}
