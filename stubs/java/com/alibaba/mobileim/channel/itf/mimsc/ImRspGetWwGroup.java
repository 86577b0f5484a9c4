// Stand-in for the Alibaba IM SDK (not served by any registry): the answer to a group-list request.
package com.alibaba.mobileim.channel.itf.mimsc;

import java.util.ArrayList;

public class ImRspGetWwGroup {
    private int retcode;
    private int timestamp;
    private ArrayList<UserGroup> groupList = new ArrayList<UserGroup>();

    public int getRetcode() {
        return retcode;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public ArrayList<UserGroup> getGroupList() {
        return groupList;
    }
}
