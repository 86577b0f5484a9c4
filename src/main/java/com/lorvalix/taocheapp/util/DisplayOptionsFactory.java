/*
 * Builds Universal Image Loader option builders for the app's images. Most methods start from one
 * of two bases: defaultDisplayOptions (no scaling, RGB_565, memory and disk caching, plain
 * displayer) or exactRoundedDisplayOptions. They then add placeholder drawables for loading,
 * failure or an empty URI. Callers receive a Builder, so they still call build() and may chain
 * their own settings.
 */
package com.lorvalix.taocheapp.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * 图片缓存策略工厂
 */
public class DisplayOptionsFactory {

    /**
     * Every call returns a new Builder, so the with* methods can chain further settings without
     * affecting other callers. RGB_565 uses 2 bytes per pixel and has no alpha.
     */
    public static DisplayImageOptions.Builder defaultDisplayOptions() {
        return new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true)
                .displayer(new SimpleBitmapDisplayer());
    }

    /**
     * Same as defaultDisplayOptions except that the displayer rounds the corners by roundPx
     * pixels.
     */
    public static DisplayImageOptions.Builder roundedDisplayOptions(int roundPx) {
        return new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(roundPx));
    }

    /**
     * res is a drawable resource ID shown while the image is loading.
     */
    public static DisplayImageOptions.Builder withLoadingImage(int res) {
        DisplayImageOptions.Builder options = defaultDisplayOptions();
        options.showImageOnLoading(res);
        return options;
    }

    public static DisplayImageOptions.Builder withFailImage(int res) {
        DisplayImageOptions.Builder options = defaultDisplayOptions();
        options.showImageOnFail(res);
        return options;
    }

    /**
     * loading is shown during the load and fail is shown if decoding or downloading fails. Every
     * other setting comes from defaultDisplayOptions.
     */
    public static DisplayImageOptions.Builder withLoadingAndFailImages(int loading, int fail) {
        DisplayImageOptions.Builder options = defaultDisplayOptions();
        options.showImageOnLoading(loading).showImageOnFail(fail);
        return options;
    }

    /**
     * Starts from a bare Builder rather than defaultDisplayOptions, so none of the scale type, config
     * or chained flags set there apply.
     */
    public static DisplayImageOptions.Builder withImageResources(int fail, int empty) {
        return (new DisplayImageOptions.Builder()).showImageOnFail(fail).showImageForEmptyUri(empty);
    }

    /**
     * empty is shown when the image URI passed to the loader is null or empty, and in that case no
     * load is attempted.
     */
    public static DisplayImageOptions.Builder withLoadingFailEmptyImages(int loading, int fail, int empty) {
        DisplayImageOptions.Builder options = defaultDisplayOptions();
        options.showImageOnLoading(loading).showImageOnFail(fail).showImageForEmptyUri(empty);
        return options;
    }

    /**
     * Differs from defaultDisplayOptions by ImageScaleType.EXACTLY and by a rounded displayer of 8.
     */
    public static DisplayImageOptions.Builder exactRoundedDisplayOptions() {
        return (new DisplayImageOptions.Builder()).cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(8));
    }

    /**
     * The exact-scale, 8-pixel rounded counterpart of withLoadingFailEmptyImages.
     */
    public static DisplayImageOptions.Builder withExactRoundedImages(int loading, int fail, int empty) {
        DisplayImageOptions.Builder options = exactRoundedDisplayOptions();
        options.showImageOnLoading(loading).showImageOnFail(fail).showImageForEmptyUri(empty);
        return options;
    }

}
