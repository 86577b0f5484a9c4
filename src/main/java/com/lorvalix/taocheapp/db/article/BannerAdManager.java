/*
 * Lazy singleton over BannerAdDao for the rotating banner ads: it clears them, inserts them one by
 * one and reads them back.
 */
package com.lorvalix.taocheapp.db.article;

import com.ralvadex.netlib.model.BannerAdModel;
import com.lorvalix.taocheapp.db.dao.BannerAdDao;

import java.util.List;

/**
 * 轮换广告数据管理类
 */
public class BannerAdManager {
    private static BannerAdManager instance;

    private BannerAdManager() {
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static BannerAdManager getInstance() {
        if (instance == null) {
            instance = new BannerAdManager();
        }
        return instance;
    }

    public int clearBannerAds() {
        return BannerAdDao.getInstance().clearBanners();
    }

    public int saveBannerAds(List<BannerAdModel> bannerAdModels) {
        // Counts the models handed to the DAO, not the rows reported as inserted; a null list
        // returns 0.
        int size = 0;
        if (bannerAdModels != null) {
            for (BannerAdModel bam : bannerAdModels) {
                BannerAdDao.getInstance().insertBanner(bam);
                size++;
            }
        }
        return size;
    }

    public List<BannerAdModel> getBannerAds() {
        return BannerAdDao.getInstance().queryBanners();
    }

}
