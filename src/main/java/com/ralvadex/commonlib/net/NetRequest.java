/*
 * Describes one HTTP call and turns its settings into what the transport needs. Callers set the
 * url, method, result class and params, and then call execute, which hands the object and a
 * callback to a new VolleyReqTask. setParams adds the version key and computes the signature
 * headers at once, so params put into the map afterwards are sent but not signed. getFullUrl,
 * getPostBody and buildCacheKey then build the request line, body and cache key from that same
 * params map, and buildGetQuery may add more keys to it.
 */
package com.ralvadex.commonlib.net;

import android.content.ContentValues;
import android.net.Uri;

import com.ralvadex.commonlib.AppContext2;
import com.ralvadex.commonlib.AppInfo;
import com.ralvadex.commonlib.NetConstant;
import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.commonlib.util.CommonUtil;
import com.ucarjni.UCARJNI;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 一个Http请求，每次网络访问的请求的内容都会封装成NetRequest对象
 */
public class NetRequest extends JSONObject {

    /**
     * Values accepted by setMethod; the method field starts at 0, so a request whose method was
     * never set is treated as GET.
     */
    public static final int METHOD_GET = 0;  //Get请求
    public static final int METHOD_POST = 1; //Post请求

    /**
     * Set only through executeUpload; stays null for ordinary requests.
     */
    private List<byte[]> uploadData;  //上传数据
    private VolleyUploadProgressListerner uploadListener;  //上传监听
    private int method;  //请求方式（post或get）
    private HashMap<String, String> headers; //http请求头部
    private String reqUrl; //http请求地址
    private ContentValues params;   //网络访问参数
    private boolean cacheable;  //是否缓存
    private String tag;         //网络访问的标识
    /**
     * Keeps the value given to setUrl after getFullUrl overwrites reqUrl; buildGetQuery sends it
     * as the action and buildCacheKey uses it as the key prefix.
     */
    private String url; //请求url
    private Class<? extends BaseBean> clazz;  //对应的数据实体类
    private String userAgent;

    private boolean forceRefresh = false;  //强制刷新
    /**
     * When true (the default), the url travels as an action parameter on the fixed "get" path
     * instead of being the path itself.
     */
    private boolean appendAction = true;  //是否拼接action及版本号
    private boolean skipSign = false;   //是否跳过签名
    /**
     * 24 * 60 * 60 = 86,400.
     */
    private int cacheTime = 24 * 60 * 60; //缓存时间

    private static final String GET_PREFIX = "get";  //请求url的前缀
    private static final String ACTION_KEY = "action";  //请求参数的key，值为请求的url

    /**
     * 请求任务，传入VolleyReqTask.ReqCallBack 对请求的url、header、参数去访问网络获取数据
     */
    public void execute(VolleyReqTask.ReqCallBack callBack) {
        new VolleyReqTask().request(this, callBack);
    }

    /**
     * 上传数据到服务器
     *
     * @param data     上传数据
     */
    public void executeUpload(VolleyReqTask.ReqCallBack callBack, List<byte[]> data, VolleyUploadProgressListerner listener) {
        // Stored before execute, so the upload data and listener are already set when the task
        // receives this request.
        this.uploadData = data;
        this.uploadListener = listener;
        execute(callBack);
    }

    public NetRequest() {

    }

    public Class<? extends BaseBean> getClazz() {
        if (clazz == null) {
            throw new IllegalStateException("Please Set Field 'clazz' Value");
        }
        return clazz;
    }

