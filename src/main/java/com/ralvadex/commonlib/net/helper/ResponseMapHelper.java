/*
 * Static helpers that run an HTTPResponse request through the background LoggingHttpClient and
 * turn its result into parsed JSON, a saved file or a progress-reported transfer. Request helpers
 * call setMode, execute, readResponse and release in that order on the same HTTPResponse object,
 * which carries both the request and afterwards its result (status code, body, stream, length).
 * The parse helpers then read result.statusCode and result.body from that object: status 107
 * clears the stored token and user and logs out, any status other than 200 is thrown as a
 * NetException, and an empty body yields null. Downloads stream the body to a path in chunks and
 * report progress to an optional listener.
 */
package com.ralvadex.commonlib.net.helper;

import android.text.TextUtils;

import com.ralvadex.commonlib.AppContext2;
import com.ralvadex.commonlib.AppInfo;
import com.ralvadex.commonlib.json.JsonParser;
import com.ralvadex.commonlib.net.http.LoggingHttpClient;
import com.ralvadex.commonlib.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.Collection;
import java.util.Map;

public class ResponseMapHelper {
    /**
     * Each read in copyStream, and so each progress report, covers at most this many new bytes.
     */
    private static final int BUFFER_SIZE = 4096;
    public static final int MODE_PLAIN = 0;
    public static final int MODE_ENCODED = 1;
    public static final int MODE_SIGNED = 2;
    public static final int MODE_ENCODED_SIGNED = 3;

    private ResponseMapHelper() {
    }

    /**
     * Runs the request once and, if the status is not 200, exactly once more on the same
     * HTTPResponse; the second result is what stays in HTTPResponse.result, with no further check.
     */
    public static void requestWithRetry(HTTPResponse HTTPResponse, String apiName, int responseMode) throws NetException {
        executeRequest(HTTPResponse, apiName, responseMode, null);
        if (HTTPResponse.result.statusCode != 200){
            executeRequest(HTTPResponse, apiName, responseMode, null);
        }
    }

