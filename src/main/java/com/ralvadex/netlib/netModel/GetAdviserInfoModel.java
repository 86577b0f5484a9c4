/*
 * Response bean extending BaseBean whose data field carries one AdviserInfoModel, exposed through
 * a plain getter and setter.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.AdviserInfoModel;

public class GetAdviserInfoModel extends BaseBean{

    private AdviserInfoModel data;

    public AdviserInfoModel getData() {
        return data;
    }

    public void setData(AdviserInfoModel data) {
        this.data = data;
    }
}
