// Stand-in for the Alibaba IM SDK (not served by any registry): hands out the one kit; there is no
// IM service, so its logins fail.
package com.alibaba.mobileim;

import android.app.Application;

public class IMKitManager {
    private static final YWIMKit kit = new YWIMKit();

    public static void prepare() {
    }

    public static void init(Application application, String appKey) {
        IMEnvironment.appKey = appKey;
    }

    public static YWIMKit getIMKit(YWAccountType type) {
        return kit;
    }

    public static YWIMKit findIMKit(String userId) {
        return null;
    }
}
