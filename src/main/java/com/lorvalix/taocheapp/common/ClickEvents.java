/*
 * Collects event label strings as public constants: some are Chinese phrases and others are
 * lowercase ids joined by underscores. The string values, not the field names, are what any
 * consumer receives, so renaming a field changes nothing at run time while editing a value changes
 * the label itself. Field names mix an upper-case style and a camel-case style ending in Event,
 * but every field is a public static final String.
 */
package com.lorvalix.taocheapp.common;

public class ClickEvents {
    /*收藏*/
    public static final String CAR_SOURCE_FAVORITE = "车源收藏";
    public static final String DEALER_FAVORITE = "经销商收藏";

    /*成交排行*/
    public static final String DEAL_RANK_SERIES_CLICK = "成交排行-车系点击";
    /*热门车系*/
    public static final String HOT_SERIES_CLICK = "热门车系-车系点击";

    public static final String CAR_CONDITION_INFO = "车况信息";
    public static final String NEW_CAR_CONFIG = "新车配置";
    public static final String USER_REVIEW = "用户口碑";
    public static final String SIMILAR_CAR_CLICK = "相似车源点击";
    public static final String MORE_SIMILAR_CAR_BUTTON = "更多相似车源按钮";

    public static final String BUY_CAR_CLICK = "买车点击";
    public static final String HOT_RECOMMEND_CLICK = "热门推荐点击";
    public static final String VALUATION_CLICK = "估车点击";
    public static final String TOOL_CLICK = "工具点击";
    public static final String MINE_CLICK = "我的点击";

    public static final String BUY_KNOWLEDGE_POLICY = "买车常识-政策新闻";

    public static final String CANCEL_DEALER_FAVORITE = "取消经销商收藏";

    /*头条*/
    public static final String USED_CAR_HEADLINE = "二手车头条";
    /**
     * The headline group is one section label, then its action after a hyphen; the plain section
     * label also stands alone above as its own value.
     */
    public static final String USED_CAR_HEADLINE_LIST_CLICK = "二手车头条-列表点击";
    public static final String USED_CAR_HEADLINE_FOCUS_CLICK = "二手车头条-焦点图点击";

    /*买车指南*/
    public static final String GUIDE_FOCUS_1 = "购车指南-焦点图1";
    public static final String GUIDE_FOCUS_2 = "购车指南-焦点图2";
    public static final String GUIDE_FOCUS_3 = "购车指南-焦点图3";

    /*筛选*/
    public static final String FILTER_WITH_PHOTO = "筛选-有图";

    /*商家加盟*/
    public static final String DEALER_JOIN = "经销商加盟";

    /*同价同车系推荐*/
    public static final String SAME_PRICE_RECOMMEND = "同价_同车系车源推荐";

    /**
     * Uses the same section-hyphen-action shape as the other knowledge label above.
     */
    public static final String BUY_FIVE_STEPS = "买车常识-买车五步走";

    /*卖车*/
    public static final String SELL_CAR_CLICK = "卖车点击";

