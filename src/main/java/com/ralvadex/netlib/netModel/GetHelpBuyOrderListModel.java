/*
 * Typed, Serializable bean for a list of help-buy orders. The outer model wraps one Data, which
 * carries two string flags and a list of EntityItemInfo orders. Each order holds broker, city,
 * price range, status and discussion fields, plus its own list of EntitySerialInfo id/name pairs.
 * All values are strings with plain accessors, so any numeric or boolean meaning is left to
 * callers.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The nested classes are non-static, so each one keeps a hidden reference to its enclosing object.
 * Serializing any of them also writes that enclosing object, which is why this outer class being
 * Serializable matters.
 */
public class GetHelpBuyOrderListModel extends BaseBean implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * IsSigned and EnableNewOrder are strings, not booleans, so callers compare their text;
     * ItemList stays null until set.
     */
    public class Data implements Serializable{
        private String IsSigned;
        private String EnableNewOrder;
        private List<EntityItemInfo> ItemList;

        public String getEnableNewOrder() {
            return EnableNewOrder;
        }

        public void setEnableNewOrder(String enableNewOrder) {
            EnableNewOrder = enableNewOrder;
        }

        public void setIsSigned(String isSigned) {
            IsSigned = isSigned;
        }

        public void setItemList(List<EntityItemInfo> itemList) {
            ItemList = itemList;
        }

        public List<EntityItemInfo> getItemList() {
            return ItemList;
        }

        public String getIsSigned() {
            return IsSigned;
        }
    }

    public class EntityItemInfo implements Serializable {
        private String ClueId;
        private String BrokerId;
        private String BrokerName;
        private String BrokerImage;
        private String BrokerPhone;
        /**
         * An unparsed string; no date format is assumed or checked here.
         */
        private String CreateTime;
        private String CityId;
        private String CityName;
        /**
         * MinPrice and MaxPrice are separate strings. Nothing checks that either one parses as a
         * number or that the minimum does not exceed the maximum.
         */
        private String MinPrice;
        private String MaxPrice;
        private String Status;
        private String DiscussionId;


        /**
         * Null until set; getSerialList returns the stored list itself, not a copy.
         */
        private List<EntitySerialInfo> SerialList;

        public String getDiscussionId() {
            return DiscussionId;
        }

        public void setDiscussionId(String discussionId) {
            DiscussionId = discussionId;
        }

        public void setBrokerId(String brokerId) {
            BrokerId = brokerId;
        }

        public List<EntitySerialInfo> getSerialList() {
            return SerialList;
        }

        public void setBrokerImage(String brokerImage) {
            BrokerImage = brokerImage;
        }

        public void setBrokerName(String brokerName) {
            BrokerName = brokerName;
        }

        public void setBrokerPhone(String brokerPhone) {
            BrokerPhone = brokerPhone;
        }

        public void setCityId(String cityId) {
            CityId = cityId;
        }

        public void setCityName(String cityName) {
            CityName = cityName;
        }

        public void setClueId(String clueId) {
            ClueId = clueId;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public void setMaxPrice(String maxPrice) {
            MaxPrice = maxPrice;
        }

        public void setMinPrice(String minPrice) {
            MinPrice = minPrice;
        }

        public void setSerialList(List<EntitySerialInfo> serialList) {
            SerialList = serialList;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getBrokerId() {
            return BrokerId;
        }

        public String getBrokerImage() {
            return BrokerImage;
        }

        public String getBrokerName() {
            return BrokerName;
        }

        public String getBrokerPhone() {
            return BrokerPhone;
        }

        public String getCityId() {
            return CityId;
        }

        public String getCityName() {
            return CityName;
        }

        public String getClueId() {
            return ClueId;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getMaxPrice() {
            return MaxPrice;
        }

        public String getMinPrice() {
            return MinPrice;
        }

        public String getStatus() {
            return Status;
        }

        /**
         * Nested inside EntityItemInfo, so creating one by hand needs an order instance, as in
         * item.new EntitySerialInfo(). Serializing it also writes that order and, through the
         * order, the whole outer model.
         */
        public class EntitySerialInfo implements Serializable {
            private String ID;
            private String Name;

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getID() {
                return ID;
            }

            public void setName(String name) {
                Name = name;
            }

            public String getName() {
                return Name;
            }
        }
    }
}
