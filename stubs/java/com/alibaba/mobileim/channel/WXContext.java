// Stand-in for the Alibaba IM SDK (not served by any registry): an account's channel, by id.
package com.alibaba.mobileim.channel;

public class WXContext {
    private final String id;

    public WXContext(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
