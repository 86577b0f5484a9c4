/*
 * Maps numeric error codes to Android string resource ids, so callers can turn a failure code into
 * text to show. The table is built on the first getInstance call and reused after that. Lookups
 * never fail: getMessage falls back to the unknown-error string for any code without an entry.
 */
package com.ralvadex.netlib;

import android.util.SparseIntArray;

public class ErrorMessages {
    /**
     * Created lazily by getInstance, which also fills the table before returning it.
     */
    private static ErrorMessages instance;
    private SparseIntArray codeMessages = new SparseIntArray();

    private ErrorMessages() {
    }

    /**
     * The first registration of a code wins, and later calls with the same code are ignored.
     */
    private void register(int error, int messageResId) {
        if (isUnmapped(error)) {
            this.codeMessages.put(error, messageResId);
        }
    }

    // -1 marks an error code without a registered message
    public boolean isUnmapped(int error) {
        return this.codeMessages.get(error, -1) == -1;
    }

    /**
     * For example, getMessage(6) finds no entry and returns error_msg_unknown, while
     * getMessage(19) returns error_msg_bad_verifier, the same text that code 5 gets.
     */
    public int getMessage(int error) {
        return isUnmapped(error) ? R.string.error_msg_unknown : this.codeMessages.get(error);
    }

    public static ErrorMessages getInstance() {
        if (instance == null) {
            instance = new ErrorMessages();
            instance.register(1, R.string.error_msg_account_server);
            instance.register(2, R.string.error_msg_cannot_create_app_folder);
            instance.register(3, R.string.error_msg_login_fail);
            instance.register(4, R.string.error_msg_reg_fail);
            instance.register(5, R.string.error_msg_bad_verifier);
            instance.register(7, R.string.error_msg_bad_openid);
            instance.register(8, R.string.error_msg_bad_parameters);
            instance.register(9, R.string.error_msg_bad_request);
            instance.register(10, R.string.error_msg_no_such_api_implemented);
            instance.register(11, R.string.error_msg_bad_signature);
            instance.register(12, R.string.error_msg_request_expired);
            instance.register(13, R.string.error_msg_bad_consumer_key);
            instance.register(14, R.string.error_msg_not_supported_auth_mode);
            instance.register(15, R.string.error_msg_authorization_expired);
            instance.register(16, R.string.error_msg_api_daily_limit);
            instance.register(17, R.string.error_msg_no_right_to_call_this_api);
            instance.register(18, R.string.error_msg_reused_nonce);
            instance.register(19, R.string.error_msg_bad_verifier);
            instance.register(20, R.string.error_msg_authorization_failed);
            instance.register(21, R.string.error_msg_file_exist);
            instance.register(22, R.string.error_msg_forbidden);
            instance.register(23, R.string.error_msg_file_not_exist);
            instance.register(24, R.string.error_msg_too_many_files);
            instance.register(26, R.string.error_msg_server_error);
            instance.register(27, R.string.error_msg_net_error);
            // Code 28 has its own entry, so isUnmapped(28) is false even though it yields the same
            // unknown-error text as the fallback.
            instance.register(28, R.string.error_msg_unknown);
            instance.register(29, R.string.error_msg_client_not_login);
            instance.register(30, R.string.error_msg_socket_timeout);
            instance.register(31, R.string.error_msg_io_error);
            instance.register(34, R.string.error_msg_same_email_registered_before);
        }
        return instance;
    }
}
