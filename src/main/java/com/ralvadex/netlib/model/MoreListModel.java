/*
 * Wraps the tool-items reply: BaseBean fields plus a nested Data whose ItemList holds
 * MoreItemListModel entries. Both data and ItemList stay null until set.
 */
package com.ralvadex.netlib.model;

import com.ralvadex.commonlib.net.entity.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Tool items list (asset tool_item): data.ItemList.
 */
public class MoreListModel extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        /**
         * The list is returned and stored as is: the getter gives back the same list, so changes
         * to it show through here.
         */
        private List<MoreItemListModel> ItemList;

        public List<MoreItemListModel> getItemList() {
            return ItemList;
        }

        public void setItemList(List<MoreItemListModel> itemList) {
            ItemList = itemList;
        }
    }
}
