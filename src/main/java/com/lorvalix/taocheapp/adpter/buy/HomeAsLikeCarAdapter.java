/*
 * Binds a list of car summaries into grid rows and opens a car's detail screen when a row is
 * tapped. getView reuses an inflated row through a CarListItemHolder kept as the row's tag. It
 * fills the row's texts, badges and image, and colours the name and price by whether
 * CarListManager reports the car as read. A tap is ignored while the shared ClickThrottle is
 * throttling; otherwise it marks the car read in the model and in CarListManager, redraws the list
 * so the colours change, sends analytics events whose index depends on pageItem, and then starts
 * CarDetailsActivity. changeList swaps the whole backing list and redraws.
 */
package com.lorvalix.taocheapp.adpter.buy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.CarListModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.EventBuilder;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.TaocheApplicationLike;
import com.lorvalix.taocheapp.activity.cardetails.CarDetailsActivity;
import com.lorvalix.taocheapp.common.TrackKeys;
import com.lorvalix.taocheapp.db.article.CarListManager;
import com.lorvalix.taocheapp.util.ClickThrottle;
import com.lorvalix.taocheapp.util.DisplayOptionsFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HomeAsLikeCarAdapter extends BaseAdapter {

    /**
     * Backing rows, read directly by getCount and getView, so it must be non-null; changeList
     * replaces the reference rather than copying elements.
     */
    private List<CarListModel> list;

    private Context context;

    /**
     * One throttle is shared by every row's click listener, so a second tap on any row is ignored
     * while isThrottled reports true.
     */
    private ClickThrottle mAvoidMultiClickUtil = new ClickThrottle();

    /**
     * Chooses how a tapped row's position is reported to analytics: 0 reports the raw position,
     * and any other value adds 4.
     */
    private int pageItem;

    public HomeAsLikeCarAdapter(Context context, List<CarListModel> list, int pageItem) {
        this.context = context;
        this.list = list;
        this.pageItem = pageItem;
    }

    /**
     * 更改数据源
     *
     * @param list
     */
    public void changeList(List<CarListModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return this.list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        CarListItemHolder holder;
        // A recycled row already carries its child views in the holder tag, so findViewById runs
        // only when a row is first inflated.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.car_grid_adapter_item, null);

            holder = new CarListItemHolder();
            holder.carImage = (ImageView) view.findViewById(R.id.imv_car_image);

            holder.carName = (TextView) view.findViewById(R.id.tv_car_name);
            holder.carMileage = (TextView) view.findViewById(R.id.tv_car_mileage);
            holder.carOnTheYear = (TextView) view.findViewById(R.id.tv_car_ontheyear);
            holder.carPrice = (TextView) view.findViewById(R.id.tv_car_price);
            holder.carCity = (TextView) view.findViewById(R.id.tv_car_city);
            holder.couponsText = (TextView) view.findViewById(R.id.tv_coupons);
            holder.carGuaranteeIcon = (ImageView) view.findViewById(R.id.imv_car_image_zhibao);


            view.setTag(holder);
        } else {
            holder = (CarListItemHolder) view.getTag();
        }

        final CarListModel carModel = this.list.get(position);

        int carService = carModel.getCarService();


        String carName = carModel.getCarName();
        String brandName = carModel.getBrandName();

        // When TaocheApplicationLike reports ismIs2gPic, the SG image URL is shown instead of
        // getImageURL.
        String carPicSrcUrl = "";
        if (TaocheApplicationLike.getInstance().ismIs2gPic()) {
            carPicSrcUrl = carModel.getSGImgs();
        } else {
            carPicSrcUrl = carModel.getImageURL();
        }

        String mileage = carModel.getDrivingMileage();
        String buyCarDate_New = carModel.getBuyCarDate_New();
        String price = carModel.getDisPlayPrice();

        String city = carModel.getCityName();
        holder.carCity.setText(city);
        String carcity = carModel.getCityID() + "";

        // The city line and coupon text are hidden first so a recycled row never keeps a previous
        // car's state; only the coupon text can be shown again below.
        holder.carCity.setVisibility(View.GONE);
        holder.couponsText.setVisibility(View.GONE);

        // Only an isActivity value of exactly "1" shows the activity slogan; null, empty or any
        // other value keeps it hidden.
        if (!CommonUtil.isNullOrEmpty(carModel.getIsActivity()) && carModel.getIsActivity().equals("1")) {
            holder.couponsText.setText(carModel.getActivitySlogan());
            holder.couponsText.setVisibility(View.VISIBLE);
        } else {
            holder.couponsText.setVisibility(View.GONE);
        }

        // carService 1 and 2 each pick their own badge drawable; every other value hides the
        // badge, which also clears one left on a recycled row.
        if (carService == 1) {
            holder.carGuaranteeIcon.setVisibility(View.VISIBLE);
            holder.carGuaranteeIcon.setImageResource(R.drawable.car_list_quality_ensure_icon);

        } else if (carService == 2) {
            holder.carGuaranteeIcon.setVisibility(View.VISIBLE);
            holder.carGuaranteeIcon.setImageResource(R.drawable.car_list_renzheng_icon);

        } else {
            holder.carGuaranteeIcon.setVisibility(View.GONE);
        }


        // The price always gets the 万 suffix after normalisation, whatever normalizeDashedValue
        // returns.
        price = CommonUtil.normalizeDashedValue(price);

        holder.carPrice.setText(price + "万");

        // A null or empty brand becomes "" so the word null never shows; the name text then starts
        // with a space before the car name.
        if (CommonUtil.isNullOrEmpty(brandName)) {
            brandName = "";
        }

        holder.carName.setText(brandName + " " + carName);

        mileage = CommonUtil.formatWanOneDecimal(mileage);
        holder.carMileage.setText(mileage + "万公里");

        if (!CommonUtil.isNullOrEmpty(buyCarDate_New)) {
            holder.carOnTheYear.setText(buyCarDate_New);
        } else {
            holder.carOnTheYear.setText("");
        }

        // The ImageView's tag holds the URL last loaded into it; when a recycled row already shows
        // the same URL the load is skipped, so the same image is not requested again.
        String oldImgSrcUrl = (String) holder.carImage.getTag();

        if (!carPicSrcUrl.equals(oldImgSrcUrl)) {
            ImageLoader.getInstance().displayImage(carPicSrcUrl,
                    holder.carImage,
                    DisplayOptionsFactory.withLoadingFailEmptyImages(R.drawable.default_image,
                            R.drawable.pic_null, R.drawable.pic_failure).build());
            holder.carImage.setTag(carPicSrcUrl);
        }

        int ucarid = carModel.getUcarID();

        // Read cars get grgy_txt_deep on both name and price, and unread cars get black_light and
        // orange4; both branches set colours because the row may be recycled.
        if (CarListManager.getInstance().isCarRead(ucarid)) {
            holder.carName.setTextColor(context.getResources().getColor(R.color.grgy_txt_deep));
            holder.carPrice.setTextColor(context.getResources().getColor(R.color.grgy_txt_deep));
        } else {
            holder.carName.setTextColor(context.getResources().getColor(R.color.black_light));
            holder.carPrice.setTextColor(context.getResources().getColor(R.color.orange4));
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All work below is skipped while the shared throttle reports a recent click.
                if (!mAvoidMultiClickUtil.isThrottled()) {
                    // Only the first tap on an unread car writes it to CarListManager;
                    // notifyDataSetChanged then redraws rows so this one picks up the read
                    // colours.
                    if (carModel.getIsRead() == 0) {
                        carModel.setIsRead(1);
                        CarListManager.getInstance().updateCar(carModel);
                        CarListManager.getInstance().saveCarIfAbsentAsType9(carModel);
                        notifyDataSetChanged();
                    }
                    // A non-empty cpwt value is sent with the device guid through
                    // CarApiClient.saveAppCc before navigation.
                    String preCpWt = carModel.getCpwt();
                    if (!CommonUtil.isNullOrEmpty(preCpWt)) {
                        //保存键值对
                        CarApiClient.getInstance().saveAppCc(preCpWt,AppPreferences.getGuid());
                    }

                    MobclickAgent.onEvent(context, "home_recommend");

                    // Page 0 reports the adapter position itself; any other pageItem adds 4, so
                    // position 2 is reported as 6. Both branches send an indexed event and a
                    // custom cardetail event carrying ucarid and that index.
                    if (pageItem == 0) {
                        EventBuilder.trackIndexedEvent(TrackKeys.indexpageIndexRecommendCarDetail, position);
                        EventBuilder.createNamed("custom")
                                .addParam2("name", "cardetail")
                                .addParam2("sname", TrackKeys.indexpageIndexRecommendCarDetail)
                                .addParam2("ucarid", carModel.getUcarID() + "")
                                .addParam2("load", position  + "").report();
                    } else {
                        EventBuilder.trackIndexedEvent(TrackKeys.indexpageIndexRecommendCarDetail, position + 4);
                        EventBuilder.createNamed("custom").addParam2("name", "cardetail")
                                .addParam2("sname", TrackKeys.indexpageIndexRecommendCarDetail)
                                .addParam2("ucarid", carModel.getUcarID() + "")
                                .addParam2("load", (position + 4) + "").report();
                    }


                    // Navigation comes last, after the read state and analytics are recorded.
                    CarDetailsActivity.startIntent(context,ucarid);
                }
            }
        });

        return view;

    }


    /**
     * Keeps the child views of one row so getView can refill a recycled row without searching its
     * view tree again.
     */
    class CarListItemHolder {

        private ImageView carImage;


        private TextView carName;


        private TextView carMileage;

        private TextView carOnTheYear;

        private TextView carPrice;


        private TextView carCity;

        private ImageView carGuaranteeIcon;

        private TextView couponsText; // 优惠文字

    }

    /**
     * Only forwards to the base class; after it, the list calls getView again for visible rows.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
