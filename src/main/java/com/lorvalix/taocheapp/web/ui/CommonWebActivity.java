/*
 * Sets up a WebView with JavaScript and DOM storage, a chrome client that drives the progress bar
 * and title, and a web client that routes links, then loads the url extra. Back, from the title
 * bar or the system key, walks the page history first and closes the activity only when there is
 * none. The WebView is destroyed in onDestroy before the base class tears down.
 */
package com.lorvalix.taocheapp.web.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.util.TaoCheUrlHandler;

/**
 * Shows the web page of extra web_url (help-buy, loan, coupons, ads, mall and help pages) with
 * the page's title. App links (taocheusedcar://) in it open their screen through
 * TaoCheUrlHandler, mailto/tel/sms/geo links go to the system, other links load here.
 */
public class CommonWebActivity extends BaseActivity {
    public static final String WEB_URL = "web_url";

    private WebView mWebView;
    private ProgressBar mProgress;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_common_web);
        addLeftBtn(TITLE_LEFT_BACK, null);
        // Starts with an empty title; onReceivedTitle replaces it once the page reports one.
        addCenter(TITLE_CENTER_TITLE, "");
        addRightBtn(TITLE_NONE, null);

        mProgress = (ProgressBar) getView(R.id.common_web_progress);
        mWebView = (WebView) getView(R.id.common_web_content);
        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        // Makes the WebView honour the page's viewport meta tag instead of a fixed default width.
        ws.setUseWideViewPort(true);
        ws.setDefaultTextEncodingName("utf-8");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgress.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                addCenter(TITLE_CENTER_TITLE, title);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The scheme check ignores case, but the system gets the original url unchanged.
                String lower = url.toLowerCase();
                if (lower.startsWith("mailto:") || lower.startsWith("tel:") || lower.startsWith("sms:")
                        || lower.startsWith("geo:")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // no app on this device handles the link
                    }
                    // Returning true stops the WebView from loading the link itself, even when no
                    // app could open it.
                    return true;
                }
                // For every other link the handler's return value is passed on: true stops the
                // WebView from loading the url, and false lets it load here.
                return TaoCheUrlHandler.handleTaocheUrl(url, CommonWebActivity.this);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Reset to 0 each time a page starts, so a new load never shows the last page's
                // progress.
                mProgress.setProgress(0);
                mProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgress.setVisibility(View.GONE);
            }
        });
        // Without the extra nothing is loaded and the page stays blank.
        String url = getIntent().getStringExtra(WEB_URL);
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onLeftBtnClick() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same rule as the title bar's back button.
        onLeftBtnClick();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's internal state; the view must not be used after this.
        mWebView.destroy();
        super.onDestroy();
    }
}
