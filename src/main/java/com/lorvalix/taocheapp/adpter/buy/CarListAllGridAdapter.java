/*
 * Shows a list of used cars two per row, and mixes in full-width rows for nearby-recommendation
 * labels and the quick-screen, car-series and car-year filter widgets. The flat list of
 * CarListModel entries is paired by index, so row n reads entries 2n and 2n+1, and the entry at 2n
 * decides which kind of row is built. getView inflates or reuses a holder per row type, and
 * initValue1 and initValue2 fill the left and right car cells. Each car cell's click listener
 * marks the car read, reports analytics and opens CarDetailsActivity. The setters for filter
 * lists, page id, list parameters and event name only store values, which the next bind or click
 * reads.
 */
package com.lorvalix.taocheapp.adpter.buy;

import android.content.Context;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.CarListModel;
import com.ralvadex.netlib.model.SearchItemListModel;
import com.ralvadex.netlib.netModel.CarListByAnyParametersModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.TaocheApplicationLike;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.activity.cardetails.CarDetailsActivity;
import com.lorvalix.taocheapp.activity.cardetails.phone.CarListUtil;
import com.lorvalix.taocheapp.db.article.CarListManager;
import com.lorvalix.taocheapp.EventBuilder;
import com.lorvalix.taocheapp.listener.OnQuickScreenListener;
import com.lorvalix.taocheapp.util.CityManager;
import com.lorvalix.taocheapp.util.ClickThrottle;
import com.lorvalix.taocheapp.util.DensityUtil2;
import com.lorvalix.taocheapp.util.DisplayOptionsFactory;
import com.lorvalix.taocheapp.widget.CarListCarSeriesView;
import com.lorvalix.taocheapp.widget.CarListCarYearView;
import com.lorvalix.taocheapp.widget.CarListQuickScreenView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@SuppressWarnings("deprecation")
public class CarListAllGridAdapter extends BaseAdapter{
    
    private Context context;
    private List<CarListModel> list;
    /**
     * One throttle is shared by both cells of every row, so a quick second tap anywhere in the
     * list is ignored, not just a second tap on the same car.
     */
    private ClickThrottle mAvoidMultiClickUtil=new ClickThrottle();

    /**
     * Passed unchanged to CarDetailsActivity on every car click.
     */
    private int mPageId;
    /**
     * Data for the filter widget rows (view types 2 to 4); it is read on each bind, so a change
     * shows once those rows are next bound.
     */
    private List<SearchItemListModel> searchItemList;
    /**
     * Stays null when the two-argument constructor is used; the label click checks for null, and
     * the filter widgets receive whatever value is here.
     */
    private OnQuickScreenListener onQuickScreenListener;

    /**
     * Label data for the nearby-recommendation row (view type 1); a null or empty list hides that
     * row's scroll strip.
     */
    private List<SearchItemListModel> environConditionList;
    /**
     * When set, a car click opens details with the ids of the following cars and these parameters;
     * when null, the host activity's own intent is forwarded instead.
     */
    private CarListByAnyParametersModel carListParameters;
    /**
     * Event name for detail-click tracking; an empty or null value turns that tracking off.
     */
    private String mYcEvent;
    /**
     * Without a quick-screen listener, label taps in nearby rows do nothing beyond analytics.
     */
    public CarListAllGridAdapter(Context context,List<CarListModel> list){
        this.context=context;
        this.list=list;
    }
    public CarListAllGridAdapter(Context context,List<CarListModel> list, OnQuickScreenListener onQuickScreenListener){
        this.context=context;
        this.list=list;
        this.onQuickScreenListener = onQuickScreenListener;
    }
    /**
     * The adapter keeps the caller's list itself rather than a copy, so later changes the caller
     * makes to that list also show up after a notify.
     */
    public void changeList(List<CarListModel> list){
        this.list=list;
        notifyDataSetChanged();
    }
    /**
     * Does not call notifyDataSetChanged; the caller must trigger a refresh for the widgets to
     * pick up the new list.
     */
    public void setSearchList(List<SearchItemListModel> searchList){
        this.searchItemList=searchList;
    }
    public void setEnvironList(List<SearchItemListModel> environList){
        this.environConditionList=environList;
    }
    // Each row shows two cars
    @Override
    public int getCount() {
        // Rounds up so an odd tail car still gets its own row, for example 5 cars give 5/2+1 = 3
        // rows and 4 cars give 2.
        if(list==null){
            return 0;
        }else{
            if(list.size()%2==0){
                return list.size()/2;
            }else{
                return list.size()/2+1;
            }
        }
    }

