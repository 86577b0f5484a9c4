// Stand-in for the Alibaba IM SDK (not served by any registry): account kinds.
package com.alibaba.mobileim;

public enum YWAccountType {
    wx
}
