/*
 * Wraps an Apache DefaultHttpClient set up with 20-second timeouts, a pooled thread-safe
 * connection manager, no redirects, a generated user agent, a retry handler and a route planner.
 * getDefault and getBackground each hand out one shared instance, rebuilt after more than three
 * minutes without use; the two differ only in whether connections are kept for reuse. Each request
 * passes two interceptors: one records a start time in the HttpContext and one can log an
 * equivalent curl command. Every execute call goes to the wrapped client.
 */
package com.ralvadex.commonlib.net.http;

import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.ralvadex.commonlib.util.ContextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.Locale;

import org.apache.http.ConnectionReuseStrategy;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.NoConnectionReuseStrategy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.RequestWrapper;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpContext;

/**
 *         自定义的Http请求client
 */
public class LoggingHttpClient implements HttpClient {
    /**
     * HttpContext attribute names; ConnectTimeInterceptor stores its elapsedRealtime value under
     * CONNECT_START_KEY.
     */
    public static final String CONNECT_TYPE_KEY = "kss.connect_type";
    public static final String CONNECT_START_KEY = "kss.connect_start";

    /**
     * Connect, socket-read and pool-wait timeouts in milliseconds, 20 seconds each.
     */
    private static final int CONNECTION_TIMEOUT = 20000;
    private static final int SO_TIMEOUT = 20000;
    private static final int CONN_MANAGER_TIMEOUT = 20000;
    private static final int RETRY_TIMEOUT = 10000;
    private static final int MAX_TOTAL_CONNECTIONS = 30;
    private static final int SOCKET_BUFFER_SIZE = 8192;
    /**
     * 3 * 60 * 1000 = 180,000 ms; a shared client left unused longer than this is rebuilt.
     */
    private static final int POOL_IDLE_MS = 3 * 60 * 1000;

    private static long lastDefaultAccess = 0;
    private static LoggingHttpClient defaultClient = null;

    private static long lastBackgroundAccess = 0;
    private static LoggingHttpClient backgroundClient = null;
    private static String userAgent;

    /**
     * 创建一个默认的http请求client
     */
    public static LoggingHttpClient getDefault() {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes.
        // Example: last access at 100,000 ms and now 290,000 ms gives 190,000 > 180,000, so a new
        // client is created.
        final long now = SystemClock.elapsedRealtime();

        if ((defaultClient == null) || (now - lastDefaultAccess) > POOL_IDLE_MS) {
            defaultClient = LoggingHttpClient.createClient(false);
        }

        // The timestamp is refreshed on every call, so a client in steady use is kept.
        lastDefaultAccess = now;
        return defaultClient;
    }

    /**
     * 创建后台http请求client
     */
    public static LoggingHttpClient getBackground() {
        final long now = SystemClock.elapsedRealtime();

        // Same idle rule as getDefault, with its own instance and timestamp; this client is built
        // with connection reuse on.
        if ((backgroundClient == null) || (now - lastBackgroundAccess) > POOL_IDLE_MS) {
            backgroundClient = LoggingHttpClient.createClient(true);
        }

        lastBackgroundAccess = now;
        return backgroundClient;
    }

    public static LoggingHttpClient createClient(final boolean backgroundClient) {
        // The user agent is built once and cached, so every client gets the same string.
        final String useragent = buildUserAgent();
        return createClient(useragent, backgroundClient);
    }

    /**
     * 构建LoggingHttpClient
     */
    public static LoggingHttpClient createClient(final String useragent, final boolean backgroundClient) {

        final HttpParams params = new BasicHttpParams();

        // Stale checking is off, so pooled connections are not probed before reuse.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
        HttpConnectionParams.setSocketBufferSize(params, SOCKET_BUFFER_SIZE);
        ConnManagerParams.setTimeout(params, CONN_MANAGER_TIMEOUT);

        ConnManagerParams.setMaxTotalConnections(params, MAX_TOTAL_CONNECTIONS);
        // Each route allows 32 connections while the pool total is 30, so the total is the limit
        // that takes effect.
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRoute() {
            public int getMaxForRoute(HttpRoute route) {
                return 32;
            }
        });

