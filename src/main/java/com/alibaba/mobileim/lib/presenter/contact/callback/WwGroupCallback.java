/*
 * Receives the server's reply with the user's contact groups, records success or failure in a
 * CONTACTS_STATE and calls CompleteCallBack.onFinish on each path. After a successful reply,
 * syncGroups rebuilds the caller's group list from the response. It replaces every WwGroups row
 * for the current account in the content provider and stores the reply's timestamp on the account.
 * syncGroups reads the stored response, so it must follow a successful onSuccess.
 */
package com.alibaba.mobileim.lib.presenter.contact.callback;

import android.content.ContentValues;
import android.content.Context;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspGetWwGroup;
import com.alibaba.mobileim.channel.itf.mimsc.UserGroup;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.gingko.presenter.contact.IGroup;
import com.alibaba.mobileim.lib.model.contact.ContactGroup;
import com.alibaba.mobileim.lib.model.datamodel.DataBaseUtils;
import com.alibaba.mobileim.lib.model.provider.ContactsConstract;
import com.alibaba.mobileim.lib.presenter.account.Account;

import java.util.ArrayList;
import java.util.List;

public class WwGroupCallback implements IWxCallback {
    private static final String TAG = WwGroupCallback.class.getSimpleName();
    private CompleteCallBack completeCallBack;
    private ImRspGetWwGroup groupResponse;
    private CONTACTS_STATE state = CONTACTS_STATE.STATE_INIT;

    public WwGroupCallback(CompleteCallBack completeCallBack) {
        this.completeCallBack = completeCallBack;
    }

    public CONTACTS_STATE getState() {
        return this.state;
    }

    public void setState(CONTACTS_STATE state) {
        this.state = state;
    }

    public void onError(int arg0, String arg1) {
        this.completeCallBack.onFinish();
        if (IMChannel.DEBUG) {
            WxLog.d(TAG, "onError code=" + arg0 + " info=" + arg1);
        }
    }

    public void onProgress(int arg0) {
    }

    public void onSuccess(Object... arg0) {
        if (arg0 == null || arg0.length != 1) {
            this.state = CONTACTS_STATE.STATE_FAILED;
            this.completeCallBack.onFinish();
            if (IMChannel.DEBUG) {
                WxLog.d(TAG, "failed");
            }
            return;
        }
        ImRspGetWwGroup response = (ImRspGetWwGroup) arg0[0];
        // Only return code 0 is accepted here; the union contact callback also accepts -2.
        if (response == null || response.getRetcode() != 0) {
            this.state = CONTACTS_STATE.STATE_FAILED;
            this.completeCallBack.onFinish();
            if (IMChannel.DEBUG) {
                String msg;
                if (response == null) {
                    msg = "getGroups failed ";
                } else {
                    msg = "getGroups failed  retCode =" + response.getRetcode();
                }
                WxLog.e(TAG, msg);
            }
            return;
        }
        // groupResponse is assigned only here, and syncGroups reads it without a null check.
        this.groupResponse = response;
        this.state = CONTACTS_STATE.STATE_SUCCESS;
        this.completeCallBack.onFinish();
    }

    public boolean syncGroups(List<IGroup> groups, Account account) {
        int i = 0;
        Context mContext = IMChannel.getAppContext();
        int timeStamp = this.groupResponse.getTimestamp();
        // An unchanged timestamp returns false and leaves both the caller's list and the database
        // as they were.
        if (timeStamp == account.getWwGroupTimeStamp()) {
            return false;
        }
        ArrayList<UserGroup> userGroups = this.groupResponse.getGroupList();
        // When the response has no group list, the list and the database are left alone, but the
        // timestamp is still saved and true is returned.
        if (userGroups != null) {
            // The caller's list is cleared and refilled in place, so the caller sees the new
            // groups through the same object. Null entries from the server are dropped.
            groups.clear();
            for (UserGroup info : userGroups) {
                if (info != null) {
                    ContactGroup contactGroup = new ContactGroup();
                    contactGroup.setGroupId(info.getGroupId());
                    contactGroup.setGroupName(info.getGroupName());
                    contactGroup.setParentId(info.getParentId());
                    groups.add(contactGroup);
                }
            }
            // All existing group rows for this account id are deleted before the bulk insert, so
            // afterwards the table holds exactly the new list.
            DataBaseUtils.delete(mContext, ContactsConstract.WwGroups.CONTENT_URI, account.getWXContext().getId(), null, null);
            // always keep at least the default "ungrouped contacts" group
            if (groups.size() == 0) {
                ContactGroup group = new ContactGroup();
                group.setGroupId(0);
                group.setGroupName("未分组联系人");
                group.setParentId(0);
                groups.add(group);
            }
            // Sized after the default group may have been added. For example, three server groups
            // give three rows, and an empty or all-null server list gives one row with group id 0.
            ContentValues[] cvGroups = new ContentValues[groups.size()];
            while (i < groups.size()) {
                // The cast holds because the list was just refilled with ContactGroup objects
                // only.
                cvGroups[i] = ((ContactGroup) groups.get(i)).getContentValues();
                i++;
            }
            DataBaseUtils.bulkInsert(mContext, ContactsConstract.WwGroups.CONTENT_URI, account.getWXContext().getId(), cvGroups);
        }
        account.setWwGroupTimeStamp(timeStamp);
        return true;
    }
}
