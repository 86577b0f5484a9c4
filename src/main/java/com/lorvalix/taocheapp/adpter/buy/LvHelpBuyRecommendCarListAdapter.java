/*
 * Adapter over car list models for a recommended-car list. getCount and getItem accept a null
 * list, returning 0 and a fresh empty CarListModel. getView inflates the contact-style row layout
 * anew on every call, looks up its child views into a CarContactItemHolder and stores that holder
 * as the row's tag. No field of the model is written into the row in getView.
 */
package com.lorvalix.taocheapp.adpter.buy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvadex.netlib.model.CarListModel;
import com.lorvalix.taocheapp.R;

import java.util.List;

public class LvHelpBuyRecommendCarListAdapter extends BaseAdapter {
    /**
     * Created once from the constructor's context and used for every inflate.
     */
    private LayoutInflater mInflater = null;
    private List<CarListModel> mDataList;

    private Context mContext;

    public LvHelpBuyRecommendCarListAdapter(Context mContext, List<CarListModel> mDataList) {
        mInflater = LayoutInflater.from(mContext);
        this.mDataList = mDataList;
        this.mContext = mContext;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        // A null list yields a new empty model rather than null.
        return mDataList != null ? mDataList.get(arg0) : new CarListModel();
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View v, ViewGroup arg2) {
        // The view passed in is not reused; a new row is inflated on every call.
        v = mInflater
                .inflate(R.layout.browse_car_contact_adapter_item, null);

        CarContactItemHolder holder = new CarContactItemHolder();

        if (v != null) {

            holder.carImage = (ImageView) v.findViewById(R.id.car_image);
            holder.deleteLayout  = (LinearLayout)v.findViewById(R.id.delete_layout);
            holder.itemLayout = (LinearLayout)v.findViewById(R.id.item_layout);
            holder.carName = (TextView) v.findViewById(R.id.car_name);
            holder.carMileage = (TextView) v.findViewById(R.id.car_mileage);
            holder.carOnTheYear = (TextView) v.findViewById(R.id.car_ontheyear);
            holder.carPrice = (TextView) v.findViewById(R.id.car_price);
            holder.estimatedPriceText = (TextView)v.findViewById(R.id.est_car_price);
            holder. carCity = (TextView) v.findViewById(R.id.car_city);
            holder.videoIcon = (ImageView) v.findViewById(R.id.car_image_video);
            holder.bottomLeftImage = (ImageView) v.findViewById(R.id.car_image_bottom_left);
            holder.progressText = (TextView) v.findViewById(R.id.pbar_txt);
            holder.publishTimeText = (TextView) v.findViewById(R.id.car_publish_time);
            holder.guaranteeIcon = (ImageView) v.findViewById(R.id.car_image_zhibao);
            holder.businessPersonText = (TextView) v.findViewById(R.id.car_business_person);
            holder.couponsText = (TextView) v.findViewById(R.id.tv_contact_coupons);

            holder.phoneButton = (TextView)v.findViewById(R.id.browse_car_contact_phone);
            holder.smsButton = (TextView)v.findViewById(R.id.browse_car_contact_sms);

            holder.deleteImage = (ImageView) v.findViewById(R.id.delete_image);

            // The holder goes on the tag so code holding the row can reach its child views without
            // searching again.
            v.setTag(holder);
        }

        return v;
    }

    /**
     * Child views of one contact-style row: image, text fields, badges, the delete controls and
     * the phone and sms buttons.
     */
    class CarContactItemHolder {

        LinearLayout deleteLayout;
        LinearLayout itemLayout;

        ImageView carImage;

        TextView carName;

        TextView carMileage;

        TextView carOnTheYear;

        TextView publishTimeText;

        TextView carPrice;

        TextView estimatedPriceText;

        TextView carCity;

        ImageView bottomLeftImage;

        ImageView guaranteeIcon;

        ImageView videoIcon;

        ImageView deleteImage;

        TextView progressText;

        TextView businessPersonText;

        TextView couponsText;

        TextView smsButton;
        TextView phoneButton;

    }

    public void bindView(View v, CarListModel model)
    {

    }

}
