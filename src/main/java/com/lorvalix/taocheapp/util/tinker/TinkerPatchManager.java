/*
 * Asks a server for a hot-fix patch and, when the reply matches, downloads the patch into the app
 * cache and hands it to Tinker to install. getInstance builds one instance, whose constructor
 * fixes the patch directory and the patch.apk path. checkUpdate sends the channel and
 * TinkerUtils.mode, and handleHotFix checks the reply. downloadPatchByThread then fetches the file
 * on a new thread and calls TinkerInstaller.onReceiveUpgradePatch. downloadPatch does the same
 * through a Volley FileDownloadRequest.
 */
package com.lorvalix.taocheapp.util.tinker;

import android.content.Context;

import com.ralvadex.commonlib.net.NetWorkManager;
import com.ralvadex.commonlib.net.RequestSigner;
import com.ralvadex.commonlib.net.VolleyReqTask;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvadex.commonlib.net.volley.ProgressListener;
import com.ralvadex.commonlib.net.volley.toolbox.FileDownloadRequest;
import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.netModel.GetHotFixModel;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 补丁管理类
 */
public class TinkerPatchManager {
    private static TinkerPatchManager instance;
    private String patchPath;
    private File patchDir;

    private TinkerPatchManager(Context context) {
        // The directory comes from the context passed to the first getInstance call; contexts
        // passed later are ignored.
        String cacheDir = CommonUtil.getCacheDirectory(context);
        patchDir = new File(cacheDir, "com.lorvalix.taocheapp");
        if (!patchDir.exists()) {
            patchDir.mkdir();
        }
        patchPath = patchDir.getAbsolutePath() + "/patch.apk";
    }

    /**
     * 获取单例
     */
    public synchronized static TinkerPatchManager getInstance(Context context) {
        // Synchronized, so concurrent first calls still build only one instance.
        if (instance == null) {
            instance = new TinkerPatchManager(context);
        }
        return instance;
    }

    public void checkUpdate(final Context context) {
        String umChannel = CommonUtil.getAppMetaData(context, "UMENG_CHANNEL");
        CarApiClient.getInstance().getHotFix(umChannel, TinkerUtils.mode, new VolleyReqTask.ReqCallBack() {
            @Override
            public void onFailure(Object o) {
                handleHotFixFailure((GetHotFixModel) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleHotFix((GetHotFixModel) o);
            }

            // Every condition must hold: non-null data, isupdate true, a server version equal to
            // TinkerConfig.patchVersion ignoring case, and a code equal to the MD5 hex of the MD5
            // hex of the device unique id, a fixed string and patchVersion. For example, with
            // patchVersion 1.0 a server version 1.0 passes the version check, but 1.1 skips the
            // download even when isupdate is true.
            public void handleHotFix(GetHotFixModel getHotFixModel){
                // 版本一致且校验码匹配时才下载补丁
                if (null != getHotFixModel && null != getHotFixModel.getData() && getHotFixModel.getData().getIsupdate()
                        && getHotFixModel.getData().getVersions().equalsIgnoreCase(TinkerConfig.patchVersion)
                        && RequestSigner.md5Hex(RequestSigner.md5Hex(CommonUtil.getUniqueId(context)
                        + "HOTFIX_SALT_PLACEHOLDER" + TinkerConfig.patchVersion)).equalsIgnoreCase(getHotFixModel.getData().getCode())){
                    downloadPatchByThread(context, getHotFixModel.getData().getUrl());
                }
            }

            public void handleHotFixFailure(GetHotFixModel getHotFixModel){

            }
        });
    }

    private void downloadPatch(final Context context, String downloadUrl) {
        if (!patchDir.exists()) {
            patchDir.mkdir();
        }

        FileDownloadRequest download = new FileDownloadRequest(downloadUrl, patchPath, new ProgressListener() {
            @Override
            public void onProgress(long transferredBytes, long totalSize) {
            }
        }, new Response.Listener() {
            @Override
            public void onResponse(Object patchDownloaded) {
                onPatchDownloaded((File) patchDownloaded);
            }

            public void onPatchDownloaded(File patchDownloaded){
                // Installs from patchPath, the file the request was told to write, rather than
                // from the File passed to the callback.
                TinkerInstaller.onReceiveUpgradePatch(context.getApplicationContext(), patchPath);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

        });
        // Sets a 5000 ms initial timeout, with Volley's default retry count and backoff
        // multiplier.
        download.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        NetWorkManager.getInstance().add(download);
    }


    private void downloadPatchByThread(final Context context, final String downUrl) {
        // A plain thread keeps the network I/O off the caller's thread; an IOException is only
        // printed.
        new Thread() {
            @Override
            public void run() {
                try {
                    URL url = new URL(downUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
                    InputStream inStream = conn.getInputStream();
                    // The whole patch is buffered in memory, so the file at patchPath is opened
                    // only after the download has finished.
                    byte[] btImg = readStream(inStream);
                    File f = new File(patchPath);
                    // FileOutputStream truncates any earlier patch.apk at the same path.
                    FileOutputStream outStream = new FileOutputStream(f);
                    outStream.write(btImg);
                    if (outStream != null) {
                        outStream.close();
                    }
                    if (inStream != null) {
                        inStream.close();
                    }
                    System.out.println("info:" + url + " download success");
                    // Tinker gets the path only after both streams are closed, so it reads the
                    // complete file.
                    TinkerInstaller.onReceiveUpgradePatch(context.getApplicationContext(), patchPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Reads 1024-byte chunks until read returns -1 and returns all the bytes; the input stream is
     * left open for the caller to close.
     */
    public static byte[] readStream(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.close();
        return bos.toByteArray();
    }

}
