/*
 * Turns a NetRequest into a Volley request and adds it to the shared queue from NetWorkManager. A
 * request with upload data becomes a multipart POST, and any other request uses its own method and
 * post body. parseBean turns the response body into the request's bean class and stores the raw
 * text as its content. Volley then delivers the bean, and its isSuccess picks onSuccess or
 * onFailure. Transport errors go through deliverError, which also ends in onFailure, with a fixed
 * network message when the bean has no msg of its own.
 */
package com.ralvadex.commonlib.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.ralvadex.commonlib.NetConstant;
import com.ralvadex.commonlib.net.entity.BaseBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends one NetRequest through the shared Volley queue and hands the parsed bean back on the
 * main thread: onSuccess when the bean says success, otherwise onFailure with a bean of the
 * request's class that is never null (its content holds the raw body, its msg the reason).
 */
public class VolleyReqTask {
    private static final String CHARSET = "UTF-8";
    /**
     * Fixed message for onFailure when the error bean carries no msg of its own.
     */
    private static final String NETWORK_ERROR_MSG = "网络连接失败，请检查网络";

    public interface ReqCallBack<T> {
        void onSuccess(T t);

        void onFailure(T t);
    }

    public VolleyReqTask() {
    }

    public void request(NetRequest netRequest, ReqCallBack callBack) {
        // The URL is always plain http to the current host.
        String url = "http://" + NetConstant.getHost() + "/" + netRequest.getFullUrl();
        BeanRequest request;
        // Upload data makes the request a multipart POST whatever method the NetRequest names.
        if (netRequest.getUploadData() != null) {
            request = new MultipartBeanRequest(url, netRequest, callBack);
        } else {
            request = new BeanRequest(netRequest.getMethodCode(), url, netRequest, callBack);
        }
        // A forced refresh turns Volley's cache off for this request, so it is neither read from
        // nor written to the cache.
        request.setShouldCache(netRequest.isCacheable() && !netRequest.isForceRefresh());
        if (netRequest.getTag() != null) {
            request.setTag(netRequest.getTag());
        }
        NetWorkManager.getInstance().add(request);
    }

    /**
     * Needs an accessible no-argument constructor; otherwise a plain BaseBean is returned.
     */
    static BaseBean newBean(Class<? extends BaseBean> clazz) {
        try {
            return clazz.newInstance();
        } catch (Exception e) {
            return new BaseBean();
        }
    }

    /**
     * Parses the body into the class; a body that is not that JSON still gives a new bean.
     */
    static BaseBean parseBean(String body, Class<? extends BaseBean> clazz) {
        BaseBean bean = null;
        try {
            // Gson gives null for an empty body and throws on malformed JSON; both end in an empty
            // bean.
            bean = new Gson().fromJson(body, clazz);
        } catch (RuntimeException e) {
            bean = null;
        }
        if (bean == null) {
            bean = newBean(clazz);
        }
        bean.setContent(body);
        return bean;
    }

    static String bodyOf(NetworkResponse response) {
        try {
            // Uses the charset from the Content-Type header, UTF-8 when none is given.
            return new String(response.data, HttpHeaderParser.parseCharset(response.headers, CHARSET));
        } catch (UnsupportedEncodingException e) {
            return new String(response.data);
        }
    }

    private static class BeanRequest extends Request<BaseBean> {
        final NetRequest netRequest;
        private final ReqCallBack callBack;

        BeanRequest(int method, String url, NetRequest netRequest, ReqCallBack callBack) {
            // No error listener is passed, since deliverError below handles errors itself.
            super(method, url, null);
            this.netRequest = netRequest;
            this.callBack = callBack;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            Map<String, String> headers = new HashMap<String, String>();
            if (netRequest.getHeaders() != null) {
                headers.putAll(netRequest.getHeaders());
            }
            // Put after the request's own headers, so this User-Agent replaces any they set.
            headers.put("User-Agent", netRequest.getUserAgent());
            return headers;
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            String body = netRequest.getPostBody();
            if (body == null) {
                return null;
            }
            try {
                return body.getBytes(CHARSET);
            } catch (UnsupportedEncodingException e) {
                return body.getBytes();
            }
        }

        @Override
        public String getCacheKey() {
            // Cacheable requests use their own key, so entries do not depend on the URL alone.
            return netRequest.isCacheable() ? netRequest.buildCacheKey() : super.getCacheKey();
        }

