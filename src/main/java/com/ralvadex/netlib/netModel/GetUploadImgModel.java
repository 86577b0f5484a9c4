/*
 * Response bean adding an UploadImgModel payload, named data, to the BaseBean fields.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.UploadImgModel;

public class GetUploadImgModel extends BaseBean {
	
	private UploadImgModel data;

	public UploadImgModel getData() {
		return data;
	}

	public void setData(UploadImgModel data) {
		this.data = data;
	}
	
	

}
