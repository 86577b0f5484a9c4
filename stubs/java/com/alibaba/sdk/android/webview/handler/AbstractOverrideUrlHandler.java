// Stand-in for the Alibaba app SDK (not served by any registry): a web-view URL handler: a(url) says
// whether it takes the URL, a(webView, url) handles it.
package com.alibaba.sdk.android.webview.handler;

import android.webkit.WebView;

public abstract class AbstractOverrideUrlHandler implements OverrideURLHandler {

    public abstract boolean a(String url);

    public abstract boolean a(WebView webView, String url);
}
