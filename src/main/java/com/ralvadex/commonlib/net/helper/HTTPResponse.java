/*
 * Builds one request from a RequestConfig, sends it through a caller-supplied HttpClient, and
 * keeps the outcome in the public Request and Result holders. The expected order is setMode if
 * needed, then execute, then either readResponse for the body as text or result.inputStream for
 * the raw stream, then release. execute stores the response entity in a field that readResponse
 * reads later. If readResponse runs before execute, or after an execute that threw, it returns
 * without setting body. GET sends no body; any other method becomes a form-encoded POST whose
 * bytes pass through the ProgressListener as they are written.
 */
package com.ralvadex.commonlib.net.helper;

import com.ralvadex.commonlib.net.http.ProgressMultipartEntity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;

/**
 * One call of the old HttpClient path: the request built from a RequestConfig, and its result.
 */
public class HTTPResponse {

    public enum HttpMethod {
        GET, POST
    }

    public static class RequestConfig {
        public boolean isHttps;
        public String host;
        public boolean isActionApi;
        public String path;
        public Map<String, String> params;
        public String method = HttpMethod.GET.toString();
    }

    public static class Request {
        public String url;
    }

    public static class Result {
        public int statusCode;
        public String body;
        public long contentLength;
        public InputStream inputStream;
    }

    /**
     * Public and final, so callers read request.url and the result fields directly once execute
     * returns.
     */
    public final Request request = new Request();
    public final Result result = new Result();

    private final RequestConfig config;
    /**
     * Passed to RequestUrlBuilder.buildUrl, and stays 0 unless setMode is called before execute.
     */
    private int mode;
    private HttpEntity entity;

    public HTTPResponse(RequestConfig config) {
        this.config = config;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Sends the request; the body of a POST reports its upload through the listener.
     */
    public void execute(HttpClient client, String apiName, final ProgressListener listener) throws NetException {
        URLModel urlModel = new RequestUrlBuilder(config).buildUrl(mode);
        // A null URLModel becomes NetException.BAD_REQUEST_CODE before anything touches the
        // network.
        if (urlModel == null) {
            throw new NetException(NetException.BAD_REQUEST_CODE, "cannot build url for " + apiName);
        }
        request.url = urlModel.url;
        HttpUriRequest httpRequest;
        // The method is compared with the enum name, so only the exact text "GET" selects a GET;
        // any other value, null included, sends a POST.
        if (HttpMethod.GET.toString().equals(config.method)) {
            httpRequest = new HttpGet(urlModel.url);
        } else {
            HttpPost post = new HttpPost(urlModel.url);
            // A null query gives an empty body of length zero.
            final byte[] body = (urlModel.query == null ? "" : urlModel.query).getBytes();
            ByteArrayEntity postEntity = new ByteArrayEntity(body) {
                @Override
                public void writeTo(OutputStream out) throws IOException {
                    // Wraps the connection stream so that the listener sees bytes written out of
                    // body.length as the entity goes out.
                    super.writeTo(new ProgressMultipartEntity.ProgressOutputStream(out, listener, body.length));
                }
            };
            postEntity.setContentType("application/x-www-form-urlencoded; charset=UTF-8");
            post.setEntity(postEntity);
            httpRequest = post;
        }
        try {
            HttpResponse response = client.execute(httpRequest);
            // The status is stored for every response, error codes included; no status is treated
            // as a failure here.
            result.statusCode = response.getStatusLine().getStatusCode();
            entity = response.getEntity();
            if (entity != null) {
                // getContentLength is negative when the server gave no length.
                result.contentLength = entity.getContentLength();
                result.inputStream = entity.getContent();
            }
        } catch (IOException e) {
            throw new NetException(NetException.IO_ERROR_CODE, "request " + apiName + " failed", e);
        }
    }

    public void readResponse(String apiName) throws NetException {
        if (entity == null) {
            // With no entity, either because none was received yet or because the response had
            // none, body stays null.
            return;
        }
        try {
            result.body = EntityUtils.toString(entity, "UTF-8");
        } catch (IOException e) {
            throw new NetException(NetException.IO_ERROR_CODE, "read " + apiName + " failed", e);
        }
    }

    public void release() {
        // Closes only the stream taken in execute, and a failure to close is not reported.
        if (result.inputStream != null) {
            try {
                result.inputStream.close();
            } catch (IOException e) {
            }
        }
    }
}
