// Stand-in for the Alibaba IM SDK (not served by any registry): an IM account and its sync time stamps.
package com.alibaba.mobileim.lib.presenter.account;

import com.alibaba.mobileim.channel.WXContext;

public class Account {
    private final WXContext wxContext;
    private int wwContactTimeStamp;
    private int wwGroupTimeStamp;

    public Account(WXContext wxContext) {
        this.wxContext = wxContext;
    }

    public WXContext getWXContext() {
        return wxContext;
    }

    public int getWwContactTimeStamp() {
        return wwContactTimeStamp;
    }

    public void setWwContactTimeStamp(int wwContactTimeStamp) {
        this.wwContactTimeStamp = wwContactTimeStamp;
    }

    public int getWwGroupTimeStamp() {
        return wwGroupTimeStamp;
    }

    public void setWwGroupTimeStamp(int wwGroupTimeStamp) {
        this.wwGroupTimeStamp = wwGroupTimeStamp;
    }
}
