/*
 * Holds one answer record as private fields behind getter and setter pairs, with no logic,
 * validation or derived values: each setter stores its argument as given and each getter returns
 * it unchanged. Because every field is a primitive or a String, Java serialization can write an
 * instance with no extra code. No serialVersionUID is declared, so the stream form follows the
 * field list, and adding, removing or renaming a field stops earlier serialized copies from being
 * read.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

/**
 * One answer to a question.
 */
public class AnswerDetailModel implements Serializable {
    private int aoid;
    private int fightCount;
    private int holdCount;
    private int qoId;
    private int userId;
    private int userType;
    /**
     * isBest is an int rather than a boolean, so any int value is stored as given; a fresh
     * instance reads 0.
     */
    private int isBest;
    private int sendStatus;
    /**
     * createTimeMillisecond and the String createTime are set separately, and nothing here derives
     * one from the other or keeps them in step.
     */
    private long createTimeMillisecond;
    /**
     * firstAnswer starts false, so an instance whose filler never sets it cannot be told apart
     * from one explicitly marked false.
     */
    private boolean firstAnswer;
    private String body;
    private String tableBody;
    private String name;
    private String createTime;

    public int getAoid() {
        return aoid;
    }

    public void setAoid(int aoid) {
        this.aoid = aoid;
    }

    public int getFightCount() {
        return fightCount;
    }

    public void setFightCount(int fightCount) {
        this.fightCount = fightCount;
    }

    public int getHoldCount() {
        return holdCount;
    }

    public void setHoldCount(int holdCount) {
        this.holdCount = holdCount;
    }

    public int getQoId() {
        return qoId;
    }

    public void setQoId(int qoId) {
        this.qoId = qoId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getIsBest() {
        return isBest;
    }

    public void setIsBest(int isBest) {
        this.isBest = isBest;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public long getCreateTimeMillisecond() {
        return createTimeMillisecond;
    }

    public void setCreateTimeMillisecond(long createTimeMillisecond) {
        this.createTimeMillisecond = createTimeMillisecond;
    }

    public boolean isFirstAnswer() {
        return firstAnswer;
    }

    public void setFirstAnswer(boolean firstAnswer) {
        this.firstAnswer = firstAnswer;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTableBody() {
        return tableBody;
    }

    public void setTableBody(String tableBody) {
        this.tableBody = tableBody;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
