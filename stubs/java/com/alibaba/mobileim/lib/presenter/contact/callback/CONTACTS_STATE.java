// Stand-in for the Alibaba IM SDK (not served by any registry): states of a contact request.
package com.alibaba.mobileim.lib.presenter.contact.callback;

public enum CONTACTS_STATE {
    STATE_INIT, STATE_SUCCESS, STATE_FAILED
}
