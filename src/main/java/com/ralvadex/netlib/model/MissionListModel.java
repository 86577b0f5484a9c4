/*
 * Groups missions under one name. The list of MissionInfoModel entries is held and returned as-is.
 */
package com.ralvadex.netlib.model;

import java.util.List;

public class MissionListModel {
    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * The stored list is returned directly, so caller changes show up in this model. It is null
     * until setItemList is called.
     */
    public List<MissionInfoModel> getItemList() {
        return ItemList;
    }

    public void setItemList(List<MissionInfoModel> itemList) {
        ItemList = itemList;
    }

    private List<MissionInfoModel> ItemList;
}
