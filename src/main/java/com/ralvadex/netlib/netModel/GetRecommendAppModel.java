/*
 * Response holding a list of RecommendAppModel entries in Data, along with its own ID, Status,
 * Message and Method strings.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.RecommendAppModel;

import java.util.List;

public class GetRecommendAppModel extends BaseBean {
    /**
     * The list field is named Data, and getData returns it itself, null until set.
     */
    private List<RecommendAppModel> Data;

    public List<RecommendAppModel> getData() {
        return this.Data;
    }

    public void setData(List<RecommendAppModel> value) {
        this.Data = value;
    }

    private String ID;
    private String Status;
    private String Message;
    private String Method;

    public String getID() {
        return this.ID;
    }

    public void setID(String value) {
        this.ID = value;
    }

    /**
     * Overrides BaseBean's status accessors, so code reading status through a BaseBean reference
     * gets this class's Status field.
     */
    @Override
    public String getStatus() {
        return this.Status;
    }

    @Override
    public void setStatus(String value) {
        this.Status = value;
    }

    public String getMessage() {
        return this.Message;
    }

    public void setMessage(String value) {
        this.Message = value;
    }

    public String getMethod() {
        return this.Method;
    }

    public void setMethod(String value) {
        this.Method = value;
    }
}
