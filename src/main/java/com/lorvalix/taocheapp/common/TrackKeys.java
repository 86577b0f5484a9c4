/*
 * Holds the string keys used to tag tracked user actions, one public static String per key,
 * grouped by screen under comment headers: home page, car detail, car list and its filters,
 * sell-car, evaluation, sync, my-center, dealer detail, new-user guide and booking. Most values
 * follow a lower-case page_action pattern such as cardetail_share, and several values appear under
 * two field names. Callers read the fields directly; the class has no methods and no instance
 * state.
 */
package com.lorvalix.taocheapp.common;

public class TrackKeys {
	
	// 首页相关
	public static final String indexpageSuv = "indexpage_suv";//suv搜索
	public static final String indexpageTryTheirCar = "indexpage_trytheircar";//试躁他
	public static final String indexpageEv = "indexpage_ev";//新能源
	public static final String indexpageSoldout = "indexpage_soldout";//断档搜索
	public static final String indexpageRecommendMore = "indexpage_indexrecommend_more";//推荐车型更多
	public static final String indexpageGetAllCar="indexpage_getallcar";//获取全部车款
	// 首页相关 end
	
	// 车关相关
	public static final String indexpageZuji ="indexpage_zuji"; // 足迹
	// 车款详情相关
	public static final String cardetailComparison = "cardetail_comparison"; // 对比
	/**
	 * The inquiry and its submission are separate keys, so comparing the two counts shows how many
	 * opened inquiries were submitted.
	 */
	public static final String cardetailCounselPrice = "cardetail_counselprice"; // 询价
	public static final String cardetailCounselPriceSubmit = "cardetail_counselpricesubmit"; // 询价提交
	public static final String cardetailMobile = "cardetail_mobile"; // 经销商电话
	public static final String cardetailValuation = "cardetail_valuation"; // 置换
	public static final String cardetailLoan = "cardetail_loan"; // 贷款
	public static final String cardetailPraise = "cardetail_praise"; // 点赞
	public static final String cardetailDealerInfo = "cardetail_dealerinfo"; // 经销商信息
	public static final String cardetailDealerAddress = "cardetail_dealeraddress"; // 经销商地址
	public static final String cardetailReport = "cardetail_report"; // 汽车之家报告
	public static final String cardetailOfficialMobile = "cardetail_officialmobile"; // 400电话
	public static final String cardetailMorePirc = "cardetail_morepirc"; // 更多车款
	public static final String cardetailLikenessMoreCars = "cardetail_likeness_morecars"; //像似车更多
	public static final String cardetailFavorite = "cardetail_favorite"; // 收藏
	public static final String cardetailIntra = "cardetailintra";//汽车详情站内经销商
	/**
	 * A bare page name with no action suffix; the cardetail_ keys above all use it as their
	 * prefix.
	 */
	public static final String cardetail = "cardetail";//车款详情

	/**
	 * Plain words like this one carry no page prefix, unlike the event keys, and more of them
	 * follow below as type, carid, year, mobile and dealerid.
	 */
	public static final String nameKey="name";
	/**
	 * Three numbered keys that differ only in the trailing digit, one per position.
	 */
	public static final String carlistRecommend1="carlist_recommend_1";
	public static final String carlistRecommend2="carlist_recommend_2";
	public static final String carlistRecommend3="carlist_recommend_3";
	//推荐车
	public static final String homeTodaysCar = "home_todayscar"; //首页今日特卖
	/**************首页start**************/

