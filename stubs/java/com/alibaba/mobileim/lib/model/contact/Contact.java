// Stand-in for the Alibaba IM SDK (not served by any registry): a contact and its table row.
package com.alibaba.mobileim.lib.model.contact;

import android.content.ContentValues;

public class Contact {
    private String lid;
    private String userName;
    private String[] shortPinyins;
    private long groupId;
    private String avatarPath;
    private int msgRecFlag;

    public String getLid() {
        return lid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    // The stand-in has no pinyin table: the spell is the name itself.
    public void generateSpell() {
        shortPinyins = userName == null ? new String[0] : new String[]{userName};
    }

    public String[] getShortPinyins() {
        return shortPinyins;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setMsgRecFlag(int msgRecFlag) {
        this.msgRecFlag = msgRecFlag;
    }

    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("lid", lid);
        values.put("userName", userName);
        values.put("groupId", groupId);
        values.put("avatarPath", avatarPath);
        values.put("msgRecFlag", msgRecFlag);
        return values;
    }
}
