/*
 * Holds constants shared across the app: preference and intent key strings, numeric codes, paging
 * and retry limits, directories under external storage, drawable id tables and action strings. A
 * few static fields are not final and act as shared mutable state, such as the pending sell car
 * and the upload byte counters, so a reader sees whatever another part of the app last wrote.
 * Directory paths are computed once, when the class first loads, from the external storage
 * directory at that moment.
 */
package com.lorvalix.taocheapp.common;

import android.os.Environment;

import com.ralvadex.netlib.model.SellMyCarItemModel;
import com.lorvalix.taocheapp.R;

import java.io.File;

public class AppConstants {

    public static final String HELP_BUY_CITY_KEY = "help_buy_city";
    public static final String HELP_BUY_ORDER_LIST_KEY = "help_buy_order_list";
    public static final String HELP_BUY_ORDER_NEED_RELOAD_KEY = "help_buy_order_is_need_loaddata";
    public static final String HELP_BUY_ENABLE_NEW_ORDER_KEY = "help_buy_is_enable_new_order";
    public static final String HELP_BUY_USER_ID_KEY = "key_help_buy_user_id";
    public static final String HELP_BUY_USER_NAME_KEY = "key_help_buy_user_name";
    public static final String HELP_BUY_HEAD_PIC_KEY = "key_help_buy_head_pic";
    /**
     * Lower and upper bounds of the help-buy mode range, 1 to 3 inclusive.
     */
    public static final int HELP_BUY_MODE_FIRST = 1;
    public static final int HELP_BUY_MODE_LAST = 3;

    public static final String BUY_SORT_MENU_KEY = "MENU_BUY_SORT_KEY";
    public static final String BUY_SORT_MENU_NAME_KEY = "MENU_BUY_SORT_NAME_KEY";

    public static final String CAR_DETAIL_ACTION = "ACTION_CAR_DETAIL";

    /**
     * Each MODE_ and CODE_ constant holds exactly the number its name spells, so the name alone
     * gives the value.
     */
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final int CODE_17 = 17;
    public static final int CODE_23 = 23;
    public static final int CODE_24 = 24;
    public static final int CODE_25 = 25;
    public static final int CODE_1000 = 1000;
    public static final int CODE_1009 = 1009;
    public static final int CODE_1010 = 1010;
    public static final int CODE_1011 = 1011;
    public static final int CODE_1012 = 1012;
    public static final int CODE_1013 = 1013;
    public static final int CODE_1014 = 1014;
    public static final int CODE_1015 = 1015;
    public static final int CODE_1016 = 1016;
    public static final int CODE_1019 = 1019;
    public static final int CODE_1020 = 1020;
    public static final int CODE_ZERO = 0;
    public static final int CODE_ONE = 1;
    public static final String BUILD_TYPE_RELEASE = "release";
    public static final String PHOTO = "photo";
    public static final int PAGE_SIZE = 20;

    public static final int CACHE_MAX_COUNT = 300;

    public static final int RETRY_COUNT = 5;

    public static final int MAX_PHOTO_COUNT = 5;

    public static final int GRID_COLUMN_COUNT = 4;


    public static final String USER_CONFIG_PREFS = "user_config";

    public static final String FIRST_REQUEST_TOOLS_KEY = "is_first_request_tools";

    public static final String REDIRECT_FROM_KEY = "redirect_from";

    public static final String ABOUT_PAGE_KEY = "about_page";

    public static final String CAR_DETAIL_PAGE_KEY = "car_detail_page";

    public static final String WHERE_FROM_KEY = "where_from";

    public static final String UCAR_ID_KEY = "ucarid";

    public static final String CAR_SERVICE_NAME_KEY ="car_serice_name" ;

    public static final String CAR_CITY_NAME_KEY = "car_city_name";

    public static final String CAR_DISPLAY_PRICE_KEY = "car_display_price";

    public static final String CAR_STATUS_KEY = "car_status";

    public static final String BRAND_SELECTED_MODEL_KEY = "brand_selected_model";

    public static final int LIST_TYPE_TWO = 2;

    /**
     * Resolved from the external storage directory when the class loads, so a storage path P gives
     * P/taoche. SHARE_DIR and the paths below build on it with the platform separator, for example
     * P/taoche/Share/Photo.
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator + "taoche";
    /**
     * Not final, and joined with literal forward slashes instead of File.separator; it starts as
     * P/taoche/media/audio.
     */
    public static String AUDIO_DIR = ROOT_DIR + "/media/audio";

    public static final String SHARE_DIR = ROOT_DIR + File.separator + "Share";
    public static final String SHARE_PHOTO_DIR = SHARE_DIR + File.separator + "Photo";
    public static final String SHARE_FILE_DIR = SHARE_DIR + File.separator + "File";
    public static final String SHARE_CARS_DIR = SHARE_DIR + File.separator + "Cars";
    public static final String SHARE_SCREENSHOT_DIR = SHARE_DIR + File.separator + "ScreenShot";
    /**
     * Built from the storage File itself, whose string form is its path, rather than from
     * ROOT_DIR. It therefore lies outside the taoche folder, at P/DCIM/Screenshots.
     */
    public static final String SCREENSHOT_DIR = Environment.getExternalStorageDirectory() + "/DCIM/Screenshots";

