/*
 * Response holding a list of ReportedModel entries in CarFalseInfoList and a total in AllCount,
 * which is kept as text and is not computed from the list's size.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.ReportedModel;

import java.util.List;

public class GetReportModel extends BaseBean {
    public String getAllCount() {
        return this.AllCount;
    }

    public void setAllCount(String value) {
        this.AllCount = value;
    }

    public List<ReportedModel> getCarFalseInfoList() {
        return this.CarFalseInfoList;
    }

    public void setCarFalseInfoList(List<ReportedModel> value) {
        this.CarFalseInfoList = value;
    }

    private String AllCount;
    private List<ReportedModel> CarFalseInfoList;
}
