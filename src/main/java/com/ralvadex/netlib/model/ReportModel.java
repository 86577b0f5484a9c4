/*
 * Holds the data of one report as a plain, non-Serializable bean, with its fields declared after
 * the accessors.
 */
package com.ralvadex.netlib.model;

/**
 * 举报的实体类
 */
public class ReportModel {

    /**
     * Accessor names differ in case from the fields: getUsertel maps to UserTel, getUcarid to
     * Ucarid and getUserid to Userid. So JavaBean property names such as usertel and ucarid do not
     * match the field names.
     */
    public String getUsertel() {
        return UserTel;
    }

    public void setUsertel(String usertel) {
        this.UserTel = usertel;
    }

    public int getUcarid() {
        return Ucarid;
    }

    public void setUcarid(int ucarid) {
        this.Ucarid = ucarid;
    }

    public String getUcarsererialnumber() {
        return Ucarsererialnumber;
    }

    public void setUcarsererialnumber(String ucarsererialnumber) {
        this.Ucarsererialnumber = ucarsererialnumber;
    }

    public String getUserid() {
        return Userid;
    }

    public void setUserid(String userid) {
        this.Userid = userid;
    }

    public String getUsertype() {
        return Usertype;
    }

    public void setUsertype(String usertype) {
        this.Usertype = usertype;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    private String UserTel;
    /**
     * Ucarid and reason are ints, so both read 0 until set.
     */
    private int Ucarid;
    private String Ucarsererialnumber;
    private String Userid; //举报人ID
    private String Usertype; //举报人类型
    private String Remark; //备注
    private int reason;//理由
}
