/*
 * Builds one daily-recommendation car card for the ad carousel from a GetDailyRecommendModel.Item.
 * createView inflates the card layout, fills title, description, image, price and labels from the
 * item, picks a mark image from the item's position, and sets a click handler that logs an event
 * and opens the car's detail screen.
 */
package com.lorvalix.taocheapp.widget.viewpager.autoscroll;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.netlib.netModel.GetDailyRecommendModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.EventBuilder;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.cardetails.CarDetailsActivity;
import com.lorvalix.taocheapp.util.DisplayOptionsFactory;
import com.lorvalix.taocheapp.widget.LayoutCarLabelContainer;
import com.umeng.analytics.MobclickAgent;

public class DailyRecommendAdItem extends AdItem {

    private GetDailyRecommendModel.Item item;

    public DailyRecommendAdItem(GetDailyRecommendModel.Item item) {
        this.item = item;
    }

    @Override
    public View createView(final Context context) {
        // Inflated without a parent; the pager adapter adds it to the container afterwards.
        View view = View.inflate(context, R.layout.item_buy_car_daily_recommend, null);

        //车源品牌名称
        ((TextView)findView(view, R.id.txt_item_daily_recommend_brand_name)).setText(item.getTitle());
        //车源说明
        TextView desView = findView(view, R.id.txt_item_daily_recommend_car_desc);
        desView.setText(item.getDescription());
        //车源图片
        ImageView imageView = findView(view, R.id.img_item_daily_recommend_car_pic);
        // The image loader fills the image asynchronously, using the given drawables as
        // placeholders.
        ImageLoader.getInstance().displayImage(item.getImageURL(), imageView, DisplayOptionsFactory.withLoadingFailEmptyImages(R.drawable.default_image, R.drawable.pic_null, R.drawable.pic_failure).build());
        //车源标记
        bindMarkImage((ImageView) findView(view, R.id.img_item_daily_recommend_mark));
        //车源价格
        ((TextView)findView(view, R.id.txt_item_daily_recommend_price)).setText(item.getDisplayPrice());
        //标签
        LayoutCarLabelContainer labelContainer = findView(view, R.id.layout_item_daily_recommend_label);
        labelContainer.setUCarLabelList(item.getUCarLabelList());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event name carries the item's position, e.g. position 2 gives
                // home_todayscar2; the same name goes to both trackers before the detail screen
                // opens by car ID.
                MobclickAgent.onEvent(context, "home_todayscar" + item.getPosition());
                EventBuilder.trackEvent("home_todayscar" + item.getPosition());
                CarDetailsActivity.startIntent(context, item.getUcarID());

            }
        });

        return view;
    }

    /**
     * Casts the found view to whatever type the caller assigns it to, so call sites need no
     * explicit cast; the catch rethrows the exception unchanged.
     */
    private <T extends View> T findView(View view, @IdRes int resId) {
        try {
            return (T) view.findViewById(resId);
        } catch (ClassCastException ex) {
            throw  ex;
        }
    }

    private void bindMarkImage(ImageView markImageView) {

        // -1 marks that no mark drawable was chosen.
        int resId = -1;
        // Positions 1, 2 and 3 each have their own mark image.
        switch (item.getPosition()) {
            case 1:
                resId = R.drawable.ic_daily_recommend_chaozhi;
                break;
            case 3:
                resId = R.drawable.ic_daily_recommend_guanfang;
                break;
            case 2:
                resId = R.drawable.ic_daily_recommend_pinzhi;
                break;

        }

        if (resId != -1) {
            markImageView.setImageResource(resId);
        } else {
            // Any other position hides the mark view instead of leaving it empty.
            markImageView.setVisibility(View.GONE);
        }
    }

}