	public static final String toolsPage = "toolspage"; //工具页面
	public static final String articleDetail = "articledetail"; //文章详情页
	public static final String activityId = "activityid"; //活动id
	public static final String load = "load"; //文章页load
	public static final String activityDetail = "activitydetail"; //活动详情页面
	public static final String evaluatepageChezhu = "evaluatepage_chezhu"; //评估页面
	public static final String evaluatepageMaijia = "evaluatepage_maijia";
	public static final String evaluatepageSubmit = "evaluatepage_submit";
	public static final String evaluate = "evaluate";
	public static final String type = "type";
	public static final String carId = "carid";
	public static final String year = "year";
	public static final String ml = "ml";
	public static final String synchronizationpageStart = "synchronizationpage_start"; //同步页面
	public static final String synchronizationpageAuthCode = "synchronizationpage_authcode";
	public static final String synchronizationpageSubmit = "synchronizationpage_submit";
	/**
	 * Differs from synchronizationpageSubmit only by the missing underscore, so the two strings
	 * are separate keys and their counts never merge.
	 */
	public static final String synchronizationpageSubmitAlt = "synchronizationpagesubmit"; //同步页面友盟有这个key，但是没有任务附加值
	public static final String mobile = "mobile";
	public static final String authCode = "authcode";
	public static final String sellcarpageTiantian = "sellcarpage_tiantian"; //卖车页
	public static final String sellcarpagePerson = "sellcarpage_person";
	public static final String sellcarpageShare = "sellcarpage_share";
	public static final String sellcarpageUploadPic = "sellcarpage_uploadpic";
	public static final String cardetailShare = "cardetail_share";
	/**
	 * The action and its pkcancel counterpart are separate keys, so each is counted on its own.
	 */
	public static final String cardetailPk = "cardetail_pk";
	public static final String cardetailPkCancel = "cardetail_pkcancel";
	public static final String cardetailClickPic = "cardetail_clickpic";
	public static final String mycenterpageWx = "mycenterpage_wx"; //我的里的微信
	public static final String mycenterpageQq = "mycenterpage_qq";
	public static final String mycenterpageWb = "mycenterpage_wb";
	public static final String mycenterpageYc = "mycenterpage_yc";
	public static final String mycenterpageOutLogin = "mycenterpage_outlogin"; //退出登录
	public static final String mycenterpageFeedback = "mycenterpage_feedback"; //意见反馈
	/**
	 * The login keys form ordered chains: forgetpwd, forgetpwdone, forgetpwdmobilecode,
	 * forgetpwdsubmit for password recovery, and registeruser then registerusersubmit for sign-up;
	 * comparing counts along a chain shows where users stop.
	 */
	public static final String mycenterpageYcSubmit = "mycenterpage_ycsubmit"; //优车登录
	public static final String mycenterpageForgetPwd = "mycenterpage_forgetpwd"; //优车登录忘记密码
	public static final String mycenterpageForgetPwdOne = "mycenterpage_forgetpwdone"; //优车登录忘记密码的下一步
	public static final String mycenterpageForgetPwdMobileCode = "mycenterpage_forgetpwdmobilecode"; //优车登录忘记密码获取验证码
	public static final String mycenterpageForgetPwdSubmit = "mycenterpage_forgetpwdsubmit"; //优车登录忘记密码提交
	public static final String mycenterpageRegisterUser = "mycenterpage_registeruser"; //优车登录页面的注册
	public static final String mycenterpageRegisterUserSubmit = "mycenterpage_registerusersubmit"; //优车登录页面的注册提交
	
	
	/**
	 * Each carlist key from here to carlistMyContact has an Alt twin below with the identical
	 * value, so either field sends the same key.
	 */
	public static final String carlistMain = "carlist_main"; //车列表页
	public static final String carlistEqualCarId = "carlist_equalcarid";
	public static final String carlistEqualPrice = "carlist_equalprice";
	public static final String carlistDealer = "carlist_dealer";
	public static final String carlistMyFavorite = "carlist_myfavorite";
	public static final String carlistMyViewed = "carlist_myviewed";
	public static final String carlistMyContact = "carlist_mycontact";
	
	public static final String sNameKey="sname";
	/**
	 * Shares the car_sellerinfo_ prefix with carSellerInfoCallSeller below, so both fall into the
	 * same group of events.
	 */
	public static final String carSellerInfoGetPrice="car_sellerinfo_getprice";//底部获取最低价
	