    /*卖车*/
    public static final String START_SELL_CAR = "开始卖车";
    /**
     * The photo and album labels carry no section prefix, unlike the prefixed sell-flow labels
     * further down.
     */
    public static final String TAKE_PHOTO = "拍照";
    public static final String CHOOSE_ALBUM = "选择相册";
    public static final String UPLOAD_PHOTO_NEXT = "上传照片下一步";
    public static final String CAR_INFO_NEXT = "车辆信息下一步";
    /**
     * From here on, the lowercase ids join a page or area name and an action with underscores,
     * sometimes adding a third part such as sure, go or sub.
     */
    public static final String SELL_MORE_CARS = "sell_morecars";
    public static final String SELL_GET_OLD_CARS = "sell_getoldcars";
    public static final String SELL_SHARE_SELLING_CAR = "sell_sharesellingcar";
    public static final String SELL_SHARE_SOLD_CAR = "sell_sharesoldcar";
    public static final String SELL_SHARECAR_SURE = "sell_sharecar_sure";
    public static final String CAR_CALLSELLER_SURE = "car_callseller_sure";
    public static final String HOME_HELPBUY_IM = "home_helpbuyIM";
    public static final String HOME_CARLIST = "home_carlist";
    public static final String HOME_FILTER = "home_filter";
    public static final String HOME_SERVICE1 = "home_service1";
    public static final String IM_FOCUS_NEXT = "IM_focus_next";
    public static final String IM_DEMAND_SUBMIT = "IM_demand_submit";
    public static final String IM_DEMAND_CARSERIES = "IM_demand_carseries";
    public static final String IM_LIST_ENTER = "IM_list_enter";
    public static final String IM_LIST_DELETE = "IM_list_delete";
    public static final String IM_LIST_NEW = "IM_list_new";
    public static final String IM_CHAT_TEXT = "IM_chat_text";
    public static final String IM_CHAT_VOICE = "IM_chat_voice";
    public static final String IM_CHAT_VOICE_PLAY = "IM_chat_voice_play";
    public static final String IM_CHAT_CAMERA = "IM_chat_camera";
    public static final String IM_CHAT_IMAGES = "IM_chat_images";
    public static final String IM_CHAT_IMAGE_VIEW = "IM_chat_image_view";
    public static final String IM_CHAT_IMAGE_SAVE = "IM_chat_image_save";
    public static final String IM_CHAT_LOCATION = "IM_chat_location";
    public static final String IM_CHAT_LOCATION_VIEW = "IM_chat_location_view";
    public static final String IM_CHAT_CAR_VIEW = "IM_chat_car_view";
    public static final String ImChatCarsEvent = "IM_chat_cars";
    public static final String ImChatCarSendEvent = "IM_chat_car_send";
    public static final String ImChatBackEvent = "IM_chat_back";
    public static final String CarlistLocationEvent = "carlist_location";
    public static final String BgSearchSearchEvent = "bgsearch_search";
    public static final String BgSearchVoiceEvent = "bgsearch_voice";
    public static final String BgSearchMatchedEvent = "bgsearch_matched";
    public static final String BgSearchHistoryEvent = "bgsearch_history";
    public static final String BgSearchClearAllEvent = "bgsearch_clearall";
    public static final String BgSearchHotsEvent = "bgsearch_hots";
    public static final String CarGetPriceEvent = "car_getprice";
    public static final String CarGetPriceSubEvent = "car_getprice_sub";
    public static final String CarGetPriceMoreEvent = "car_getprice_getmore";
    public static final String MeSignEvent = "me_sign";
    public static final String MeGiftStoreEvent = "me_giftstore";
    public static final String SignSigninEvent = "sign_signin";
    public static final String SignExchangeEvent = "sign_exchange";
    public static final String SignGetChebiEvent = "sign_getchebi";
    public static final String SignDialogEvent = "sign_dialog";
    public static final String SignDialogGoEvent = "sign_dialog_go";
    /**
     * The plain dialog id and its go variant differ only by the _go suffix; the sign dialog pair
     * above follows the same pattern.
     */
    public static final String SellNotPassDialogEvent = "sell_notpassdialog";
    public static final String SellNotPassDialogGoEvent = "sell_notpassdialog_go";
    public static final String CarCollectCarsEvent = "carcollect_cars";
    public static final String BrowseHistoryCarsEvent = "browsehistory_cars";
    public static final String PriceGetBuyInfoEvent = "price_getbuyinfo";
    public static final String PriceGetSellInfoEvent = "price_getsellinfo";
    public static final String CarTransferInfoEvent = "car_transferinfo";
    public static final String CarTransferInfoDetailsEvent = "car_transferinfo_details";
    public static final String CarRepairInfoEvent = "car_repairinfo";
    public static final String CarNextOneEvent = "car_nextone";
    public static final String CarExposureEvent = "car_exposure";
    public static final String HomeActiFloatingEvent = "home_actifloating";
    public static final String HomeFilterSubEvent = "home_filter_sub";
    public static final String CarlistCarsEvent = "carlist_cars";
    public static final String SellByTtPaiEvent = "sell_byttpai";
    public static final String SellByTaocheEvent = "sell_bytaoche";
    /**
     * Distinct from UPLOAD_PHOTO_NEXT and CAR_INFO_NEXT above: the same action words, but with a
     * sell prefix and hyphen, so the two sets never compare equal.
     */
    public static final String SELL_UPLOAD_PHOTO_NEXT = "卖车-上传照片下一步";
    public static final String SELL_CAR_INFO_NEXT = "卖车-车辆信息下一步";

