/*
 * Response bean for a page of used-car listings: a BaseBean plus one Data object. Data groups the
 * page position and counts, the car items, the activity banner text and images (each with a 3X
 * variant and a checked variant), and the search group, page condition and environmental-standard
 * filter options. Every accessor is a plain get or set with no conversion, so paging numbers
 * arrive as strings and the caller must parse them.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.CarListModel;
import com.ralvadex.netlib.model.PageConditionModel;
import com.ralvadex.netlib.model.SearchItemListModel;
import com.ralvadex.netlib.model.UcarSearchGroupModel;

import java.util.List;

/**
 * 获取二手车列表
 */

public class GetCarListModel extends BaseBean {

    /**
     * Null until set; getData returns it as stored.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Inner, non-static class: creating a Data directly in code needs an enclosing GetCarListModel
     * instance, as in outer.new Data().
     */
    public class Data {
        /**
         * Page index, page count, row count and spend time are all strings; callers parse them and
         * must handle null or non-numeric text themselves.
         */
        private String PageIndex;
        private String PageCount;
        private String RowCount;
        private String SpendTime;
        /**
         * Car entries for this page; setItems stores the given list itself, so later changes to
         * that list show through getItems.
         */
        private List<CarListModel> Items;

        /**
         * Every activity field is a string; IsActivity is a text flag, not a boolean.
         */
        private String ActivityText;
        private String IsActivity;
        private String ActivityImage;
        /**
         * The 3X fields hold the larger-density variants of the two activity images; each is set
         * and read independently.
         */
        private String ActivityImage3X;
        private String ActivityImageChecked;
        private String ActivityImageChecked3X;
        private String ActivityDescription;
        /**
         * Search grouping and page condition are single objects, while EnvironCondition is a list.
         */
        private UcarSearchGroupModel UcarSearchGroup;
        private PageConditionModel PageCondition;
        /**
         * Environmental-standard filter options, reached through get and setEnvironCondition.
         */
        private List<SearchItemListModel> EnvironCondition;

        public String getPageIndex() {
            return PageIndex;
        }

        public void setPageIndex(String pageIndex) {
            PageIndex = pageIndex;
        }

        public String getPageCount() {
            return PageCount;
        }

        public void setPageCount(String pageCount) {
            PageCount = pageCount;
        }

        public String getRowCount() {
            return RowCount;
        }

        public void setRowCount(String rowCount) {
            RowCount = rowCount;
        }

        public String getSpendTime() {
            return SpendTime;
        }

        public void setSpendTime(String spendTime) {
            SpendTime = spendTime;
        }

        public List<CarListModel> getItems() {
            return Items;
        }

        public void setItems(List<CarListModel> items) {
            Items = items;
        }

        public String getActivityText() {
            return ActivityText;
        }

        public void setActivityText(String activityText) {
            ActivityText = activityText;
        }

        public String getActivityImage() {
            return ActivityImage;
        }

        public void setActivityImage(String activityImage) {
            ActivityImage = activityImage;
        }

        public String getActivityImage3X() {
            return ActivityImage3X;
        }

        public void setActivityImage3X(String activityImage3X) {
            ActivityImage3X = activityImage3X;
        }

        public String getActivityImageChecked() {
            return ActivityImageChecked;
        }

        public void setActivityImageChecked(String activityImageChecked) {
            ActivityImageChecked = activityImageChecked;
        }

        public String getActivityImageChecked3X() {
            return ActivityImageChecked3X;
        }

        public void setActivityImageChecked3X(String activityImageChecked3X) {
            ActivityImageChecked3X = activityImageChecked3X;
        }

        public String getActivityDescription() {
            return ActivityDescription;
        }

        public void setActivityDescription(String activityDescription) {
            ActivityDescription = activityDescription;
        }

        public String getIsActivity() {
            return IsActivity;
        }

        public void setIsActivity(String isActivity) {
            IsActivity = isActivity;
        }

        public UcarSearchGroupModel getUcarSearchGroup() {
            return UcarSearchGroup;
        }

        public void setUcarSearchGroup(UcarSearchGroupModel ucarSearchGroup) {
            UcarSearchGroup = ucarSearchGroup;
        }

        public PageConditionModel getPageCondition() {
            return PageCondition;
        }

        public void setPageCondition(PageConditionModel pageCondition) {
            PageCondition = pageCondition;
        }

        public List<SearchItemListModel> getEnvironCondition() {
            return EnvironCondition;
        }

        /**
         * Stores the list reference as given; null is accepted.
         */
        public void setEnvironCondition(List<SearchItemListModel> list) {
            EnvironCondition = list;
        }
    }
}
