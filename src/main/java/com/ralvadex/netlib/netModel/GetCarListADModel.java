/*
 * Response bean extending BaseBean whose data field carries the list of banner ads for the car
 * list.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.CarListADModel;

import java.util.List;

/**
 * 列表广告banner类
 */

public class GetCarListADModel extends BaseBean{
    /**
     * Null until set; the getter returns the list reference as stored.
     */
    private List<CarListADModel> data;

    public List<CarListADModel> getData() {
        return data;
    }

    public void setData(List<CarListADModel> data) {
        this.data = data;
    }
}
