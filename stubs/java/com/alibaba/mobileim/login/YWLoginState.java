// Stand-in for the Alibaba IM SDK (not served by any registry): login states.
package com.alibaba.mobileim.login;

public enum YWLoginState {
    idle, success
}
