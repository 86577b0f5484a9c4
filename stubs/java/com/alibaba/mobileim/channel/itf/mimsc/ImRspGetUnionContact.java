// Stand-in for the Alibaba IM SDK (not served by any registry): the answer to a contact-list request.
package com.alibaba.mobileim.channel.itf.mimsc;

import java.util.ArrayList;
import java.util.List;

public class ImRspGetUnionContact {
    private int retcode;
    private int timestamp;
    private List<ContactInfo> contactList = new ArrayList<ContactInfo>();

    public int getRetcode() {
        return retcode;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public List<ContactInfo> getContactList() {
        return contactList;
    }
}
