/*
 * Pages the picture paths through a PagerAdapter, creating a new ImageView for each page and
 * loading it with the universal image loader. The view itself is returned as the page key, which
 * is why isViewFromObject compares identity and destroyItem removes that same object from the
 * container.
 */
package com.lorvalix.taocheapp.common.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The car's big pictures, one page per picture path.
 */
public class GalleryBaseAdapter extends PagerAdapter {

    private Context mContext;
    private String[] mImagePaths;

    public GalleryBaseAdapter(Context context, String[] imagePaths) {
        this.mContext = context;
        this.mImagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        // A null array gives no pages rather than failing.
        return mImagePaths == null ? 0 : mImagePaths.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        // FIT_CENTER shows the whole picture inside the page without cropping.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader.getInstance().displayImage(mImagePaths[position], imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
