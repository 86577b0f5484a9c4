/*
 * Wraps the user-info reply as BaseBean plus a UserInfoModel in data, which is null until set.
 */
package com.ralvadex.netlib.model;

import com.ralvadex.commonlib.net.entity.BaseBean;

/**
 * User info response; data is the signed-in user (Username, AppUK).
 */
public class GetUserInfoModel extends BaseBean {
    private UserInfoModel data;

    public UserInfoModel getData() {
        return data;
    }

    public void setData(UserInfoModel data) {
        this.data = data;
    }
}
