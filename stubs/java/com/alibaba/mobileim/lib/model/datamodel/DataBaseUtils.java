// Stand-in for the Alibaba IM SDK (not served by any registry): writes to the IM contact tables. No IM
// database exists on this machine, so the writes are dropped.
package com.alibaba.mobileim.lib.model.datamodel;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

public class DataBaseUtils {

    public static void replace(Context context, Uri uri, String accountId, ContentValues values) {
    }

    public static void delete(Context context, Uri uri, String accountId, String where, String[] args) {
    }

    public static void bulkInsert(Context context, Uri uri, String accountId, ContentValues[] values) {
    }
}
