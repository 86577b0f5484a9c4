/*
 * Lets web pages shown in an embedded web view open an IM chat. URLs that the chat UI recognises
 * are intercepted, and the user is logged into the IM kit with a token fetched through the SDK's
 * RPC service. After login, the chat activity built from that URL is started. The intercepted URL
 * is kept in the static pendingUrl and read later by the login callbacks, so they act on whichever
 * URL was intercepted last. init must run first; it registers the URL handler and a session
 * listener that logs the IM core out when the SDK session ends, and a failed login opens the same
 * URL in a trade web view.
 */
package com.alibaba.mobileim.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.mobileim.IMEnvironment;
import com.alibaba.mobileim.IMKitManager;
import com.alibaba.mobileim.IMSwitch;
import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWAccountType;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.YWUIAPI;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.utility.TaskExecutor;
import com.alibaba.sdk.android.app.AppContext;
import com.alibaba.sdk.android.rpc.RpcService;
import com.alibaba.sdk.android.rpc.model.RpcRequest;
import com.alibaba.sdk.android.session.SessionListener;
import com.alibaba.sdk.android.session.SessionService;
import com.alibaba.sdk.android.session.model.Session;
import com.alibaba.sdk.android.webview.handler.AbstractOverrideUrlHandler;
import com.alibaba.sdk.android.webview.handler.OverrideURLHandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IMLoginManager {
    private static final String TAG = "LoginByIM";
    /**
     * Passed as the registration parameters of the session listener in init.
     */
    private static final Map<String, String> authParams = Collections.singletonMap("scope", "Taobao");
    private static IMLoginManager instance = new IMLoginManager();
    /**
     * Assigned in doLoginIM. The session listener uses it to log out, and the login success
     * callback uses it to build the chat intent.
     */
    private static YWIMKit imKit;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Empty until the URL handler stores a URL. It is read later from the login thread and from
     * main-thread callbacks.
     */
    private static String pendingUrl = "";
    private AppContext appContext;
    /**
     * Marks where the dialog parameters start inside a URL; used only by parseItemId.
     */
    private String dialogPrefix = "#!dialog-";

    private class WebViewUrlHandler extends AbstractOverrideUrlHandler {
        /**
         * Claims a URL only when the IM switch is enabled and the chat UI reports the URL as a
         * chat URL.
         */
        public boolean a(String url) {
            if (IMSwitch.getInstance().isEnabled()) {
                return YWUIAPI.shouldHandleUrlForChatting(url);
            }
            return false;
        }

        /**
         * Records the URL first. If the session is already logged in it starts the IM login;
         * otherwise it opens the wait page. Returns true only when a session service exists, and
         * assumes the web view's context is an Activity.
         */
        public boolean a(WebView webView, String url) {
            boolean handled = false;
            IMLoginManager.pendingUrl = url;
            SessionService sessionService = IMLoginManager.this.getSessionService();
            if (sessionService != null) {
                if (((Session) sessionService.getSession().data).isLogin()) {
                    IMLoginManager.this.autoLogin((Activity) webView.getContext());
                } else {
                    IMLoginManager.this.openWaitPage((Activity) webView.getContext());
                }
                handled = true;
            }
            return handled;
        }
    }

    public static IMLoginManager getInstance() {
        return instance;
    }

    /**
     * With a null AppContext nothing is registered, and getSessionService later returns null.
     */
    public void init(AppContext appContext) {
        this.appContext = appContext;
        if (this.appContext != null) {
            this.appContext.registerService(new Class[]{OverrideURLHandler.class}, new WebViewUrlHandler(), null);
            this.appContext.registerService(new Class[]{SessionListener.class}, new SessionListener() {
                public void a(Session session) {
                    // Logs out only when the SDK session has ended, a kit was created by an
                    // earlier login, and its core is not idle.
                    if (!session.isLogin() && IMLoginManager.imKit != null) {
                        YWIMCore imCore = IMLoginManager.imKit.getIMCore();
                        if (imCore != null && imCore.getLoginState() != YWLoginState.idle) {
                            imCore.logout(null);
                        }
                    }
                }
            }, authParams);
            return;
        }
        WxLog.d(TAG, "init mAppContext is null");
    }

    /**
     * Posted to the main handler so it can be called from the background login thread.
     */
    private void showToast(final String msg) {
        mainHandler.post(new Runnable() {
            public void run() {
                Toast.makeText(IMLoginManager.this.appContext.getAndroidContext(), msg, 0).show();
            }
        });
    }

    /**
     * If the wait activity cannot be started, the pending URL is opened directly in the trade web
     * view instead.
     */
    public void openWaitPage(Activity context) {
        try {
            context.startActivity(new Intent(context.getApplicationContext(), WaitProgresssActivity.class));
        } catch (Exception e) {
            openTradeWebView(context, pendingUrl);
        }
    }

    // The item id sits between the first '-' and the following "--" after the dialog prefix.
    private String parseItemId(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int index = url.indexOf(this.dialogPrefix);
        if (index == -1) {
            return "";
        }
        // Example: for "...#!dialog-abc-123--x" the text after the prefix is "abc-123--x". The
        // first '-' is at 3, so start is 4; "--" is at 7, so the result is "123".
        int value = index + this.dialogPrefix.length();
        String dialogParams = url.substring(value, url.length());
        int start = dialogParams.indexOf(45) + 1;
        if (start == -1) {
            return "";
        }
        index = dialogParams.indexOf("--");
        // Gives an empty id when there is no "--" or it lies at or before start. For example,
        // "abc--x" has start 4 and "--" at 3.
        if (index == -1 || index <= start) {
            return "";
        }
        return dialogParams.substring(start, index);
    }

    /**
     * The work runs on a new thread because fetchWwToken makes a synchronous RPC call. The session
     * is checked again inside the thread, so nothing happens if the user logged out in the
     * meantime.
     */
    public void autoLogin(Activity context) {
        final SessionService sessionService = getSessionService();
        if (sessionService != null) {
            final Activity activity = context;
            new Thread(new Runnable() {
                public void run() {
                    if (((Session) sessionService.getSession().data).isLogin()) {
                        IMLoginManager.this.showToast("旺旺正在登录中");
                        // A failed RPC or an unparsable reply yields an empty token, and login is
                        // still attempted with it.
                        String token = IMLoginManager.this.parseToken(IMLoginManager.this.fetchWwToken());
                        IMLoginManager.this.doLoginIM(((Session) IMLoginManager.this.getSessionService().getSession().data).getUser().id, token, activity);
                    }
                }
            }).start();
        }
    }

    private void doLoginIM(final String userId, String token, final Activity activity) {
        IMKitManager.prepare();
        // When no app key is set yet, kit initialisation with the SDK app key runs asynchronously
        // on a TaskExecutor. The login below does not wait for it.
        if (TextUtils.isEmpty(IMEnvironment.getAppKey())) {
            new TaskExecutor().execute(new Runnable() {
                public void run() {
                    IMKitManager.init((Application) IMLoginManager.this.appContext.getAndroidContext().getApplicationContext(), IMLoginManager.this.appContext.getAppKey());
                }
            });
        }
        YWLoginParam loginParam = YWLoginParam.createLoginParam(userId, token);
        loginParam.setUserId(userId);
        loginParam.setPwdType(YWPwdType.openimid);
        loginParam.setServerType(0);
        imKit = (YWIMKit) IMKitManager.getIMKit(YWAccountType.wx);
        IYWLoginService wwLoginService = imKit.getIMCore().getLoginService();
        YWIMKit tbKit = (YWIMKit) IMKitManager.findIMKit("cntaobao" + userId);
        // A kit registered under the prefixed form of the same user id that is not in the success
        // state is logged out before this login.
        if (tbKit != null && tbKit.getIMCore().getLoginState() != YWLoginState.success) {
            tbKit.getLoginService().logout(null);
        }
        wwLoginService.login(loginParam, new IWxCallback() {
            public void onSuccess(Object... arg0) {
                WxLog.d(IMLoginManager.TAG, "doLoginIM onSuccess");
                IMLoginManager.mainHandler.post(new Runnable() {
                    public void run() {
                        // The chat intent is built on the main thread from pendingUrl as it is at
                        // that moment. A URL the kit cannot map only produces a log entry.
                        Intent intent = IMLoginManager.imKit.getChattingActivityIntentFromUrl(IMLoginManager.pendingUrl);
                        if (intent == null) {
                            WxLog.d(IMLoginManager.TAG, "get intent is null url=" + IMLoginManager.pendingUrl);
                            return;
                        }
                        // The item id comes from the same URL and may be empty. The caller extra
                        // marks where the chat was opened from.
                        intent.putExtra("itemid", IMLoginManager.this.parseItemId(IMLoginManager.pendingUrl));
                        intent.putExtra("caller", "tae_caller_flag");
                        intent.addFlags(268435456);
                        activity.startActivity(intent);
                    }
                });
            }

            public void onProgress(int arg0) {
            }

            public void onError(int arg0, String arg1) {
                WxLog.e(IMLoginManager.TAG, "登录失败 doLoginIM onError =" + arg0 + " info=" + arg1);
                IMLoginManager.mainHandler.post(new Runnable() {
                    public void run() {
                        // On a login error the pending URL is shown in the trade web view, on the
                        // main thread.
                        IMLoginManager.this.openTradeWebView(activity, IMLoginManager.pendingUrl);
                    }
                });
            }
        });
    }

    /**
     * Calls the RPC target with empty parameters. Any Throwable thrown while calling it yields an
     * empty string.
     */
    private String fetchWwToken() {
        String result = "";
        try {
            RpcRequest request = new RpcRequest();
            request.target = "thirdpartloginww";
            request.version = "1.0.0";
            request.params = new HashMap();
            return ((RpcService) this.appContext.getService(RpcService.class, null)).invoke(request);
        } catch (Throwable e) {
            WxLog.e(TAG, "获取WWToken失败 e=" + e.getMessage());
            return result;
        }
    }

    private String parseToken(String result) {
        String token = "";
        if (!TextUtils.isEmpty(result)) {
            try {
                // Expects a JSON object with a data object that holds token. A missing key or
                // malformed text is logged and leaves the token empty.
                token = new JSONObject(result).getJSONObject("data").getString("token");
            } catch (JSONException e) {
                WxLog.e(TAG, "解析WWToken失败");
            }
        }
        return token;
    }

    private SessionService getSessionService() {
        if (this.appContext != null) {
            return (SessionService) this.appContext.getService(SessionService.class, null);
        }
        return null;
    }

    private boolean openTradeWebView(Activity activity, String params) {
        if (activity == null || TextUtils.isEmpty(params)) {
            WxLog.e(TAG, "param is illegal activity=" + activity + " url=" + params);
            return false;
        }
        try {
            // Loads the trade web view activity by class name. If that class is not on the
            // classpath, it falls back to an implicit intent with a custom action that carries the
            // same url extra.
            Intent intent = new Intent(activity, Class.forName("com.alibaba.sdk.android.trade.ui.TradeWebViewActivity"));
            intent.putExtra("url", params);
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            Intent viewIntent = new Intent("COM_TAOBAO_TAE_SDK_TRADE_WEB_VIEW_ACTION");
            viewIntent.putExtra("url", params);
            activity.startActivity(viewIntent);
        }
        return false;
    }
}
