/*
 * Models a response whose data holds a list of title/content items, with plain accessors and no
 * conversion.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;

import java.util.List;

public class GetLicenseModel extends BaseBean{
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    public class Data{
        /**
         * Fully qualified java.util.List, the same type as the imported List used by the
         * accessors.
         */
        private java.util.List<Item> ItemList;

        public List<Item> getItemList() {
            return ItemList;
        }

        public void setItemList(List<Item> itemList) {
            ItemList = itemList;
        }
    }

    /**
     * An inner class beside Data rather than inside it; each instance still needs an enclosing
     * GetLicenseModel.
     */
    public  class  Item{
        private  String Title;
        private  String Content;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }
    }
}
