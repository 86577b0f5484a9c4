// Stand-in for the Alibaba IM SDK (not served by any registry): the IM contact tables' addresses.
package com.alibaba.mobileim.lib.model.provider;

import android.net.Uri;

public class ContactsConstract {

    public static class Contacts {
        public static final Uri CONTENT_URI = Uri.parse("content://com.alibaba.mobileim.standin/contacts");
    }

    public static class WwGroups {
        public static final Uri CONTENT_URI = Uri.parse("content://com.alibaba.mobileim.standin/wwgroups");
    }
}
