/*
 * Models one promotion entry as a Serializable bean of String fields, with added logic for
 * identity, list merging and flag checks. equals treats two entries as the same when their ID
 * strings match, and margerList relies on that through List.containsAll. isNew and isTop turn the
 * IsNew and IsTop strings into booleans.
 */
package com.ralvadex.netlib.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PromotionDetailModel implements Serializable {
    private String ID;
    private String Type;
    private String Title;
    private String SubTitle;
    private String Marks;
    private String Image;
    private String StartTime;
    private String EndTime;
    private String CreateTime;
    private String Areas;
    private String Status;
    //是否置顶, 1置顶
    private String IsTop;
    //是否最新活动, 1 是
    private String IsNew;
    private String Url;
    private String ShareUrl;
    private String IsAd;
    private String Source;

    public String getIsAd() {
        return IsAd;
    }

    public void setIsAd(String isAd) {
        IsAd = isAd;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public void setSubTitle(String subTitle) {
        SubTitle = subTitle;
    }

    public String getMarks() {
        return Marks;
    }

    public void setMarks(String marks) {
        Marks = marks;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getAreas() {
        return Areas;
    }

    public void setAreas(String areas) {
        Areas = areas;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getIsTop() {
        return IsTop;
    }

    public void setIsTop(String isTop) {
        IsTop = isTop;
    }

    public String getIsNew() {
        return IsNew;
    }

    public void setIsNew(String isNew) {
        IsNew = isNew;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is equal at once, which also covers an object whose ID is null.
        if (this == o) {
            return true;
        }
        // Requires the exact class, so a subclass instance never equals a PromotionDetailModel.
        // The other object's ID must be non-null, because equals is called on it.
        if (o != null && o.getClass() == PromotionDetailModel.class) {
            PromotionDetailModel promotion = (PromotionDetailModel) o;
            return promotion.getID().equals(this.getID());
        } else {
            return false;
        }
    }

    /**
     * Mutates and returns list, or a new empty ArrayList when list is null. If list already
     * contains every element of list1 by ID, nothing changes; otherwise all of list1 is appended,
     * including elements already present. Example: [A,B] with [B] stays [A,B]; [A,B] with [B,C]
     * becomes [A,B,B,C]. A null list1 leaves list untouched.
     */
    public static List<PromotionDetailModel> margerList(List<PromotionDetailModel> list, List<PromotionDetailModel> list1){
        if(list == null){
            list = new ArrayList<>();
        }
        if(list1 != null){
            // containsAll calls equals on each list1 element against the entries of list, so
            // entries already in list need a non-null ID unless they are the very same object.
            if(!list.containsAll(list1)){
                list.addAll(list1);
            }
        }
        return list;
    }

    //新
    public boolean isNew() {
        // Only the exact string "1" counts as new; null, empty, "0" or " 1" all return false.
        if (!TextUtils.isEmpty(getIsNew())) {
            if ("1".equals(getIsNew())) {
                return true;
            }
        }
        return false;
    }

    //置顶
    public boolean isTop() {
        // Follows the same rule as isNew: true only when IsTop equals "1".
        if (!TextUtils.isEmpty(getIsTop())) {
            if ("1".equals(getIsTop())) {
                return true;
            }
        }
        return false;
    }

}
