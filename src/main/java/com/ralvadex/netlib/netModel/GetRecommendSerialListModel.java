/*
 * Response wrapper for recommended series: Data carries a title, tips, a refresh flag kept as
 * text, page size and page count as ints, and the PageConditionModel items.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.PageConditionModel;

import java.util.List;

public class GetRecommendSerialListModel extends BaseBean {
    private Data data;

    public Data getData() {
        return this.data;
    }

    public void setData(Data value) {
        this.data = value;
    }


    /**
     * Non-static inner class, tied to an enclosing GetRecommendSerialListModel.
     */
    public class Data {
        private String Title;

        public String getTitle() {
            return this.Title;
        }

        public void setTitle(String value) {
            this.Title = value;
        }

        public String getTips() {
            return this.Tips;
        }

        public void setTips(String value) {
            this.Tips = value;
        }

        /**
         * IsShowRefresh is text; nothing here turns it into a boolean.
         */
        public String getIsShowRefresh() {
            return this.IsShowRefresh;
        }

        public void setIsShowRefresh(String value) {
            this.IsShowRefresh = value;
        }

        /**
         * PageSize and PageCount are ints, so they read 0 when never set.
         */
        public int getPageSize() {
            return this.PageSize;
        }

        public void setPageSize(int value) {
            this.PageSize = value;
        }

        public int getPageCount() {
            return this.PageCount;
        }

        public void setPageCount(int value) {
            this.PageCount = value;
        }

        public List<PageConditionModel> getItemList() {
            return this.ItemList;
        }

        public void setItemList(List<PageConditionModel> value) {
            this.ItemList = value;
        }

        private String Tips;
        private String IsShowRefresh;
        private int PageSize;
        private int PageCount;
        /**
         * Public as well as reached through getItemList and setItemList, so callers may change it
         * either way.
         */
        public List<PageConditionModel> ItemList;
    }
}
