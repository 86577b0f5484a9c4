/*
 * Fetches the second-tier app advertisements through CarApiClient and stores them as the local
 * banner list. The request callback passes its BaseBean to handleSuccess or handleFailure;
 * handleFailure reads the content, parses the JSON into a GetBannerAdModel, empties
 * BannerAdManager, saves the new list and tells the listener how many ads it saved. Empty content
 * or a model without a list reaches the listener as a failure with a count of zero.
 */
package com.lorvalix.taocheapp.common.loader;

import com.ralvadex.commonlib.json.JsonParser;
import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.netModel.GetBannerAdModel;
import com.lorvalix.taocheapp.db.article.BannerAdManager;
import com.lorvalix.taocheapp.listener.OnGetDataListener;

import java.io.StringReader;
import java.util.Map;

/**
 * 加载Adbanner header体数据
 * */
public class BannerAdLoader {

    /**
     * Holds no state; each call to loadBannerAds issues its own request and reports to the
     * listener passed in.
     */
    public BannerAdLoader() {
    }

    /**
     * Returns at once and answers later through the listener; with a null listener the store is
     * still updated but nobody is notified.
     */
    public void loadBannerAds(final OnGetDataListener listener) {
        CarApiClient.getInstance().getAppAdSecond(new VolleyReqTask.ReqCallBack() {

            @Override
            public void onFailure(Object response) {
                // Both outcomes cast the response to BaseBean, so the network layer must deliver
                // that type or the cast throws.
                BaseBean resultBean = (BaseBean) response;
                handleFailure(resultBean);
            }

            @Override
            public void onSuccess(Object response) {
                BaseBean resultBean = (BaseBean) response;
                handleSuccess(resultBean);
            }

            public void handleSuccess(BaseBean resultBean) {

            }

            // 数据在失败回调的内容里解析并写入本地库
            public void handleFailure(BaseBean resultBeans) {
                // A null or empty content string skips parsing and ends as a failure with zero
                // items.
                if (!CommonUtil.isNullOrEmpty(resultBeans.getContent())) {
                    try {
                        Map map = (Map) JsonParser.parse(new StringReader(resultBeans
                                .getContent()));

                        final GetBannerAdModel bannerAdModel = new GetBannerAdModel(
                                map);
                        if (bannerAdModel != null) {
                            if (bannerAdModel
                                    .getmBannerAdModelList() != null) {
                                // Clearing before saving leaves the store holding only the latest
                                // list rather than a merge with earlier ads; an empty list empties
                                // the store and reports success with a count of 0.
                                BannerAdManager.getInstance().clearBannerAds();
                                BannerAdManager.getInstance().saveBannerAds(
                                        bannerAdModel.getmBannerAdModelList());
                                if (listener != null)
                                    listener.onGetDataSuccessEnd(bannerAdModel
                                            .getmBannerAdModelList().size());
                            } else {
                                if (listener != null)
                                    listener.onGetDataFailEnd(new Exception(),
                                            0);
                            }
                        } else {
                            if (listener != null)
                                listener.onGetDataFailEnd(new Exception(), 0);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    if (listener != null)
                        listener.onGetDataFailEnd(new Exception(), 0);
                }

            }

        });
    }
}
