// Stand-in for the Alibaba IM SDK (not served by any registry): told when a contact request ends.
package com.alibaba.mobileim.lib.presenter.contact.callback;

public interface CompleteCallBack {

    void onFinish();
}
