// Stand-in for the Alibaba app SDK (not served by any registry): told when the session changes.
package com.alibaba.sdk.android.session;

import com.alibaba.sdk.android.session.model.Session;

public interface SessionListener {

    void a(Session session);
}
