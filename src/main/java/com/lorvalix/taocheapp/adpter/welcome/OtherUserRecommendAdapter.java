/*
 * Shows recommended series in a list, each row a picture, a name and a price text from a
 * PageConditionModel. getView inflates a row once and keeps its three views in a ViewHolder tag,
 * so a recycled row only rebinds data. The adapter reads the list it was handed, so changes made
 * to that list appear after notifyDataSetChanged, with no setter needed.
 */
package com.lorvalix.taocheapp.adpter.welcome;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvadex.netlib.model.PageConditionModel;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.util.DisplayOptionsFactory;

import java.util.List;

/**
 * The recommended series of OtherUserRecommendFragment: picture, name and price range. It shows
 * the list it was given, which the fragment refills in place.
 */
public class OtherUserRecommendAdapter extends BaseAdapter {

    private List<PageConditionModel> mList;

    public OtherUserRecommendAdapter(List<PageConditionModel> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public PageConditionModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_user_recommend, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.img_other_user_recommend_item);
            holder.name = (TextView) convertView.findViewById(R.id.txt_other_user_recommend_item_name);
            holder.price = (TextView) convertView.findViewById(R.id.txt_other_user_recommend_item_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PageConditionModel model = getItem(position);
        holder.name.setText(model.getBrandName());
        // The price is the model's ready-made display text and is shown as it comes, without
        // formatting here.
        holder.price.setText(model.getDisplayPrice());
        // Display options are built on each bind, with separate drawables for loading, an empty
        // URL and a failed load. A reused row therefore shows the loading drawable instead of the
        // previous picture.
        ImageLoader.getInstance().displayImage(model.getImage(), holder.image,
                DisplayOptionsFactory.withLoadingFailEmptyImages(R.drawable.default_image, R.drawable.pic_null, R.drawable.pic_failure).build());
        return convertView;
    }

    private static class ViewHolder {
        ImageView image;
        TextView name;
        TextView price;
    }
}