	/**
	 * The exposure key counts each showing of the dialog, which is the base for the call and price
	 * actions recorded with the next two keys.
	 */
	public static final String carLongTimeDialogExposure = "car_longtimedialog_exposure"; //预约长期停留安心看车页--曝光次数
	public static final String carLongTimeDialogCallSeller = "car_longtimedialog_callseller"; //预约长期停留安心看车页--打电话
	public static final String carLongTimeDialogGetPrice = "car_longtimedialog_getprice"; //预约长期停留安心看车页--获取最底价
	//车款详情页  
	public static final String carGetPriceCheckbox = "car_getprice_checkbox"; //获取最低价--点击复选框
	/**
	 * The two numbered keys share one base and differ only in the trailing digit, keeping the two
	 * buttons apart.
	 */
	public static final String carGetPriceCallSeller1 = "car_getprice_callseller1"; //获取最低价--立即联系车商
	public static final String carGetPriceCallSeller2 = "car_getprice_callseller2"; //获取最低价--查看更低价优惠车款
	public static final String carGetPriceSub = "car_getprice_sub"; //获取最低价--提交
			
	//获取全部车款页
	public static final String carImagesCallSeller = "car_images_callseller"; //直接打电话
	public static final String carImagesGetPrice = "car_images_getprice"; //获取最底价
	
	/**
	 * car_order is also the prefix of the three keys after it, so they group under the same page.
	 */
	public static final String carOrder = "car_order"; //预约看车页（常规页面）
	public static final String carOrderSendDate = "car_order_senddate"; //下单并约车
	public static final String carOrderNoDate = "car_order_nodate"; //下单不约车
	public static final String carOrderGoToShop = "car_order_gotoshop"; //直接去到店
	
	//预约看车成功页
	public static final String carOrderFinish = "car_order_finish"; //预约看车成功页
	
	
	//旧-车款详情经销商车型弹框
	public static final String carSellerInfoCallSeller = "car_sellerinfo_callseller"; //直接打电话
	
	/**
	 * Buttons 1 to 3 each have a _go key, button 3 also has a _change key, and button 4 has only
	 * its own key.
	 */
	public static final String newuserExposure = "newuser_exposure"; //-用户新功能页曝光
	public static final String newuserButton1 = "newuser_button1"; //新功能用例说明
	public static final String newuserButton1Go = "newuser_button1_go"; //去看看
	public static final String newuserButton2 = "newuser_button2";
	public static final String newuserButton2Go = "newuser_button2_go";
	public static final String newuserButton3 = "newuser_button3";
	public static final String newuserButton3Go = "newuser_button3_go";
	public static final String newuserButton3Change = "newuser_button3_change";
	public static final String newuserButton4 = "newuser_button4";
	
	public static final String mycenterpage = "mycenterpage"; //我的页面
	
	public static final String sellcarpage = "sellcarpage"; //卖车页面
	/**
	 * Step one and step two get separate keys on the same page prefix, so each step is recorded on
	 * its own.
	 */
	public static final String sellcarpageStepOne = "sellcarpage_stepone"; //卖车页面时time事件
	public static final String sellcarpageStepTwo = "sellcarpage_steptwo"; //卖车页面时time事件
	public static final String sellcarpagePublishCar = "sellcarpage_publishcar"; //发布车源
	
	public static final String evaluatepage = "evaluatepage"; //评估页面
	/**
	 * Same value as toolsPage above, so both names produce one key.
	 */
	public static final String toolsPageAlt = "toolspage"; //工具页面,有评估页面点击键，附加值发车或买车
	
	public static final String indexpage = "indexpage"; //首页
	
	public static final String artlistpageHotArticle = "artlistpage_hotarticle"; //首页文章item点击
	public static final String articlelistpageStrategy = "articlelistpage_strategy"; //文章列表item点击，买车技巧
	public static final String articlelistpagePolicy = "articlelistpage_policy"; //文章列表item点击，行业政策
	
