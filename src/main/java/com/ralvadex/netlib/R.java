package com.ralvadex.netlib;

public final class R {

    public static final class array {
        public static final int car_color = 2131558402;
        public static final int search_keys = 2131558433;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230753;
        public static final int activity_vertical_margin = 2131230809;
    }

    public static final class drawable {
        public static final int empty_top = 2130838177;
        public static final int ic_launcher = 2130838309;
        public static final int test1 = 2130838619;
        public static final int test10 = 2130838620;
        public static final int test11 = 2130838621;
        public static final int test12 = 2130838622;
        public static final int test2 = 2130838623;
        public static final int test3 = 2130838624;
        public static final int test4 = 2130838625;
        public static final int test5 = 2130838626;
        public static final int test6 = 2130838627;
        public static final int test7 = 2130838628;
        public static final int test8 = 2130838629;
        public static final int test9 = 2130838630;
    }

    public static final class string {
        public static final int app_name = 2131362048;
        public static final int error_msg_account_server = 2131362299;
        public static final int error_msg_api_daily_limit = 2131362300;
        public static final int error_msg_authorization_expired = 2131362301;
        public static final int error_msg_authorization_failed = 2131362302;
        public static final int error_msg_bad_consumer_key = 2131362303;
        public static final int error_msg_bad_openid = 2131362304;
        public static final int error_msg_bad_parameters = 2131362305;
        public static final int error_msg_bad_request = 2131362306;
        public static final int error_msg_bad_signature = 2131362307;
        public static final int error_msg_bad_verifier = 2131362308;
        public static final int error_msg_cannot_create_app_folder = 2131362309;
        public static final int error_msg_client_not_login = 2131362310;
        public static final int error_msg_file_exist = 2131362311;
        public static final int error_msg_file_not_exist = 2131362312;
        public static final int error_msg_forbidden = 2131362313;
        public static final int error_msg_io_error = 2131362314;
        public static final int error_msg_login_fail = 2131362315;
        public static final int error_msg_net_error = 2131362316;
        public static final int error_msg_no_right_to_call_this_api = 2131362317;
        public static final int error_msg_no_such_api_implemented = 2131362318;
        public static final int error_msg_not_supported_auth_mode = 2131362319;
        public static final int error_msg_reg_fail = 2131362320;
        public static final int error_msg_request_expired = 2131362321;
        public static final int error_msg_reused_nonce = 2131362322;
        public static final int error_msg_same_email_registered_before = 2131362323;
        public static final int error_msg_server_error = 2131362324;
        public static final int error_msg_socket_error = 2131362325;
        public static final int error_msg_socket_timeout = 2131362326;
        public static final int error_msg_too_many_files = 2131362327;
        public static final int error_msg_unknown = 2131362328;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131427339;
        public static final int AppTheme = 2131427485;
    }
}
