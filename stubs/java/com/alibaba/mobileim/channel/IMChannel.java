// Stand-in for the Alibaba IM SDK (not served by any registry): debug flag and the application context.
package com.alibaba.mobileim.channel;

import android.content.Context;

import com.alibaba.wxlib.util.SysUtil;

public class IMChannel {
    public static boolean DEBUG = false;

    public static Context getAppContext() {
        return SysUtil.getApplication();
    }
}
