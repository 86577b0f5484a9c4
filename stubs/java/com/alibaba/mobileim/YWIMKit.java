// Stand-in for the Alibaba IM SDK (not served by any registry): the IM kit; no chat screen exists, so
// no URL maps to an Intent.
package com.alibaba.mobileim;

import android.content.Intent;

public class YWIMKit {
    private final YWIMCore core = new YWIMCore();

    public YWIMCore getIMCore() {
        return core;
    }

    public IYWLoginService getLoginService() {
        return core.getLoginService();
    }

    public Intent getChattingActivityIntentFromUrl(String url) {
        return null;
    }
}
