// Stand-in for the Alibaba app SDK (not served by any registry): the type under which a web-view URL handler
// is registered.
package com.alibaba.sdk.android.webview.handler;

public interface OverrideURLHandler {
}
