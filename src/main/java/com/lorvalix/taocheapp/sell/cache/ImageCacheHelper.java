/*
 * Keeps local copies of a draft's remote photos under names derived from their URLs. Both the name
 * and the download go through ImageDownloader, so a file saved here is found again under the same
 * key.
 */
package com.lorvalix.taocheapp.sell.cache;

import android.content.Context;

import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.image.ImageDownloader;

/**
 * Local copies of a sell-car draft's remote photos: the file name a photo URL is kept under, and
 * the copy itself (the same names and download that the publish upload reads them by).
 */
public class ImageCacheHelper {

    public static String getFileName(String url) {
        // Same key the downloader uses, so the returned name matches the saved file.
        return ImageDownloader.toCacheKey(url);
    }

    /**
     * Copies the photo at srcUrl to the file dest, creating its folder; an existing non-empty
     * file is kept.
     */
    public static void saveImage(Context context, String dest, String srcUrl) {
        // The file and its folders exist before the download writes into it.
        CommonUtil.createFileWithParents(dest);
        ImageDownloader.downloadIfMissing(context, dest, srcUrl);
    }
}
