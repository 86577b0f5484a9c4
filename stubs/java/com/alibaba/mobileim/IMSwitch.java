// Stand-in for the Alibaba IM SDK (not served by any registry): chat is switched off.
package com.alibaba.mobileim;

public class IMSwitch {
    private static final IMSwitch instance = new IMSwitch();

    public static IMSwitch getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return false;
    }
}
