/*
 * Runs the personal-center tab: one cached view, a shared click listener for most rows, and two
 * panels swapped by ShareAuthHelper.isLoggedIn(). Third-party login is a chain: a platform button
 * starts authorization, umAuthListener stores the uid and asks for profile data,
 * umPlatformListener saves the avatar and calls oauthLogin, and reqAuthLoginCall saves the session
 * and refreshes coin data. At startup getUserInfo checks the stored session and logs out locally
 * if no user name comes back. Sign-in and coin text follow SignManager through onDataChanged,
 * registered in onCreateView and removed in onDestroy.
 */
package com.lorvalix.taocheapp.fragment.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.b;
import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.GetUserInfoModel;
import com.ralvadex.netlib.model.MemberInfoModel;
import com.ralvadex.netlib.netModel.GetAuthLoginModel;
import com.ralvadex.netlib.netModel.GetUserLogoutModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.EventBuilder;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.me.BrowseCarContactHistoryListActivity;
import com.lorvalix.taocheapp.activity.me.BrowseHistoryActivity;
import com.lorvalix.taocheapp.activity.me.login.LoginActivity;
import com.lorvalix.taocheapp.activity.me.sign.CreditActivity;
import com.lorvalix.taocheapp.activity.me.sign.SignInActivity;
import com.lorvalix.taocheapp.activity.me.sign.SignManager;
import com.lorvalix.taocheapp.activity.sell.ReleaseCarListActivity;
import com.lorvalix.taocheapp.common.ui.CollectCarActivity;
import com.lorvalix.taocheapp.fragment.BaseFragment;
import com.lorvalix.taocheapp.more.ui.RecommentActivity;
import com.lorvalix.taocheapp.more.ui.SettingActivity;
import com.lorvalix.taocheapp.sell.ui.SellCarMainActivity;
import com.lorvalix.taocheapp.util.DisplayOptionsFactory;
import com.lorvalix.taocheapp.util.ShareAuthHelper;
import com.lorvalix.taocheapp.util.ToastUtil;
import com.lorvalix.taocheapp.web.ui.CommonWebActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Implements SignManager.OnMemberInfoChangedListener so SignManager can push member data (sign-in
 * status, streak, coin count) into onDataChanged.
 */
public class FragmentMe extends BaseFragment implements SignManager.OnMemberInfoChangedListener {

    /**
     * 推荐给好友模块
     */
    private TextView mAppRecommend;

    /**
     * Badge next to the sign-in entry; SignManager.updateMeNewsIndicator sets it from its own
     * state, and the first sign-in click clears the preference it depends on.
     */
    private ImageView vImgSignInNewFunctionMark;
    /**
     * 我的收藏
     */
    private TextView mTxtCollect;
    /**
     * 我的优惠券
     */
    private TextView mTvYouhuiquan;
    /**
     * 浏览历史
     */
    private TextView mTxtScanHistory;
    /**
     * 联系历史
     */
    private TextView mTxtContactsHistory;
    /**
     * 我的车源
     */
    private TextView mTxtReleaseCar;
    /**
     * 意见反馈
     */
    private TextView mTxtFeedBack;
    private TextView mTxtWeixin;
    private TextView mTxtQQ;
    private TextView mTxtWeibo;
    private TextView mTxtDrarono;
    /**
     * Shown only while logged in; changeLoginStatus toggles it together with the two panels below.
     */
    private Button mBtnLoginOut;
    /**
     * Panel shown when no user is logged in (holds the third-party login buttons), hidden
     * otherwise.
     */
    private LinearLayout mLinLayLoginOut;
    /**
     * Panel shown when a user is logged in, filled with the stored avatar and user name.
     */
    private LinearLayout mLinLayLoginIn;
    private ImageView mImvHeader;
    private TextView mTxtUN;
    private TextView vTxtSignInToGetCoin;
    //我的签到
    private TextView vTxtSignInDesc;
    //金币商城
    private TextView vTxtCarCoinMarket;
    //我的金币
    private TextView vTxtCarCoin;

    /**
     * Filter and receiver are both created in regBroadCast, which runs once per inflated view
     * through initData.
     */
    private IntentFilter homeIntentFilter = null;
    private MeBroadCastReceiver meBroadCastReceiver;

