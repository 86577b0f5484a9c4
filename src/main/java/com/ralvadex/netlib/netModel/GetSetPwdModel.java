/*
 * Response bean that adds a SetPwdModel payload, named data, to the fields BaseBean carries.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.SetPwdModel;

public class GetSetPwdModel extends BaseBean {
	
	
	private SetPwdModel data;

	public SetPwdModel getData() {
		return data;
	}

	public void setData(SetPwdModel data) {
		this.data = data;
	}

	
	
	
}
