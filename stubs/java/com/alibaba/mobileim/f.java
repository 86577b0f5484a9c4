// Stand-in for the Alibaba IM SDK (not served by any registry): the SDK set-up call; nothing to set up.
package com.alibaba.mobileim;

import android.app.Application;

public class f {

    public static void a(Application application, String appKey) {
    }
}
