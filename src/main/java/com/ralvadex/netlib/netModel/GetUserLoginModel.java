/*
 * Response bean adding a UserLoginModel payload, named data, to the BaseBean fields.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.UserLoginModel;

public class GetUserLoginModel extends BaseBean {
	private UserLoginModel data;

	public UserLoginModel getData() {
		return data;
	}

	public void setData(UserLoginModel data) {
		this.data = data;
	}
	


	
	

}
