// Stand-in for the Alibaba IM SDK (not served by any registry): contacts kept in memory, by id.
package com.alibaba.mobileim.gingko.presenter.contact.cache;

import com.alibaba.mobileim.lib.model.contact.Contact;

import java.util.HashMap;
import java.util.Map;

public class ContactCache {
    private final Map<String, Contact> contacts = new HashMap<String, Contact>();
    private final Map<String, Integer> msgRecFlags = new HashMap<String, Integer>();

    public void putContact(Contact contact, int flag) {
        contacts.put(contact.getLid(), contact);
    }

    public Contact getContact(String id, String nickName) {
        return contacts.get(id);
    }

    public Map<String, Integer> getMsgRecFlagMap() {
        return msgRecFlags;
    }
}
