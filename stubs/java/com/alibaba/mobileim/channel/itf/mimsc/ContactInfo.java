// Stand-in for the Alibaba IM SDK (not served by any registry): a contact in a contact-list answer.
package com.alibaba.mobileim.channel.itf.mimsc;

public class ContactInfo {
    private String contactId;
    private String nickName;
    private long groupId;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getNickName() {
        return nickName;
    }

    public long getGroupId() {
        return groupId;
    }
}
