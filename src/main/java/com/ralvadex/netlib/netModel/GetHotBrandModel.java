/*
 * Holds a hot-brand response and converts it into HotBrandModel objects. Data keeps the raw Item
 * list with every value as a string. Data.getLists walks that list and builds a new HotBrandModel
 * per item, turning the brand id and click count into ints. Item fields are public and read
 * directly by getLists, so they can be set with or without the setters.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.commonlib.util.StringUtils;
import com.ralvadex.netlib.model.HotBrandModel;

import java.util.ArrayList;
import java.util.List;

public class GetHotBrandModel extends BaseBean{
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        /**
         * Public as well as wrapped by accessors, so it can be replaced directly. getLists reads
         * it at call time, so its result reflects whatever list is current.
         */
        public List<Item> ItemList;

        public List<Item> getItemList() {
            return ItemList;
        }

        public void setItemList(List<Item> itemList) {
            ItemList = itemList;
        }

        /**
         * Returns a fresh list on each call, with one entry per item in order, or an empty list
         * when ItemList is null or empty. MasterBrandId and ClickCount go through
         * StringUtils.toInt with 0 as the fallback; the name and logo are copied as they are.
         */
        public List<HotBrandModel> getLists() {
            List<HotBrandModel> brandLists = new ArrayList<HotBrandModel>();
            if(ItemList != null && ItemList.size() > 0){
                for(Item item : ItemList) {
                    HotBrandModel model = new HotBrandModel();
                    model.setBrandId(StringUtils.toInt(item.MasterBrandId, 0));
                    model.setClickCount(StringUtils.toInt(item.ClickCount, 0));
                    model.setBrandName(item.MasterBrandName);
                    model.setPicUrl(item.LogoImage);

                    brandLists.add(model);
                }
            }
            return brandLists;
        }
    }

    /**
     * Every field is a public String, including the numeric id and click count, which are only
     * converted in Data.getLists.
     */
    public class Item {
        public String MasterBrandId;
        public String MasterBrandName;
        public String ClickCount;
        public String LogoImage;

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

        public String getClickCount() {
            return ClickCount;
        }

        public void setClickCount(String clickCount) {
            ClickCount = clickCount;
        }

        public String getLogoImage() {
            return LogoImage;
        }

        public void setLogoImage(String logoImage) {
            LogoImage = logoImage;
        }

    }

}
