// Stand-in for the Alibaba IM SDK (not served by any registry): password kinds.
package com.alibaba.mobileim.login;

public enum YWPwdType {
    openimid
}
