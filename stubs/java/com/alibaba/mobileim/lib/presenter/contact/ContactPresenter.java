// Stand-in for the Alibaba IM SDK (not served by any registry): the contact presenter (passed along only).
package com.alibaba.mobileim.lib.presenter.contact;

public class ContactPresenter {
}
