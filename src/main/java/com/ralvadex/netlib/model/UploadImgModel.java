/*
 * Holds four Strings for an uploaded picture: the original path, the stored path, an MD5 value and
 * an id. Nothing here computes or checks the MD5; it is kept exactly as set.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

public class UploadImgModel implements Serializable{
	private String OriginalPicturePath;
	private String PictureMd5;
	private String PicturePath;
	private String UppId;
	
	public String getOriginalPicturePath() {
		return OriginalPicturePath;
	}
	public void setOriginalPicturePath(String originalPicturePath) {
		OriginalPicturePath = originalPicturePath;
	}
	public String getPictureMd5() {
		return PictureMd5;
	}
	public void setPictureMd5(String pictureMd5) {
		PictureMd5 = pictureMd5;
	}
	public String getPicturePath() {
		return PicturePath;
	}
	public void setPicturePath(String picturePath) {
		PicturePath = picturePath;
	}
	public String getUppId() {
		return UppId;
	}
	public void setUppId(String uppId) {
		UppId = uppId;
	}	
		
		
}
