/*
 * Holds the extra metadata attached to a chat message: a type code, the message GUID, sender id,
 * name, avatar URL and platform, an optional clue id, and an optional card describing a car. The
 * card is an instance of the nested CarContent class, reached through
 * getCardContent/setCardContent. All members are plain fields with pass-through accessors.
 */
package com.ralvadex.netlib.model;

public class ChatMessageExtraModel {
    /// <summary>
   /// 留言类型
   /// </summary>
    private int mType;
    /// <summary>
    /// 留言Guid
    /// </summary>
    private String messageUId;
    /**
     * Sender identity is split across senderID, sender (display name) and senderPortraitUrl. All
     * are independent strings with no validation.
     */
    private String senderID;
    private String senderPortraitUrl;
    private String sender;
    private String platform;
    /**
     * The field is named cardContent but is typed CarContent. It stays null until setCardContent
     * is called, so readers must null-check before reading card fields.
     */
    private CarContent cardContent;

    public String getMessageUId() {
        return messageUId;
    }

    public void setMessageUId(String messageUId) {
        this.messageUId = messageUId;
    }

    public String getSenderID() {
        return senderID;
    }

    public void setSenderID(String senderID) {
        this.senderID = senderID;
    }

    public String getSenderPortraitUrl() {
        return senderPortraitUrl;
    }

    public void setSenderPortraitUrl(String senderPortraitUrl) {
        this.senderPortraitUrl = senderPortraitUrl;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * The accessors for mType keep the field's leading lowercase letter, giving getmType/setmType
     * rather than getMType.
     */
    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    /**
     * CarContent is a non-static inner class, so every instance holds an implicit reference to an
     * enclosing ChatMessageExtraModel. In plain Java it can only be created as outer.new
     * CarContent(), and it cannot exist without an outer object.
     */
    public class CarContent{
        /// <summary>
        /// 卡片类型 1 车型，2 车系
        /// </summary>
        private int cardType;
        /// <summary>
        /// 标题
        /// </summary>
        private String title;
        /// <summary>
        /// 车型Name
        /// </summary>
        private String carName;
        /// <summary>
        /// 车价格
        /// </summary>
        private String carPrice;
        /// <summary>
        /// 上牌时间
        /// </summary>
        private String carLicenseDate;
        /// <summary>
        /// 行驶里程
        /// </summary>
        private String carDrivingMileage;
        /// <summary>
        /// 车型图片地址
        /// </summary>
        private String carImageUrl;
        /**
         * ucarID is an int and defaults to 0 when never set, whereas the other card fields default
         * to null.
         */
        private int ucarID;

        public int getUcarID() {
            return ucarID;
        }

        public void setUcarID(int ucarID) {
            this.ucarID = ucarID;
        }

        public int getCardType() {
            return cardType;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCarName() {
            return carName;
        }

        public void setCarName(String carName) {
            this.carName = carName;
        }

        public String getCarPrice() {
            return carPrice;
        }

        public void setCarPrice(String carPrice) {
            this.carPrice = carPrice;
        }

        public String getCarLicenseDate() {
            return carLicenseDate;
        }

        public void setCarLicenseDate(String carLicenseDate) {
            this.carLicenseDate = carLicenseDate;
        }

        public String getCarDrivingMileage() {
            return carDrivingMileage;
        }

        public void setCarDrivingMileage(String carDrivingMileage) {
            this.carDrivingMileage = carDrivingMileage;
        }

        public String getCarImageUrl() {
            return carImageUrl;
        }

        public void setCarImageUrl(String carImageUrl) {
            this.carImageUrl = carImageUrl;
        }
    }

    public CarContent getCardContent() {
        return cardContent;
    }

    public void setCardContent(CarContent cardContent) {
        this.cardContent = cardContent;
    }

    /**
     * clueID is a string that is independent of the card. A message may carry a clue id with no
     * cardContent, or the reverse.
     */
    private String clueID;

    public String getClueID() {
        return clueID;
    }

    public void setClueID(String clueID) {
        this.clueID = clueID;
    }
}
