/*
 * Models one page of a message-list response. Data carries paging counters, an expiry value and
 * the page's ChatMessageModel items, all through plain accessors with no derived logic.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.ChatMessageModel;

import java.util.List;

public class GetMessageListModel extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        /**
         * Primitive ints, so a counter that is never set reads as 0 rather than null. Nothing here
         * checks that PageIndex falls within PageCount or that RowCount matches the item list.
         */
        private int PageIndex;
        private int PageCount;
        private int RowCount;
        private int Expires;
        /**
         * Null until set; no empty default list is supplied, so callers check before iterating.
         */
        private List<ChatMessageModel> ItemList;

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

        public int getExpires() {
            return Expires;
        }

        public void setExpires(int expires) {
            Expires = expires;
        }

        public List<ChatMessageModel> getItemList() {
            return ItemList;
        }

        public void setItemList(List<ChatMessageModel> itemList) {
            ItemList = itemList;
        }
    }
}
