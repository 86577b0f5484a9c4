/*
 * Carries an int array of item ids with three int counters named for paging. The counters read 0
 * and the array reads null until set, and the array is stored and returned as the same reference,
 * so edits made through either side are shared.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

public class UcarIdListModel implements Serializable{


	private int PageIndex; 
	private int PageCount;
	private int RowCount;
	private int[] ItemList;
	public int getPageIndex() {
		return PageIndex;
	}
	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}
	public int getPageCount() {
		return PageCount;
	}
	public void setPageCount(int pageCount) {
		PageCount = pageCount;
	}
	public int getRowCount() {
		return RowCount;
	}
	public void setRowCount(int rowCount) {
		RowCount = rowCount;
	}
	public int[] getItemList() {
		return ItemList;
	}
	public void setItemList(int[] itemList) {
		ItemList = itemList;
	}
}
