/*
 * Response wrapper for the details of one car discussion: data carries series and car identifiers,
 * title, content, author, score, time and a list of KouBeiReportModel items. All scalar values are
 * kept as strings, so any numeric reading of the score or time is left to the caller.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.KouBeiReportModel;

import java.util.List;

public class GetNewCarDiscussDetailsModel extends BaseBean {
    /**
     * Null until setData assigns it.
     */
    private NewCarDiscussDetailsModel data;

    public NewCarDiscussDetailsModel getData() {
        return this.data;
    }

    public void setData(NewCarDiscussDetailsModel value) {
        this.data = value;
    }


    /**
     * Non-static inner class, so each instance belongs to an enclosing
     * GetNewCarDiscussDetailsModel; its fields are declared partly above and partly below the
     * accessors.
     */
    public class NewCarDiscussDetailsModel {
        private String SerialId;
        private String SerialName;

        public String getSerialId() {
            return this.SerialId;
        }

        public void setSerialId(String value) {
            this.SerialId = value;
        }

        public String getSerialName() {
            return this.SerialName;
        }

        public void setSerialName(String value) {
            this.SerialName = value;
        }

        public String getCarId() {
            return this.CarId;
        }

        public void setCarId(String value) {
            this.CarId = value;
        }

        public String getCarName() {
            return this.CarName;
        }

        public void setCarName(String value) {
            this.CarName = value;
        }

        /**
         * ID and TopicId are separate fields; nothing here links or checks one against the other.
         */
        public String getID() {
            return this.ID;
        }

        public void setID(String value) {
            this.ID = value;
        }

        public String getTopicId() {
            return this.TopicId;
        }

        public void setTopicId(String value) {
            this.TopicId = value;
        }

        public String getLable() {
            return this.Lable;
        }

        public void setLable(String value) {
            this.Lable = value;
        }

        public String getCarTag() {
            return this.CarTag;
        }

        public void setCarTag(String value) {
            this.CarTag = value;
        }

        public String getTitle() {
            return this.Title;
        }

        public void setTitle(String value) {
            this.Title = value;
        }

        public String getContent() {
            return this.Content;
        }

        public void setContent(String value) {
            this.Content = value;
        }

        public String getUser() {
            return this.User;
        }

        public void setUser(String value) {
            this.User = value;
        }

        /**
         * Score is returned as the stored text; no range or number check happens here.
         */
        public String getScore() {
            return this.Score;
        }

        public void setScore(String value) {
            this.Score = value;
        }

        /**
         * DateTime is plain text with no parsing or format check in this class.
         */
        public String getDateTime() {
            return this.DateTime;
        }

        public void setDateTime(String value) {
            this.DateTime = value;
        }

        /**
         * Returns the held list itself, so changes made by a caller show in this object; it is
         * null until set.
         */
        public List<KouBeiReportModel> getContentItemList() {
            return this.ContentItemList;
        }

        /**
         * Stores the given list reference as is, without copying.
         */
        public void setContentItemList(List<KouBeiReportModel> value) {
            this.ContentItemList = value;
        }

        private String CarId;
        private String CarName;
        private String ID;
        private String TopicId;
        private String Lable;
        private String CarTag;
        private String Title;
        private String Content;
        private String User;
        private String Score;
        private String DateTime;
        private List<KouBeiReportModel> ContentItemList;
    }
}
