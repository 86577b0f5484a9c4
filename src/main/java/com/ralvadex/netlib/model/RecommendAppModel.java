/*
 * Describes one recommended app or ad entry as a Serializable bean. Most members are plain
 * accessors. The nested ImgUrlListBean holds each image's Url and Size, and its setUrl fills the
 * "{0}" and "{1}" placeholders in the URL as it is stored. Int fields read 0, and String and list
 * fields read null, until set.
 */
package com.ralvadex.netlib.model;

import com.ralvadex.commonlib.util.CommonUtil;

import java.io.Serializable;
import java.util.List;

public class RecommendAppModel implements Serializable {

    private String _id;
    private String ADType;
    private String ProductID;
    private String Status;
    /**
     * PinYou, Sequence, isNewUser, HideBar and IsAD are primitive ints, so an unset value and an
     * explicit 0 look the same.
     */
    private int PinYou;
    private String Note;
    private int Sequence;
    private String AppID;
    private String OperateType;
    private String OperateUrl;
    private String Title;
    private String Summary;
    private String AppUrl;
    private String ChannelId;
    private int isNewUser;
    private int HideBar;
    private int IsAD;
    /**
     * ImgUrlList has no default list, so getImgUrlList returns null until setImgUrlList is called,
     * and that setter keeps the very list passed in.
     */
    private List<ImgUrlListBean> ImgUrlList;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getADType() {
        return ADType;
    }

    public void setADType(String ADType) {
        this.ADType = ADType;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String ProductID) {
        this.ProductID = ProductID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public int getPinYou() {
        return PinYou;
    }

    public void setPinYou(int PinYou) {
        this.PinYou = PinYou;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String Note) {
        this.Note = Note;
    }

    public int getSequence() {
        return Sequence;
    }

    public void setSequence(int Sequence) {
        this.Sequence = Sequence;
    }

    public String getAppID() {
        return AppID;
    }

    public void setAppID(String AppID) {
        this.AppID = AppID;
    }

    public String getOperateType() {
        return OperateType;
    }

    public void setOperateType(String OperateType) {
        this.OperateType = OperateType;
    }

    public String getOperateUrl() {
        return OperateUrl;
    }

    public void setOperateUrl(String OperateUrl) {
        this.OperateUrl = OperateUrl;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String Summary) {
        this.Summary = Summary;
    }

    public String getAppUrl() {
        return AppUrl;
    }

    public void setAppUrl(String AppUrl) {
        this.AppUrl = AppUrl;
    }

    public String getChannelId() {
        return ChannelId;
    }

    public void setChannelId(String ChannelId) {
        this.ChannelId = ChannelId;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public int getHideBar() {
        return HideBar;
    }

    public void setHideBar(int HideBar) {
        this.HideBar = HideBar;
    }

    public int getIsAD() {
        return IsAD;
    }

    public void setIsAD(int IsAD) {
        this.IsAD = IsAD;
    }

    public List<ImgUrlListBean> getImgUrlList() {
        return ImgUrlList;
    }

    public void setImgUrlList(List<ImgUrlListBean> ImgUrlList) {
        this.ImgUrlList = ImgUrlList;
    }

    /**
     * It is static and Serializable, so each image entry serializes along with the outer model's
     * list and keeps no link to an outer instance.
     */
    public static class ImgUrlListBean implements Serializable {

        private String Url;
        /**
         * Size is stored on its own and plays no part in how setUrl fills the URL.
         */
        private String Size;

        public String getSize() {
            return Size;
        }

        public void setSize(String size) {
            Size = size;
        }

        public String getUrl() {
            return Url;
        }

        /**
         * Both placeholders get the same value, and String.replace swaps every occurrence:
         * "p_{0}x{1}.jpg" is stored as "p_222x222.jpg". The template itself is not kept, so getUrl
         * returns only the filled text, and null or empty input is stored as given.
         */
        public void setUrl(String url) {
            // fills the size placeholders in the image url
            Url = CommonUtil.isNullOrEmpty(url) ? url : url.replace("{0}", "222").replace("{1}", "222");
        }
    }
}
