// Stand-in for the Alibaba app SDK (not served by any registry): the platform session.
package com.alibaba.sdk.android.session;

import com.alibaba.sdk.android.session.model.Session;

public interface SessionService {

    Result getSession();

    class Result {
        public Session data;
    }
}
