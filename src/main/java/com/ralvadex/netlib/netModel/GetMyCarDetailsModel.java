/*
 * Response wrapper whose only payload is a SyncCarRecouseModel in data, null until setData assigns
 * it.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.SyncCarRecouseModel;

public class GetMyCarDetailsModel extends BaseBean {

    public SyncCarRecouseModel getData() {
        return this.data;
    }

    public void setData(SyncCarRecouseModel value) {
        this.data = value;
    }

    private SyncCarRecouseModel data;
}
