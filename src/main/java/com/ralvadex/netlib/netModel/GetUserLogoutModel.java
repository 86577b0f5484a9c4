/*
 * Wraps the logout reply: BaseBean fields plus data typed as UserInfoModel, the same type the
 * user-info reply uses.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.UserInfoModel;

/**
 * Logout response; data carries the new AppUK.
 */
public class GetUserLogoutModel extends BaseBean {
    private UserInfoModel data;

    public UserInfoModel getData() {
        return data;
    }

    public void setData(UserInfoModel data) {
        this.data = data;
    }
}
