// Stand-in for the Alibaba IM SDK (not served by any registry): fetches details of the given contacts.
// There is no IM service, so there is nothing to fetch.
package com.alibaba.mobileim.lib.presenter.contact.task;

import com.alibaba.mobileim.gingko.presenter.contact.cache.ContactCache;
import com.alibaba.mobileim.lib.presenter.account.Account;
import com.alibaba.mobileim.lib.presenter.contact.ContactPresenter;

import java.util.List;

public class ContactSyncTask {

    public ContactSyncTask(Account account, List<String> ids, ContactCache cache, ContactPresenter presenter) {
    }

    public void execute() {
    }
}
