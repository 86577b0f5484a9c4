// Stand-in for the Alibaba IM SDK (not served by any registry): a contact group and its table row.
package com.alibaba.mobileim.lib.model.contact;

import android.content.ContentValues;

import com.alibaba.mobileim.gingko.presenter.contact.IGroup;

public class ContactGroup implements IGroup {
    private long groupId;
    private String groupName;
    private long parentId;

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("groupId", groupId);
        values.put("groupName", groupName);
        values.put("parentId", parentId);
        return values;
    }
}
