/*
 * Response wrapper for a page of PromotionDetailModel items, with page index, page count, row
 * count and server time stored as strings in Data.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.PromotionDetailModel;

import java.util.List;

public class GetPromotionListModel extends BaseBean {
    private Data data;

    public Data getData() {
        return this.data;
    }

    public void setData(Data value) {
        this.data = value;
    }


    /**
     * Non-static inner class, so each Data belongs to an enclosing GetPromotionListModel; every
     * value has its own getter and setter.
     */
    public class Data {
        private String PageIndex;
        private String PageCount;
        private String RowCount;
        private String ServerTime;
        private List<PromotionDetailModel> ItemList;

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

        /**
         * Returns the stored list itself, so a caller's changes show here; null until set.
         */
        public List<PromotionDetailModel> getItemList() {
            return ItemList;
        }

        public void setItemList(List<PromotionDetailModel> list) {
            this.ItemList = list;
        }

        /**
         * ServerTime is plain text; nothing here parses or compares it.
         */
        public String getServerTime() {
            return ServerTime;
        }

        public void setServerTime(String serverTime) {
            this.ServerTime = serverTime;
        }
    }
}
