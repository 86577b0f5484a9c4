/*
 * Carries a numeric error code next to the usual message and cause, so callers can branch on the
 * kind of network failure. The code is either passed in as is or derived from an HTTP status plus
 * the server's message text through a two-level table. The static block fills one message-to-code
 * map per HTTP status and registers it in errorMap; the parsing constructors then look the pair up
 * through parseErrorCode. Any status or message the table does not hold resolves to UNKNOW_CODE.
 */
package com.ralvadex.commonlib.net.helper;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public class NetException extends Exception {
    private static final long serialVersionUID = 871500462284691028L;
    /**
     * Set once in a constructor and never changed afterwards, so getErrorCode always reports the
     * value chosen at construction.
     */
    private final int mErrorCode;
    /**
     * The codes count up from BASE_CODE + 1, so with BASE_CODE at 0 they run from 1 to 34 without
     * gaps. SAME_EMAIL_REGISTERED_BEFORE_CODE takes 34, after OTHER_ERROR_CODE at 33.
     */
    private static final int BASE_CODE = 0;
    public static final int ACCOUNT_SERVER_ERROR_CODE = BASE_CODE + 1;
    public static final int CANNOT_CREATE_APP_FOLDER_CODE = BASE_CODE + 2;
    public static final int LOGIN_FAIL_CODE = BASE_CODE + 3;
    public static final int REG_FAIL_CODE = BASE_CODE + 4;
    public static final int WRONG_VERIFICATION_CODE = BASE_CODE + 5;
    public static final int COMMIT_FAIL_CODE = BASE_CODE + 6;
    public static final int BAD_OPENID_CODE = BASE_CODE + 7;
    public static final int BAD_PARAMETERS_CODE = BASE_CODE + 8;
    public static final int BAD_REQUEST_CODE = BASE_CODE + 9;
    public static final int NO_SUCH_API_IMPLEMENTED_CODE = BASE_CODE + 10;
    public static final int BAD_SIGNATURE_CODE = BASE_CODE + 11;
    public static final int REQUEST_EXPIRED_CODE = BASE_CODE + 12;
    public static final int BAD_CONSUMER_KEY_CODE = BASE_CODE + 13;
    public static final int NOT_SUPPORTED_AUTH_MODE_CODE = BASE_CODE + 14;
    public static final int AUTHORIZATION_EXPIRED_CODE = BASE_CODE + 15;
    public static final int API_DAILY_LIMIT_CODE = BASE_CODE + 16;
    public static final int NO_RIGHT_TO_CALL_THIS_API_CODE = BASE_CODE + 17;
    public static final int REUSED_NONCE_CODE = BASE_CODE + 18;
    public static final int BAD_VERIFIER_CODE = BASE_CODE + 19;
    public static final int AUTHORIZATION_FAILED_CODE = BASE_CODE + 20;
    public static final int FAIL_EXIST_CODE = BASE_CODE + 21;
    public static final int FORBIDDEN_CODE = BASE_CODE + 22;
    public static final int FILE_NOT_EXIST_CODE = BASE_CODE + 23;
    public static final int TOO_MANY_FILES_CODE = BASE_CODE + 24;
    public static final int FILE_TOO_LARGE_CODE = BASE_CODE + 25;
    public static final int SERVER_ERROR_CODE = BASE_CODE + 26;
    public static final int NET_ERROR_CODE = BASE_CODE + 27;
    /**
     * This is the fallback parseErrorCode returns whenever neither the per-status map nor
     * OTHER_MAP matches the message.
     */
    public static final int UNKNOW_CODE = BASE_CODE + 28;
    public static final int CLINET_NOT_LOGIN_CODE = BASE_CODE + 29;
    public static final int SOCKET_TIMEOUT_CODE = BASE_CODE + 30;
    public static final int IO_ERROR_CODE = BASE_CODE + 31;
    public static final int PARSE_JSON_ERROR_CODE = BASE_CODE + 32;
    public static final int OTHER_ERROR_CODE = BASE_CODE + 33;
    public static final int SAME_EMAIL_REGISTERED_BEFORE_CODE = BASE_CODE + 34;

    /**
     * Keyed by HTTP status. Each value maps exact, case-sensitive message text to a code.
     * SparseArray.get returns null for a status that was never registered, and that null is what
     * sends a lookup to OTHER_MAP.
     */
    private static final SparseArray<Map<String, Integer>> errorMap = new SparseArray();
    private static final Map<String, Integer> MESSAGE_202 = new HashMap();
    private static final Map<String, Integer> MESSAGE_400 = new HashMap();
    private static final Map<String, Integer> MESSAGE_401 = new HashMap();
    private static final Map<String, Integer> MESSAGE_403 = new HashMap();
    private static final Map<String, Integer> MESSAGE_404 = new HashMap();
    private static final Map<String, Integer> MESSAGE_406 = new HashMap();
    private static final Map<String, Integer> MESSAGE_413 = new HashMap();
    private static final Map<String, Integer> MESSAGE_500 = new HashMap();
    /**
     * Consulted only for statuses that have no entry in errorMap. The static block puts nothing in
     * it, so such lookups get null and end at UNKNOW_CODE.
     */
    private static Map<String, Integer> OTHER_MAP = new HashMap();

    /**
     * Looks up the table for the status first, then the message within it. For example, (401, "bad
     * signature") gives BAD_SIGNATURE_CODE, which is 11. (401, "forbidden") gives 28, because that
     * text is only registered under 403. (200, anything) gives 28, because 200 has no table. A
     * null message is a valid HashMap key lookup and also ends at 28.
     */
    private static int parseErrorCode(int httpErrorCode,String errorMessage){
        Map<String, Integer> errorMap2 = errorMap.get(httpErrorCode);
        Integer errorCode;
        if (errorMap2 == null){
            errorCode = OTHER_MAP.get(errorMessage);
        } else {
            errorCode = errorMap2.get(errorMessage);
        }
        if (errorCode == null){
            errorCode = UNKNOW_CODE;
        }
        return errorCode;
    }

    /**
     * The code is stored without any check. A value outside 1 to 34, such as a raw HTTP status, is
     * kept as given.
     */
    public NetException(int errorCode,String errorMessage) {
        super(errorMessage);
        mErrorCode = errorCode;
    }

    public NetException(int errorCode, String errorMessage,Throwable throwable) {
        super(errorMessage, throwable);
        mErrorCode = errorCode;
    }

    /**
     * Here errorMessage serves only as the lookup key and is not kept. The exception argument
     * becomes getMessage().
     */
    public NetException(int httpErrorCode, String errorMessage, String exception) {
        super(exception);
        mErrorCode = parseErrorCode(httpErrorCode, errorMessage);
    }

    public NetException(int httpErrorCode, String errorMessage, String exception, Throwable throwable) {
        super(exception, throwable);
        mErrorCode = parseErrorCode(httpErrorCode, errorMessage);
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    static {
        // Static initializers run in source order, so the maps declared above already exist when
        // this block fills them, and all of it finishes before any constructor can call
        // parseErrorCode.
        MESSAGE_202.put("account server error", ACCOUNT_SERVER_ERROR_CODE);
        MESSAGE_202.put("cannot create app folder", CANNOT_CREATE_APP_FOLDER_CODE);
        MESSAGE_202.put("login fail", LOGIN_FAIL_CODE);
        MESSAGE_202.put("wrong verification code", WRONG_VERIFICATION_CODE);
        MESSAGE_202.put("commit fail", COMMIT_FAIL_CODE);
        MESSAGE_202.put("bad openid", BAD_OPENID_CODE);
        MESSAGE_202.put("sameEmailRegisteredBefore", SAME_EMAIL_REGISTERED_BEFORE_CODE);
        MESSAGE_400.put("bad parameters", BAD_PARAMETERS_CODE);
        MESSAGE_400.put("bad request", BAD_REQUEST_CODE);
        MESSAGE_400.put("no such api implemented", NO_SUCH_API_IMPLEMENTED_CODE);
        MESSAGE_401.put("bad signature", BAD_SIGNATURE_CODE);
        MESSAGE_401.put("request expired", REQUEST_EXPIRED_CODE);
        MESSAGE_401.put("bad consumer key", BAD_CONSUMER_KEY_CODE);
        MESSAGE_401.put("not supported auth mode", NOT_SUPPORTED_AUTH_MODE_CODE);
        MESSAGE_401.put("authorization expired", AUTHORIZATION_EXPIRED_CODE);
        MESSAGE_401.put("api daily limit", API_DAILY_LIMIT_CODE);
        MESSAGE_401.put("no right to call this api", NO_RIGHT_TO_CALL_THIS_API_CODE);
        MESSAGE_401.put("reused nonce", REUSED_NONCE_CODE);
        MESSAGE_401.put("bad verifier", BAD_VERIFIER_CODE);
        MESSAGE_401.put("authorization failed", AUTHORIZATION_FAILED_CODE);
        MESSAGE_403.put("file exist", FAIL_EXIST_CODE);
        MESSAGE_403.put("forbidden", FORBIDDEN_CODE);
        MESSAGE_404.put("file not exist", FILE_NOT_EXIST_CODE);
        MESSAGE_406.put("too many files", TOO_MANY_FILES_CODE);
        MESSAGE_413.put("file too large", FILE_TOO_LARGE_CODE);
        MESSAGE_500.put("server error", SERVER_ERROR_CODE);
        // Only these eight statuses get a table. Any other status, 200 included, falls through to
        // OTHER_MAP.
        errorMap.put(202, MESSAGE_202);
        errorMap.put(400, MESSAGE_400);
        errorMap.put(401, MESSAGE_401);
        errorMap.put(403, MESSAGE_403);
        errorMap.put(404, MESSAGE_404);
        errorMap.put(406, MESSAGE_406);
        errorMap.put(413, MESSAGE_413);
        errorMap.put(500, MESSAGE_500);
    }
}
