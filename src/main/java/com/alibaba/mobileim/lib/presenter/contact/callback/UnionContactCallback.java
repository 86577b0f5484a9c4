/*
 * Receives the server's union contact list reply, records the outcome in a CONTACTS_STATE and
 * calls CompleteCallBack.onFinish on every path of onSuccess and onError. A caller waiting for
 * that signal can check getState and, after a successful reply, call syncContacts, which reads the
 * stored response. syncContacts compares the reply's timestamp with the account's stored contact
 * timestamp and refreshes contacts that are already cached. It then posts a ContactSyncTask with
 * the collected ids to the main thread and saves the new timestamp on the account.
 */
package com.alibaba.mobileim.lib.presenter.contact.callback;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.itf.mimsc.ContactInfo;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspGetUnionContact;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.gingko.presenter.contact.cache.ContactCache;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.alibaba.mobileim.lib.presenter.account.Account;
import com.alibaba.mobileim.lib.presenter.contact.ContactPresenter;
import com.alibaba.mobileim.lib.presenter.contact.task.ContactSyncTask;

import java.util.ArrayList;
import java.util.List;

public class UnionContactCallback implements IWxCallback {
    public static final String TAG = UnionContactCallback.class.getSimpleName();
    private CompleteCallBack completeCallBack;
    private ContactPresenter contactPresenter;
    private ImRspGetUnionContact contactResponse;
    /**
     * Starts at STATE_INIT. onSuccess moves it to STATE_SUCCESS or STATE_FAILED, and onError
     * leaves it unchanged.
     */
    private CONTACTS_STATE state = CONTACTS_STATE.STATE_INIT;

    public UnionContactCallback(CompleteCallBack completeCallBack, ContactPresenter contactPresenter) {
        this.completeCallBack = completeCallBack;
        this.contactPresenter = contactPresenter;
    }

    public CONTACTS_STATE getState() {
        return this.state;
    }

    public void setState(CONTACTS_STATE state) {
        this.state = state;
    }

    public void onError(int arg0, String arg1) {
        this.completeCallBack.onFinish();
        if (IMChannel.DEBUG) {
            WxLog.d(TAG, "onError code=" + arg0 + " info=" + arg1);
        }
    }

    public void onProgress(int arg0) {
    }

    public void onSuccess(Object... arg0) {
        if (arg0 == null || arg0.length != 1) {
            this.state = CONTACTS_STATE.STATE_FAILED;
            this.completeCallBack.onFinish();
            if (IMChannel.DEBUG) {
                WxLog.d(TAG, "failed");
            }
            return;
        }
        ImRspGetUnionContact response = (ImRspGetUnionContact) arg0[0];
        // -2 is accepted as a successful response as well
        if (response == null || (response.getRetcode() != 0 && response.getRetcode() != -2)) {
            String msg;
            if (response != null) {
                msg = "get contact err =" + response.getRetcode();
            } else {
                msg = "get contact err";
            }
            WxLog.w(TAG, msg);
            this.state = CONTACTS_STATE.STATE_FAILED;
            this.completeCallBack.onFinish();
            return;
        }
        // contactResponse is assigned only here, so syncContacts depends on an earlier successful
        // onSuccess.
        this.contactResponse = response;
        this.state = CONTACTS_STATE.STATE_SUCCESS;
        this.completeCallBack.onFinish();
    }

    public boolean syncContacts(final ContactCache contactStore, final ContactPresenter presenter, final Account account) {
        int timeStamp = this.contactResponse.getTimestamp();
        if (IMChannel.DEBUG) {
            WxLog.d(TAG + "@contact", "timeStamp = " + timeStamp + "account.getWwContactTimeStamp() = " + account.getWwContactTimeStamp());
        }
        // Equal timestamps mean nothing changed since the last sync. For example, a stored 1200
        // and a reply with 1200 return false without touching the cache, the ids or the account.
        if (timeStamp == account.getWwContactTimeStamp()) {
            if (IMChannel.DEBUG) {
                WxLog.d(TAG + "@contact", "timeStamp == account.getWwContactTimeStamp(),,return false!No UPDATE!");
            }
            return false;
        }
        final List<String> ids = new ArrayList();
        StringBuilder avatarLid = new StringBuilder();
        List<ContactInfo> userInfos = this.contactResponse.getContactList();
        int size = userInfos.size();
        ContentValues[] cvContacts = new ContentValues[size];
        for (int index = 0; index < size; index++) {
            ContactInfo info = userInfos.get(index);
            // Entries with a null info or a null contact id are skipped completely and are not
            // added to ids.
            if (!(info == null || info.getContactId() == null)) {
                String cntId = info.getContactId();
                info.setContactId(cntId);
                // Only contacts the cache already holds are updated, looked up by id and nickname.
                // The ids of contacts it doesn't hold are still added below, so the sync task
                // receives them too.
                Contact contact = contactStore.getContact(cntId, info.getNickName());
                if (contact != null) {
                    // The name is replaced and the pinyin regenerated only when the reply has a
                    // non-empty nickname that differs from the current one. A contact with no
                    // short pinyins gets them generated in either case.
                    if (!(TextUtils.isEmpty(info.getNickName()) || info.getNickName().equals(contact.getUserName()))) {
                        contact.setUserName(info.getNickName());
                        contact.generateSpell();
                    }
                    if (contact.getShortPinyins() == null) {
                        contact.generateSpell();
                    }
                    contact.setGroupId(info.getGroupId());
                    contactStore.putContact(contact, 1);
                    if (TextUtils.isEmpty(contact.getAvatarPath())) {
                        avatarLid.append(cntId).append(",");
                    }
                    // The message receive flag is copied from the cache's map, keyed by lid, only
                    // when the map exists and contains that key.
                    if (!(contactStore.getMsgRecFlagMap() == null || !contactStore.getMsgRecFlagMap().containsKey(contact.getLid()))) {
                        contact.setMsgRecFlag((Integer) contactStore.getMsgRecFlagMap().get(contact.getLid()));
                    }
                    cvContacts[index] = contact.getContentValues();
                }
                if (IMChannel.DEBUG) {
                    WxLog.d(TAG + "@contact", "ids.add(cntId):" + cntId);
                }
                ids.add(cntId);
            }
        }
        // The task is created and executed through a main-looper Handler, so syncContacts can be
        // called from any thread. The task runs after this method has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                new ContactSyncTask(account, ids, contactStore, presenter).execute();
            }
        });
        // The timestamp is saved before the posted task runs, so a second call with the same
        // response returns false.
        account.setWwContactTimeStamp(timeStamp);
        return true;
    }
}
