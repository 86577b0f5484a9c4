package com.lorvalix.taocheapp.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.c.a_2;
import com.nostra13.universalimageloader.core.display.c;
import com.nostra13.universalimageloader.core.display.e;

/**
 * 图片缓存策略工厂
 */
public class DisplayOptionsFactory {

    /**
     * Every call returns a new a_2, so the with* methods can chain further settings without
     * affecting other callers. RGB_565 uses 2 bytes per pixel and has no alpha.
     */
    public static a_2 defaultDisplayOptions() {
        return new a_2().a(ImageScaleType.NONE)
                .a(Bitmap.Config.RGB_565).d(true).b(true)
                .a(new e());
    }

    public static a_2 roundedDisplayOptions(int roundPx) {
        return new a_2().a(ImageScaleType.NONE).a(Bitmap.Config.RGB_565)
                .d(true).b(true)
                .a(new c(roundPx));
    }

    public static a_2 withLoadingImage(int res) {
        a_2 options = defaultDisplayOptions();
        options.b(res);
        return options;
    }

    public static a_2 withFailImage(int res) {
        a_2 options = defaultDisplayOptions();
        options.c(res);
        return options;
    }

    public static a_2 withLoadingAndFailImages(int loading, int fail) {
        a_2 options = defaultDisplayOptions();
        options.b(loading).c(fail);
        return options;
    }

    /**
     * Starts from a bare a_2 rather than defaultDisplayOptions, so none of the scale type, config
     * or chained flags set there apply.
     */
    public static a_2 withImageResources(int fail, int empty) {
        return (new a_2()).c(fail).d(empty);
    }

    public static a_2 withLoadingFailEmptyImages(int loading, int fail, int empty) {
        a_2 options = defaultDisplayOptions();
        options.b(loading).c(fail).d(empty);
        return options;
    }

    /**
     * Differs from defaultDisplayOptions by ImageScaleType.EXACTLY and by building c with 8.
     */
    public static a_2 exactRoundedDisplayOptions() {
        return (new a_2()).b(true).d(true).a(ImageScaleType.EXACTLY)
                .a(Bitmap.Config.RGB_565)
                .a(new c(8));
    }

    public static a_2 withExactRoundedImages(int loading, int fail, int empty) {
        a_2 options = exactRoundedDisplayOptions();
        options.b(loading).c(fail).d(empty);
        return options;
    }

}
