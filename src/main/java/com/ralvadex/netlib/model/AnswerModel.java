/*
 * Carries one question's summary as a flat set of private fields with plain accessors and no
 * behaviour beyond storing and returning values. Reply tallies are kept as three separate counters
 * and no total is computed here. Serialization works as is, since every field is a primitive or a
 * String. No equals or hashCode is defined, so two instances with identical field values are still
 * different keys in a set or map.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

/**
 * A question with its reply counts.
 */
public class AnswerModel implements Serializable {
    /**
     * evId, qoId and designationUserId are independent ints that read 0 until set; nothing here
     * checks that any of them points to an existing record.
     */
    private int evId;
    private int viewCount;
    private int designationUserId;
    private int qoId;
    /**
     * The three reply counts have no range check, so negative values are stored as given. A caller
     * wanting the overall number adds them itself: 2 from zhuanJiaReplyCount, 5 from
     * userreplyCount and 1 from dealerreplyCount give 8.
     */
    private int zhuanJiaReplyCount;
    private int userreplyCount;
    private int dealerreplyCount;
    /**
     * createTimeMillisecond is a long, while createTime and lastreplyTime are Strings; the class
     * converts between none of them, so each holds only what its own setter was given.
     */
    private long createTimeMillisecond;
    /**
     * read and delete both start false; the field named delete is exposed as isDelete and
     * setDelete, which is the pair bean-based mappers match.
     */
    private boolean read;
    private boolean delete;
    private String certifiedUserLogo;
    private String certifiedUserName;
    private String title;
    private String createTime;
    private String body;
    private String cityName;
    private String lastreplyTime;
    /**
     * isSolve is a String rather than a boolean, so its content is whatever the filler supplied
     * and an unset value reads null; any test on it needs a null check before comparing text.
     */
    private String isSolve;
    private String brandName;
    private String categories;
    private String pvcName;
    private String name;
    /**
     * lastAnswer is a single String with no link to any AnswerDetailModel instance; setting one
     * never updates the other.
     */
    private String lastAnswer;

    public int getEvId() {
        return evId;
    }

    public void setEvId(int evId) {
        this.evId = evId;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getDesignationUserId() {
        return designationUserId;
    }

    public void setDesignationUserId(int designationUserId) {
        this.designationUserId = designationUserId;
    }

    public int getQoId() {
        return qoId;
    }

    public void setQoId(int qoId) {
        this.qoId = qoId;
    }

    public int getZhuanJiaReplyCount() {
        return zhuanJiaReplyCount;
    }

    public void setZhuanJiaReplyCount(int zhuanJiaReplyCount) {
        this.zhuanJiaReplyCount = zhuanJiaReplyCount;
    }

    public int getUserreplyCount() {
        return userreplyCount;
    }

    public void setUserreplyCount(int userreplyCount) {
        this.userreplyCount = userreplyCount;
    }

    public int getDealerreplyCount() {
        return dealerreplyCount;
    }

    public void setDealerreplyCount(int dealerreplyCount) {
        this.dealerreplyCount = dealerreplyCount;
    }

    public long getCreateTimeMillisecond() {
        return createTimeMillisecond;
    }

    public void setCreateTimeMillisecond(long createTimeMillisecond) {
        this.createTimeMillisecond = createTimeMillisecond;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public String getCertifiedUserLogo() {
        return certifiedUserLogo;
    }

    public void setCertifiedUserLogo(String certifiedUserLogo) {
        this.certifiedUserLogo = certifiedUserLogo;
    }

    public String getCertifiedUserName() {
        return certifiedUserName;
    }

    public void setCertifiedUserName(String certifiedUserName) {
        this.certifiedUserName = certifiedUserName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLastreplyTime() {
        return lastreplyTime;
    }

    public void setLastreplyTime(String lastreplyTime) {
        this.lastreplyTime = lastreplyTime;
    }

    public String getIsSolve() {
        return isSolve;
    }

    public void setIsSolve(String isSolve) {
        this.isSolve = isSolve;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getPvcName() {
        return pvcName;
    }

    public void setPvcName(String pvcName) {
        this.pvcName = pvcName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastAnswer() {
        return lastAnswer;
    }

    public void setLastAnswer(String lastAnswer) {
        this.lastAnswer = lastAnswer;
    }
}