    public void setClazz(Class<? extends BaseBean> clazz) {
        this.clazz = clazz;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    /**
     * Maps the method to 0 or 1 and throws for any other value; for example, setMethod(2) makes
     * this call throw IllegalStateException.
     */
    public int getMethodCode() {
        int code = -1;
        if (method == METHOD_GET) {
            code = 0;
        } else if (method == METHOD_POST) {
            code = 1;
        } else {
            throw new IllegalStateException("Request Method Value Is GET or POST ");
        }
        return code;
    }

    /**
     * 获取请求的url，包括get请求的参数
     */
    public String getFullUrl() {
        // An unset or empty url fails here, before any rewriting, instead of producing a bare
        // query string.
        if (reqUrl == null || "".equals(reqUrl)) {
            throw new IllegalStateException("Please Set Field 'reqUrl' Value");
        }

        // reqUrl is reassigned with the built URL and that value is returned, while url keeps the
        // original. With appendAction and url "login", POST gives "get?action=login&v=" plus the
        // API version, and GET gives "get?" plus the encoded pairs in map order. With appendAction
        // off, GET appends the query to the url and POST returns the url unchanged.
        if (method == METHOD_GET) {
            if (appendAction) {
                reqUrl = GET_PREFIX + buildGetQuery();
            } else {
                reqUrl = reqUrl + buildGetQuery();
            }
        } else if (method == METHOD_POST) {
            if (appendAction) {
                reqUrl = GET_PREFIX + "?action=" + reqUrl + "&v=" + NetConstant.API_VERSION;
            }
        }
        return reqUrl;
    }

    public void setUrl(String url) {
        // Both fields start equal; only reqUrl is later rewritten by getFullUrl.
        this.reqUrl = url;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Appends every param value, with no keys or separators, in the map's iteration order; for
     * example, url "login" with values "abc" and 1 gives "loginabc1". A null value adds "null".
     * The key also changes once buildGetQuery or buildQueryString has put action or v into params.
     */
    public String buildCacheKey() {
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        for (String key : params.keySet()) {
            sb.append("" + params.get(key));
        }
        return sb.toString();
    }

    /**
     * 如果是post请求，获取请求参数的字符串
     */
    public String getPostBody() {
        // Returns null for GET, so there is no body to send.
        String body = null;
        if (method == METHOD_POST) {
            body = buildQueryString();
        }
        return body;
    }

    /**
     * 为请求参数添加版本号，并生成签名设置到请求头部
     */
    public void addSignature(ContentValues params) {
        // The version goes into params before hashing, so it is part of the signed string.
        params.put("v", NetConstant.API_VERSION);

        HashMap<String, String> headers = new HashMap<String, String>();
        // Milliseconds since the epoch as text; this same string is hashed and also sent in the
        // timestamp header.
        String timestamp = System.currentTimeMillis() + "";
        String uid = AppInfo.getUid();
        String appUk = AppInfo.getAppUk();

        String devicetoken = CommonUtil.getUniqueId(AppContext2.context);

        String signature = "";
        // With no usable uid (null, empty or "0") or no appUk, the device token is left out of the
        // hashed text; otherwise it sits between the sorted key-value string and the sign key.
        // Both branches apply md5Hex twice.
        if (CommonUtil.isNullOrEmpty(uid) || uid.equals("0") || CommonUtil.isNullOrEmpty(appUk)) {
            signature = RequestSigner.md5Hex(RequestSigner.md5Hex(timestamp + RequestSigner.concatValues(params)
                    + UCARJNI.getInstance().signKey()));
        } else {
            signature = RequestSigner.md5Hex(RequestSigner.md5Hex(timestamp + RequestSigner.concatValues(params)
                    + devicetoken + UCARJNI.getInstance().signKey()));
        }
        headers.put("appid", UCARJNI.getInstance().appId());
        headers.put("appuk", appUk);
        headers.put("timestamp", timestamp);
        headers.put("signature", signature);
        headers.put("devicetoken", devicetoken);

        // A new map is built on each call and replaces any headers set earlier.
        setHeaders(headers);
    }

    public void setParams(ContentValues params) {
        // Stores the caller's map itself and signs it immediately, so later puts into that map
        // change what is sent but not the signature.
        this.params = params;
        addSignature(params);
    }

    /**
     * 拼接请求参数的字符串，组成post请求时的body部分
     */
    private String buildQueryString() {
        // A missing map becomes an empty one, so the body still carries the version key.
        if (params == null) {
            params = new ContentValues();
        }
        params.put("v", NetConstant.API_VERSION);

        // The builder percent-encodes each key and value as it is added; String.valueOf turns a
        // null value into "null".
        Uri.Builder b = Uri.parse("").buildUpon();
        if (params != null) {
            for (String key : params.keySet()) {
                b.appendQueryParameter(key, String.valueOf(params.get(key)));
            }
        }

        return b.build().getQuery();
    }

    /**
     * 构造get请求url的参数部分
     */
    public String buildGetQuery() {
        // Creates an empty map when none was set, so the loop below always has a map.
        if (params == null) {
            params = new ContentValues();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("?");
        // Only GET adds pairs; for any other method the lone "?" is trimmed below, which leaves an
        // empty string.
        if (this.method == NetRequest.METHOD_GET) {
            // Puts the original url under action and also puts the version, replacing any caller
            // values for those keys.
            if (appendAction) {
                params.put(ACTION_KEY, getUrl());
                params.put("v", NetConstant.API_VERSION);
            }
            if (params != null) {
                for (String key : params.keySet()) {
                    sb.append(key);
                    sb.append("=");
                    try {
                        // A null or empty value produces "key=" with nothing after it; other
                        // values are URL-encoded as UTF-8.
                        if (!CommonUtil.isNullOrEmpty(params.getAsString(key))) {
                            sb.append(URLEncoder.encode(params.getAsString(key), "utf-8"));
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    sb.append("&");
                }
            }
        }

        // Drops the last character: the "&" after the final pair, or the lone "?" when nothing was
        // added; for example, {a=1} gives "?a=1&" and then "?a=1".
        return sb.substring(0, sb.length() - 1);
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<byte[]> getUploadData() {
        return uploadData;
    }

    public VolleyUploadProgressListerner getUploadListener() {
        return uploadListener;
    }

    public String getUserAgent() {
        // Falls back to the shared default when no user agent was set or it is empty.
        if (!CommonUtil.isNullOrEmpty(userAgent)) {
            return userAgent;
        } else {
            return NetConstant.getDefaultUserAgent();
        }
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public boolean isSkipSign() {
        return skipSign;
    }

    public void setSkipSign(boolean skipSign) {
        this.skipSign = skipSign;
    }

    public boolean isAppendAction() {
        return appendAction;
    }

    public void setAppendAction(boolean appendAction) {
        this.appendAction = appendAction;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }
}
