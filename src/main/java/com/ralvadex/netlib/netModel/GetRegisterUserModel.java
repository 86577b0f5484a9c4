/*
 * Response wrapper whose only payload is a RegisterUserModel in data, null until setData assigns
 * it.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.model.RegisterUserModel;

public class GetRegisterUserModel extends BaseBean {
    private RegisterUserModel data;

    public RegisterUserModel getData() {
        return this.data;
    }

    public void setData(RegisterUserModel value) {
        this.data = value;
    }


}
