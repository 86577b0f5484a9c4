/*
 * Binds rows of a car-item cursor to list rows that show a car's picture, name, price, mileage,
 * city and publish time, together with the latest phone-call and SMS contact times. newView
 * inflates the row layout once and stores a ContactHistoryHolder in the view's tag. bindView then
 * reads that holder and refills the views from the current cursor row, so most branches set both
 * the shown and the hidden state because rows are recycled. Two caller-supplied collections steer
 * binding: a list of selected "_id" values that turns on the delete checkbox, and a map from
 * ucarid to a status code that adds a sold or off-shelf label. getItem and getItemId move the
 * adapter's cursor to a position before reading it.
 */
package com.lorvalix.taocheapp.adpter.buy;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvadex.commonlib.util.CommonUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.TaocheApplicationLike;
import com.lorvalix.taocheapp.adpter.BaseAbstractCurosrAdapter;
import com.lorvalix.taocheapp.db.table.CarItemTable;
import com.lorvalix.taocheapp.util.DisplayOptionsFactory;

import java.util.List;
import java.util.Map;

public class CarItemCursorForContactHistoryAdapter extends BaseAbstractCurosrAdapter {

    private Context mContext;
    private LayoutInflater mInflater = null;
    /**
     * Selector mode flag: -1, the default kept by the three-argument constructor, means a plain
     * list; any other value makes newView give the row the list_item_bg_nomal background and show
     * the estimated-price view.
     */
    private int mIsSelector = -1;
    /**
     * Row "_id" values, as strings, that are ticked for deletion. Null hides the delete column;
     * any non-null list, even an empty one, shows it on every row. The caller's list is held by
     * reference, so later changes to it show on the next bind.
     */
    private List<String> mSelectLists = null;
    /**
     * Maps a row's ucarid to a listing status code read in bindView; rows whose ucarid is not a
     * key get no status label.
     */
    private Map<Integer, Integer> mMapStatus ;
    /**
     * Set to the festival preference only by the three-argument constructor; the four-argument
     * constructor leaves it at 0, so coupon rows stay hidden in that mode.
     */
    private int isActivity = 0;

    public CarItemCursorForContactHistoryAdapter(Context context, Cursor c,
            boolean autoRequery) {
        super(context, c, autoRequery);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        isActivity= AppPreferences.getCar66Festival();
    }

    public CarItemCursorForContactHistoryAdapter(Context context, Cursor c,
            boolean autoRequery,int isSelector) {
        super(context, c, autoRequery);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mIsSelector = isSelector;
    }

