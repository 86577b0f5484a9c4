/*
 * Turns a sell-car record's photo references into JPEG byte arrays, passing 640 by 480 limits to
 * BitmapResizer. loadAllPhotos checks the six slots in order 01 to 06 and hands each non-empty one
 * to loadPhoto, which appends to the shared list. A remote reference is first cached as a file
 * under dataFolder through ImageDownloader, then decoded from that file.
 */
package com.ralvadex.netlib.image;

import android.content.Context;

import com.ralvadex.commonlib.util.BitmapResizer;
import com.ralvadex.commonlib.util.LogUtils;
import com.ralvadex.commonlib.util.StringUtils;
import com.ralvadex.netlib.model.SellCarModel;

import java.util.ArrayList;
import java.util.List;

public class CarPhotoLoader {
    private static final int MAX_HEIGHT = 480;
    private static final int MAX_WIDTH = 640;

    /**
     * Empty slots and failed decodes add nothing, so the list can be shorter than six and its
     * indexes need not match slot numbers.
     */
    public static List<byte[]> loadAllPhotos(Context context, SellCarModel model, String dataFolder) {
        List<byte[]> images = new ArrayList<>();
        if (!StringUtils.isEmpty(model.getCar_photo_01())) {
            loadPhoto(context, images, model.getCar_photo_01(), dataFolder);
        }
        if (!StringUtils.isEmpty(model.getCar_photo_02())) {
            loadPhoto(context, images, model.getCar_photo_02(), dataFolder);
        }
        if (!StringUtils.isEmpty(model.getCar_photo_03())) {
            loadPhoto(context, images, model.getCar_photo_03(), dataFolder);
        }
        if (!StringUtils.isEmpty(model.getCar_photo_04())) {
            loadPhoto(context, images, model.getCar_photo_04(), dataFolder);
        }
        if (!StringUtils.isEmpty(model.getCar_photo_05())) {
            loadPhoto(context, images, model.getCar_photo_05(), dataFolder);
        }
        if (!StringUtils.isEmpty(model.getCar_photo_06())) {
            loadPhoto(context, images, model.getCar_photo_06(), dataFolder);
        }
        return images;
    }

    public static void loadPhoto(Context context, List<byte[]> images, String path, String dataFolder) {
        // Remote photos are cached locally first, then read from the cache file
        if (path.startsWith("http://") || path.startsWith("https://")) {
            String key = ImageDownloader.toCacheKey(path);
            // dataFolder is joined to the key without a separator, so it must end with one, for
            // example "/data/app/" giving "/data/app/http+a+com+x+jpg".
            String localPath = dataFolder + key;
            ImageDownloader.downloadIfMissing(context, localPath, path);
            path = localPath;
        }
        BitmapResizer resizer = new BitmapResizer(MAX_WIDTH, MAX_HEIGHT);
        byte[] image = resizer.toJpegBytes(resizer.decodeBitmap(path, null, null, null));
        // A null result is skipped, so the photo is left out of the list.
        if (image != null) {
            LogUtils.info("图片bytes ：" + image.length);
            images.add(image);
        }
    }
}
