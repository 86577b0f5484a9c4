// Stand-in for the Alibaba IM SDK (not served by any registry): a group in a group-list answer.
package com.alibaba.mobileim.channel.itf.mimsc;

public class UserGroup {
    private long groupId;
    private String groupName;
    private long parentId;

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getParentId() {
        return parentId;
    }
}
