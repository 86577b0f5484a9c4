/*
 * Response bean whose data carries update details: version code, content text, download URL, an
 * update flag and a key.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;

public class GetUpdateModel extends BaseBean {
	
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}


	/**
	 * Non-static inner class, so creating one needs an enclosing GetUpdateModel.
	 */
	public class Data{
		private String VersionCode;
		private String Content;
		private String DownloadUrl;
		/**
		 * Stays false unless set. Its accessors are isUpdate and setUpdate, not getIsUpdate.
		 */
		private boolean  IsUpdate;
		private String Key;
		public String getVersionCode() {
			return VersionCode;
		}
		public void setVersionCode(String versionCode) {
			VersionCode = versionCode;
		}
		public String getContent() {
			return Content;
		}
		public void setContent(String content) {
			Content = content;
		}
		public String getDownloadUrl() {
			return DownloadUrl;
		}
		public void setDownloadUrl(String downloadUrl) {
			DownloadUrl = downloadUrl;
		}
		public boolean isUpdate() {
			return IsUpdate;
		}
		public void setUpdate(boolean isUpdate) {
			IsUpdate = isUpdate;
		}
		public String getKey() {
			return Key;
		}
		public void setKey(String key) {
			Key = key;
		}
		
		
	}

	

}