    /**
     * Five drawables indexed 0 to 4, where index 0 reuses the light-point 0 drawable. Any index
     * outside 0 to 4 throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] CAR_DETAIL_CHECK_REPORT_ICONS = new int[]{R.drawable.ic_car_details_light_point_0,
            R.drawable.ic_car_details_check_report_1, R.drawable.ic_car_details_check_report_2,R.drawable.ic_car_details_check_report_3,R.drawable.ic_car_details_check_report_4};
    /**
     * Twenty drawables, indexed 0 to 19, each matching its drawable's number suffix.
     */
    public static final int[] CAR_DETAIL_LIGHT_POINT_ICONS = new int[]{R.drawable.ic_car_details_light_point_0,
            R.drawable.ic_car_details_light_point_1, R.drawable.ic_car_details_light_point_2,
            R.drawable.ic_car_details_light_point_3, R.drawable.ic_car_details_light_point_4,
            R.drawable.ic_car_details_light_point_5, R.drawable.ic_car_details_light_point_6,
            R.drawable.ic_car_details_light_point_7, R.drawable.ic_car_details_light_point_8,
            R.drawable.ic_car_details_light_point_9, R.drawable.ic_car_details_light_point_10,
            R.drawable.ic_car_details_light_point_11, R.drawable.ic_car_details_light_point_12,
            R.drawable.ic_car_details_light_point_13, R.drawable.ic_car_details_light_point_14,
            R.drawable.ic_car_details_light_point_15, R.drawable.ic_car_details_light_point_16,
            R.drawable.ic_car_details_light_point_17, R.drawable.ic_car_details_light_point_18,
            R.drawable.ic_car_details_light_point_19
    };
    /**
     * Indexed 0 to 19 like CAR_DETAIL_LIGHT_POINT_ICONS, but entries 1 to 19 are the white
     * variants. Index 0 is the same drawable in both tables.
     */
    public static final int[] CAR_DETAIL_LIGHT_POINT_WHITE_ICONS = new int[]{R.drawable.ic_car_details_light_point_0,
            R.drawable.ic_car_details_light_point_white_1, R.drawable.ic_car_details_light_point_white_2,
            R.drawable.ic_car_details_light_point_white_3, R.drawable.ic_car_details_light_point_white_4,
            R.drawable.ic_car_details_light_point_white_5, R.drawable.ic_car_details_light_point_white_6,
            R.drawable.ic_car_details_light_point_white_7, R.drawable.ic_car_details_light_point_white_8,
            R.drawable.ic_car_details_light_point_white_9, R.drawable.ic_car_details_light_point_white_10,
            R.drawable.ic_car_details_light_point_white_11, R.drawable.ic_car_details_light_point_white_12,
            R.drawable.ic_car_details_light_point_white_13, R.drawable.ic_car_details_light_point_white_14,
            R.drawable.ic_car_details_light_point_white_15, R.drawable.ic_car_details_light_point_white_16,
            R.drawable.ic_car_details_light_point_white_17, R.drawable.ic_car_details_light_point_white_18,
            R.drawable.ic_car_details_light_point_white_19
    };

    public static final String ACTIVITY_LIST_CLICK_KEY = "活动列表点击量";

    /**
     * All four action strings share one prefix, and intent filters match action strings exactly,
     * so senders and receivers must use these constants unchanged.
     */
    public static final String ACTION_TOOLDOT_UPDATE = "com.lorvalix.taocheappapp.TOOLDOT_UPDATE";
    public static final String ACTION_CAR_RELEASE_UPLOAD = "com.lorvalix.taocheappapp.CAR_RELEASE_UPLOAD";
    public static final String ACTION_CAR_RELEASE_FAIL = "com.lorvalix.taocheappapp.CAR_RELEASE_FAIL";
    public static final String ACTION_CAR_RELEASE_SUCCESS = "com.lorvalix.taocheappapp.CAR_RELEASE_SUCCESS";

    /**
     * Null until some code assigns it; every class reading it shares the single value.
     */
    public static SellMyCarItemModel pendingSellCar;
    public static long LONG_ZERO = 0L;
    public static long LONG_ONE = 1L;
    /** Bytes of the publishing car's photos sent so far, and in all. */
    public static long uploadedSize;
    /**
     * Both start at 0 and are plain static longs, so a progress ratio of uploadedSize to totalSize
     * must allow for totalSize being 0.
     */
    public static long totalSize;

    public static final String APP_TAG = "TAOCHE_UCARAPP";
    public static final String APP_NAME_TAG = "taocheusedcar";


    public static final String SIMULATION_FLAVOR = "fangzhen" ;
    public static final String TEST_FLAVOR = "ceshi" ;

}
