/*
 * Feeds a ListView of used-car listings mixed with filter rows, choosing a layout per row from
 * each CarListModel's view type. Type 0 rows are bound by initValue, which formats price, mileage,
 * city and publish time, mutes read cars, and on click marks the car read, reports analytics and
 * opens CarDetailsActivity. Type 1 rows build a horizontal strip of tappable labels from
 * environConditionList, and types 2 to 4 pass searchItemList to custom quick-screen widgets. The
 * setters other than changeList do not call notifyDataSetChanged, so their values only reach rows
 * bound or clicked after they are set.
 */
package com.lorvalix.taocheapp.adpter.buy;

import android.content.Context;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.CarListModel;
import com.ralvadex.netlib.model.SearchItemListModel;
import com.ralvadex.netlib.netModel.CarListByAnyParametersModel;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.EventBuilder;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.TaocheApplicationLike;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.activity.cardetails.CarDetailsActivity;
import com.lorvalix.taocheapp.activity.cardetails.phone.CarListUtil;
import com.lorvalix.taocheapp.db.article.CarListManager;
import com.lorvalix.taocheapp.listener.OnQuickScreenListener;
import com.lorvalix.taocheapp.util.CityManager;
import com.lorvalix.taocheapp.util.ClickThrottle;
import com.lorvalix.taocheapp.util.DensityUtil2;
import com.lorvalix.taocheapp.util.DisplayOptionsFactory;
import com.lorvalix.taocheapp.widget.CarListCarSeriesView;
import com.lorvalix.taocheapp.widget.CarListCarYearView;
import com.lorvalix.taocheapp.widget.CarListQuickScreenView;
import com.lorvalix.taocheapp.widget.LayoutCarLabelContainer;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CarListAllListAdapter extends BaseAdapter {
    private Context context;
    private List<CarListModel> list;
    private OnQuickScreenListener onQuickScreenListener;
    private ItemClickListener itemClickListener;
    /**
     * One throttle is shared by every row's click listener, so a second tap on any row is ignored
     * while isThrottled reports true.
     */
    private ClickThrottle mAvoidMultiClickUtil = new ClickThrottle();

    /**
     * The same list is handed to every type 2, 3 and 4 row; null or empty handling is left to
     * those widgets.
     */
    private List<SearchItemListModel> searchItemList;
    private List<SearchItemListModel> environConditionList;//环保标准标签
    /**
     * Passed unchanged to CarDetailsActivity on each row click.
     */
    private int mPageId;
    /**
     * When non-null, clicks use the startIntent overload that also takes this query and the ucar
     * ids after the clicked car; when null, the hosting activity's intent is passed on instead.
     */
    private CarListByAnyParametersModel carListParameters;
    /**
     * When true, each row click also sends the carlist_cars count event.
     */
    private boolean mIsCarListFlag = false;
    /**
     * When null or empty, setCarDetailClickEvent reports nothing.
     */
    private String mYcEvent;    // 云测事件的名称

    /**
     * This constructor leaves onQuickScreenListener null, so label taps in type 1 rows only log
     * analytics, and the type 2 to 4 widgets receive a null listener.
     */
    public CarListAllListAdapter(Context context, List<CarListModel> list) {
        this.context = context;
        this.list = list;
    }

    public CarListAllListAdapter(Context context, List<CarListModel> list, OnQuickScreenListener listener) {
        this.context = context;
        this.list = list;
        this.onQuickScreenListener = listener;
    }

    /**
     * Stores the caller's list reference and redraws; passing null makes getCount return 0.
     */
    public void changeList(List<CarListModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * No redraw here, so labels on screen change only when their rows are next bound.
     */
    public void setSearchList(List<SearchItemListModel> searchItemList) {
        this.searchItemList = searchItemList;
    }

    public void setEnvironList(List<SearchItemListModel> environConditionList) {
        this.environConditionList = environConditionList;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the ListView shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the model, and getView handles values 0 to 4; Android needs
        // every type to be below getViewTypeCount so recycled views are only reused for rows of
        // the same type.
        return list.get(position).getViewType();
    }

    @Override
    public int getViewTypeCount() {
        return 6;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Stays null for types 2 to 4, which use the custom widget itself as the tag instead of a
        // holder.
        CarListViewHolder holder = null;
        final CarListModel data = list.get(position);
        // Each case inflates a view only when none is recycled and stores its holder or widget as
        // the tag; a recycled convertView is cast back by type, which holds because the ListView
        // only returns views of the same type.
        switch (getItemViewType(position)) {
            case 0://常规
                if (convertView == null) {
                    holder = new CarListViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.car_list_all_list_item, null);
                    holder.carImage = (ImageView) convertView.findViewById(R.id.imv_car_image_list);
                    holder.carName = (TextView) convertView.findViewById(R.id.tv_car_name_list);
                    holder.mileage = (TextView) convertView.findViewById(R.id.tv_car_mileage_list);
                    holder.buyCarDate = (TextView) convertView.findViewById(R.id.tv_car_ontheyear_list);
                    holder.price = (TextView) convertView.findViewById(R.id.tv_car_price_list);
                    holder.cityName = (TextView) convertView.findViewById(R.id.tv_car_city_list);
                    holder.coupons = (TextView) convertView.findViewById(R.id.tv_coupons);
                    holder.businessPerson = (TextView) convertView.findViewById(R.id.tv_car_business_person_list);
                    holder.publishTime = (TextView) convertView.findViewById(R.id.tv_car_publish_time_list);
                    holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.re_lay_item);
                    holder.citySplit = convertView.findViewById(R.id.v_city_split);
                    holder.labelContainer = (LayoutCarLabelContainer) convertView.findViewById(R.id.layout_car_label_container);
                    holder.remotePromotion = (TextView) convertView.findViewById(R.id.txt_car_list_remote_promotion);
                    convertView.setTag(holder);
                } else {
                    holder = (CarListViewHolder) convertView.getTag();
                }
                // The holder may come from a row that showed another car, so initValue sets every
                // view on each bind.
                initValue(holder, data, position);
                break;
            case 1://带看车通知
                if (convertView == null) {
                    holder = new CarListViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.car_list_nearby_item, null);
                    holder.nearbyNotifyLayout = (LinearLayout) convertView.findViewById(R.id.lin_lay_nearby_notify);
                    holder.nearbyLabelContainer = (LinearLayout) convertView.findViewById(R.id.layout_item_car_list_nearby_label_container);
                    holder.nearbyTopDivider = convertView.findViewById(R.id.view_item_car_list_nearby_top_divider);
                    holder.nearbyTopSpace = (Space) convertView.findViewById(R.id.space_item_car_list_nearby_top);
                    holder.nearbyLabelScroll = (HorizontalScrollView) convertView.findViewById(R.id.scroll_item_car_list_nearby_label);
                    convertView.setTag(holder);
                } else {
                    holder = (CarListViewHolder) convertView.getTag();
                }

                // The labels are rebuilt on every bind from the current environConditionList.
                addAllSeeItem(holder.nearbyLabelScroll, holder.nearbyLabelContainer);

                // At position 0 the divider and top space are hidden; every later position shows
                // them.
                holder.nearbyTopDivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                holder.nearbyTopSpace.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

                break;
            case 2://点击小标签
                // The widget is its own tag, so a recycled view is cast back to the same widget
                // class.
                CarListQuickScreenView view = null;
                if (convertView == null) {
                    view = new CarListQuickScreenView(context);
                    view.setQuickScreenListener(onQuickScreenListener, false);
                    view.setTag(view);
                    convertView = view;
                } else {
                    view = (CarListQuickScreenView) convertView.getTag();
                }
                // The widget receives the shared searchItemList on every bind, even when recycled.
                view.setData(searchItemList);
                break;
            case 3://热门车系
                CarListCarSeriesView seriesView = null;
                if (convertView == null) {
                    seriesView = new CarListCarSeriesView(context);
                    seriesView.setQuickScreenListener(onQuickScreenListener, false);
                    seriesView.setTag(seriesView);
                    convertView = seriesView;
                } else {
                    seriesView = (CarListCarSeriesView) convertView.getTag();
                }
                seriesView.setData(searchItemList);
                break;
            case 4:
                CarListCarYearView yearView = null;
                if (convertView == null) {
                    yearView = new CarListCarYearView(context);
                    yearView.setQuickScreenListener(onQuickScreenListener, false);
                    yearView.setTag(yearView);
                    convertView = yearView;
                } else {
                    yearView = (CarListCarYearView) convertView.getTag();
                }
                yearView.setData(searchItemList);
                break;
        }
        return convertView;
    }

    /**
     * Clears the container first so a recycled row does not keep labels from an earlier bind, then
     * adds one 12dp gray TextView per entry, each 10dp from the previous one. A null or empty list
     * hides the whole scroll view instead.
     */
    private void addAllSeeItem(HorizontalScrollView scrollview, LinearLayout linearlayout) {
        linearlayout.removeAllViews();
        if (environConditionList != null && environConditionList.size() > 0) {
            scrollview.setVisibility(View.VISIBLE);
            for (int i = 0; i < environConditionList.size(); i++) {
                // Declared final so each anonymous listener captures its own entry rather than the
                // loop index.
                final SearchItemListModel item = environConditionList.get(i);
                TextView textview = new TextView(TaocheApplicationLike.mContext);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearParams.setMargins(DensityUtil2.dip2px(TaocheApplicationLike.mContext, 10), 0, 0, 0);
                textview.setGravity(Gravity.CENTER);
                textview.setLayoutParams(linearParams);
                textview.setBackgroundResource(R.drawable.people_see_car_bg);
                textview.setText(item.getText());
                textview.setTextColor(linearlayout.getResources().getColor(R.color.gray_txt));
                textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textview.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 友盟统计 -- 快捷筛选-获取点击次数
                        MobclickAgent.onEvent(context, "carlist_hotcarseries1");
                        // The same event name goes to both MobclickAgent and EventBuilder, so each
                        // tap is counted in both.
                        EventBuilder.trackEvent("carlist_hotcarseries1");
                        if (onQuickScreenListener != null) {
                            // The true flag is passed with the tapped entry; types 2 to 4 were set
                            // up with false.
                            onQuickScreenListener.quickScreenListener(item, true);
                        }
                    }
                });
                linearlayout.addView(textview);
            }
        } else {
            scrollview.setVisibility(View.GONE);
        }
    }

    /**
     * One holder class serves both type 0 and type 1 rows; each case assigns only the views its
     * layout contains and leaves the others null.
     */
    class CarListViewHolder {
        private ImageView carImage;
        private TextView carName;
        private TextView buyCarDate;
        private TextView mileage;
        private TextView cityName;
        private TextView price;
        private TextView businessPerson;
        private TextView publishTime;
        private LinearLayout nearbyNotifyLayout;
        private LinearLayout nearbyLabelContainer;
        private HorizontalScrollView nearbyLabelScroll;
        private View nearbyTopDivider;
        private Space nearbyTopSpace;
        private RelativeLayout itemLayout;
        private ImageView extraImage;
        private LinearLayout extraLayout;
        private View citySplit;
        private TextView coupons;
        private LayoutCarLabelContainer labelContainer;
        private TextView remotePromotion;
    }

    /**
     * Binds one regular listing into a possibly recycled holder, then installs a fresh click
     * listener that captures this row's model, ucar id and position.
     */
    private void initValue(final CarListViewHolder holder, final CarListModel data, final int position) {
        int carService = data.getCarService();
        String carName = data.getCarName();
        String carBrand = data.getBrandName();
        String imageUrl = "";

        // The app-wide 2G-picture flag selects the lighter getSGImgs URL; otherwise getImageURL is
        // used.
        if (TaocheApplicationLike.getInstance().ismIs2gPic()) {
            imageUrl = data.getSGImgs();
        } else {
            imageUrl = data.getImageURL();
        }

        String milage = data.getDrivingMileage();
        final String buyCarTime1 = data.getBuyCarDate_New();
        final String price = data.getDisPlayPrice();
        String city = data.getCityName();
        String cityid = data.getCityID() + "";
        int carSource1l = data.getCarSource1l(); // 车源属性
        // 发布时间
        String carPublishTime = data.getCarPublishTime();
        String carShortPublishTime = data.getCarShortPublishTime();
        // The publish time shows only when the flag equals 1. The server's short form wins;
        // otherwise CommonUtil.timeAgo on the full time gets a suffix added, and an empty result
        // clears the text.
        if (data.getShowPublisTime() == 1) {
            if (!CommonUtil.isNullOrEmpty(carShortPublishTime)) {
                holder.publishTime.setText(carShortPublishTime);
            } else {
                String differentTime = CommonUtil.timeAgo(carPublishTime);
                if (!CommonUtil.isNullOrEmpty(differentTime)) {
                    holder.publishTime.setText(differentTime + "前");
                } else {
                    holder.publishTime.setText("");
                }
            }
        } else {
            holder.publishTime.setText("");
        }

        // Source 2 hides the seller label; every other value shows it with a fixed text.
        if (carSource1l == 2) {
            holder.businessPerson.setVisibility(View.GONE);
        } else {
            holder.businessPerson.setVisibility(View.VISIBLE);
            holder.businessPerson.setText("个人");
        }

        // 标签
        holder.labelContainer.setUCarLabelList(data.getUCarLabelList());

        // The city id is compared as a string: 201 becomes "201", and the city name is hidden only
        // when the current buy-car city id is also "201".
        if (CityManager.getBuyCarCityId().equals(cityid)) {
            holder.cityName.setVisibility(View.GONE);
        } else {
            holder.cityName.setText(city);
            holder.cityName.setVisibility(View.VISIBLE);
        }

        // The split line shows only for source 1 cars from a city other than the buy-car city.
        if (carSource1l == 1 && !CityManager.getBuyCarCityId().equals(cityid)) {
            holder.citySplit.setVisibility(View.VISIBLE);
        } else {
            holder.citySplit.setVisibility(View.GONE);
        }
        // The price is normalised by CommonUtil, then the ten-thousand unit character is added.
        String normalPrice = CommonUtil.normalizeDashedValue(price);
        holder.price.setText(normalPrice + "万");

        // A null or empty brand becomes "", so the name then starts with a single space.
        if (CommonUtil.isNullOrEmpty(carBrand)) {
            carBrand = "";
        }
        holder.carName.setText(carBrand + " " + carName);
        // Mileage is formatted to one decimal in units of ten thousand before the unit suffix is
        // added.
        milage = CommonUtil.formatWanOneDecimal(milage);
        holder.mileage.setText(milage + "万公里");
        if (!CommonUtil.isNullOrEmpty(buyCarTime1)) {
            holder.buyCarDate.setText(buyCarTime1);
        } else {
            holder.buyCarDate.setText("");
        }
        // The ImageView's tag holds the last URL loaded into it, so a recycled view already
        // showing this URL is not reloaded.
        if (!imageUrl.equals(holder.carImage.getTag())) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, holder.carImage, DisplayOptionsFactory.withLoadingFailEmptyImages(R.drawable.default_image,
                    R.drawable.pic_null, R.drawable.pic_failure).build());
            holder.carImage.setTag(imageUrl);
        }

        final int ucarId = data.getUcarID();
        final CarListModel carListModel = data;

        // Read state comes from CarListManager by ucar id and selects a muted colour for name and
        // price; unread cars get black name and orange price.
        if (CarListManager.getInstance().isCarRead(ucarId)) {//已读
            holder.carName.setTextColor(context.getResources().getColor(R.color.grgy_txt_deep));
            holder.price.setTextColor(context.getResources().getColor(R.color.grgy_txt_deep));
        } else {
            holder.carName.setTextColor(context.getResources().getColor(R.color.black_light));
            holder.price.setTextColor(context.getResources().getColor(R.color.orange4));
        }

        // The coupon slogan shows only when getIsActivity is exactly "1".
        if (!CommonUtil.isNullOrEmpty(data.getIsActivity()) && data.getIsActivity().equals("1")) {
            holder.coupons.setText(data.getActivitySlogan());
            holder.coupons.setVisibility(View.VISIBLE);
        } else {
            holder.coupons.setVisibility(View.GONE);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A throttled tap stops here, before any analytics, database write or navigation.
                if (mAvoidMultiClickUtil.isThrottled()) {
                    return;
                }

                if (mIsCarListFlag) {
                    // 车列表点击次数
                    MobclickAgent.onEvent(context, "carlist_cars");
                }

                // 设置云测点击事件
                setCarDetailClickEvent(ucarId, position);

                // Only the first click on an unread car sets isRead to 1, stores it through
                // updateCar and saveCarIfAbsentAsType9, and redraws the whole list so this row
                // picks up the read colours.
                if (carListModel.getIsRead() == 0) {
                    carListModel.setIsRead(1);
                    CarListManager.getInstance().updateCar(carListModel);
                    CarListManager.getInstance().saveCarIfAbsentAsType9(carListModel);
                    CarListAllListAdapter.this.notifyDataSetChanged();
                }

                // A non-empty cpwt value is sent to saveAppCc together with the device guid before
                // navigation.
                final String cpwt = data.getCpwt();
                if (!CommonUtil.isNullOrEmpty(cpwt)) {
                    CarApiClient.getInstance().saveAppCc(cpwt, AppPreferences.getGuid());
                }
                // With query parameters, the detail screen gets the ids of the cars after this one
                // from the current list. Without them, the context is cast to BaseActivity to
                // reuse its intent, so that path needs a BaseActivity context.
                if (carListParameters != null) {
                    CarDetailsActivity.startIntent(context, ucarId, mPageId, true, CarListUtil
                            .getUcarIdsAfter(carListModel, list), carListParameters);
                } else {
                    CarDetailsActivity.startIntent(context, ((BaseActivity) context).getIntent(), ucarId, mPageId);
                }

                // The optional callback runs last, after the detail screen has been started.
                if (itemClickListener != null) {
                    itemClickListener.itemClick();
                }
            }
        });

        // 远程cpc
        holder.remotePromotion.setVisibility(data.getIsOffSiteCPC() == 1 ? View.VISIBLE : View.GONE);

    }

    /**
     * Read at click time, so a later change affects rows clicked afterwards.
     */
    public void setPageId(int pageId) {
        mPageId = pageId;
    }

    /**
     * Choosing null or non-null here selects between the two CarDetailsActivity.startIntent paths
     * on click.
     */
    public void setCarListParameters(CarListByAnyParametersModel carListParameters) {
        this.carListParameters = carListParameters;
    }

    public void setIsCarListFlag(boolean isCarListFlag) {
        this.mIsCarListFlag = isCarListFlag;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Called once for each row click that is not throttled, after navigation.
     */
    public interface ItemClickListener {
        void itemClick();
    }

    /**
     * A null or empty name turns off detail-click reporting.
     */
    public void setYcEvent(String ycEvent) {
        mYcEvent = ycEvent;
    }

    /**
     * 设置云测点击事件
     * @param ucarId 车源id
     * @param list pos 当前车源的location
     */
    private void setCarDetailClickEvent(int ucarId, int list) {
        // Sends the mYcEvent event with part "cardetail", then a "cardetail" event with sname,
        // ucarid and load. The parameter named list receives the row position, so clicking car 123
        // in row 3 sends ucarid "123" and load "3".
        if (!TextUtils.isEmpty(mYcEvent)) {
            EventBuilder.trackEventWithParts(mYcEvent, new String[]{"cardetail"});
            EventBuilder.createNamed("cardetail")
                    .addParam2("sname", mYcEvent)
                    .addParam2("ucarid", String.valueOf(ucarId))
                    .addParam2("load", String.valueOf(list))
                    .report();
        }
    }
}