    public static final String CarlistExposureEvent = "carlist_exposure";
    public static final String CARLIST_FILTERINLIST_PRICES = "carlist_filterinlist_prices";
    public static final String CARLIST_FILTERINLIST_BRANDS = "carlist_filterinlist_brands";
    /**
     * Two years ids, distinguished only by the digits 1 and 2; the hot car series pair below
     * follows the same pattern.
     */
    public static final String CARLIST_FILTERINLIST_YEARS1 = "carlist_filterinlist_years1";
    public static final String CARLIST_FILTERINLIST_CARSERIES = "carlist_filterinlist_carseries";
    public static final String CARLIST_FILTERINLIST_YEARS2 = "carlist_filterinlist_years2";
    public static final String CARLIST_HOTCARSERIES1 = "carlist_hotcarseries1";
    public static final String CARLIST_HOTCARSERIES2 = "carlist_hotcarseries2";
    public static final String CarImagesCallSellerEvent = "car_images_callseller";
    public static final String CarImagesGetPriceEvent = "car_images_getprice";
    public static final String HomeTodaysCarEvent = "home_todayscar";
    public static final String CarOrderEvent = "car_order";
    public static final String CarOrderSendDateEvent = "car_order_senddate";
    public static final String CarOrderNoDateEvent = "car_order_nodate";
    public static final String CarOrderGoToShopEvent = "car_order_gotoshop";
    public static final String CarOrderFinishEvent = "car_order_finish";
    public static final String CarSpkShowOrHideEvent = "carspk_showorhide";
    public static final String CarSpkCloseEvent = "carspk_close";
    public static final String CarSpkContentsEvent = "carspk_contents";
    public static final String CarSellerInfoCallSellerEvent = "car_sellerinfo_callseller";
    public static final String CarSellerInfoGetPriceEvent = "car_sellerinfo_getprice";
    public static final String CarLongTimeDialogExposureEvent = "car_longtimedialog_exposure";
    public static final String CarLongTimeDialogCallSellerEvent = "car_longtimedialog_callseller";
    public static final String CarLongTimeDialogGetPriceEvent = "car_longtimedialog_getprice";
    public static final String CarGetPriceCheckboxEvent = "car_getprice_checkbox";
    public static final String CarGetPriceCallSeller1Event = "car_getprice_callseller1";
    public static final String CarGetPriceCallSeller2Event = "car_getprice_callseller2";
    public static final String NewUserExposureEvent = "newuser_exposure";
    /**
     * Buttons 1 to 3 each have a _go variant, and button 3 also has a _change variant; button 4
     * has only the plain id.
     */
    public static final String NewUserButton1Event = "newuser_button1";
    public static final String NewUserButton1GoEvent = "newuser_button1_go";
    public static final String NewUserButton2Event = "newuser_button2";
    public static final String NewUserButton2GoEvent = "newuser_button2_go";
    public static final String NewUserButton3Event = "newuser_button3";
    public static final String NewUserButton3GoEvent = "newuser_button3_go";
    public static final String NewUserButton3ChangeEvent = "newuser_button3_change";
    public static final String NewUserButton4Event = "newuser_button4";
    /**
     * Short single-word Chinese labels, each with no section prefix; the personal and dealer label
     * joins its two words with an underscore instead of a hyphen.
     */
    public static final String BRAND = "品牌";
    public static final String PRICE = "价格";
    public static final String CAR_AGE = "车龄";
    public static final String MILEAGE = "里程";
    public static final String LEVEL = "级别";
    public static final String PERSONAL_DEALER = "个人_商";
    public static final String GEARBOX = "变速箱";
    public static final String DISPLACEMENT = "排量";
    public static final String WARRANTY = "质保";
    public static final String COUNTRY = "国别";
    public static final String COLOR = "颜色";
    public static final String MORE = "更多";

    /**
     * Search labels, again as bare Chinese phrases with no section prefix or separator.
     */
    public static final String SEARCH = "搜索";
    public static final String SEARCH_HISTORY = "搜索历史";
    public static final String HOT_SEARCH = "热门搜索";
    public static final String VIEW_SEARCH_RESULT = "查看搜索结果";
    public static final String SEARCH_MATCH = "搜索匹配";

    public static final String MY_FAVORITE_CLICK = "我的收藏点击";
    public static final String FILTER_HISTORY = "筛选历史";
    /**
     * The only label in this last group that joins a page name and a measure with a hyphen.
     */
    public static final String DEALER_HOME_CAR_VIEWS = "商家主页-车源浏览量";
}
