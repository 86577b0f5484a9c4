// Stand-in for the Alibaba IM SDK (not served by any registry): no URL is a chat URL.
package com.alibaba.mobileim;

public class YWUIAPI {

    public static boolean shouldHandleUrlForChatting(String url) {
        return false;
    }
}
