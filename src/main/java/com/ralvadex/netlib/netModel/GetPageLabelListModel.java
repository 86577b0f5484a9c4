/*
 * Wraps the page-labels reply: BaseBean fields plus a nested Data whose ItemList holds
 * PageLabelListModel entries. Both data and ItemList stay null until set.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.PageLabelListModel;

import java.io.Serializable;
import java.util.List;

/**
 * Page labels list (asset page_lable_item): data.ItemList.
 */
public class GetPageLabelListModel extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private List<PageLabelListModel> ItemList;

        public List<PageLabelListModel> getItemList() {
            return ItemList;
        }

        public void setItemList(List<PageLabelListModel> itemList) {
            ItemList = itemList;
        }
    }
}
