// Stand-in for the Alibaba app SDK (not served by any registry): a session.
package com.alibaba.sdk.android.session.model;

public interface Session {

    boolean isLogin();

    User getUser();
}
