// Stand-in for the Alibaba IM SDK (not served by any registry): the IM core. It stays idle: login
// reports an error (there is no IM service), logout reports done.
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.YWLoginState;

public class YWIMCore {
    private final IYWLoginService loginService = new IYWLoginService() {
        @Override
        public void login(YWLoginParam param, IWxCallback callback) {
            callback.onError(-1, "no IM service");
        }

        @Override
        public void logout(IWxCallback callback) {
            if (callback != null) {
                callback.onSuccess();
            }
        }
    };

    public IYWLoginService getLoginService() {
        return loginService;
    }

    public YWLoginState getLoginState() {
        return YWLoginState.idle;
    }

    public void logout(IWxCallback callback) {
        loginService.logout(callback);
    }
}
