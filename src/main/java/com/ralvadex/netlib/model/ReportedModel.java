/*
 * Holds one listed report record as four String fields with plain accessors; the class is not
 * Serializable.
 */
package com.ralvadex.netlib.model;

/**
 * 我的举报实体类
 */
public class ReportedModel {
    /**
     * 举报类型
     */
    private String TypeName;
    private String Remark;
    /**
     * CreateTime is kept as raw text and nothing here parses it, so ordering or formatting by time
     * is up to the caller.
     */
    private String CreateTime;
    private String SourceType;

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        this.TypeName = typeName;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        this.CreateTime = createTime;
    }

    public String getSourceType() {
        return SourceType;
    }

    public void setSourceType(String sourceType) {
        this.SourceType = sourceType;
    }
}
