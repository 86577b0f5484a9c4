/*
 * Shows one article in a WebView inside the title-bar activity, with optional collect and share
 * buttons on the right. The article either arrives serialized in the intent, or, for the
 * GetArticleId action, is fetched by id; the request callback then fills mArticleInfo and reruns
 * initData. initData builds the default share info, sets the title, marks the collect button from
 * the ArticleManager store and loads the article URL. The page talks back through JavaScript
 * alerts: one prefix calls JsBridge methods by reflection, another sends share content that
 * umShare then prefers over the default.
 */
package com.lorvalix.taocheapp.web.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.commonlib.net.NetRequest;
import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.model.ArticleDetailModel;
import com.ralvadex.netlib.model.EntityJs;
import com.ralvadex.netlib.model.SenseArticleModel;
import com.google.gson.Gson;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.db.article.ArticleManager;
import com.lorvalix.taocheapp.util.ShareInfo;
import com.lorvalix.taocheapp.util.UmengShareManager;
import com.lorvalix.taocheapp.util.ToastUtil;
import com.lorvalix.taocheapp.util.CommonUtils;
import com.lorvalix.taocheapp.util.TaoCheUrlHandler;
import com.lorvalix.taocheapp.web.bridge.JsBridge;
import com.umeng.analytics.MobclickAgent;
import com.drarono.ycanalytics.YCAnalyticsAgent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新闻3级页
 */
