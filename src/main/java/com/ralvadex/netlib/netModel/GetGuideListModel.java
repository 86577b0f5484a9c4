/*
 * Typed bean whose data is a list of groups, each with a type id, a type name and its own list of
 * SenseArticleModel articles.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.SenseArticleModel;

import java.util.List;

public class GetGuideListModel extends BaseBean {

    /**
     * Unlike the beans here that wrap a single Data, this holds a List<Data>, so the data part of
     * the response is an array of groups. It stays null until set.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public class Data {
        private String TypeId;
        private String TypeName;
        private List<SenseArticleModel> ItemList;

        public String getTypeId() {
            return TypeId;
        }

        public void setTypeId(String typeId) {
            TypeId = typeId;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String typeName) {
            TypeName = typeName;
        }

        public List<SenseArticleModel> getItemList() {
            return ItemList;
        }

        public void setItemList(List<SenseArticleModel> itemList) {
            ItemList = itemList;
        }
    }
}
