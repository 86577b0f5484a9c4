/*
 * Wraps a single CarDetailInfoModel in a BaseBean, exposed through a plain getter and setter.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.CarDetailInfoModel;

public class GetCarDetailInfoModel extends BaseBean {

    /**
     * Null until setData is called.
     */
    private CarDetailInfoModel data;

    public CarDetailInfoModel getData() {
        return data;
    }

    public void setData(CarDetailInfoModel data) {
        this.data = data;
    }
}
