/*
 * Feeds a list of image URLs to a ListView; each row is a single ImageView that ImageLoader fills
 * asynchronously.
 */
package com.lorvalix.taocheapp.adpter.cardetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.adpter.BaseAbstractAdpter;

import java.util.List;

/**
 * The car's photos one under another at the bottom of the detail page.
 */
public class CarPhotoListAdapter extends BaseAbstractAdpter {

    private LayoutInflater mInflater;
    private List<String> mDataList;

    public CarPhotoListAdapter(Context context, List<String> list) {
        super();
        this.mInflater = LayoutInflater.from(context);
        this.mDataList = list;
    }

    /**
     * Swaps the URL list without calling notifyDataSetChanged, so the list redraws only once the
     * caller notifies. A null list gives zero rows.
     */
    public void setDataList(List<String> list) {
        mDataList = list;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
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
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.car_details_photo_list_item, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.car_details_photo_item_image);
        // A reused row passes the same ImageView again, so the loader re-targets it to this
        // position's URL.
        ImageLoader.getInstance().displayImage(getItem(position), imageView);
        return convertView;
    }
}