    /**
     * Same as the one-argument overload, but a non-empty 200 body is first written to the app's
     * files directory under a name equal to fileName's decimal digits, overwriting any earlier
     * file; a failed write is reported as the same "parse json error" NetException.
     */
    public static Map<String, Object> parseJsonToMap(HTTPResponse HTTPResponse, int fileName) throws NetException {
        LogUtils.info("老版请求url==："+HTTPResponse.request.url);
        Map<String, Object> map = null;
        // Status 107 clears the session but then falls through: 107 is not 200, so the call still
        // ends in the NetException below.
        if(HTTPResponse.result.statusCode==107) {
            AppInfo.setToken("");
            AppInfo.clearUser();
            AppInfo.logout();
        }
        if (HTTPResponse.result.statusCode == 200) {
            try {
                if (!TextUtils.isEmpty(HTTPResponse.result.body))
                {
                    LogUtils.info("老版返回json："+HTTPResponse.result.body);
                    FileWriter fileWriter = new FileWriter(new File(AppContext2.getContext().getFilesDir(), String.valueOf(fileName)), false);
                    fileWriter.write(HTTPResponse.result.body);
                    fileWriter.flush();
                    fileWriter.close();
                    // If the parsed value is not a Map, the cast throws ClassCastException, which
                    // the catch rethrows as a NetException.
                    map = (Map<String, Object>) JsonParser.parse(new StringReader(HTTPResponse.result.body));
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new NetException(HTTPResponse.result.statusCode, "parse json error", e);
            }
        } else {
            throw new NetException(HTTPResponse.result.statusCode, "httpcode is not 200,but it have msg.Respstr is" + HTTPResponse.toString());
        }
        return map;
    }
    /**
     * Like parseJsonToMap but for a top-level collection; a parsed value that is not a Collection
     * fails the cast and becomes a NetException.
     */
    public static Collection<Map<String, Object>> parseJsonToCollection(HTTPResponse HTTPResponse)
            throws NetException {
        LogUtils.info("老版请求url："+HTTPResponse.request.url);
        Collection<Map<String, Object>> collection = null;
        if(HTTPResponse.result.statusCode==107) {
            AppInfo.setToken("");
            AppInfo.clearUser();
            AppInfo.logout();
        }
        if (HTTPResponse.result.statusCode == 200) {
            try {
                if (!TextUtils.isEmpty(HTTPResponse.result.body))
                {
                    LogUtils.info("老版返回json："+HTTPResponse.result.body);
                    collection = (Collection<Map<String, Object>>) JsonParser.parse(new StringReader(HTTPResponse.result.body));
                }
            } catch (Exception e) {
                throw new NetException(HTTPResponse.result.statusCode, "parse json error", e);
            }
        } else {
            throw new NetException(HTTPResponse.result.statusCode, "httpcode is not 200,but it have msg.Respstr is" + HTTPResponse.toString());
        }
        return collection;
    }

    public static Map<String, Object> parseJsonToMap(HTTPResponse HTTPResponse) throws NetException {
        LogUtils.info("老版请求url："+HTTPResponse.request.url);
        if(HTTPResponse.result.statusCode==107) {
            AppInfo.setToken("");
            AppInfo.clearUser();
            AppInfo.logout();
        }
        Map<String, Object> map = null;
        if (HTTPResponse.result.statusCode == 200) {
            try {
                if (!TextUtils.isEmpty(HTTPResponse.result.body))
                {
                    LogUtils.info("老版返回json："+HTTPResponse.result.body);
                    map = (Map<String, Object>) JsonParser.parse(new StringReader(HTTPResponse.result.body));
                }
            } catch (Exception e) {
                throw new NetException(HTTPResponse.result.statusCode, "parse json error", e);
            }
        } else {
            throw new NetException(HTTPResponse.result.statusCode, "httpcode is not 200,but it have msg.Respstr is" + HTTPResponse.toString());
        }
        return map;
    }

    /**
     * Parses a JSON string with no HTTP status to check; null or empty input returns null, and
     * parse errors carry status 200 because there is no real status here.
     */
    public static Map<String, Object> parseJsonString(String HTTPResponse) throws NetException {
        Map<String, Object> map = null;

        try {
            if (!TextUtils.isEmpty(HTTPResponse))
            {
                LogUtils.info("老版返回json："+HTTPResponse);
                map = (Map<String, Object>) JsonParser.parse(new StringReader(HTTPResponse));
            }
        } catch (Exception e) {
            throw new NetException(200, "parse json error", e);
        }
        return map;
    }

    /**
     * readResponse runs after execute has filled in the result and before release; no status is
     * checked here, so callers inspect result.statusCode themselves.
     */
    private static void executeRequest(HTTPResponse HTTPResponse, String apiName, int responseMode, ProgressListener listener) throws NetException {
        HTTPResponse.setMode(responseMode);
        HTTPResponse.execute(LoggingHttpClient.getBackground(), apiName, listener);
        HTTPResponse.readResponse(apiName);
        HTTPResponse.release();
    }

    public static void downloadFile(HTTPResponse HTTPResponse, String fileName, int responseMode, ProgressListenerForDwonload listener, String apiName) throws NetException {
        executeDownload(HTTPResponse, fileName, responseMode, listener, apiName);
    }

    private static void executeDownload(HTTPResponse HTTPResponse, String fileName, int responseMode, ProgressListenerForDwonload listener, String apiName) throws NetException {
        LoggingHttpClient httpClient = LoggingHttpClient.getBackground();
        HTTPResponse.setMode(responseMode);
        HTTPResponse.execute(httpClient, apiName, listener);
        // Only a 200 response is streamed to the file; any other status is read as a normal
        // response so its body is in result, and no file is written.
        if (HTTPResponse.result.statusCode == 200){
            saveResponseToFile(HTTPResponse, fileName, listener);
        } else {
            HTTPResponse.readResponse(apiName);
        }
        HTTPResponse.release();
    }

    /**
     * FileOutputStream truncates an existing file, after createNewFile if it was missing. Any
     * failure, including a NetException from copyStream, deletes the file and is rethrown as an
     * IO_ERROR_CODE NetException.
     */
    private static void saveResponseToFile(HTTPResponse HTTPResponse, String fileName, ProgressListenerForDwonload listener) throws NetException {
        InputStream fin = null;
        OutputStream fout = null;
        int total = (int) HTTPResponse.result.contentLength;
        if (listener != null) {
            listener.started();
        }
        fin = HTTPResponse.result.inputStream;
        File fd = null;
        try {
            fd = new File(fileName);
            if (fd.exists() && fd.isFile()){
                fout = new FileOutputStream(fd);
            } else {
                fd.createNewFile();
                fout = new FileOutputStream(fd);
            }
            copyStream(fout, fin, total, listener);
        } catch (Exception e) {
            if (fd != null) {
                fd.delete();
            }
            throw new NetException(NetException.IO_ERROR_CODE, "File swap outputStream ioexception", e);
        } finally {
            if (listener != null) {
                listener.processing(total, total);
                listener.completed();
            }
            try {
                if (fin != null) {
                    fin.close();
                }
                if (fout != null) {
                    fout.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Copies until end of stream, or until needStop returns true right after a progress report;
     * stopping throws nothing, so the partial file is kept. Progress is cumulative: a 10000-byte
     * body read in full chunks reports 4096, 8192, then 10000 against total. An IOException from
     * either stream becomes an IO_ERROR_CODE NetException.
     */
    private static void copyStream(OutputStream output, InputStream input, long total, ProgressListenerForDwonload progressListener) throws NetException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int bytesRead = -1;
        int totalRead = 0;
        try {
            while ((bytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
                totalRead += bytesRead;
                if (progressListener == null) {
                    continue;
                }
                progressListener.processing(totalRead, total);
                if (progressListener.needStop()) {
                    break;
                }
            }
        } catch (IOException e) {
            throw new NetException(NetException.IO_ERROR_CODE, "read write IO error", e);
        }
    }
    /**
     * Runs a single attempt like requestWithRetry's first call, but passes the listener through to
     * execute; there is no retry.
     */
    public static void sendWithListener(HTTPResponse HTTPResponse, ProgressListener progressListener, String apiName, int responseMode) throws NetException {
        executeWithListener(HTTPResponse, progressListener, apiName, responseMode);
    }

    private static void executeWithListener(HTTPResponse HTTPResponse, ProgressListener progressListener, String apiName, int responseMode) throws NetException {
        executeRequest(HTTPResponse, apiName, responseMode, progressListener);
    }
}
