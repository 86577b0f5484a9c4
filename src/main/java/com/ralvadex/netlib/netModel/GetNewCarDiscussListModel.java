/*
 * Response wrapper for a page of discussion items, with page index, page count and row count kept
 * as strings, plus margerList for appending a fetched page to the items already collected.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.DiscussItemModel;

import java.util.ArrayList;
import java.util.List;

public class GetNewCarDiscussListModel extends BaseBean {
    private NewCarDiscussModelList data;

    public NewCarDiscussModelList getData() {
        return this.data;
    }

    public void setData(NewCarDiscussModelList value) {
        this.data = value;
    }


    public class NewCarDiscussModelList {
        private List<DiscussItemModel> ItemList;

        public List<DiscussItemModel> getItemList() {
            return this.ItemList;
        }

        public void setItemList(List<DiscussItemModel> value) {
            this.ItemList = value;
        }

        public String getPageIndex() {
            return this.PageIndex;
        }

        public void setPageIndex(String value) {
            this.PageIndex = value;
        }

        public String getPageCount() {
            return this.PageCount;
        }

        public void setPageCount(String value) {
            this.PageCount = value;
        }

        public String getRowCount() {
            return this.RowCount;
        }

        public void setRowCount(String value) {
            this.RowCount = value;
        }

        private String PageIndex;
        private String PageCount;
        private String RowCount;
    }

    /**
     * Appends listDataList to finalDataList and returns it, creating an empty list when
     * finalDataList is null. The whole incoming list is added unless containsAll finds every item
     * already present by equals, so [a,b] plus [b,c] gives [a,b,b,c], while [a,b] plus [b] stays
     * [a,b]. A null listDataList returns finalDataList unchanged, and a non-null finalDataList is
     * changed in place.
     */
    public List<DiscussItemModel> margerList(List<DiscussItemModel> finalDataList, List<DiscussItemModel> listDataList) {
        if (finalDataList == null) {
            finalDataList = new ArrayList<>();
        }
        if (listDataList != null) {
            if (!finalDataList.containsAll(listDataList)) {
                finalDataList.addAll(listDataList);
            }
            return finalDataList;
        }
        return finalDataList;
    }
}
