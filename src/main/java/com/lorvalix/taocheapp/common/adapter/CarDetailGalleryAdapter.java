/*
 * Shows each image URL of the list as one Gallery item and leaves the loading to the universal
 * image loader. A recycled view is reused as it is, so the scale type and layout params are set
 * only when a new ImageView is made.
 */
package com.lorvalix.taocheapp.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The pictures at the top of the car detail page, one full-size image per Gallery item.
 */
public class CarDetailGalleryAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mDataList;

    public CarDetailGalleryAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mDataList = list;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public String getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This adapter only ever creates bare ImageViews, so the recycled view can be cast
        // directly.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Runs for new and reused views alike, so a reused view is always given the URL of its new
        // position.
        ImageLoader.getInstance().displayImage(getItem(position), imageView);
        return imageView;
    }
}
