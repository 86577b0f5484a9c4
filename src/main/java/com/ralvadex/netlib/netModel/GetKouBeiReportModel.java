/*
 * Wraps a report response whose data holds two strings and a list of KouBeiReportModel items,
 * exposed through plain accessors.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.KouBeiReportModel;

import java.util.List;

public class GetKouBeiReportModel extends BaseBean {
    private KouBeiReportDataModel data;

    public KouBeiReportDataModel getData() {
        return data;
    }

    public void setData(KouBeiReportDataModel data) {
        this.data = data;
    }

    /**
     * The accessor names differ from the fields they touch: getGoodWords and setGoodWords work on
     * Good, and getBadWords and setBadWords work on Bad. Renaming either side must keep that
     * pairing.
     */
    public class KouBeiReportDataModel {
        private String Good;
        private String Bad;
        private List<KouBeiReportModel> ItemList;

        public String getGoodWords() {
            return Good;
        }

        public void setGoodWords(String goodWords) {
            Good = goodWords;
        }

        public String getBadWords() {
            return Bad;
        }

        public void setBadWords(String badWords) {
            Bad = badWords;
        }

        public List<KouBeiReportModel> getItemList() {
            return ItemList;
        }

        public void setItemList(List<KouBeiReportModel> itemList) {
            ItemList = itemList;
        }
    }
}
