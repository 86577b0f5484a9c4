/*
 * Carries one discussion entry that can be either a buying-guide item or a word-of-mouth review.
 * Both kinds share this one class, and every value is a String exposed through plain get/set
 * pairs.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

/**
 * An entry normally fills only the fields of its own kind. Guide fields may be null on a review
 * and review fields null on a guide item, so readers should not assume all are set.
 */
public class DiscussItemModel implements Serializable {
    //导购
    private String ID;
    private String TopicId;
    private String Lable;
    private String CarTag;
    private String Title;

    //口碑
    private String TrimName;
    private String Content;
    private String User;
    private String Score;
    private String DateTime;

    public String getID() {
        return ID;
    }
    /**
     * The parameter name iD differs from the field ID only in case, which is why the assignment
     * needs no "this.".
     */
    public void setID(String iD) {
        ID = iD;
    }

    //车系口碑话题ID
    public String getTopicId() {
        return TopicId;
    }
    public void setTopicId(String topicId) {
        TopicId = topicId;
    }

    //标签
    public String getLable() {
        return Lable;
    }
    public void setLable(String lable) {
        Lable = lable;
    }

    //用户标签
    public String getCarTag() {
        return CarTag;
    }
    public void setCarTag(String carTag) {
        CarTag = carTag;
    }

    //标题
    public String getTitle() {
        return Title;
    }
    public void setTitle(String title) {
        Title = title;
    }

    //车型名称
    public String getTrimName() {
        return TrimName;
    }
    public void setTrimName(String trimName) {
        TrimName = trimName;
    }

    //内容
    public String getContent() {
        return Content;
    }
    public void setContent(String content) {
        Content = content;
    }

    //用户
    public String getUser() {
        return User;
    }
    public void setUser(String user) {
        User = user;
    }

    //综合评分
    public String getScore() {
        // Score is text. Sorting or averaging requires parsing, and an unparsable or null value
        // must be handled by the caller.
        return Score;
    }
    public void setScore(String score) {
        Score = score;
    }

    //发表日期
    public String getDateTime() {
        // The publish date is an unparsed string. No format is enforced, so ordering by it only
        // works if the source uses a sortable format.
        return DateTime;
    }
    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }
}
