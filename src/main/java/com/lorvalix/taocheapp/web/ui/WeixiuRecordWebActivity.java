/*
 * Shows the maintenance-record page from the web_url extra in a zoomable WebView with a progress
 * bar. Mail, map, phone and SMS links go to the system, and every other link loads in the same
 * view. Location requests are granted without asking only when the requesting origin has the same
 * scheme and host as the start URL, which is compared against urlString. Failing URLs that contain
 * "#" make the view go back.
 */
package com.lorvalix.taocheapp.web.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.util.CommonUtils;
import com.drarono.ycanalytics.YCAnalyticsAgent;

public class WeixiuRecordWebActivity extends BaseActivity {

    /**
     * 维修保养记录的url地址
     */
    public static final String WEIXIU_WEB_URL = "web_url";
    /**
     * Replaced in onCreate by the extra, which may be null; the location check treats null as an
     * empty URL, which matches no origin.
     */
    private String urlString = "";
    private ProgressBar mProgress;
    private WebView webcommon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.weixiu_record_web);

        // getExtras() is dereferenced directly, so the launching intent must carry extras.
        urlString = getIntent().getExtras().getString(WEIXIU_WEB_URL);

        initUi();
        addCenter(TITLE_CENTER_TITLE, "完整维修保养记录");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initUi() {
        webcommon = (WebView) findViewById(R.id.web_weixiu);
        mProgress = (ProgressBar) findViewById(R.id.wv_weixiu_progress);
        // Together with the wide viewport, a scale of 1 lets the page fit the screen width; unlike
        // the news page, zoom and its controls are enabled.
        webcommon.setInitialScale(1);
        //设置下载监听
        webcommon.setDownloadListener(new WeixiuWebDownloadListener());
        webcommon.requestFocusFromTouch();
        // 去掉滚动条
        webcommon.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 增加允许缩放操作，不能禁止
        webcommon.getSettings().setSupportZoom(true);

        WebSettings ws = webcommon.getSettings();
        // setMediaPlaybackRequiresUserGesture exists only from API level 17, hence the check for
        // greater than 16.
        if (CommonUtils.getSdkInt() > 16) {
            // 让视频可以自动播放，不用交互
            ws.setMediaPlaybackRequiresUserGesture(false);
        }
        // 使用宽视口
        ws.setUseWideViewPort(true);
        ws.setAllowFileAccess(false);
        // 设置javascript支持
        ws.setJavaScriptEnabled(true);
        // 启用内置缩放
        ws.setBuiltInZoomControls(true);
        // 允许DOM本地存储
        ws.setDomStorageEnabled(true);
        ws.setDefaultTextEncodingName("utf-8");
        loadUrl(urlString);

        webcommon.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgress.setProgress(newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                Uri originUri = Uri.parse(origin);
                Uri pageUri = Uri.parse(urlString == null ? "" : urlString);
                boolean sameSite = originUri.getHost() != null
                        && originUri.getHost().equalsIgnoreCase(pageUri.getHost())
                        && originUri.getScheme() != null
                        && originUri.getScheme().equalsIgnoreCase(pageUri.getScheme());
                // The last argument false means the answer is not retained for later requests.
                callback.invoke(origin, sameSite, false);
            }
        });
        webcommon.setWebViewClient(new WebViewClient() {
            @Override
            @SuppressLint("DefaultLocale")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);

                // Returns true for every URL, so this client loads all pages itself; unlike the
                // news page, no in-app link handling is tried.
                if (url.toLowerCase().startsWith("mailto:")
                        || url.toLowerCase().startsWith("geo:")
                        || url.toLowerCase().startsWith("tel:")
                        || url.toLowerCase().startsWith("sms:")) {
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
                    view.loadUrl(url);
                }
                return true;

            }

            @Override
            public void onPageFinished(WebView view, String url) {

                hideProgress();
                hideLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                YCAnalyticsAgent.onPageStart(url);
                showProgress();
                // Both page start and page finish call hideLoading, so only the progress bar shows
                // while a page loads.
                hideLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Acts only on failing URLs with "#": the part before it opens in the system if it
                // is a mail, map or phone link, then the calling thread is blocked for 400 ms
                // before the view goes back.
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
        });
    }

    /*
     * 显示web页面
     */
    private void loadUrl(String url) {
        if (webcommon != null) {
            // The error layout is hidden before every load so an earlier error does not cover the
            // new page.
            hideErrorLayout();
            webcommon.loadUrl(url);
        }
    }

    /***
     * 显示加载的progress;
     */
    private void showProgress() {

        mProgress.setProgress(0);
        mProgress.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载的progress;
     */
    private void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    /**
     * 自定义下载设置
     */
    private class WeixiuWebDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // 先控制浏览器处理
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Downloads are handed to whatever app handles ACTION_VIEW for the URL.
            startActivity(intent);

        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        YCAnalyticsAgent.onPause(this);
    }
}
