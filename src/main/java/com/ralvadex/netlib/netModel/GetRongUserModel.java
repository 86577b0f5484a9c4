/*
 * Response wrapper whose only payload is a RongUserModel in data, null until setData assigns it.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.RongUserModel;

public class GetRongUserModel extends BaseBean {
    private RongUserModel data;

    public RongUserModel getData() {
        return this.data;
    }

    public void setData(RongUserModel value) {
        this.data = value;
    }
}
