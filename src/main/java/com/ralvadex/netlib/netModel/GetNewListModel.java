/*
 * Response wrapper for a page of SenseArticleModel articles, with page index, page count, row
 * count and server time kept as strings inside Data.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.SenseArticleModel;

import java.util.List;

public class GetNewListModel extends BaseBean {
    private Data data;

    public Data getData() {
        return this.data;
    }

    public void setData(Data value) {
        this.data = value;
    }


    /**
     * Non-static inner class; ServerTime can be read but not assigned through this class.
     */
    public class Data {
        private String PageIndex;
        private String PageCount;

        public String getPageCount() {
            return PageCount;
        }

        public String getServerTime() {
            return ServerTime;
        }

        public void setPageCount(String PageCount) {
            this.PageCount = PageCount;
        }

        public String getPageIndex() {
            return this.PageIndex;
        }

        public void setPageIndex(String value) {
            this.PageIndex = value;
        }

        /**
         * RowCount is text and is not computed from ItemList.
         */
        public String getRowCount() {
            return this.RowCount;
        }

        public void setRowCount(String value) {
            this.RowCount = value;
        }

        /**
         * Returns the held list itself, null until set.
         */
        public List<SenseArticleModel> getItemList() {
            return this.ItemList;
        }

        public void setItemList(List<SenseArticleModel> value) {
            this.ItemList = value;
        }

        private String RowCount;
        private String ServerTime;
        private List<SenseArticleModel> ItemList;
    }
}
