// Stand-in for the Alibaba IM SDK (not served by any registry): the feedback entry. Setup is
// accepted; no feedback screen exists, so a() gives no Intent (the caller then starts nothing).
package com.alibaba.mobileim;

import android.app.Application;
import android.content.Intent;

public class b {

    public static void a(Application application, String appKey, String title, Object callback) {
    }

    public static Intent a() {
        return null;
    }
}
