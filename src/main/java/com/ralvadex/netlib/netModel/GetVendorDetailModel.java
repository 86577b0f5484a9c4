/*
 * Response bean adding a VendorDetailModel payload, named data, to the BaseBean fields.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.VendorDetailModel;

public class GetVendorDetailModel extends BaseBean{
	
	private VendorDetailModel data;

	public VendorDetailModel getData() {
		return data;
	}

	public void setData(VendorDetailModel data) {
		this.data = data;
	}
	
	
	

}
