// Stand-in for the Alibaba app SDK (not served by any registry): a session's user.
package com.alibaba.sdk.android.session.model;

public class User {
    public String id;
}
