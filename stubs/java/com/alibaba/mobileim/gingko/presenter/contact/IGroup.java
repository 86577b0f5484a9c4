// Stand-in for the Alibaba IM SDK (not served by any registry): a contact group.
package com.alibaba.mobileim.gingko.presenter.contact;

public interface IGroup {
}
