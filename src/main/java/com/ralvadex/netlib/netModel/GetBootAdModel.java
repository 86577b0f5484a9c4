/*
 * Turns a response map into three boot-screen picture entries, or into a status code when the
 * response reports failure. The constructor checks the "success" flag, then reads one shared link
 * URL and three image keys from the nested data map. Callers read the results through getList and
 * getmErrorSuccessType after construction.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.helper.NetException;
import com.ralvadex.netlib.model.BootPicUrlModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetBootAdModel {
    private static String SUCCESS = "success";
    private static String ERROR = "err";
    private static String DATA = "data";
    private static String IMG_ANDROID_1 = "img_android_1";
    private static String IMG_ANDROID_2 = "img_android_2";
    private static String IMG_ANDROID_3 = "img_android_3";
    private static String URL = "url";
    public static final int SUCCESS_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int NO_AD_TYPE = 2;
    List<BootPicUrlModel> list = new ArrayList<>();
    private int mErrorSuccessType = SUCCESS_TYPE;

    /**
     * Throws NetException with code 33 on a null map; an unsuccessful response only sets the
     * status.
     */
    public GetBootAdModel(Map<String, Object> resultMap) throws NetException {
        if (resultMap == null) {
            throw new NetException(33, "resultMap is null!");
        }
        // The flag is compared as text, so both a Boolean true and the string "true" count as
        // success.
        if ("true".equals(String.valueOf(resultMap.get(SUCCESS)))) {
            Map<String, Object> data = (Map<String, Object>) resultMap.get(DATA);
            // The same link URL is attached to every entry; a missing key gives the text "null".
            String url = String.valueOf(data.get(URL));
            // On success three entries are always added in this order, each with fixed width and
            // height values, even when an image key is absent.
            BootPicUrlModel bootPicUrlModel320dpi = new BootPicUrlModel();
            bootPicUrlModel320dpi.setHeightDpi(385);
            bootPicUrlModel320dpi.setWidthDpi(320);
            bootPicUrlModel320dpi.setUrl(String.valueOf(data.get(IMG_ANDROID_1)));
            bootPicUrlModel320dpi.setWebViewUrl(url);
            list.add(bootPicUrlModel320dpi);
            BootPicUrlModel bootPicUrlModel480dpi = new BootPicUrlModel();
            bootPicUrlModel480dpi.setHeightDpi(670);
            bootPicUrlModel480dpi.setWidthDpi(480);
            bootPicUrlModel480dpi.setUrl(String.valueOf(data.get(IMG_ANDROID_2)));
            bootPicUrlModel480dpi.setWebViewUrl(url);
            list.add(bootPicUrlModel480dpi);
            BootPicUrlModel bootPicUrlModel720dpi = new BootPicUrlModel();
            bootPicUrlModel720dpi.setHeightDpi(1058);
            bootPicUrlModel720dpi.setWidthDpi(720);
            bootPicUrlModel720dpi.setUrl(String.valueOf(data.get(IMG_ANDROID_3)));
            bootPicUrlModel720dpi.setWebViewUrl(url);
            list.add(bootPicUrlModel720dpi);
        } else {
            // An exact match on the fixed message gives NO_AD_TYPE; any other err value gives
            // ERROR_TYPE.
            if ("没有找到json内容".equals(String.valueOf(resultMap.get(ERROR)))) {
                mErrorSuccessType = NO_AD_TYPE;
            } else {
                mErrorSuccessType = ERROR_TYPE;
            }
        }
    }

    /**
     * Empty on failure; otherwise it holds the three entries in the order they were added.
     */
    public List<BootPicUrlModel> getList() {
        return list;
    }

    public int getmErrorSuccessType() {
        return mErrorSuccessType;
    }
}
