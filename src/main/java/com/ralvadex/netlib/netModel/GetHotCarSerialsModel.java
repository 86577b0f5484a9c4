/*
 * Holds a parsed hot-series response and turns its item list into HotCarSerialsModel objects. Data
 * wraps a list of Item records whose fields are all kept as raw strings. Data.getLists walks that
 * list, turns the ID and count strings into ints and copies the name and logo strings as they are.
 * Item and Data are inner (non-static) classes, so every instance belongs to an enclosing
 * GetHotCarSerialsModel.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.commonlib.util.StringUtils;
import com.ralvadex.netlib.model.HotCarSerialsModel;

import java.util.ArrayList;
import java.util.List;

public class GetHotCarSerialsModel extends BaseBean {

    /**
     * Public and also reachable through the accessors; it stays null until something assigns it.
     */
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Every field stays a string here; conversion to numbers happens only in Data.getLists.
     */
    public class Item {
        private String ClickCount;
        private String LogoImage;
        private String SerialId;
        private String SerialName;
        private String MasterBrandId;
        private String MasterBrandName;

        public String getSerialId() {
            return SerialId;
        }

        public void setSerialId(String serialId) {
            SerialId = serialId;
        }

        public String getSerialName() {
            return SerialName;
        }

        public void setSerialName(String serialName) {
            SerialName = serialName;
        }

        public String getClickCount() {
            return ClickCount;
        }

        public void setClickCount(String clickCount) {
            ClickCount = clickCount;
        }

        public String getMasterBrandId() {
            return MasterBrandId;
        }

        public void setMasterBrandId(String masterBrandId) {
            MasterBrandId = masterBrandId;
        }

        public String getMasterBrandName() {
            return MasterBrandName;
        }

        public void setMasterBrandName(String masterBrandName) {
            MasterBrandName = masterBrandName;
        }

        public String getLogoImage() {
            return LogoImage;
        }

        public void setLogoImage(String logoImage) {
            LogoImage = logoImage;
        }
    }

    public class Data {

        public List<Item> ItemList;

        public List<Item> getItemList() {
            return ItemList;
        }

        public void setItemList(List<Item> itemList) {
            ItemList = itemList;
        }

        /**
         * Builds a new list on every call and never returns null: a null or empty ItemList gives
         * an empty list. Each Item becomes one model, in the same order as ItemList.
         */
        public List<HotCarSerialsModel> getLists() {
            List<HotCarSerialsModel> lists = new ArrayList<HotCarSerialsModel>();
            if (ItemList != null && ItemList.size() > 0) {
                for (Item item : ItemList) {
                    HotCarSerialsModel model = new HotCarSerialsModel();
                    // SerialId, ClickCount and MasterBrandId go through StringUtils.toInt with 0
                    // as the default. The name and logo strings are copied unchanged, null
                    // included.
                    model.setCarSerialsId(StringUtils.toInt(item.SerialId, 0));
                    model.setClickCount(StringUtils.toInt(item.ClickCount, 0));
                    model.setCarSerialsName(item.SerialName);
                    model.setMasterId(StringUtils.toInt(item.MasterBrandId, 0));
                    model.setMasterName(item.MasterBrandName);
                    model.setMasterSrc(item.LogoImage);
                    lists.add(model);
                }
            }
            return lists;
        }
    }
}
