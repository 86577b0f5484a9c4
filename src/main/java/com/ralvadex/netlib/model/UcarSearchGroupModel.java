/*
 * Groups a list of SearchItemListModel entries under a type id, together with four start-position
 * values split by platform (iOS and Android) and by layout (list and block). Every value is a
 * String that passes through unchanged, so a position stays text until a caller parses it.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;
import java.util.List;

public class UcarSearchGroupModel implements Serializable{

	private String SearchListTypeId;
	private String StartsPositionListIOS;
	private String StartsPositionListAndroid;
	private String StartsPositionBlockIOS;
	private String StartsPositionBlockAndroid;
    /**
     * The list reference given to the setter is stored and returned as it is. For Java
     * serialization, both its concrete List class and its elements must also be serializable.
     */
    private List<SearchItemListModel> SearchItemList;

	public String getSearchListTypeId() {
		return SearchListTypeId;
	}
	public void setSearchListTypeId(String searchListTypeId) {
		SearchListTypeId = searchListTypeId;
	}
	public String getStartsPositionListIOS() {
		return StartsPositionListIOS;
	}
	public void setStartsPositionListIOS(String startsPositionListIOS) {
		StartsPositionListIOS = startsPositionListIOS;
	}
	public String getStartsPositionListAndroid() {
		return StartsPositionListAndroid;
	}
	public void setStartsPositionListAndroid(String startsPositionListAndroid) {
		StartsPositionListAndroid = startsPositionListAndroid;
	}
	public String getStartsPositionBlockIOS() {
		return StartsPositionBlockIOS;
	}
	public void setStartsPositionBlockIOS(String startsPositionBlockIOS) {
		StartsPositionBlockIOS = startsPositionBlockIOS;
	}
	public String getStartsPositionBlockAndroid() {
		return StartsPositionBlockAndroid;
	}
	public void setStartsPositionBlockAndroid(String startsPositionBlockAndroid) {
		StartsPositionBlockAndroid = startsPositionBlockAndroid;
	}
	public List<SearchItemListModel> getSearchItemList() {
		return SearchItemList;
	}
	public void setSearchItemList(List<SearchItemListModel> searchItemList) {
		SearchItemList = searchItemList;
	}
	
}
