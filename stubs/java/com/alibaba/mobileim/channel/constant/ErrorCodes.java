// Stand-in for the Alibaba IM SDK (not served by any registry): error texts; the stand-in has none, so
// callers fall back to their own.
package com.alibaba.mobileim.channel.constant;

public class ErrorCodes {

    public static class LoginCodes {

        public static String getMessage(int code) {
            return null;
        }
    }
}