        /**
         * 使用么有重定向的模式
         */
        HttpClientParams.setRedirecting(params, false);
        // No Expect: 100-continue header, so bodies are sent without waiting for an interim
        // response.
        HttpProtocolParams.setUseExpectContinue(params, false);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        HttpProtocolParams.setHttpElementCharset(params, "UTF-8");
        HttpProtocolParams.setUserAgent(params, useragent);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        // https on port 443 uses the library's default SSL socket factory; plain http uses port
        // 80.
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        // One pool per client, shared by every request sent through it.
        ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
        return new LoggingHttpClient(manager, params, backgroundClient);
    }

    /**
     * The internal HttpClient.
     */
    private final DefaultHttpClient delegate;

    private RuntimeException closeTrace;

    private final boolean reuseConnections;

    private LoggingHttpClient(ClientConnectionManager manager, HttpParams params, final boolean backgroundClient) {
        // Background clients keep connections open between requests; default clients close each
        // connection after its response.
        this.reuseConnections = backgroundClient;
        // closeTrace doubles as the open flag: close shuts the pool down only while it is
        // non-null.
        this.closeTrace = new IllegalStateException("AndroidHttpClient created and never closed");

        this.delegate = new DefaultHttpClient(manager, params) {
            @Override
            protected BasicHttpProcessor createHttpProcessor() {
                final BasicHttpProcessor processor = super.createHttpProcessor();
                // Request interceptors run in the order added, so the start time is recorded
                // before the curl line is built.
                processor.addRequestInterceptor(new ConnectTimeInterceptor());
                processor.addRequestInterceptor(new CurlLogInterceptor());
                return processor;
            }

            @Override
            protected HttpRequestRetryHandler createHttpRequestRetryHandler() {
                // Passes 3, false and RETRY_TIMEOUT (10,000) to RetryHandler.
                return new RetryHandler(3, false, RETRY_TIMEOUT);
            }

            @Override
            protected HttpRoutePlanner createHttpRoutePlanner() {
                // The planner gets the connection manager's scheme registry, the one holding the
                // http and https entries registered above.
                return new RoutePlanner(getConnectionManager().getSchemeRegistry());
            }

            @Override
            protected ConnectionReuseStrategy createConnectionReuseStrategy() {
                return LoggingHttpClient.this.reuseConnections ? new DefaultConnectionReuseStrategy()
                        : new NoConnectionReuseStrategy();
            }
        };

    }


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Release resources associated with this client. You must call this,
     * or significant resources (sockets and memory) may be leaked.
     */
    public void close() {
        if (closeTrace != null) {
            // Shuts down the pooled connections; a second close finds closeTrace null and does
            // nothing.
            getConnectionManager().shutdown();
            closeTrace = null;
        }
    }

    private class ConnectTimeInterceptor implements HttpRequestInterceptor {
        public void process(final HttpRequest request, final HttpContext context) throws HttpException, IOException {
            // Runs for every request on this client and overwrites any earlier value in the
            // context.
            context.setAttribute(CONNECT_START_KEY, SystemClock.elapsedRealtime());
        }
    }


    private class CurlLogInterceptor implements HttpRequestInterceptor {
        public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
            // curlLogger is read once into a local, so a concurrent disableCurlLogging cannot make
            // it null between the check and the log call.
            RequestLogger logger = curlLogger;
            if (logger != null && logger.isEnabled()) {
                if (request instanceof HttpUriRequest) {
                    HttpUriRequest req = (HttpUriRequest) request;
                    // Authorization and Cookie headers are left out because logAuthToken is passed
                    // as false.
                    logger.log(toCurl(req, false));
                }
            }
        }
    }

    @Override
    public HttpParams getParams() {
        return delegate.getParams();
    }

    @Override
    public ClientConnectionManager getConnectionManager() {
        return delegate.getConnectionManager();
    }

    /**
     * Each execute overload passes its arguments unchanged to the wrapped DefaultHttpClient, so
     * the interceptors, retry handler, route planner and reuse strategy from the constructor apply
     * to all of them.
     */
    @Override
    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return delegate.execute(request);
    }

    @Override
    public HttpResponse execute(HttpUriRequest request, HttpContext context) throws IOException {
        return delegate.execute(request, context);
    }

    @Override
    public HttpResponse execute(HttpHost target, HttpRequest request) throws IOException {
        return delegate.execute(target, request);
    }

    @Override
    public HttpResponse execute(HttpHost target, HttpRequest request, HttpContext context) throws IOException {
        return delegate.execute(target, request, context);
    }

    @Override
    public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> responseHandler) throws IOException, ClientProtocolException {
        return delegate.execute(request, responseHandler);
    }

    @Override
    public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> responseHandler, HttpContext context) throws IOException, ClientProtocolException {
        return delegate.execute(request, responseHandler, context);
    }

    @Override
    public <T> T execute(HttpHost target, HttpRequest request, ResponseHandler<? extends T> responseHandler) throws IOException, ClientProtocolException {
        return delegate.execute(target, request, responseHandler);
    }

    @Override
    public <T> T execute(HttpHost target, HttpRequest request, ResponseHandler<? extends T> responseHandler, HttpContext context) throws IOException, ClientProtocolException {
        return delegate.execute(target, request, responseHandler, context);
    }

    /**
     * 日志打印
     */
    private static class RequestLogger {
        private final String tag;
        private final int level;

        private RequestLogger(String tag, int level) {
            this.tag = tag;
            this.level = level;
        }

        private boolean isEnabled() {
            // Log.isLoggable checks the tag's configured level, so an enabled logger still prints
            // nothing unless the platform allows that tag and level.
            return Log.isLoggable(tag, level);
        }

        private void log(String message) {
            Log.println(level, tag, message);
        }
    }

    /**
     * volatile so a logger set or cleared on one thread is seen by the threads running requests.
     */
    private volatile RequestLogger curlLogger;

    /**
     * 可以log request的curl命令
     *
     * @param name  log tag
     * @param level 使用{@link android.util.Log} levels.
     * @see android.util.Log#isLoggable
     * @see android.util.Log#println
     * @see #disableCurlLogging
     */
    public void enableCurlLogging(String name, int level) {
        if (name == null) {
            throw new NullPointerException("name");
        }

        // Android log levels run from VERBOSE (2) to ASSERT (7); a value outside that range
        // throws.
        if (level < Log.VERBOSE || level > Log.ASSERT) {
            throw new IllegalArgumentException("Level is out of range [" + Log.VERBOSE + ".." + Log.ASSERT + "]");
        }

        curlLogger = new RequestLogger(name, level);
    }

    /**
     * @see #enableCurlLogging
     */
    public void disableCurlLogging() {
        curlLogger = null;
    }

    /**
     * 生成一个curl请求的string
     *
     * @param request     http请求
     * @param logAuthToken 是否包含cookie等密钥认证信息
     * @return 生成的curl命令string
     */
    private static String toCurl(HttpUriRequest request, boolean logAuthToken) throws IOException {
        StringBuilder builder = new StringBuilder();

        builder.append("curl ");

        for (Header header : request.getAllHeaders()) {
            if (!logAuthToken && (header.getName().equals("Authorization") || header.getName().equals("Cookie"))) {
                continue;
            }
            builder.append("--header \"");
            builder.append(header.toString().trim());
            builder.append("\" ");
        }

        URI uri = request.getURI();

        // If this is a wrapped request, use the URI from the original
        // request instead.
        if (request instanceof RequestWrapper) {
            // Inside the client the request is a RequestWrapper whose URI may have been rewritten
            // for sending; the wrapped original keeps the URI the caller built.
            HttpRequest original = ((RequestWrapper) request).getOriginal();
            if (original instanceof HttpUriRequest) {
                uri = ((HttpUriRequest) original).getURI();
            }
        }

        builder.append("\"");
        builder.append(uri);
        builder.append("\"");

        if (request instanceof HttpEntityEnclosingRequest) {
            HttpEntityEnclosingRequest entityRequest = (HttpEntityEnclosingRequest) request;
            HttpEntity entity = entityRequest.getEntity();
            // Only repeatable entities are written out, so logging never consumes a body that can
            // be read only once. Bodies under 1024 bytes are inlined, and an unknown length of -1
            // also passes this test.
            if (entity != null && entity.isRepeatable()) {
                if (entity.getContentLength() < 1024) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    entity.writeTo(stream);

                    // Decoded with the platform default charset.
                    String entityString = stream.toString();

                    builder.append(" --data-ascii \"").append(entityString).append("\"");
                } else {
                    builder.append(" [TOO MUCH DATA TO INCLUDE]");
                }
            }
        }

        return builder.toString();
    }

    /**
     * 获取UserAgent的string信息
     *
     * @return UserAgent的string信息
     */
    private static String buildUserAgent() {
        if (userAgent == null) {
            // Built once per process. Shape: app name/version, then "(Linux; U; Android 10; zh-cn;
            // " + model + " Build/" + build id + ") AppleWebKit/528.5+".
            userAgent = String.format("%s/%s (Linux; U; Android %s) AppleWebKit/528.5+", ContextUtils.getAppName(),
                    ContextUtils.getVersionName(), getSystemInfo());
        }
        return userAgent;
    }

    private static String getSystemInfo() {
        StringBuilder buffer = new StringBuilder();
        String version = Build.VERSION.RELEASE;
        // An empty release string is replaced by "1.0".
        if (version.length() > 0) {
            buffer.append(version);
        } else {
            // default to "1.0"
            buffer.append("1.0");
        }
        buffer.append("; ");
        // The locale is fixed to simplified Chinese, so this part is always "zh-cn" whatever the
        // device setting.
        Locale l = Locale.SIMPLIFIED_CHINESE;
        String language = l.getLanguage();
        if (language != null) {
            buffer.append(language.toLowerCase());
            String country = l.getCountry();
            if (country != null) {
                buffer.append("-");
                buffer.append(country.toLowerCase());
            }
        } else {
            // default to "en"
            buffer.append("en");
        }
        // add the model for the release build
        if ("REL".equals(Build.VERSION.CODENAME)) {
            // Reached only on release builds (codename "REL"); an empty model adds nothing.
            String model = Build.MODEL;
            if (model.length() > 0) {
                buffer.append("; ");
                buffer.append(model);
            }
        }
        String id = Build.ID;
        // The build id is appended after " Build/" only when it is non-empty.
        if (id.length() > 0) {
            buffer.append(" Build/");
            buffer.append(id);
        }
        return buffer.toString();

    }
}
