// Stand-in for the Alibaba IM SDK (not served by any registry): login parameters.
package com.alibaba.mobileim;

import com.alibaba.mobileim.login.YWPwdType;

public class YWLoginParam {
    private String userId;
    private String password;
    private YWPwdType pwdType;
    private int serverType;

    public static YWLoginParam createLoginParam(String userId, String password) {
        YWLoginParam param = new YWLoginParam();
        param.userId = userId;
        param.password = password;
        return param;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPwdType(YWPwdType pwdType) {
        this.pwdType = pwdType;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }
}
