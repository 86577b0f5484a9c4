/*
 * Shows the coin mall in a WebView. A cached mall URL loads at once; otherwise the member info is
 * fetched and the page loads only if a URL is cached afterwards.
 */
package com.lorvalix.taocheapp.activity.me.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvadex.netlib.model.MemberInfoModel;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;

/**
 * The coin mall: the page at SignManager's mall URL. When no member info is cached yet, it is
 * fetched first.
 */
public class CreditActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_credit);
        addCenter(TITLE_CENTER_TITLE, R.string.title_credit);
        mWebView = (WebView) findViewById(R.id.web_credit);
        // JavaScript is turned on for the mall page.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links on the mall page load inside this WebView instead of
        // going to a browser.
        mWebView.setWebViewClient(new WebViewClient());

        String url = SignManager.getInstance().getShoppingMallUrl();
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        } else {
            SignManager.getInstance().fetchMemberInfo(this, false, false, new SignManager.OnRequestResultListener() {
                @Override
                public void onRequestSuccess(MemberInfoModel response) {
                    String mallUrl = SignManager.getInstance().getShoppingMallUrl();
                    // If the member info still leaves no mall URL, the WebView stays blank.
                    if (!TextUtils.isEmpty(mallUrl)) {
                        mWebView.loadUrl(mallUrl);
                    }
                }

                @Override
                public void onRequestFinish() {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, releasing it while the activity is
        // still being torn down.
        mWebView.destroy();
        super.onDestroy();
    }

    public static void startIntent(Context context) {
        context.startActivity(new Intent(context, CreditActivity.class));
    }

    public static void startIntent(Context context, boolean isFromWeb) {
        Intent intent = new Intent(context, CreditActivity.class);
        intent.putExtra("isfromwebbrowser", isFromWeb);
        context.startActivity(intent);
    }
}
