/*
 * Robolectric tests for NewsWebAcitivity opened by article id. They cover the page URL and title,
 * toggling collect, sharing, and page calls sent back to the app. Every test opens the screen
 * through openArticle and then drives it through its views and the WebView's shadowed clients.
 * StandIn is started once for the whole class and stopped after it. Page calls are sent by passing
 * onJsAlert a message made of a jsSignature or jsShareSignature prefix followed by JSON.
 */
package com.lorvalix.taocheapp.web.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.StandIn;
import com.lorvalix.taocheapp.db.article.ArticleManager;
import com.ralvadex.commonlib.NetConstant;
import com.umeng.socialize.ShareAction;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NewsWebAcitivityTest {

    @BeforeClass
    public static void startServer() {
        // Runs once before any test, so all tests in the class share whatever it starts.
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after the last test.
        StandIn.stop();
    }

    /** What an app link to an article starts (TaoCheUrlHandler's openArticleView). */
    private static NewsWebAcitivity openArticle(String aid) throws Exception {
        // The extras are passed as shown; the value 6 is not interpreted here.
        Intent intent = new Intent(NewsWebAcitivity.ACTION_GET_ARTICLE_ID)
                .putExtra("right_btn_style", 6).putExtra("article_id", aid);
        final NewsWebAcitivity news = Robolectric.buildActivity(NewsWebAcitivity.class, intent).setup().get();
        final WebView webView = (WebView) news.findViewById(R.id.wv_content);
        // Returning before the WebView has recorded a loaded URL would leave the callers' checks
        // on getLastLoadedUrl, and the origin used by alert, comparing against null.
        StandIn.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        return news;
    }

    private static void alert(Activity activity, String message) {
        WebView webView = (WebView) activity.findViewById(R.id.wv_content);
        // The alert's URL is the page's own last loaded URL, so the activity treats the message as
        // coming from its page. onJsAlert must return true, meaning the client consumed the alert.
        // The JsResult callback does nothing.
        assertTrue(shadowOf(webView).getWebChromeClient().onJsAlert(webView, shadowOf(webView).getLastLoadedUrl(), message, new JsResult(r -> { })));
    }

    /** An article fetched by id shows its page and title; collect stores it, again uncollects it. */
    @Test
    public void articleByIdLoadsAndCollects() throws Exception {
        NewsWebAcitivity news = openArticle("5001");
        WebView webView = (WebView) news.findViewById(R.id.wv_content);
        assertEquals("http://" + NetConstant.host + "/article/5001.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("二手车限迁政策全面取消", ((TextView) news.findViewById(R.id.action_bar_center_title_txtview)).getText().toString());

        // The first click must store the article and the second must remove it. A new
        // ArticleManager is queried each time, so the check reads stored state.
        news.findViewById(R.id.title_right_collect).performClick();
        assertTrue(new ArticleManager().isCollected("5001"));
        news.findViewById(R.id.title_right_collect).performClick();
        assertFalse(new ArticleManager().isCollected("5001"));
    }

    /** Share sends the article; once the page has given its share data, that data. */
    @Test
    public void shareSendsTheArticleOrThePagesShareData() throws Exception {
        NewsWebAcitivity news = openArticle("5001");
        news.findViewById(R.id.title_right_share).performClick();
        AlertDialog platforms = ShadowAlertDialog.getLatestAlertDialog();
        // Before the page has sent any share data, item 0 of the platform dialog shares the
        // article page URL built from NetConstant.host.
        shadowOf(platforms).clickOnItem(0);
        assertEquals("http://" + NetConstant.host + "/article/5001.html", ShareAction.getLastShared().getTargetUrl());

        // Once the page sends jsShareSignature JSON, the next share uses its shareTitle,
        // shareContent and shareurl. An empty shareImg does not stop that.
        alert(news, "jsShareSignature{\"shareTitle\":\"页面标题\",\"shareContent\":\"页面内容\",\"shareurl\":\"http://127.0.0.1/s\",\"shareImg\":\"\"}");
        news.findViewById(R.id.title_right_share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("页面标题", ShareAction.getLastShared().getTitle());
        assertEquals("页面内容", ShareAction.getLastShared().getText());
        assertEquals("http://127.0.0.1/s", ShareAction.getLastShared().getTargetUrl());
    }

    /**
     * The page's jsSignature calls reach JsBridge; an app link opens its screen (startIntent adds
     * SINGLE_TOP and CLEAR_TOP), mailto goes to the system. A page of another site the user
     * follows a link to can't call it.
     */
    @Test
    public void pageCallsAndLinks() throws Exception {
        NewsWebAcitivity news = openArticle("5002");
        alert(news, "jsSignature{\"functionName\":\"openUrl\",\"args\":[\"taocheusedcar://?action=openArticleView&value=5003\"]}");
        Intent article = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsWebAcitivity.class.getName(), article.getComponent().getClassName());
        assertEquals("5003", article.getStringExtra("article_id"));
        // The flags are compared for equality, so no flag other than these two may be set.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, article.getFlags());

        WebView webView = (WebView) news.findViewById(R.id.wv_content);
        // A non-web scheme is passed to the system as a started activity whose data is that URI.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:kefu@example.com");
        assertEquals("mailto:kefu@example.com", shadowOf(news).getNextStartedActivity().getDataString());

        // The same closePage call is first sent from a URL other than the loaded page and must be
        // ignored. The screen finishes only when the call comes from its own page.
        shadowOf(webView).getWebChromeClient().onJsAlert(webView, "http://www.other.example/page.html",
                "jsSignature{\"functionName\":\"closePage\",\"args\":[]}", new JsResult(r -> { }));
        assertFalse(news.isFinishing());
        alert(news, "jsSignature{\"functionName\":\"closePage\",\"args\":[]}");
        assertTrue(news.isFinishing());
    }
}