        @Override
        protected Response<BaseBean> parseNetworkResponse(NetworkResponse response) {
            BaseBean bean = parseBean(bodyOf(response), netRequest.getClazz());
            Cache.Entry entry = null;
            if (netRequest.isCacheable()) {
                // Sets both lifetimes from the request's cache time in seconds: 60 gives now +
                // 60000 ms. Equal soft and hard TTLs mean an entry is used as is until it expires.
                entry = HttpHeaderParser.parseCacheHeaders(response);
                long expires = System.currentTimeMillis() + netRequest.getCacheTime() * 1000L;
                entry.softTtl = expires;
                entry.ttl = expires;
            }
            // Non-cacheable responses pass a null entry, so nothing is stored.
            return Response.success(bean, entry);
        }

        @Override
        protected void deliverResponse(BaseBean bean) {
            if (callBack == null) {
                return;
            }
            // An HTTP success can still reach onFailure when the bean's own status says so.
            if (bean.isSuccess()) {
                callBack.onSuccess(bean);
            } else {
                callBack.onFailure(bean);
            }
        }

        @Override
        public void deliverError(VolleyError error) {
            if (callBack == null) {
                return;
            }
            BaseBean bean;
            NetworkResponse response = error.networkResponse;
            // An error response with a body is parsed, so a reason from the server can reach the
            // caller.
            if (response != null && response.data != null && response.data.length > 0) {
                bean = parseBean(bodyOf(response), netRequest.getClazz());
            } else {
                bean = newBean(netRequest.getClazz());
            }
            // Only an empty msg is replaced, so the server's own message wins.
            if (bean.getMsg() == null || bean.getMsg().length() == 0) {
                bean.setMsg(NETWORK_ERROR_MSG);
            }
            callBack.onFailure(bean);
        }
    }

    /**
     * POST multipart/form-data: each parameter as a field, each byte[] as file part fileN
     * (fileN.jpg, image/jpeg). Progress counts the body as it is written out for sending.
     */
    private static class MultipartBeanRequest extends BeanRequest {
        /**
         * Each request gets its own boundary from the current time.
         */
        private final String boundary = "----VolleyBoundary" + System.currentTimeMillis();

        MultipartBeanRequest(String url, NetRequest netRequest, ReqCallBack callBack) {
            super(Method.POST, url, netRequest, callBack);
        }

        @Override
        public String getBodyContentType() {
            return "multipart/form-data; boundary=" + boundary;
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            try {
                byte[] fields = fieldsPart();
                List<byte[]> files = netRequest.getUploadData();
                // Part headers are built first so the full byte total is known before writing, and
                // every progress call gets the final total.
                byte[][] heads = new byte[files.size()][];
                long total = fields.length;
                for (int i = 0; i < files.size(); i++) {
                    heads[i] = ("--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"file" + i + "\"; filename=\"file" + i + ".jpg\"\r\n"
                            + "Content-Type: image/jpeg\r\n\r\n").getBytes(CHARSET);
                    // The 2 counts the CRLF after each file. With 100 field bytes, one 1000-byte
                    // file and a 120-byte header, the total is 1222 plus the end marker.
                    total += heads[i].length + files.get(i).length + 2;
                }
                byte[] end = ("--" + boundary + "--\r\n").getBytes(CHARSET);
                total += end.length;

                // The buffer starts at the exact size, so it never grows.
                ByteArrayOutputStream out = new ByteArrayOutputStream((int) total);
                long written = write(out, fields, 0, total);
                for (int i = 0; i < files.size(); i++) {
                    written = write(out, heads[i], written, total);
                    written = write(out, files.get(i), written, total);
                    written = write(out, "\r\n".getBytes(CHARSET), written, total);
                }
                write(out, end, written, total);
                return out.toByteArray();
            } catch (IOException e) {
                // getBody may only throw AuthFailureError, so encoding errors are wrapped in one.
                throw new AuthFailureError("multipart body", e);
            }
        }

        /**
         * Reports the running byte count after each piece, so progress rises from the field bytes
         * up to the total.
         */
        private long write(ByteArrayOutputStream out, byte[] data, long written, long total) {
            out.write(data, 0, data.length);
            written += data.length;
            VolleyUploadProgressListerner listener = netRequest.getUploadListener();
            if (listener != null) {
                listener.processing(written, total);
            }
            return written;
        }

        /**
         * The fields are the form-encoded post body split up again.
         */
        private byte[] fieldsPart() throws IOException {
            StringBuilder sb = new StringBuilder();
            String body = netRequest.getPostBody();
            if (body != null && body.length() > 0) {
                // "a=1&b" gives field a with value "1" and field b with an empty value. Keys and
                // values are URL-decoded as UTF-8.
                for (String pair : body.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    sb.append("--").append(boundary).append("\r\n")
                            .append("Content-Disposition: form-data; name=\"")
                            .append(URLDecoder.decode(key, CHARSET)).append("\"\r\n\r\n")
                            .append(URLDecoder.decode(value, CHARSET)).append("\r\n");
                }
            }
            return sb.toString().getBytes(CHARSET);
        }
    }
}
