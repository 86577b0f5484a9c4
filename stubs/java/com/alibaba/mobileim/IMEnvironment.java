// Stand-in for the Alibaba IM SDK (not served by any registry): the app key given to IMKitManager.init.
package com.alibaba.mobileim;

public class IMEnvironment {
    static String appKey;

    public static String getAppKey() {
        return appKey;
    }
}
