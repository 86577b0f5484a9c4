/*
 * Wraps a member-info response, exposing its data payload as a MemberInfoModel through plain
 * accessors on top of BaseBean.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.MemberInfoModel;

public class GetMemberInfoModel extends BaseBean {

    private MemberInfoModel data;

    public MemberInfoModel getData() {
        return data;
    }

    public void setData(MemberInfoModel data) {
        this.data = data;
    }
}