    /**
     * Passing null clears the map without a redraw, so old labels go away only on the next bind.
     */
    public void setMapStatus(Map<Integer, Integer> mapStatus) {
        mMapStatus = mapStatus;
        if(mMapStatus != null){
            notifyDataSetChanged();
        }
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh the list for the checkbox
     * state to change on screen.
     */
    public void setmSelectLists(List<String> selectLists) {
        mSelectLists = selectLists;
    }

    /**
     * Returns 0 while no cursor is attached instead of calling into a null cursor.
     */
    @Override
    public int getCount() {
        int count = 0;
        Cursor cursor = getCursor();
        if(cursor != null){
            count = cursor.getCount();
        }
        return count;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor){
        // The holder is the tag stored by newView, so only views created by this adapter's newView
        // can be bound here.
        ContactHistoryHolder holder = (ContactHistoryHolder) view.getTag();
        
        int carTabletype = cursor.getInt(cursor.getColumnIndex("car_table_type"));
        int carService = cursor.getInt(cursor.getColumnIndex("CarService"));
        long contact_phone = cursor.getLong(cursor.getColumnIndex("contact_phone_history"));
        long contact_sms = cursor.getLong(cursor.getColumnIndex("contact_sms_history"));
        
        // the more recent contact is shown on the first line
        if(contact_phone > 0 && contact_sms > 0){
            // Example: with phone 2000 and SMS 1000 the phone time goes to contactPhoneView and
            // the SMS time to contactSmsView; with SMS 3000 the two swap, so contactPhoneView
            // holds the newer contact.
            if(contact_phone > contact_sms){
                holder.contactPhoneView.setText(CommonUtil.formatDateMinute(mContext, contact_phone)+" 最近电话");
                holder.contactSmsView.setText(CommonUtil.formatDateMinute(mContext, contact_sms)+" 最近短信");
            
            }else{
                holder.contactPhoneView.setText(CommonUtil.formatDateMinute(mContext, contact_sms)+" 最近短信");
                holder.contactSmsView.setText(CommonUtil.formatDateMinute(mContext, contact_phone)+" 最近电话");
                
            }
        }else{
            // With at most one kind of contact, the second line is cleared and whichever timestamp
            // is positive goes on the first line; a value of 0 or less counts as no contact.
            holder.contactSmsView.setText("");
            if(contact_phone > 0 ){
                holder.contactPhoneView.setText(CommonUtil.formatDateMinute(mContext, contact_phone)+" 最近电话");
            }
            if(contact_sms > 0 ){
                holder.contactPhoneView.setText(CommonUtil.formatDateMinute(mContext, contact_sms)+" 最近短信");
            }
        }
        
        String carName;
        String carBrandName;
        String carImageUrl;
        String mileage;
        String buyCarDate;
        String carPrice;
        String carCity;
        String carVideo;
        int carSource;
        String carPublishTime;
        String carShortPublishTime;
        int isread = 0;
        carName = cursor.getString(cursor
                .getColumnIndex("car_name"));
        carBrandName = cursor.getString(cursor
                .getColumnIndex("brandname"));
        // When the application instance's ismIs2gPic flag is set, the picture URL comes from the
        // pic2gurl column instead of image_url.
        if(TaocheApplicationLike.getInstance().ismIs2gPic()){
            carImageUrl = cursor.getString(cursor
                    .getColumnIndex("pic2gurl"));
        }else{
            carImageUrl = cursor.getString(cursor
                    .getColumnIndex("image_url"));
        }
        mileage = cursor.getString(cursor.getColumnIndex("mileage"));
        cursor.getString(cursor
                .getColumnIndex("on_the_car_year"));
        buyCarDate = cursor.getString(cursor
                .getColumnIndex("BuyCarDate_New"));
        carPrice = cursor.getString(cursor
                .getColumnIndex("purchase_money"));
        carCity = cursor.getString(cursor
                .getColumnIndex("city_name"));
        cursor.getString(cursor
                .getColumnIndex("authenticated"));
        cursor.getString(cursor
                .getColumnIndex("IsDealerAuthorized"));
        cursor.getInt(cursor
                .getColumnIndex("picturecount"));
        carSource = cursor.getInt(cursor
                .getColumnIndex("car_source1l"));
        carPublishTime = cursor.getString(cursor
                .getColumnIndex("car_publish_time"));
        isread = cursor.getInt(cursor
                .getColumnIndex("isread"));
        String activityFlag = cursor.getString(cursor
                .getColumnIndex("IsActivity"));
        carShortPublishTime = cursor.getString(cursor
                .getColumnIndex("carshortpublishtime"));
        
        // A stored short publish time wins; otherwise the full publish time goes through
        // CommonUtil.timeAgo and gets the 前 suffix, and an empty result clears the view.
        if (!CommonUtil.isNullOrEmpty(carShortPublishTime)) {
            holder.publishTimeView.setText(carShortPublishTime);
        }else{
            carPublishTime = CommonUtil.timeAgo(carPublishTime);
            if (!CommonUtil.isNullOrEmpty(carPublishTime)) {
                holder.publishTimeView.setText(carPublishTime + "前");
            }else {
                holder.publishTimeView.setText("");
            }
        }
        
        // Selected rows are matched by their "_id" column read as a string, which must equal the
        // strings in mSelectLists.
        if (mSelectLists != null) {
            holder.deleteLayout.setVisibility(View.VISIBLE);
            String ucarId = cursor.getString(cursor.getColumnIndex("_id"));
            if (mSelectLists.contains(ucarId)) {
                holder.deleteImage.setImageResource(R.drawable.find_car_left_item_selector_pressed);
            } else {
                holder.deleteImage.setImageResource(R.drawable.find_car_left_item_selector_normal);
            }
        } else {
            holder.deleteLayout.setVisibility(View.GONE);
        }
        
        // Source code 2 labels the listing 商家; every other value labels it 个人.
        if (carSource == 2) {
            holder.businessPersonView.setText("商家");
        } else {
            holder.businessPersonView.setText("个人");
        }
        
        // Service codes 1 and 2 pick different badge icons; any other code hides the badge, so a
        // recycled row does not keep an earlier one.
        if (carService == 1) {
            holder.serviceIcon.setVisibility(View.VISIBLE);
            holder.serviceIcon.setImageResource(R.drawable.car_list_quality_ensure_icon);
        } else if (carService == 2) {
            holder.serviceIcon.setVisibility(View.VISIBLE);
            holder.serviceIcon.setImageResource(R.drawable.car_list_renzheng_icon);
        }else{
            holder.serviceIcon.setVisibility(View.GONE);
        }
        
        carVideo = cursor.getString(cursor
                .getColumnIndex("video_unique"));
        cursor.getString(cursor
                .getColumnIndex("videoid"));
        
        if (CommonUtil.isNullOrEmpty(carVideo)) {
            holder.videoIcon.setVisibility(View.GONE);
        } else {
            holder.videoIcon.setVisibility(View.VISIBLE);
        }

        holder.cityView.setText(carCity);
        // The price is passed through CommonUtil.normalizeDashedValue and then suffixed with the
        // ten_thousand string resource.
        carPrice = CommonUtil.normalizeDashedValue(carPrice);
        holder.priceView.setText(carPrice
                + mContext.getString(R.string.ten_thousand));

        // A missing brand becomes an empty string, so the name shows a leading space instead of
        // the text "null" from string concatenation.
        if (CommonUtil.isNullOrEmpty(carBrandName)) {
            carBrandName = "";
        }
        holder.carNameView.setText(carBrandName + " " + carName);

        // Mileage is formatted by CommonUtil.formatWanOneDecimal and suffixed with the wmilimeter
        // string resource.
        mileage = CommonUtil.formatWanOneDecimal(mileage);
        holder.mileageView.setText(mileage
                + mContext.getString(R.string.wmilimeter));

        // The buy date is shown with a trailing slash; an empty value clears the view.
        if (!CommonUtil.isNullOrEmpty(buyCarDate)) {
            holder.onTheYearView.setText(buyCarDate + "/");
        } else {
            holder.onTheYearView.setText("");
        }

        // Loads the picture with DisplayOptionsFactory options that supply the default_image,
        // pic_null and pic_failure drawables.
        ImageLoader.getInstance().displayImage(carImageUrl, holder.carImage, DisplayOptionsFactory.withLoadingFailEmptyImages(R.drawable.default_image, R.drawable.pic_null, R.drawable.pic_failure).build());
        
        // ucarid, read from the adapter's own cursor, is the key looked up in mMapStatus below.
        int ucarId = getCursor().getInt(getCursor().getColumnIndex("ucarid"));
        // Read rows are greyed only for table types 2, 3, 6 and 8; for example, isread 1 with type
        // 5 still shows a black name and orange price. Both branches set colors because rows are
        // recycled.
        if(isread == 1 && (carTabletype == 2 ||carTabletype == 8 ||carTabletype == 6|| carTabletype == 3)){
            holder.carNameView.setTextColor(mContext.getResources().getColor(R.color.gray_txt_light));
            holder.priceView.setTextColor(mContext.getResources().getColor(R.color.gray_txt_light));
        }else{
            holder.carNameView.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.priceView.setTextColor(mContext.getResources().getColor(R.color.orange));
        }
        
        // Status 1 hides the label, 4 shows 已售出 on black_light, and 3 or any other code falls
        // through to default and shows 已下架 on gray_tran.
        if(mMapStatus!=null && mMapStatus.containsKey(ucarId)){
            switch (mMapStatus.get(ucarId)) {
            case 1:
                holder.statusText.setVisibility(View.GONE);
                break;
            case 4:
                holder.statusText.setBackgroundColor(mContext.getResources().getColor(R.color.black_light));
                holder.statusText.setText("已售出");
                holder.statusText.setVisibility(View.VISIBLE);
                break;
            case 3:
            default:
                holder.statusText.setBackgroundColor(mContext.getResources().getColor(R.color.gray_tran));
                holder.statusText.setText("已下架");
                holder.statusText.setVisibility(View.VISIBLE);
                break;
            }
        }else{
            holder.statusText.setVisibility(View.GONE);
        }
        
        // The coupon line shows only when the festival flag is 1 and this row's IsActivity column
        // is the string "1"; the slogan text is set only when it is non-empty.
        if(isActivity == 1){
            if(!CommonUtil.isNullOrEmpty(activityFlag) && activityFlag.equals("1")){
                String activityContent = getCursor().getString(getCursor().getColumnIndex("ActivitySlogan"));
                if(!TextUtils.isEmpty(activityContent)){
                    holder.couponsView.setText(activityContent);
                }
               holder.couponsView.setVisibility(View.VISIBLE);
           }else{
               holder.couponsView.setVisibility(View.GONE);
           }
        }else{
            holder.couponsView.setVisibility(View.GONE);
        }
        
        
    }

    /**
     * Inflates with a null parent, so the parent's layout params are not applied to the root; each
     * view gets its holder once, here, and bindView reuses it.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.browse_car_contact_adapter_item, null);
     
        ContactHistoryHolder holder = new ContactHistoryHolder();
        if (view != null) {
            holder.carImage = (ImageView) view.findViewById(R.id.car_image);
            holder.deleteLayout = (LinearLayout) view.findViewById(R.id.delete_layout);
            holder.itemLayout= (LinearLayout) view.findViewById(R.id.item_layout);
            holder.carNameView = (TextView) view.findViewById(R.id.car_name);
            holder.mileageView = (TextView) view.findViewById(R.id.car_mileage);
            holder.onTheYearView = (TextView) view.findViewById(R.id.car_ontheyear);
            holder.priceView = (TextView) view.findViewById(R.id.car_price);
            holder.estPriceView = (TextView) view.findViewById(R.id.est_car_price);
            holder.cityView = (TextView) view.findViewById(R.id.car_city);
            holder.videoIcon = (ImageView) view.findViewById(R.id.car_image_video);
            holder.bottomLeftImage = (ImageView) view.findViewById(R.id.car_image_bottom_left);
            holder.statusText=(TextView) view.findViewById(R.id.pbar_txt);
            holder.publishTimeView=(TextView) view.findViewById(R.id.car_publish_time);
            holder.serviceIcon=(ImageView) view.findViewById(R.id.car_image_zhibao);
            holder.businessPersonView=(TextView) view.findViewById(R.id.car_business_person);
            holder.couponsView=(TextView) view.findViewById(R.id.tv_contact_coupons);
            // Selector styling is applied once per view rather than per bind, which holds because
            // mIsSelector has no setter and never changes after construction.
            if (mIsSelector != -1) {
                holder.itemLayout.setBackgroundResource(R.drawable.list_item_bg_nomal);
                holder.estPriceView.setVisibility(View.VISIBLE);
            }
            
            holder.contactPhoneView = (TextView) view.findViewById(R.id.browse_car_contact_phone);
            holder.contactSmsView = (TextView) view.findViewById(R.id.browse_car_contact_sms);
            holder.deleteImage = (ImageView) view.findViewById(R.id.delete_image);
            view.setTag(holder);
        }
        return view;
    }

    /**
     * Moving the shared cursor changes its current row as a side effect; returns null when no
     * cursor is attached or the position is out of range.
     */
    @Override
    public CarItemTable getItem(int position) {
        if (getCursor() != null && getCursor().moveToPosition(position)) {
            return new CarItemTable(getCursor());

        } else {
            return null;
        }
    }

    /**
     * Uses the row's ucarid as the item id, or -1 when there is no cursor or the position cannot
     * be reached.
     */
    @Override
    public long getItemId(int position) {
        if (getCursor() != null && getCursor().moveToPosition(position)) {
            return getCursor().getLong(
                    getCursor().getColumnIndex("ucarid"));
        }
        return -1;
    }
    
    
    
    /**
     * Cached child views of one row, filled by newView and reused by every later bindView on that
     * view.
     */
    class ContactHistoryHolder{
        ImageView carImage;
        LinearLayout deleteLayout;
        LinearLayout itemLayout;
        TextView carNameView;
        TextView mileageView;
        TextView onTheYearView;
        TextView publishTimeView;
        TextView priceView;
        TextView estPriceView;
        TextView cityView;
        ImageView bottomLeftImage;
        ImageView serviceIcon;
        ImageView videoIcon;
        ImageView deleteImage;
        TextView statusText;
        TextView businessPersonView;
        TextView contactSmsView;
        TextView contactPhoneView;
        TextView couponsView;
    }

}
