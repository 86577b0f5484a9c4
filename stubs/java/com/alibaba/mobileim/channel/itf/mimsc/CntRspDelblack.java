// Stand-in for the Alibaba IM SDK (not served by any registry): the answer to a remove-from-blacklist request.
package com.alibaba.mobileim.channel.itf.mimsc;

public class CntRspDelblack {
    private int retcode;
    private String blackId;

    public int getRetcode() {
        return retcode;
    }

    public String getBlackId() {
        return blackId;
    }
}
