/*
 * Response bean extending BaseBean whose data field carries one AuthLoginModel, exposed through a
 * plain getter and setter.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.AuthLoginModel;

public class GetAuthLoginModel extends BaseBean{
    private AuthLoginModel data;

    public AuthLoginModel getData() {
        return data;
    }

    public void setData(AuthLoginModel data) {
        this.data = data;
    }
}