    /**
     * One listener for most rows, dispatched on view id; rows not listed fall to the default case
     * and do nothing.
     */
    View.OnClickListener mOnclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txtWeixin: {//微信
                    MobclickAgent.onEvent(getActivity(), "me_wechat");
                    EventBuilder.trackEvent("mycenterpage_wx");
                    // Each of the three platform buttons passes the same umAuthListener, so all
                    // three share one completion path that branches on SHARE_MEDIA later.
                    ShareAuthHelper.loginWeixin(getActivity(), umAuthListener);
                }
                break;
                case R.id.txtQQ: {//QQ
                    MobclickAgent.onEvent(getActivity(), "me_qq");
                    EventBuilder.trackEvent("mycenterpage_qq");
                    ShareAuthHelper.loginQq(getActivity(), umAuthListener);
                }
                break;
                case R.id.txtWeibo: {//微博
                    MobclickAgent.onEvent(getActivity(), "me_weibo");
                    EventBuilder.trackEvent("mycenterpage_wb");
                    ShareAuthHelper.loginSina(getActivity(), umAuthListener);
                }
                break;
                case R.id.txtDrarono: {//易车
                    EventBuilder.trackEvent("mycenterpage_yc");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // The Drarono button opens LoginActivity with type 1000. The sign-in and
                    // coin-market redirects use 1003.
                    intent.putExtra("type", 1000);
                    getActivity().startActivity(intent);
                }
                break;
                case R.id.txtMyCollect: {//我的收藏
                    MobclickAgent.onEvent(getActivity(), "我的收藏点击");
                    Intent intent = new Intent(getActivity(), CollectCarActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
                case R.id.tv_youhuiquan: {//优惠券
                    // The current time in milliseconds is appended as v, so each tap builds a
                    // different URL, e.g. v=1700000000000 on one tap and a larger value on the
                    // next.
                    String url = "http://m.shop.example/i/mycoupon.aspx?v=" + System.currentTimeMillis();
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", url);
                    startIntent(CommonWebActivity.class, bundle);
                }
                break;
                case R.id.txt_sign_in_to_get_coin:
                    // Logged-in users go straight to sign-in; others are sent to LoginActivity
                    // with isRedirect set, and SignInActivity is stored as the pending class in
                    // SignManager so the flow can continue there after login.
                    if (ShareAuthHelper.isLoggedIn()) {
                        MobclickAgent.onEvent(getActivity(), "me_sign");
                        SignInActivity.startIntent(getActivity());
                    } else {
                        SignManager.getInstance().setPendingClass(SignInActivity.class);
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("isRedirect", true);
                        intent.putExtra("type", 1003);
                        // Request code 24 is not handled in onActivityResult's switch; the result
                        // only reaches ShareAuthHelper.handleActivityResult.
                        startActivityForResult(intent, 24);
                    }
                    // Runs whether or not the user is logged in, so the first tap on sign-in
                    // always clears the new-function mark and refreshes the badge.
                    if (AppPreferences.isSignInNewFunctionMark()) {
                        AppPreferences.setSignInNewFunctionMark(false);
                        SignManager.getInstance().updateMeNewsIndicator(getActivity(), vImgSignInNewFunctionMark);
                    }
                    break;
                case R.id.txt_car_coin_market://金币商城
                    // Same login gate as sign-in, with CreditActivity as the pending class.
                    if (ShareAuthHelper.isLoggedIn()) {
                        MobclickAgent.onEvent(getActivity(), "me_giftstore");
                        CreditActivity.startIntent(getActivity());
                    } else {
                        SignManager.getInstance().setPendingClass(CreditActivity.class);
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("isRedirect", true);
                        intent.putExtra("type", 1003);
                        startActivityForResult(intent, 24);
                    }
                    break;
                case R.id.txtMyScanHistory: {//浏览记录
                    mContext.startActivity(new Intent(getActivity(), BrowseHistoryActivity.class));
                }
                break;
                case R.id.txtMyContactsHistory: {//联系请求
                    mContext.startActivity(new Intent(getActivity(), BrowseCarContactHistoryListActivity.class));
                }
                break;
                case R.id.txtMyReleaseCar: {//已发布的车源
                    MobclickAgent.onEvent(getActivity(), "已发布的车源");
                    Intent intent = new Intent(getActivity(), ReleaseCarListActivity.class);
                    // Request code 23 is the one onActivityResult checks to open
                    // SellCarMainActivity after RESULT_OK.
                    getActivity().startActivityForResult(intent, 23);
                }
                break;
                case R.id.txt_feed_back: {//意见反馈
                    MobclickAgent.onEvent(getActivity(), "意见反馈");
                    EventBuilder.trackEvent("mycenterpage_feedback");
                    // The returned intent can be null; in that case the tap does nothing beyond
                    // the two analytics events.
                    Intent intent = b.a();
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                break;
                case R.id.btnLoginOut://退出登录
                    loginOut();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected String getTagName() {
        // Same prefix as the mycenterpage_* event names sent through EventBuilder in this
        // fragment.
        return "mycenterpage";
    }

    // 微信、微博、QQ第三方登录回调
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            try {
                // The uid stored here is what umPlatformListener later reads for QQ and Sina, so
                // this step must finish before the profile request is made; WeChat overwrites it
                // with unionid.
                AppPreferences.setOauthUid(data.get("uid"));
                // 请求用户配置信息或者头像
                ShareAuthHelper.requestPlatformInfo(getActivity(), platform, umPlatformListener);
            } catch (Exception e) {
                // Any exception (for example data being null) is only printed, so the login chain
                // simply stops without user feedback.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Only WeChat errors show a message; QQ and Sina failures are silent.
            if (platform == SHARE_MEDIA.WEIXIN) {
                ToastUtil.showLongToast("请安装微信客户端后重试");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    // 用户退出第三方方式回调，用于清除缓存
    UMAuthListener umDelAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            try {
                // Clearing both values on deauthorization means a later login starts with no stale
                // uid or avatar in preferences.
                AppPreferences.setOauthUid("");
                AppPreferences.setUserHeader("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    // 获取第三方平台回调
    UMAuthListener umPlatformListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // 请求登录接口，上传昵称以及第三方的唯一标识
            String oauthUid = AppPreferences.getOauthUid();
            // The dialog is dismissed later by reqAuthLoginCall, either on failure or when the
            // member-info refresh finishes.
            showProgressDialog(R.string.acquire_user_info);
            try {
                // Each platform maps to its own first argument for oauthLogin: WeChat "6", QQ "2",
                // Sina "1".
                if (platform.equals(SHARE_MEDIA.WEIXIN)) { //微信
                    String unionid = data.get("unionid");
                    AppPreferences.setOauthUid(unionid);
                    // toString() throws if the key is absent; the catch below swallows it and
                    // oauthLogin is then never called.
                    AppPreferences.setUserHeader(data.get("profile_image_url").toString());
                    CarApiClient.getInstance().oauthLogin("6", unionid, data.get("screen_name").toString(), reqAuthLoginCall);
                } else if (platform.equals(SHARE_MEDIA.QQ)) {// qq
                    AppPreferences.setUserHeader(data.get("profile_image_url").toString());
                    CarApiClient.getInstance().oauthLogin("2", oauthUid, data.get("screen_name").toString(), reqAuthLoginCall);
                } else if (platform.equals(SHARE_MEDIA.SINA)) {
                    String screen_name = data.get("screen_name");
                    // Sina reads the avatar from avatar_hd rather than profile_image_url, and
                    // takes the screen name without toString().
                    AppPreferences.setUserHeader(data.get("avatar_hd"));
                    CarApiClient.getInstance().oauthLogin("1", oauthUid, screen_name, reqAuthLoginCall);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    /**
     * Raw ReqCallBack: responses arrive as Object and are cast to GetAuthLoginModel, so a
     * different response type would fail with ClassCastException.
     */
    VolleyReqTask.ReqCallBack<GetAuthLoginModel> reqAuthLoginCall = new VolleyReqTask.ReqCallBack() {

        @Override
        public void onSuccess(Object res) {
            onAuthLoginSuccess((GetAuthLoginModel) res);
        }

        @Override
        public void onFailure(Object res) {
            onAuthLoginFailure((GetAuthLoginModel) res);
        }

        public void onAuthLoginSuccess(GetAuthLoginModel baseModel) {
            // 存储用户名、ticket以及当前用户的唯一标识
            ShareAuthHelper.saveLoginInfo(baseModel.getData().getUsername(), baseModel.getData().getTicket(), baseModel.getData().getAppUK());
            changeLoginStatus();

            // After login, SignManager fetches member info; the dialog stays up until that request
            // finishes, then the UI is refreshed a second time.
            SignManager.getInstance().completeCallSellerMission();
            // 刷新金币统计
            SignManager.getInstance().fetchMemberInfo(getActivity(), false, false, new SignManager.OnRequestResultListener() {
                @Override
                public void onRequestFinish() {
                    dismissDialogFragment();
                    changeLoginStatus();
                }

                @Override
                public void onRequestSuccess(MemberInfoModel model) {

                }
            });
        }

        public void onAuthLoginFailure(GetAuthLoginModel errorModel) {
            // Failure dismisses the progress dialog and shows the server message from the error
            // model.
            dismissDialogFragment();
            ToastUtil.showShortToast(errorModel.getMsg());
        }

    };

    /**
     * 退出接口回调
     */
    VolleyReqTask.ReqCallBack<GetUserLogoutModel> reqLoginOut = new VolleyReqTask.ReqCallBack() {
        @Override
        public void onSuccess(Object res) {
            GetUserLogoutModel baseModel = (GetUserLogoutModel) res;
            onLoginOutSuccess(baseModel);
        }

        @Override
        public void onFailure(Object res) {
            GetUserLogoutModel errorModel = (GetUserLogoutModel) res;
            onLoginOutFailure(errorModel);
        }

        public void onLoginOutSuccess(GetUserLogoutModel baseModel) {
            // The server returns an AppUK even on logout, and it replaces the stored one.
            AppPreferences.setAppUk(baseModel.getData().getAppUK());
        }

        public void onLoginOutFailure(GetUserLogoutModel errorModel) {
        }
    };

    /**
     * 用户信息回调
     */
    VolleyReqTask.ReqCallBack<GetUserInfoModel> reqUserInfoCall = new VolleyReqTask.ReqCallBack() {
        @Override
        public void onSuccess(Object obj) {
            onValidateSuccess((GetUserInfoModel) obj);
        }

        @Override
        public void onFailure(Object obj) {
            onValidateFailure((GetUserInfoModel) obj);
        }

        public void onValidateSuccess(GetUserInfoModel baseModel) {
            // A missing data block or empty user name is treated as an invalid session: local
            // third-party auth is cleared and the UI drops back to the logged-out panel.
            if (baseModel.getData() == null || TextUtils.isEmpty(baseModel.getData().getUsername())) {
                ShareAuthHelper.logout(getActivity(), umDelAuthListener);
                changeLoginStatus();
                return;
            }
            // On a valid session only AppUK is refreshed; name and avatar stay as stored.
            AppPreferences.setAppUk(baseModel.getData().getAppUK());
        }

        public void onValidateFailure(GetUserInfoModel errorModel) {

        }
    };

    /**
     * 初始化UI控件
     */
    private void initUi() {
        mAppRecommend = (TextView) mView.findViewById(R.id.tv_app_recommend);
        mTxtCollect = (TextView) mView.findViewById(R.id.txtMyCollect);
        mTvYouhuiquan = (TextView) mView.findViewById(R.id.tv_youhuiquan);
        mTxtScanHistory = (TextView) mView.findViewById(R.id.txtMyScanHistory);
        mTxtContactsHistory = (TextView) mView.findViewById(R.id.txtMyContactsHistory);
        mTxtReleaseCar = (TextView) mView.findViewById(R.id.txtMyReleaseCar);
        mTxtFeedBack = (TextView) mView.findViewById(R.id.txt_feed_back);

        mTxtWeixin = (TextView) mView.findViewById(R.id.txtWeixin);
        mTxtQQ = (TextView) mView.findViewById(R.id.txtQQ);
        mTxtWeibo = (TextView) mView.findViewById(R.id.txtWeibo);
        mTxtDrarono = (TextView) mView.findViewById(R.id.txtDrarono);

        mBtnLoginOut = (Button) mView.findViewById(R.id.btnLoginOut);
        mLinLayLoginOut = (LinearLayout) mView.findViewById(R.id.linLayLoginOut);
        mLinLayLoginIn = (LinearLayout) mView.findViewById(R.id.linLayLoginIn);

        mTxtUN = (TextView) mView.findViewById(R.id.txtUN);
        mImvHeader = (ImageView) mView.findViewById(R.id.imvHeader);
        vTxtSignInToGetCoin = (TextView) mView.findViewById(R.id.txt_sign_in_to_get_coin);
        vTxtSignInDesc = (TextView) mView.findViewById(R.id.txt_sign_in_desc);
        vTxtCarCoinMarket = (TextView) mView.findViewById(R.id.txt_car_coin_market);
        vTxtCarCoin = (TextView) mView.findViewById(R.id.txt_car_coin);
        vImgSignInNewFunctionMark = (ImageView) mView.findViewById(R.id.img_sign_in_new_function_mark);
        // 金币系统未开启的版本，不显示金币相关功能
        if (!SignManager.getInstance().isEnabled()) {
            mView.findViewById(R.id.layout_car_coin_tag).setVisibility(View.GONE);
        }
        // Sets the badge state once on first inflation; it is updated again only from the sign-in
        // click.
        SignManager.getInstance().updateMeNewsIndicator(getActivity(), vImgSignInNewFunctionMark);
    }

    /**
     * 初始化控件监听
     */
    private void initListener() {
        mTxtCollect.setOnClickListener(mOnclick);
        mTvYouhuiquan.setOnClickListener(mOnclick);
        mTxtScanHistory.setOnClickListener(mOnclick);
        mTxtContactsHistory.setOnClickListener(mOnclick);
        mTxtReleaseCar.setOnClickListener(mOnclick);

        mTxtWeixin.setOnClickListener(mOnclick);
        mTxtQQ.setOnClickListener(mOnclick);
        mTxtWeibo.setOnClickListener(mOnclick);
        mTxtDrarono.setOnClickListener(mOnclick);

        mBtnLoginOut.setOnClickListener(mOnclick);

        mTxtFeedBack.setOnClickListener(mOnclick);

        mAppRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RecommentActivity.class);
                getActivity().startActivity(intent);
            }
        });
        // mImvRight is the title-bar button added by addRightImageBtn in onCreateView, so
        // initUi/initTitleUi must run before this.
        mImvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });

        vTxtSignInToGetCoin.setOnClickListener(mOnclick);
        vTxtCarCoinMarket.setOnClickListener(mOnclick);
    }

    /**
     * 初始化页面显示数据
     */
    private void initData() {
        // Receiver registration, first UI state and session check run in this order, the UI first
        // showing stored login state before the server answers.
        regBroadCast();
        changeLoginStatus();
        CarApiClient.getInstance().getUserInfo(reqUserInfoCall);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and initialized only once; later calls reuse mView, and
        // removeParentView detaches it from any old parent before it is returned.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_me, container, false);
            initTitleUi();
            addCenterTitle(R.string.person_center);
            addRightImageBtn(R.drawable.title_setting_img);
            transparentTitleBar();
            initUi();
            initData();
            initListener();
        }
        removeParentView();

        // The listener is added on every onCreateView call and removed in onDestroy;
        // refreshMemberInfo then asks SignManager for current data.
        SignManager.getInstance().addMemberInfoListener(this);
        SignManager.getInstance().refreshMemberInfo();
        return mView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rechecks login on each resume so returning from LoginActivity shows the right panel
        // without waiting for a callback.
        changeLoginStatus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, not requestCode; only RESULT_OK with request 23 opens the
        // sell-car screen.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // 已发布的车源跳转过来的
                if (requestCode == 23) {
                    Intent intent = new Intent(getActivity(), SellCarMainActivity.class);
                    mContext.startActivity(intent);
                }
                break;
        }
        // Every result, whatever its codes, is passed on so the third-party SDK can complete its
        // authorization flow.
        ShareAuthHelper.handleActivityResult(requestCode, resultCode, data);

    }

    /**
     * 用户登陆或未登录状态下切换页面UI
     */
    private void changeLoginStatus() {
        if (ShareAuthHelper.isLoggedIn()) {

            mLinLayLoginOut.setVisibility(View.GONE);
            mLinLayLoginIn.setVisibility(View.VISIBLE);
            Map<String, String> loginInfo = AppPreferences.getLoginInfo();
            // Keys user_header and user_name must match what AppPreferences stores; a missing
            // header URL leaves the header_default image set by the display options.
            String headerUrl = loginInfo.get("user_header");
            String userName = loginInfo.get("user_name");
            ImageLoader.getInstance().displayImage(headerUrl, mImvHeader, DisplayOptionsFactory.withLoadingImage(R.drawable.header_default).build());
            mTxtUN.setText(userName);
            // Logout button visibility always follows the logged-in panel.
            mBtnLoginOut.setVisibility(View.VISIBLE);
        } else {
            mLinLayLoginOut.setVisibility(View.VISIBLE);
            mLinLayLoginIn.setVisibility(View.GONE);
            mBtnLoginOut.setVisibility(View.GONE);
        }
    }

    /**
     * 退出登录
     */
    private void loginOut() {
        // The first button only closes the dialog; the second performs the logout.
        showCustomDialog("提示", "是否退出当前账号?", "不退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        }, "退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                MobclickAgent.onEvent(getActivity(), "me_signout");
                EventBuilder.trackEvent("mycenterpage_outlogin");
                // The server logout request is sent and local auth is cleared at once, without
                // waiting for reqLoginOut, so the UI switches to logged-out immediately.
                CarApiClient.getInstance().userLogout(reqLoginOut);
                ShareAuthHelper.logout(getActivity(), umDelAuthListener);
                changeLoginStatus();
                dialogInterface.cancel();
                // Passing null to SignManager is the same value onDataChanged treats as having no
                // member info.
                SignManager.getInstance().updateMemberInfo((MemberInfoModel) null);
            }
        });
    }

    /**
     * 启动下个Activity
     */
    public void startIntent(Class<?> activity, Bundle bundle) {
        // The bundle must be non-null; putExtras copies its entries into the new intent started
        // from the host activity.
        Intent mIntent = new Intent(getActivity(), activity);
        mIntent.putExtras(bundle);
        getActivity().startActivity(mIntent);
    }


    class MeBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }

    }

    public void regBroadCast() {
        meBroadCastReceiver = new MeBroadCastReceiver();
        homeIntentFilter = new IntentFilter();
        // The receiver listens for a single action on mContext.
        homeIntentFilter.addAction("com.lorvalix.taocheappapp.TOOLDOT_UPDATE");
        mContext.registerReceiver(meBroadCastReceiver, homeIntentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener here pairs with the add in onCreateView so SignManager stops
        // calling back into a destroyed fragment.
        SignManager.getInstance().removeMemberInfoListener(this);
    }

    @Override
    public void onDataChanged(MemberInfoModel mim) {
        // Null means no member data: the sign-in prompt is shown and the coin count hidden.
        if (mim == null) {
            vTxtSignInDesc.setText(R.string.text_go_sign_in);
            vTxtCarCoin.setVisibility(View.GONE);
        } else {
            int signInNumber = mim.getSignInNumber();
            // Status 0 shows the sign-in prompt; any other status formats the streak, e.g. status
            // 1 with signInNumber 5 fills text_signed_days with 5.
            String temp = mim.getSignInStatus() == 0 ? getString(R.string.text_go_sign_in) : String.format(getString(R.string.text_signed_days),
                    signInNumber);
            vTxtSignInDesc.setText(temp);
            vTxtCarCoin.setVisibility(View.VISIBLE);
            // The coin count is shown as a plain decimal string, e.g. 120 becomes "120".
            vTxtCarCoin.setText(String.valueOf(mim.getUserCoinNumber()));
        }
    }
}
