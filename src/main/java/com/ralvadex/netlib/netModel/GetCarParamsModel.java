/*
 * Response bean for car-model parameters: a BaseBean whose data field holds a list of
 * NewCarParamsInfo entries.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.NewCarParamsInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 获取车型参数
 */
public class GetCarParamsModel extends BaseBean implements Serializable {

    /**
     * Java serialization of this bean writes the list too, so it succeeds only if the list and its
     * entries are serializable at run time.
     */
    private List<NewCarParamsInfo> data;

    public List<NewCarParamsInfo> getData() {
        return data;
    }

    public void setData(List<NewCarParamsInfo> data) {
        this.data = data;
    }
}
