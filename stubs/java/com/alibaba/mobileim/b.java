// Stand-in for the Alibaba IM SDK (not served by any registry): the feedback entry. Set-up keeps the
// application and the title; a() then gives the Intent of the stand-in feedback screen (before
// set-up, none, and the caller starts nothing).
package com.alibaba.mobileim;

import android.app.Application;
import android.content.Intent;

public class b {

    private static Application application;
    private static String title;

    public static void a(Application application, String appKey, String title, Object callback) {
        b.application = application;
        b.title = title;
    }

    public static Intent a() {
        if (application == null) {
            return null;
        }
        Intent intent = new Intent(application, FeedbackActivity.class);
        intent.putExtra(FeedbackActivity.EXTRA_TITLE, title);
        return intent;
    }
}
