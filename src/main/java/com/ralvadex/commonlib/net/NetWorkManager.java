/*
 * Holds one lazily created Volley request queue and the cache and file directories it is built
 * from. The queue is created from cacheDir on the first add, so init or the static setters must
 * run before that; later changes to the directories do not affect a running queue. stop discards
 * the queue, so the next add builds and starts a new one.
 */
package com.ralvadex.commonlib.net;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.ralvadex.commonlib.util.LogUtils;

import java.io.File;

public class NetWorkManager {
    private RequestQueue requestQueue;

    private static File cacheDir;
    private static File fileDir;

    private static NetWorkManager instance;

    public static NetWorkManager getInstance() {
        // Created on first use, without locking.
        if (instance == null) {
            instance = new NetWorkManager();
        }
        return instance;
    }

    private NetWorkManager() {
    }

    public static void setCacheDir(File cacheDir) {
        NetWorkManager.cacheDir = cacheDir;
    }

    public static File getCacheDir() {
        return cacheDir;
    }

    public static File getFileDir() {
        return fileDir;
    }

    public static void setFileDir(File fileDir) {
        NetWorkManager.fileDir = fileDir;
    }

    public void add(Request req) {
        if (requestQueue == null) {
            initQueue();
        }

        requestQueue.add(req);
    }

    private void initQueue() {
        if (cacheDir == null) {
            cacheDir = new File("");
        }
        // The cache lives in a PPCache subdirectory of cacheDir, and HurlStack sends requests over
        // HttpURLConnection.
        File dir = new File(cacheDir, CacheConstants.CACHE_NAME);
        HurlStack stack = new HurlStack();
        BasicNetwork network = new BasicNetwork(stack);

        DiskBasedCache cache = new DiskBasedCache(dir);
        requestQueue = new RequestQueue(cache, network);
        // start launches the dispatcher threads that take requests off the queue.
        requestQueue.start();
    }

    public void stop() {
        // Clearing the field makes the next add build a fresh queue.
        requestQueue.stop();
        requestQueue = null;
    }

    /**
     * 初始化缓存目录
     */
    public static void init(File cacheDir, File fileDir) {
        // Both arguments must be non-null, because their absolute paths are logged right after.
        NetWorkManager.setCacheDir(cacheDir);
        NetWorkManager.setFileDir(fileDir);

        LogUtils.debug("netWorkInit() -->> cacheDir = " + cacheDir.getAbsolutePath());
        LogUtils.debug("netWorkInit() -->> fileDir = " + fileDir.getAbsolutePath());
    }
}
