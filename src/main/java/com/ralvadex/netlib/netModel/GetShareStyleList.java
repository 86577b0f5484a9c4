/*
 * Response bean whose data field wraps a list of ShareStyleModel items, next to paging fields
 * PageIndex, PageCount, RowCount and Expires.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.ShareStyleModel;

import java.util.List;

public class GetShareStyleList extends BaseBean{
	
	private String PageIndex;
	private String PageCount;
	private String RowCount;
	private String Expires;
	private Data data ;
	

	public Data getData() {
		return data;
	}

	/**
	 * The setter for data is named setResult, not setData.
	 */
	public void setResult(Data data) {
		this.data = data;
	}



	/**
	 * Non-static inner class, so each instance is tied to an enclosing GetShareStyleList.
	 */
	public class Data{
		private List<ShareStyleModel> Items;
		
		
		public List<ShareStyleModel> getList() {
			return Items;
		}
		
		public void setList(List<ShareStyleModel> list) {
			Items = list;
		}
		
	}
	
}
