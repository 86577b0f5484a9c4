/*
 * Asks the user to confirm an app download, then either hands the URL to the system
 * DownloadManager or opens it with whatever activity handles ACTION_VIEW. The confirm button calls
 * startDownload only when the API level is at least 9 and external storage is mounted.
 * startDownload enqueues a request that saves the file into the public download directory under
 * fileName plus ".apk". It also shows toasts for progress and failure.
 */
package com.lorvalix.taocheapp.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.util.HashMap;
import java.util.Map;

public class AppDownloadHelper {

    /**
     * 下载对话框
     * @param context
     * @param downloadUrl
     * @param fileName
     */
    public static void showDownloadDialog(final Context context, final String downloadUrl,
            final String fileName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("下载提示");
        builder.setMessage("亲，你确认要下载该精彩应用吗？");
        builder.setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Map<String, String> map = new HashMap<String, String>();
                map.put("Action", "应用下载");
                
                Uri uri = Uri.parse(downloadUrl);
                // DownloadManager needs API 9 and a mounted external volume for a public-directory
                // destination. If either is missing, the raw URL goes to an ACTION_VIEW intent
                // instead.
                if (Build.VERSION.SDK_INT >= 9
                        && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    startDownload(context, uri, fileName);
                } else { //小于2.3系统不能使用DownloadManager
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
    
    
    
	@SuppressLint("NewApi")
	public static void startDownload(Context context, Uri downLoadUrl, String fileName) {
		try {
			ToastUtil.showLongToast("正在下载...");
			DownloadManager downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Request request = new DownloadManager.Request(downLoadUrl);
			// The ".apk" suffix is added here, so callers pass fileName without an extension. The
			// same fileName also becomes the notification title.
			request.setDestinationInExternalPublicDir("/download/", fileName + ".apk");
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
			// 显示标题
			request.setTitle(fileName);
			// 下载显示通知
			if (Build.VERSION.SDK_INT > 12) {
			    // The notification stays visible after completion only on API levels above 12.
			    // Older levels keep the request's default visibility.
			    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			}
			downloadManager.enqueue(request);
		} catch (Exception e) {
			// Any failure while building or enqueuing the request is reported by a toast and a
			// stack trace, and is not rethrown.
			ToastUtil.showLongToast("下载失败...");
			e.printStackTrace();
		}

	}
	
}
