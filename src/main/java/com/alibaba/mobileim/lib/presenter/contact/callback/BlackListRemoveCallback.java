/*
 * Handles the server reply to a request that removes a contact from the blacklist and passes the
 * outcome to an optional listener. On a valid reply it puts the held contact into the in-memory
 * contact cache with flag 0 and replaces that contact's row in the contacts content provider under
 * the current account id. It then reports the returned black id to the listener. Every other reply
 * becomes listener.onError(-1, "").
 */
package com.alibaba.mobileim.lib.presenter.contact.callback;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.WXContext;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.itf.mimsc.CntRspDelblack;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.gingko.presenter.contact.cache.ContactCache;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.alibaba.mobileim.lib.model.datamodel.DataBaseUtils;
import com.alibaba.mobileim.lib.model.provider.ContactsConstract;
import com.alibaba.mobileim.lib.presenter.contact.ContactPresenter;

public class BlackListRemoveCallback implements IWxCallback {
    private WXContext channel;
    private Contact contact;
    private ContactPresenter contactPresenter;
    private ContactCache contactService;
    private IWxCallback listener;

    public BlackListRemoveCallback(WXContext channel, IWxCallback listener, Contact contact, ContactCache contactService, ContactPresenter contactPresenter) {
        this.channel = channel;
        this.listener = listener;
        this.contact = contact;
        this.contactService = contactService;
        this.contactPresenter = contactPresenter;
    }

    public void onError(int arg0, String arg1) {
        if (this.listener != null) {
            this.listener.onError(arg0, arg1);
        }
    }

    public void onProgress(int arg0) {
    }

    public void onSuccess(Object... arg0) {
        // A reply counts as success only if it has exactly one argument, that argument is a
        // CntRspDelblack, and its return code is 0. A null array, extra arguments, a wrong type or
        // a nonzero code all take this branch, and the server's code is not passed on.
        if (arg0 == null || arg0.length != 1 || !(arg0[0] instanceof CntRspDelblack) || ((CntRspDelblack) arg0[0]).getRetcode() != 0) {
            if (IMChannel.DEBUG) {
                WxLog.d("test", "移出黑名单失败");
            }
            if (this.listener != null) {
                this.listener.onError(-1, "");
                return;
            }
            return;
        }
        if (IMChannel.DEBUG) {
            WxLog.d("test", "移出黑名单成功");
        }
        // With a null contact, nothing is written to the cache or the database, but the listener
        // still receives the black id.
        if (this.contact != null) {
            this.contactService.putContact(this.contact, 0);
            DataBaseUtils.replace(IMChannel.getAppContext(), ContactsConstract.Contacts.CONTENT_URI, this.channel.getId(), this.contact.getContentValues());
        }
        // Read after the cache and database writes, so the listener sees the local state already
        // updated.
        String blackId = ((CntRspDelblack) arg0[0]).getBlackId();
        if (this.listener != null) {
            this.listener.onSuccess(blackId);
        }
    }
}