    /**
     * Returns only the left entry of the pair, so callers never receive the right-hand car through
     * this method.
     */
    @Override
    public Object getItem(int arg0) {
        return list.get(arg0 * 2);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }
    /**
     * The row type comes only from the entry at index position*2; the entry at position*2+1 is
     * drawn as a right-hand car only in type 0 rows and is not shown in other row types.
     */
    @Override
    public int getItemViewType(int position) {
        return list.get(position * 2).getViewType();
    }
    /**
     * ListView needs every value returned by getItemViewType to lie in 0 to 5, so any new row type
     * must stay inside this count or the count must grow.
     */
    @Override
    public int getViewTypeCount() {
        return 6;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The recycled view ListView passes in always comes from a row of the same type, so each
        // case may cast the tag to its own holder class.
        int itemViewType = getItemViewType(position);
        switch (itemViewType){
            case 0:
                final ViewHolder viewHolder;
                // A holder is built only for a freshly inflated row; recycled rows reuse the tag
                // and skip all findViewById lookups.
                if(view==null){
                    viewHolder=new ViewHolder();
                    view=LayoutInflater.from(context).inflate(R.layout.car_list_all_grid_item, null);
                    viewHolder.carImage=(ImageView)view.findViewById(R.id.imv_car_image_grid_1);
                    viewHolder.name=(TextView)view.findViewById(R.id.tv_car_name_grid_1);
                    viewHolder.mileage=(TextView)view.findViewById(R.id.tv_car_mileage_grid_1);
                    viewHolder.onTheYear=(TextView)view.findViewById(R.id.tv_car_ontheyear_grid_1);
                    viewHolder.price=(TextView)view.findViewById(R.id.tv_car_price_grid_1);
                    viewHolder.city=(TextView)view.findViewById(R.id.tv_car_city_grid_1);
                    viewHolder.warrantyIcon=(ImageView)view.findViewById(R.id.imv_car_image_zhibao_grid_1);
                    viewHolder.gridItem1Layout=(LinearLayout)view.findViewById(R.id.linlay_grid_item1);
                    viewHolder.carImage2=(ImageView)view.findViewById(R.id.imv_car_image_grid_2);
                    viewHolder.name2=(TextView)view.findViewById(R.id.tv_car_name_grid_2);
                    viewHolder.mileage2=(TextView)view.findViewById(R.id.tv_car_mileage_grid_2);
                    viewHolder.onTheYear2=(TextView)view.findViewById(R.id.tv_car_ontheyear_grid_2);
                    viewHolder.price2=(TextView)view.findViewById(R.id.tv_car_price_grid_2);
					viewHolder.coupons1=(TextView)view.findViewById(R.id.tv_coupons_grid_1);
                    viewHolder.coupons2=(TextView)view.findViewById(R.id.tv_coupons_grid_2);

                    viewHolder.city2=(TextView)view.findViewById(R.id.tv_car_city_grid_2);
                    viewHolder.warrantyIcon2=(ImageView)view.findViewById(R.id.imv_car_image_zhibao_grid_2);
                    viewHolder.gridItem2Layout=(LinearLayout)view.findViewById(R.id.linlay_grid_item2);
                    viewHolder.itemLayout=(LinearLayout)view.findViewById(R.id.linlay_item);
                    viewHolder.promotion1=(TextView) view.findViewById(R.id.txt_car_list_remote_promotion_1);
                    viewHolder.promotion2=(TextView) view.findViewById(R.id.txt_car_list_remote_promotion_2);
                    view.setTag(viewHolder);
                }else{
                    viewHolder=(ViewHolder) view.getTag();
                }
                // bean2 starts as an empty model so that initValue2 can spot the missing right
                // cell by its zero car id.
                final CarListModel bean1 = list.get(position * 2);
                CarListModel bean2 = new CarListModel();
                // Detects the last row of an odd-length list, for example size 5 and position 2
                // gives 5 == 2*2+1, so the right cell is hidden and bean2 stays empty.
                if(list.size()%2!=0 && list.size() == position*2 +1){
                    viewHolder.gridItem2Layout.setVisibility(View.INVISIBLE);
                }else{
                    viewHolder.gridItem2Layout.setVisibility(View.VISIBLE);
                    bean2 = list.get(position * 2 + 1);
                }
                // Both cells are rebound on every call because a recycled row still holds the
                // previous cars' text, colours and listeners.
                initValue1(viewHolder,bean1,position);
                initValue2(viewHolder,bean2,position);
                break;
            // Recommendation row: labels are rebuilt from environConditionList on each bind.
            case 1:
                NearbyRecommentViewHolder recommentViewHolder;
                if(view==null){
                    recommentViewHolder = new NearbyRecommentViewHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.car_list_nearby_item, null);
                    recommentViewHolder.notifyLayout = (LinearLayout) view.findViewById(R.id.lin_lay_nearby_notify);
                    recommentViewHolder.labelContainer = (LinearLayout) view.findViewById(R.id.layout_item_car_list_nearby_label_container);
                    recommentViewHolder.spaceTop = (Space) view.findViewById(R.id.space_item_car_list_nearby_top);
                    recommentViewHolder.labelScrollView = (HorizontalScrollView) view.findViewById(R.id.scroll_item_car_list_nearby_label);
                    view.setTag(recommentViewHolder);
                }else{
                    recommentViewHolder = (NearbyRecommentViewHolder) view.getTag();
                }

                addAllSeeItem(recommentViewHolder.labelScrollView, recommentViewHolder.labelContainer);
                // The top spacer is removed only when this row is the first in the list, so it
                // does not add a gap above the content.
                recommentViewHolder.spaceTop.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

                break;
            // Filter widget rows use the custom view itself as the row and tag it with itself, so
            // a recycled view can be cast back through getTag.
            case 2:
                CarListQuickScreenView carListQuickScreenView;
                if(view==null){
                    carListQuickScreenView = new CarListQuickScreenView(context);
                    // The false flag is passed to every filter widget, while label clicks in
                    // nearby rows pass true to the same listener.
                    carListQuickScreenView.setQuickScreenListener(onQuickScreenListener, false);
                    carListQuickScreenView.setTag(carListQuickScreenView);
                }else{
                    carListQuickScreenView=(CarListQuickScreenView) view.getTag();
                }
                // Types 2, 3 and 4 are all given the same searchItemList, and each widget chooses
                // what it shows from it.
                carListQuickScreenView.setData(searchItemList);
                view = carListQuickScreenView;
                break;

            case 3:
                CarListCarSeriesView carListCarSeriesView;
                if(view==null){
                    carListCarSeriesView = new CarListCarSeriesView(context);
                    carListCarSeriesView.setQuickScreenListener(onQuickScreenListener,false);
                    carListCarSeriesView.setTag(carListCarSeriesView);
                }else{
                    carListCarSeriesView=(CarListCarSeriesView) view.getTag();
                }

                carListCarSeriesView.setData(searchItemList);
                view = carListCarSeriesView;
                break;
            case 4:
                CarListCarYearView carListCarYearView;
                if(view==null){
                    carListCarYearView = new CarListCarYearView(context);
                    carListCarYearView.setQuickScreenListener(onQuickScreenListener,false);
                    carListCarYearView.setTag(carListCarYearView);
                }else{
                    carListCarYearView=(CarListCarYearView) view.getTag();
                }

                carListCarYearView.setData(searchItemList);
                view = carListCarYearView;
                break;
        }
        return view;
    }

    /**
     * Fills the left cell; initValue2 does the same work for the right cell, and both read the
     * same adapter fields and attach the same click flow.
     */
    public void initValue1(final ViewHolder viewHolder,final CarListModel carListModel,final int position){
        int warranty = carListModel.getCarService();
        final String carName=carListModel.getCarName();
        final String styleName=carListModel.getBrandName();
        final String imageURL;
        // A global switch picks the alternative image URL from getSGImgs; otherwise the normal
        // image URL is used.
        if(TaocheApplicationLike.getInstance().ismIs2gPic()){
            imageURL = carListModel.getSGImgs();
        }else{
            imageURL = carListModel.getImageURL();
        }
        final String driverMileage = carListModel.getDrivingMileage();
        final String buyCarDate = carListModel.getBuyCarDate_New();
        String price = carListModel.getDisPlayPrice();
        String cityName = carListModel.getCityName();
        // The int city id is turned into a string so it can be compared with the buy-car city id
        // string below.
        final String cityId = carListModel.getCityID()+"";
        // carService value 1 shows car_list_quality_ensure_icon, 2 shows car_list_renzheng_icon,
        // and any other value hides the icon.
        if(warranty == 1 ){
            viewHolder.warrantyIcon.setVisibility(View.VISIBLE);
            viewHolder.warrantyIcon.setImageResource(R.drawable.car_list_quality_ensure_icon);
        }else if(warranty == 2){
            viewHolder.warrantyIcon.setVisibility(View.VISIBLE);
            viewHolder.warrantyIcon.setImageResource(R.drawable.car_list_renzheng_icon);
        }else{
            viewHolder.warrantyIcon.setVisibility(View.GONE);
        }
        viewHolder.city.setText(cityName);
        // The price is passed through normalizeDashedValue before the 万 unit is appended, and the
        // mileage is formatted by formatWanOneDecimal before 万公里 is appended.
        price = CommonUtil.normalizeDashedValue(price);
        viewHolder.price.setText(price+"万");
        // An empty brand gives a name starting with a single space, for example "" and "A4" show
        // as " A4".
        String brandName = CommonUtil.isNullOrEmpty(styleName) ? "" : styleName;
        viewHolder.name.setText(brandName+" "+carName);
        String mileage= CommonUtil.formatWanOneDecimal(driverMileage);
        viewHolder.mileage.setText(mileage+"万公里");
        if(!CommonUtil.isNullOrEmpty(buyCarDate)){
            viewHolder.onTheYear.setText(buyCarDate);
        }else{
            viewHolder.onTheYear.setText("");
        }
        // The URL is stored as the ImageView tag, so rebinding a recycled row to the same car does
        // not start another image load.
        if(!imageURL.equals(viewHolder.carImage.getTag())){
            ImageLoader.getInstance().displayImage(imageURL, viewHolder.carImage, DisplayOptionsFactory.withLoadingFailEmptyImages(R.drawable.default_image,R.drawable.pic_null,R.drawable.pic_failure).build());
            viewHolder.carImage.setTag(imageURL);
        }
        final int ucarId = carListModel.getUcarID();
        // Read state comes from CarListManager, not from the model's isRead field; read cars get
        // grey name and price, unread ones a dark name and orange price.
        if(CarListManager.getInstance().isCarRead(ucarId)){
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.grgy_txt_deep));
            viewHolder.price.setTextColor(context.getResources().getColor(R.color.grgy_txt_deep));
        }else{
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.black_light));
            viewHolder.price.setTextColor(context.getResources().getColor(R.color.orange4));
        }
        // The city label is shown only for cars outside the currently selected buy-car city.
        if(CityManager.getBuyCarCityId().equals(cityId)){
            viewHolder.city.setVisibility(View.GONE);
        }else{
            viewHolder.city.setVisibility(View.VISIBLE);
        }
		// The coupon slogan is shown only when isActivity is exactly the string "1"; any other
		// value, empty or null hides the view.
		if (!CommonUtil.isNullOrEmpty(carListModel.getIsActivity()) && (carListModel.getIsActivity()).equals("1")){
			viewHolder.coupons1.setText(carListModel.getActivitySlogan());
			viewHolder.coupons1.setVisibility(View.VISIBLE);
		}else{
			viewHolder.coupons1.setVisibility(View.GONE);
		}
        // A new listener replaces the previous one on each bind, so the captured model and
        // position always match the car now shown.
        viewHolder.gridItem1Layout.setOnClickListener(new OnClickListener() {
	
			@Override
			public void onClick(View v) {
				if (mAvoidMultiClickUtil.isThrottled()) {
					return;
				}
				MobclickAgent.onEvent(context, "carlist_cars");
                // The reported position is the car's flat index in the list, so the left cell of
                // row 3 reports 6.
                setCarDetailClickEvent(ucarId, position * 2);
                // Only the first click on an unread car writes to CarListManager and refreshes the
                // list, which turns its text grey; later clicks skip the write.
                if (carListModel.getIsRead() == 0) {
                    carListModel.setIsRead(1);
                    CarListManager.getInstance().updateCar(carListModel);
                    CarListManager.getInstance().saveCarIfAbsentAsType9(carListModel);
                    CarListAllGridAdapter.this.notifyDataSetChanged();
                }

                // A non-empty cpwt value is sent to CarApiClient together with the device guid
                // before the detail screen opens.
                final String cpwt = carListModel.getCpwt();
                if (!CommonUtil.isNullOrEmpty(cpwt)) {
                    CarApiClient.getInstance().saveAppCc(cpwt, AppPreferences.getGuid());
                }
                if (carListParameters != null) {
                    // getUcarIdsAfter takes the clicked model and the whole list, so the detail
                    // screen gets the ids of the following cars as well as the list parameters.
                    CarDetailsActivity.startIntent(context, ucarId, mPageId,true, CarListUtil.getUcarIdsAfter(carListModel, list), carListParameters);
                } else {
                    // This branch casts the context to BaseActivity, so without list parameters
                    // the adapter needs a BaseActivity as its context.
                    CarDetailsActivity.startIntent(context, ((BaseActivity)context).getIntent(), ucarId, mPageId);
                }
			}
		});
        // The promotion label is visible only when isOffSiteCPC equals 1.
        viewHolder.promotion1.setVisibility(carListModel.getIsOffSiteCPC() == 1 ? View.VISIBLE : View.GONE);
	
    }
    private void initValue2(final ViewHolder viewHolder,final CarListModel carListModel,final int position){
        // An empty placeholder model fills the second cell of an odd last row
        if(carListModel.getUcarID() == 0){
            viewHolder.gridItem2Layout.setVisibility(View.INVISIBLE);
            return;
        }
        // Needed because getView may have hidden this cell while the row was bound to an odd tail
        // car before being recycled.
        viewHolder.gridItem2Layout.setVisibility(View.VISIBLE);
        int warranty = carListModel.getCarService();
        final String carName=carListModel.getCarName();
        final String styleName=carListModel.getBrandName();
        final String imageURL;
        if(TaocheApplicationLike.getInstance().ismIs2gPic()){
            imageURL = carListModel.getSGImgs();
        }else{
            imageURL = carListModel.getImageURL();
        }
        final String driverMileage = carListModel.getDrivingMileage();
        String buyCarDate = carListModel.getBuyCarDate_New();
        String price = carListModel.getDisPlayPrice();
        String cityName = carListModel.getCityName();
        final String cityId = carListModel.getCityID()+"";
        if(warranty == 1 ){
            viewHolder.warrantyIcon2.setVisibility(View.VISIBLE);
            viewHolder.warrantyIcon2.setImageResource(R.drawable.car_list_quality_ensure_icon);
        }else if(warranty == 2){
            viewHolder.warrantyIcon2.setVisibility(View.VISIBLE);

            viewHolder.warrantyIcon2.setImageResource(R.drawable.car_list_renzheng_icon);
        }else{
            viewHolder.warrantyIcon2.setVisibility(View.GONE);
        }
        viewHolder.city2.setText(cityName);
        price = CommonUtil.normalizeDashedValue(price);
        viewHolder.price2.setText(price+"万");
        String brandName = CommonUtil.isNullOrEmpty(styleName) ? "" : styleName;
        viewHolder.name2.setText(brandName+" "+carName);
        String mileage= CommonUtil.formatWanOneDecimal(driverMileage);
        viewHolder.mileage2.setText(mileage+"万公里");
        if(!CommonUtil.isNullOrEmpty(buyCarDate)){
            viewHolder.onTheYear2.setText(buyCarDate);
        }else{
            viewHolder.onTheYear2.setText("");
        }
        // The right cell keeps its own URL tag on carImage2, separate from the left cell's, so
        // both images are cached per slot.
        if(!imageURL.equals(viewHolder.carImage2.getTag())){
            ImageLoader.getInstance().displayImage(imageURL, viewHolder.carImage2, DisplayOptionsFactory.withLoadingFailEmptyImages(R.drawable.default_image,R.drawable.pic_null,R.drawable.pic_failure).build());
            viewHolder.carImage2.setTag(imageURL);
        }

        final int ucarId=carListModel.getUcarID();
        if(CarListManager.getInstance().isCarRead(ucarId)){
            viewHolder.name2.setTextColor(context.getResources().getColor(R.color.grgy_txt_deep));
            viewHolder.price2.setTextColor(context.getResources().getColor(R.color.grgy_txt_deep));
        }else{
            viewHolder.name2.setTextColor(context.getResources().getColor(R.color.black_light));
            viewHolder.price2.setTextColor(context.getResources().getColor(R.color.orange4));
        }
        if(CityManager.getBuyCarCityId().equals(cityId)){
            viewHolder.city2.setVisibility(View.GONE);
        }else{
            viewHolder.city2.setVisibility(View.VISIBLE);
        }
		if (!CommonUtil.isNullOrEmpty(carListModel.getIsActivity()) && (carListModel.getIsActivity()).equals("1")){
			viewHolder.coupons2.setText(carListModel.getActivitySlogan());
			viewHolder.coupons2.setVisibility(View.VISIBLE);
		}else{
			viewHolder.coupons2.setVisibility(View.GONE);
		}
        viewHolder.gridItem2Layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mAvoidMultiClickUtil.isThrottled()) {
                    return;
                }
                MobclickAgent.onEvent(context, "carlist_cars");
                // The right cell reports position*2+1, for example 7 for row 3.
                setCarDetailClickEvent(ucarId, position * 2 + 1);
                if (carListModel.getIsRead() == 0) {
                    carListModel.setIsRead(1);
                    CarListManager.getInstance().updateCar(carListModel);
                    CarListManager.getInstance().saveCarIfAbsentAsType9(carListModel);
                    CarListAllGridAdapter.this.notifyDataSetChanged();
                }

                final String cpwt = carListModel.getCpwt();
                if (!CommonUtil.isNullOrEmpty(cpwt)) {
                    CarApiClient.getInstance().saveAppCc(cpwt, AppPreferences.getGuid());
                }
                // The same launch rule as the left cell: with list parameters the following car
                // ids are passed, otherwise the host activity's intent is forwarded.
                if (carListParameters != null) {
                    CarDetailsActivity.startIntent(context, ucarId, mPageId,true, CarListUtil.getUcarIdsAfter(carListModel, list), carListParameters);
                } else {
                    CarDetailsActivity.startIntent(context, ((BaseActivity) context).getIntent(), ucarId, mPageId);
                }
            }
        });
        viewHolder.promotion2.setVisibility(carListModel.getIsOffSiteCPC() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Holds the views of both cells of a car row; fields without a suffix or ending in 1 belong to
     * the left cell and fields ending in 2 to the right cell.
     */
    class ViewHolder{
        private ImageView carImage;
        private TextView name;
        private TextView price;
        private TextView mileage;
        private TextView onTheYear;
        private TextView city;
        private ImageView warrantyIcon;
        private TextView promotion1;
        private LinearLayout gridItem1Layout;

        private ImageView carImage2;
        private TextView name2;
        private TextView price2;
        private TextView mileage2;
        private TextView onTheYear2;
        private TextView city2;
        private ImageView warrantyIcon2;
        private TextView promotion2;
        private LinearLayout gridItem2Layout;

        private LinearLayout itemLayout;
		private TextView coupons1;
        private TextView coupons2;

    }

    /**
     * Read each time a car is clicked, so setting it after binding still affects the next click.
     */
    public void setPageId(int pageId) {
        mPageId = pageId;
    }

    /**
     * Setting this switches every later car click to the launch path that passes the following car
     * ids.
     */
    public void setCarListParameters(CarListByAnyParametersModel carListParameters) {
        this.carListParameters = carListParameters;
    }

    public void setYcEvent(String event) {
        mYcEvent = event;
    }

    /**
     * Sends two events, one built from mYcEvent with the part cardetail and one named cardetail
     * carrying the event name, car id and flat position; nothing is sent when mYcEvent is empty.
     */
    private void setCarDetailClickEvent(int ucarId, int pos) {
        if (!TextUtils.isEmpty(mYcEvent)) {
            EventBuilder.trackEventWithParts(mYcEvent,
                    new String[]{"cardetail"});
            EventBuilder.createNamed("cardetail")
                    .addParam2("sname", mYcEvent)
                    .addParam2("ucarid", String.valueOf(ucarId))
                    .addParam2("load", String.valueOf(pos))
                    .report();
        }
    }

    /**
     * Holds the views of a nearby-recommendation row; labels go into labelContainer inside
     * labelScrollView.
     */
    private class NearbyRecommentViewHolder{
        private LinearLayout notifyLayout;

        private LinearLayout labelContainer;
        private Space spaceTop;
        private HorizontalScrollView labelScrollView;
    }

    /**
     * Rebuilds the label strip from environConditionList, one rounded TextView per entry.
     */
    private void addAllSeeItem(HorizontalScrollView scrollView, LinearLayout container){
        // Cleared first because a recycled row still holds the labels from its previous bind,
        // which would otherwise pile up.
        container.removeAllViews();
        if(environConditionList != null && environConditionList.size() > 0){
            scrollView.setVisibility(View.VISIBLE);
            for(int i=0; i < environConditionList.size(); i++ ){
                final SearchItemListModel item = environConditionList.get(i);
                TextView textView = new TextView(TaocheApplicationLike.mContext);
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each label gets a 10dp left margin, converted to pixels for the current screen
                // density.
                params.setMargins(DensityUtil2.dip2px(TaocheApplicationLike.mContext,10),0,0,0);
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(params);

                textView.setBackgroundResource(R.drawable.people_see_car_bg);
                textView.setText(item.getText());
                textView.setTextColor(container.getResources().getColor(R.color.gray_txt));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                // The item is captured per label, so each tap passes its own filter entry to the
                // listener with the flag true.
                textView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(context, "carlist_hotcarseries1");
                        EventBuilder.trackEvent("carlist_hotcarseries1");
                        if(onQuickScreenListener != null){
                            onQuickScreenListener.quickScreenListener(item, true);
                        }
                    }
                });
                container.addView(textView);
            }
        }else{
            // With no labels the whole scroll strip is hidden, but the rest of the row stays
            // visible.
            scrollView.setVisibility(View.GONE);
        }
    }
}