	public static final String activitylistpage = "activitylistpage"; //活动列表item点击
	
	public static final String synchronizationpage = "synchronizationpage"; //同步页面
	
	public static final String dealerdetail = "dealerdetail"; //商户详情页
	public static final String dealerdetailAddress = "dealerdetail_address"; //商户详情页经销商地址事件
	public static final String dealerdetailMobile = "dealerdetail_mobile";//商户详情页电话按钮
	public static final String dealerdetailCarList = "dealerdetail_carlist";//商户详情页 车列表item点击
	
	/**
	 * Like name and type, these plain words carry no page prefix.
	 */
	public static final String clickType = "clicktype";
	public static final String dealerId = "dealerid";
	
	public static final String carlistExposure = "carlist_exposure"; //车列表页曝光 
	/**
	 * The filter keys share the carlist_filterinlist_ prefix; years1 and years2 differ only in the
	 * trailing digit.
	 */
	public static final String carlistFilterInListPrices = "carlist_filterinlist_prices"; // 筛选页-预算
	public static final String carlistFilterInListBrands = "carlist_filterinlist_brands"; // 筛选页-品牌
	public static final String carlistFilterInListYears1 = "carlist_filterinlist_years1"; // 筛选页-年款
	public static final String carlistFilterInListCarSeries = "carlist_filterinlist_carseries"; // 筛选页-车系
	public static final String carlistFilterInListYears2 = "carlist_filterinlist_years2"; // 筛选页-车型
	
	public static final String carlistHotCarSeries1 = "carlist_hotcarseries1"; // 车列表页-品牌
	public static final String carlistHotCarSeries2 = "carlist_hotcarseries2"; // 车列表页-车系
	
	/**
	 * Same value as cardetailIntra in the car-detail block.
	 */
	public static final String cardetailIntraAlt = "cardetailintra"; //车款详情页 站内经销商
	
	/**
	 * Each Alt field repeats the value of the same-named field in the car-list block, so both
	 * names send one key.
	 */
	public static final String carlistMyContactAlt = "carlist_mycontact"; //车列表页“我的联系车款”
	public static final String carlistMyViewedAlt = "carlist_myviewed"; //车列表页“我的浏览车款”
	public static final String carlistMyFavoriteAlt = "carlist_myfavorite"; //车列表页“我的收藏车款”
	public static final String carlistEqualPriceAlt = "carlist_equalprice"; //车列表页“相同价格”
	public static final String carlistEqualCarIdAlt = "carlist_equalcarid"; //车列表页“同款车型”
	public static final String carlistMainAlt = "carlist_main"; //车列表页常规页面
	public static final String myDealerList = "my_dealerlist";// 商户收藏列表更多响应
	public static final String myArticleList = "my_aticlelist";// 文章历史记录
	
	// 首页相关
	public static final String indexpageBaozhang = "indexpage_baozhang";//商户保障
	public static final String indexpageLoan = "indexpage_loan";//按月贷款
	public static final String indexpageBranding = "indexpage_branding";//品牌
	public static final String indexpageMoreSearch = "indexpage_moresearch";//更多
	// 首页相关 end
	
	// 车系相关
	public static String indexpageEntrance = "indexpage_entranc"; // 车系
	public static String indexpageQuerySearchBrand = "indexpage_querysearchbrand"; // 车系搜索品牌
	public static String indexpageQuerySearchPrice = "indexpage_querysearchprice"; // 车系搜索价格
	// 车系详情相关
	public static String indexpageIndexRecommendCarDetail = "indexpage_indexrecommend_cardetail"; // 推荐车款
	public static String indexpageHotSerial = "indexpage_hotserial"; // 热门车系
	public static String cardetailLikeness = "cardetail_likeness"; // 相似车款
	// 车款详情相关 end
}
