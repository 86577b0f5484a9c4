/*
 * Response bean whose data field is a list of SenseArticleModel entries, on top of the BaseBean
 * fields.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.SenseArticleModel;

import java.util.List;

public class GetSlideListModel extends BaseBean {


	private List<SenseArticleModel> data;

	public List<SenseArticleModel> getData() {
		return data;
	}

	public void setData(List<SenseArticleModel> data) {
		this.data = data;
	}



	
	
	
	
}