@SuppressLint("DefaultLocale")
public class NewsWebAcitivity extends BaseActivity {
    /**
     * Intent key for an int that picks the analytics event names; it is compared with TYPE_PUSH,
     * TYPE_LOCAL and TYPE_ACTIVITY and defaults to 0, which matches none of them.
     */
    public static final String ATICLE_TYPE = "aticle_type"; // 推送分类  本地、 服务器
    /**
     * Intent key for a serialized SenseArticleModel; when present it supplies the article without
     * a network request.
     */
    public static final String ARTICLE_INFO = "articleinfo";
    /**
     * Intent key for the article id string, read only when the intent action is
     * ACTION_GET_ARTICLE_ID.
     */
    public static final String ARTICLE_ID = "article_id";
    /**
     * Intent key for the int style mapped by showRightBtn; that method also accepts 1, 4 and 5 as
     * bare numbers beside the named constants below.
     */
    public static final String RIGHT_BTN_STYLE = "right_btn_style";
    /**
     * onCreate reads this key by its literal value "right_txt" rather than through the constant.
     */
    public static final String RIGHT_TXT = "right_txt";
    public static final int RIGHT_BTN_STYLE_NULL = 0;
    public static final int RIGHT_BTN_STYLE_COLLECT = 2;
    public static final int RIGHT_BTN_STYLE_SHARE = 3;
    public static final int RIGHT_BTN_STYLE_COLLECT_SHARE = 6;
    /**
     * Only equality with the ATICLE_TYPE extra matters for these values; their size carries no
     * meaning in this class.
     */
    public static final int TYPE_PUSH = 10001;
    public static final int TYPE_LOCAL = 1002;
    public static final int TYPE_ACTIVITY = 1003;
    /**
     * With this action the title bar shows a fixed heading instead of the article's short title.
     */
    public static final String ACTION_GET_ARTICLE_DETATL = "com.lorvalix.taocheapp.GetArticleDetail";
    /**
     * With this action getIntentData requests the article from the server by ARTICLE_ID.
     */
    public static final String ACTION_GET_ARTICLE_ID = "com.lorvalix.taocheapp.GetArticleId";
    private WebView mWebView;
    /**
     * Current article; null until it comes from the intent or from the detail request. Collect,
     * share, title and cookie logic all read it.
     */
    private SenseArticleModel mArticleInfo;
    private ProgressBar mProgress;
    private int rightBtnStyle;
    private ArticleManager articleInfoBiz;
    /**
     * Default share data built in initData; share clicks are refused with a toast while it is
     * null.
     */
    private ShareInfo mShareInfo;
    private String rightTxt;
    private int umengEventType;
    /**
     * Set once the page sends share content through an alert; from then on umShare uses mEntityJs
     * instead of its argument, and nothing in this class resets it.
     */
    private boolean isShareByUrlContent = false; // 是否使用网页提供的分享内容
    /**
     * Share content parsed from the page's jsShareSignature alert; stays null if parsing fails.
     */
    private EntityJs mEntityJs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_web_view);
        addLeftBtn(TITLE_LEFT_BACK, null);
        initView();
        getIntentData();
        // getExtras() is dereferenced directly, so the activity expects to be started with an
        // extras bundle.
        rightTxt = getIntent().getExtras().getString("right_txt");
        if (!CommonUtil.isNullOrEmpty(rightTxt)) {
            showRightBtn(rightBtnStyle, rightTxt);
            setCookies();
        } else {
            showRightBtn(rightBtnStyle, null);
        }
        // When the article is fetched by id, mArticleInfo is still null here and initData only
        // creates the store; the request callback calls initData again.
        initData();
    }

    @Override
    public void onLeftBtnClick() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onLeftBtnClick();
        }
    }

    @Override
    public void onLeftTxtClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        onLeftBtnClick();
    }

    @Override
    public void onRightBtnClick() {
        super.onRightBtnClick();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity lifecycle to the WebView so page processing pauses and resumes
        // with it.
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
        YCAnalyticsAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
    }

    @Override
    public void onRightCollectionBtnClick() {
        super.onRightCollectionBtnClick();
        String toastMessage;
        if (null == getCollectBtn() || !getCollectBtn().isChecked()) {
            cancelCollect(mArticleInfo);
            toastMessage = "取消收藏";
        } else {
            toastMessage = "收藏成功";
            // Push articles log a different collect event from every other type.
            if (umengEventType == NewsWebAcitivity.TYPE_PUSH) {
                MobclickAgent.onEvent(this, "推送-文章-收藏");
            } else {
                MobclickAgent.onEvent(this, "购车指南-文章-收藏");
            }
            doCollect(mArticleInfo);
        }
        ToastUtil.showShortToast(toastMessage);
    }

    @Override
    public void onRightShareBtnClick() {
        // mShareInfo is null until initData has an article, which covers the wait for an article
        // fetched by id. Type 0 logs no event but still shares.
        if (null != mShareInfo) {
            if (umengEventType == NewsWebAcitivity.TYPE_PUSH) {
                MobclickAgent.onEvent(this, "推送-文章-分享");
            } else if (umengEventType == NewsWebAcitivity.TYPE_LOCAL) {
                MobclickAgent.onEvent(this, "购车指南-文章-分享");
            } else if (umengEventType == NewsWebAcitivity.TYPE_ACTIVITY) {
                MobclickAgent.onEvent(this, "活动广场-活动详情-分享");
            }
            umShare(mShareInfo);
        } else {
            ToastUtil.showShortToast("请数据加载完成后再试");
        }
    }

    public void initData() {
        // The store is recreated on every call, so the second call from the detail callback
        // replaces the first instance.
        articleInfoBiz = new ArticleManager();
        if (null != mArticleInfo) {
            // The second field joins title and share URL with no separator, e.g. title "A" and URL
            // "u" give "Au".
            mShareInfo = new ShareInfo(mArticleInfo.getFullTitle(), mArticleInfo.getFullTitle() + mArticleInfo.getShareUrl(),
                    mArticleInfo.getFullTitle(), mArticleInfo.getShareUrl(), mArticleInfo.getImage());
            initCenterText();
            if (null != getCollectBtn()) {
                // Shows the stored collect state for this aid, when the title bar has a collect
                // button.
                getCollectBtn().setChecked(hasCollected(mArticleInfo.getAid()));
            }
            loadUrl(mArticleInfo.getUrl());
        }
    }

    public void initCenterText() {
        // Shows the fixed heading only for the GetArticleDetail action; any other action, or none,
        // uses the article's short title.
        String shortTitleString = "文章详情";
        if (null == getIntent().getAction() || !ACTION_GET_ARTICLE_DETATL.equals(getIntent().getAction().toString())) {
            shortTitleString = mArticleInfo.getShortTitle();
        }
        addCenter(TITLE_CENTER_TITLE, shortTitleString);
    }

    public void getIntentData() {
        rightBtnStyle = getIntent().getIntExtra(RIGHT_BTN_STYLE, RIGHT_BTN_STYLE_NULL);
        umengEventType = getIntent().getIntExtra(ATICLE_TYPE, 0);
        // The cast expects the extra to be a SenseArticleModel.
        if (getIntent().getSerializableExtra(ARTICLE_INFO) != null) {
            mArticleInfo = (SenseArticleModel) getIntent().getSerializableExtra(ARTICLE_INFO);
        }
        // The id request runs even when an article was also passed in; a successful response then
        // replaces mArticleInfo.
        if (null != getIntent().getAction() && ACTION_GET_ARTICLE_ID.equals(getIntent().getAction().toString())) {
            reqArticleDetail(getIntent().getStringExtra(ARTICLE_ID));
        }
    }

    public void showRightBtn(int rightBtnStyle, String rightTxt) {
        // Maps the style to a title bar type; unknown values, including RIGHT_BTN_STYLE_NULL, stay
        // TITLE_NONE. For example 6 gives TITLE_RIGHT_COLLECT_SHARE.
        int type = TITLE_NONE;
        switch (rightBtnStyle) {
            case 1:
                type = TITLE_RIGHT_TEXT;
                break;
            case RIGHT_BTN_STYLE_COLLECT:
                type = TITLE_RIGHT_COLLECT;
                break;
            case RIGHT_BTN_STYLE_SHARE:
                type = TITLE_RIGHT_SHARE;
                break;
            case 4:
                type = TITLE_RIGHT_TEXT_SHARE;
                break;
            case 5:
                type = TITLE_RIGHT_SHARE_ONLY;
                break;
            case RIGHT_BTN_STYLE_COLLECT_SHARE:
                type = TITLE_RIGHT_COLLECT_SHARE;
                break;
            default:
                break;
        }
        addRightBtn(type, rightTxt);
    }

    public void setCookies() {
        // Acts only when the article and its URL are known, which in onCreate means the article
        // came in the intent. createInstance must precede CookieSyncManager.getInstance, and the
        // sync after setCookie flushes the new cookie.
        if (mArticleInfo != null && !CommonUtil.isNullOrEmpty(mArticleInfo.getUrl())) {
            CookieSyncManager.createInstance(this).sync();
            CookieManager cm = CookieManager.getInstance();
            cm.setAcceptCookie(true);
            // Sets a fixed flag cookie for that domain; the leading dot makes it apply to its
            // subdomains too.
            cm.setCookie(".carmarket.example", "bangmai_app=1");
            CookieSyncManager.getInstance().sync();
        }
    }


    @SuppressWarnings("unchecked")
    public void reqArticleDetail(String aid) {
        NetRequest request = new NetRequest();
        request.setMethod(0);
        request.setUrl("GetArticle");
        request.setClazz(ArticleDetailModel.class);
        ContentValues value = new ContentValues();
        value.put("Aid", aid);
        request.setParams(value);
        request.execute(reqArticleDetailCallBack);
    }

    /**
     * On success with non-null data, replaces mArticleInfo and reruns initData; a response without
     * data is ignored silently. Failure shows the response's message as a toast.
     */
    VolleyReqTask.ReqCallBack<ArticleDetailModel> reqArticleDetailCallBack = new VolleyReqTask.ReqCallBack<ArticleDetailModel>() {
        @Override
        public void onSuccess(ArticleDetailModel response) {
            onArticleLoaded(response);
        }

        @Override
        public void onFailure(ArticleDetailModel response) {
            showLoadError(response);
        }

        public void onArticleLoaded(ArticleDetailModel respArticleDetail) {
            if (respArticleDetail != null && respArticleDetail.getData() != null) {
                mArticleInfo = respArticleDetail.getData();
                initData();
            }
        }

        public void showLoadError(ArticleDetailModel response) {
            // The failure response is dereferenced directly, so the request layer must pass a
            // non-null model here.
            ToastUtil.showShortToast(response.getMsg());
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    private void initView() {
        mProgress = (ProgressBar) getView(R.id.wv_progress);
        mWebView = (WebView) getView(R.id.wv_content);
        // 设置获取焦点 焦点模式
        mWebView.requestFocus();
        // 设置强制相对适应网页
        mWebView.setInitialScale(1);

        // 设置下载监听
        mWebView.setDownloadListener(new NewsWebDownloadListener());
        mWebView.requestFocusFromTouch();
        // 设置消除滚动条
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings ws = mWebView.getSettings();
        // An SDK level above 16 means API 17 or later, where setMediaPlaybackRequiresUserGesture
        // exists.
        if (CommonUtils.getSdkInt() > 16) {
            // 让视频可以自动播放，不用交互
            ws.setMediaPlaybackRequiresUserGesture(false);
        }
        // 使用宽视口
        ws.setUseWideViewPort(true);
        ws.setAllowFileAccess(false);
        // 设置javascript支持
        ws.setJavaScriptEnabled(true);
        // 不显示缩放按钮
        ws.setBuiltInZoomControls(false);
        // 允许DOM本地存储
        ws.setDomStorageEnabled(true);
        ws.setDefaultTextEncodingName("utf-8");
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgress.setProgress(newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin,
                                                           final GeolocationPermissions.Callback callback) {
                // The dialog cannot be cancelled, so one of its two buttons always answers the
                // callback. The third argument false means the answer is not retained, so the page
                // asks again next time.
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                // 询问用户是否开启定位权限
                new AlertDialog.Builder(NewsWebAcitivity.this)
                        .setMessage(origin + " 请求获取您的位置")
                        .setCancelable(false)
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                // Alerts serve as a message channel from the page. Messages with a known prefix
                // are consumed and confirmed so no dialog appears; all others return false and get
                // the default alert.
                if (!CommonUtil.isNullOrEmpty(message)) {
                    String jsSignature = "jsSignature";
                    if (message.startsWith("jsSignature")) {
                        try {
                            // message中获得参数signature，格式是：jsSignature{"functionName":"time","args":[]}
                            // 获得jsSignature之后的json串
                            String signatureJson = message.substring(jsSignature.length());
                            JSONObject signatureObj = new JSONObject(signatureJson);
                            // 获取functionName字段
                            String functionName = signatureObj.getString("functionName");
                            // Only a page of the article's own site may call, and only JsBridge's own methods.
                            String pageHost = Uri.parse(url).getHost();
                            // Compares hosts only, so scheme and port do not matter; with no
                            // article or no page host, no method is called.
                            boolean ownSite = mArticleInfo != null && pageHost != null && pageHost.equals(Uri.parse(mArticleInfo.getUrl()).getHost());
                            // 通过反射，找出对应的方法
                            Method[] methods = JsBridge.getInstance(NewsWebAcitivity.this).getClass().getMethods();
                            // Each public method with that name declared directly on JsBridge is
                            // invoked, so inherited methods are excluded. A wrong argument count
                            // makes invoke throw, which the catch below handles and which ends the
                            // loop.
                            for (Method method : methods) {
                                if (ownSite && method.getDeclaringClass() == JsBridge.class && method.getName().equals(functionName)) {
                                    // 获取参数集合
                                    JSONArray jsonArray = signatureObj.getJSONArray("args");
                                    // Arguments are passed as JSONArray returns them, e.g. numbers
                                    // as Integer or Double and strings as String, so the target
                                    // parameter types must match those.
                                    Object[] objects = new Object[jsonArray.length()];
                                    for (int i = 0; i < jsonArray.length(); i++)
                                        objects[i] = jsonArray.get(i);
                                    // 执行对应的方法
                                    method.invoke(JsBridge.getInstance(NewsWebAcitivity.this), objects);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Confirmed even when parsing or the call failed, so the page's alert call
                        // always returns.
                        result.confirm();
                        return true;
                    }
                    if (message.startsWith("jsShareSignature")) {
                        try {
                            //区分分享所用的图片，内容，标题，url跳转
                            isShareByUrlContent = true;
                            // replace removes every occurrence of the prefix, not only the leading
                            // one, before Gson parses the rest into EntityJs.
                            String signatureJson = message.replace("jsShareSignature", "");
                            mEntityJs = new Gson().fromJson(signatureJson, EntityJs.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        result.confirm();
                        return true;
                    }

                }
                return false;
            }
        };
        mWebView.setWebChromeClient(wvcc);
        WebViewClient wvc = new WebViewClient() {
            @Override
            @SuppressLint("DefaultLocale")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Always returns true, so the WebView never loads a URL by itself; in-app loads
                // happen through view.loadUrl below.
                super.shouldOverrideUrlLoading(view, url);
                if (url.toLowerCase().startsWith("mailto:")
                        || url.toLowerCase().startsWith("geo:")
                        || url.toLowerCase().startsWith("tel:")
                        || url.toLowerCase().startsWith("sms:")) {
                    // 邮箱、地图、电话、短信交给系统处理
                    if (url.contains("//")) {
                        url = url.replace("//", "");
                    }
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // TaoCheUrlHandler gets first chance at every other URL; false means it
                    // declined and the page loads in this WebView.
                    if (!TaoCheUrlHandler.handleTaocheUrl(url, NewsWebAcitivity.this)) {
                        view.loadUrl(url);
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgress();

                CookieManager cookieManager = CookieManager.getInstance();

                // 通过alert取回网页提供的分享内容
                view.loadUrl("javascript:alert('jsShareSignature' + customizewebcofig());");

                // Once there is history the left button becomes a close text, so the user can
                // leave without stepping back through every page.
                changeLeftTop(mWebView.canGoBack());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgress();
                // Reports each started page URL to the analytics agent.
                YCAnalyticsAgent.onPageStart(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Only failing URLs that contain a fragment are handled; e.g. "tel:123#x" splits
                // into "tel:123", which goes to the system, and the WebView then goes back after a
                // 400 ms pause on the calling thread.
                if (failingUrl.contains("#")) {
                    String url[] = failingUrl.split("#");
                    // 邮箱处理
                    if (url[0].startsWith("mailto:")
                            || url[0].startsWith("geo:")
                            || url[0].startsWith("tel:")) {
                        Intent i = new Intent("android.intent.action.VIEW", Uri.parse(url[0]));
                        startActivity(i);
                    }
                    try {
                        Thread.sleep(400);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    view.goBack();
                }
            }
        };
        mWebView.setWebViewClient(wvc);
    }

    public void changeLeftTop(boolean canGoBack) {
        if (canGoBack) {
            addLeftBtn(TITLE_LEFT_TEXT, "关闭");
        } else {
            addLeftBtn(TITLE_LEFT_BACK, "");
        }
    }

    public void loadUrl(String url) {
        // mWebView is set in initView, so calls before it do nothing; the URL handler may also
        // take the URL instead of loading it.
        if (mWebView != null) {
            if (!TaoCheUrlHandler.handleTaocheUrl(url, this)) {
                mWebView.loadUrl(url);
            }
        }
    }

    public static void startIntent(Context context, Intent intent) {
        // A null intent does nothing, and a null context leaves the flags set but starts nothing.
        // With CLEAR_TOP and SINGLE_TOP, an existing instance in the task is reused and the
        // activities above it are removed.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(context, NewsWebAcitivity.class);
            if (context != null) {
                context.startActivity(intent);
            }
        }
    }

    private void showProgress() {
        // Resets to 0 so a new page does not start from the last page's progress.
        mProgress.setProgress(0);
        mProgress.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    private class NewsWebDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // 先控制浏览器处理
            Uri uri = Uri.parse(url);
            // Downloads are not handled in the WebView; the URL goes to whatever app handles
            // ACTION_VIEW for it.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    public void umShare(ShareInfo shareInfo) {
        // Page content takes priority once the page has sent it; body and other body both take the
        // page's share content.
        if (isShareByUrlContent) {
            if (null != mEntityJs) {
                ShareInfo shareInfos = new ShareInfo();
                shareInfos.setBody(mEntityJs.getShareContent());
                shareInfos.setOtherbody(mEntityJs.getShareContent());
                shareInfos.setTitle(mEntityJs.getShareTitle());
                shareInfos.setClickUrl(mEntityJs.getShareurl());
                shareInfos.setIconUrl(mEntityJs.getShareImg());
                UmengShareManager.getInstance().share(this, shareInfos);
            } else {
                ToastUtil.showShortToast("请数据加载完成后再试");
            }
        } else {
            UmengShareManager.getInstance().share(this, shareInfo);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share manager, which needs them to finish share flows that
        // return through this activity.
        UmengShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void doCollect(SenseArticleModel mArticle) {
        // Marks the article collected and read, and stores the time as a millisecond string. An
        // aid of "0" is replaced by the Base64 of the share URL bytes, giving each shared page its
        // own key; Base64.DEFAULT adds a trailing newline to that key.
        if (null != mArticle) {
            mArticle.setCollect("1");
            mArticle.setReaded("1");
            mArticle.setLastModifyTime(System.currentTimeMillis() + "");
            if (mArticle.getAid().trim().equals("0") && !CommonUtil.isNullOrEmpty(mArticle.getShareUrl())) {
                mArticle.setAid(Base64.encodeToString(mArticle.getShareUrl().getBytes(), Base64.DEFAULT));
            }
            List<SenseArticleModel> list = new ArrayList<>();
            list.add(mArticle);
            // Updates an existing record with this aid, or saves a new one.
            if (articleInfoBiz.isCollected(mArticle.getAid())) {
                articleInfoBiz.updateArticles(list);
            } else {
                articleInfoBiz.saveArticles(list);
            }
        }
    }

    public void cancelCollect(SenseArticleModel mArticle) {
        // Only updates: the record is kept with collect "0" rather than deleted, under the aid
        // that doCollect may have rewritten on the same model.
        if (null != mArticle) {
            mArticle.setCollect("0");
            mArticle.setReaded("1");
            List<SenseArticleModel> list = new ArrayList<>();
            list.add(mArticle);
            articleInfoBiz.updateArticles(list);
        }
    }

    public boolean hasCollected(String aid) {
        // Looks up by aid as given, so an article whose aid doCollect rewrote is found only under
        // the new key.
        return articleInfoBiz.isCollected(aid);
    }


}
