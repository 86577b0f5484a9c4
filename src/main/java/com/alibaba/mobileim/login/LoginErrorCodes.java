/*
 * Defines login result codes and turns a code into a readable message. getErrorMessage first asks
 * the inherited LoginCodes.getMessage and uses its own switch only when that returns null or an
 * empty string. Codes the switch does not list get a generic unknown-error text.
 */
package com.alibaba.mobileim.login;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.constant.ErrorCodes;

public class LoginErrorCodes extends ErrorCodes.LoginCodes {
    public static final int ALREADY_LOGGED_IN = -4;
    public static final int ERROR_MINUS_FIVE = -5;
    public static final int KICKED_OFFLINE = -3;
    public static final int LOGIN_FORBIDDEN = 3;
    public static final int LOGIN_TIMEOUT = -2;
    public static final int OTHER_ERROR = 255;
    public static final int PASSWORD_ERROR = 2;
    public static final int RESULT_OK = 0;
    public static final int SERVER_FORBIDDEN = -251;
    public static final int SUBACCOUNT_NOT_SUPPORTED = 37;
    /**
     * Has the same value as RESULT_OK, so either name can be compared against a result of 0.
     */
    public static final int SUCCESS = 0;
    public static final int UNKNOWN_LOGIN_ERROR = -255;
    public static final int USER_NOT_EXIST = 1;
    public static final int VERSION_TOO_OLD = 34;

    public static String getErrorMessage(int errorCode) {
        String errorMsg = ErrorCodes.LoginCodes.getMessage(errorCode);
        // Example: if the parent has no text for -3, the switch returns the kicked-offline
        // message. Any non-empty text from the parent is returned unchanged, even for codes listed
        // below.
        if (TextUtils.isEmpty(errorMsg)) {
            switch (errorCode) {
                case LOGIN_TIMEOUT /*-2*/:
                    return "登录超时";
                case KICKED_OFFLINE /*-3*/:
                    return "被其他终端踢下线";
                case ALREADY_LOGGED_IN /*-4*/:
                    return "当前已经有账号登陆，请先登出";
                case SERVER_FORBIDDEN /*-251*/:
                    return "登录被服务器禁止";
                case UNKNOWN_LOGIN_ERROR /*-255*/:
                    return "未知登陆错误,包含子账号过期，二次验证，验证码逻辑等一系列不应该在云旺sdk中出现的错误";
                case USER_NOT_EXIST /*1*/:
                    return "用户不存在";
                case PASSWORD_ERROR /*2*/:
                    return "密码错误";
                case LOGIN_FORBIDDEN /*3*/:
                    return "被系统禁止登录";
                // Code 18 has no named constant and is matched only by its literal value.
                case 18:
                    return "trustToken 过期";
                case SUBACCOUNT_NOT_SUPPORTED /*37*/:
                    return "登错服务器，当前app不支持子账号登陆";
                case VERSION_TOO_OLD /*34*/:
                    return "版本过老";
                // Reached for any code not listed, including ERROR_MINUS_FIVE, OTHER_ERROR and 0.
                default:
                    return "未知错误";
            }
        }
        return errorMsg;
    }
}
