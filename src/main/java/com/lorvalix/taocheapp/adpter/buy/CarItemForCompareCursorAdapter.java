/*
 * Binds car-item cursor rows to rows of a car comparison list, showing picture, name, price,
 * mileage, city, the on_the_car_year value and service and video badges. newView inflates
 * compare_car_adapter_item and caches its children in a CompareHolder tag, and bindView fills them
 * from the current cursor row. In delete mode, set through a constructor or setmIsDelete, each
 * row's checkbox is shown ticked when its ucarid is in the caller's selection list. A separate
 * selector mode, set only by the int constructor, restyles rows when they are created.
 */
package com.lorvalix.taocheapp.adpter.buy;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvadex.commonlib.util.CommonUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.TaocheApplicationLike;
import com.lorvalix.taocheapp.adpter.BaseAbstractCurosrAdapter;
import com.lorvalix.taocheapp.db.table.CarItemTable;

import java.util.List;

public class CarItemForCompareCursorAdapter extends BaseAbstractCurosrAdapter {

    private Context mContext;
    private LayoutInflater mInflater = null;
    /**
     * When true, bindView checks each row's ucarid against mSelectLists to choose the checkbox
     * image.
     */
    private boolean mIsDelete = false;
    /**
     * Stays -1 unless the int constructor sets it; any other value gives new rows the
     * list_item_bg_nomal background and shows the estimated price.
     */
    private int mIsSelector = -1;
    /**
     * ucarid values ticked for deletion, held by reference; it must be non-null whenever mIsDelete
     * is true, because bindView calls contains on it directly.
     */
    private List<Integer> mSelectLists = null;

    public void setmSelectLists(List<Integer> selectLists) {
        mSelectLists = selectLists;
    }

    /**
     * Affects only later binds; nothing here refreshes the list.
     */
    public void setmIsDelete(boolean isDelete) {
        mIsDelete = isDelete;
    }

    public boolean getIsDelete() {
        return mIsDelete;
    }

    /**
     * Selector-mode constructor; delete mode stays off.
     */
    public CarItemForCompareCursorAdapter(Context context, Cursor c,
            boolean autoRequery, int isSelector) {
        super(context, c, autoRequery);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mIsSelector = isSelector;
    }

    /**
     * With isDelete true, setmSelectLists must be called before rows are bound, because this
     * constructor leaves the list null.
     */
    public CarItemForCompareCursorAdapter(Context context, Cursor c,
            boolean autoRequery, boolean isDelete) {
        super(context, c, autoRequery);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mIsDelete = isDelete;
    }

    /**
     * Sets the delete flag and the selection list together, so delete mode can bind right away.
     */
    public CarItemForCompareCursorAdapter(Context context, Cursor c,
            boolean autoRequery, boolean isDelete, List<Integer> selectLists) {
        super(context, c, autoRequery);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mSelectLists = selectLists;
        mIsDelete = isDelete;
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
        CompareHolder holder = (CompareHolder) view.getTag();

        String carName;
        String carBrandName;
        String carImageUrl;
        String mileage;
        int carService;
        String onTheCarTime;
        String carPrice;
        String carCity;
        String carVideo;
        int carSource;
        carName = cursor.getString(cursor
                .getColumnIndex("car_name"));
        carBrandName = cursor.getString(cursor
                .getColumnIndex("brandname"));
        carService = cursor.getInt(cursor
                .getColumnIndex("CarService"));
        if(TaocheApplicationLike.getInstance().ismIs2gPic()){
            carImageUrl = cursor.getString(cursor
                    .getColumnIndex("pic2gurl"));
        }else{
            carImageUrl = cursor.getString(cursor
                    .getColumnIndex("image_url"));
        }
        mileage = cursor.getString(cursor.getColumnIndex("mileage"));
        onTheCarTime = cursor.getString(cursor
                .getColumnIndex("on_the_car_year"));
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

        // The int ucarId is boxed to Integer for contains, so matching is by value: 1234 matches
        // an Integer 1234 in the list. When delete mode is off, the checkbox image is left as it
        // was.
        if (mIsDelete){
            int  ucarId = cursor.getInt(cursor.getColumnIndex("ucarid"));
            if (mSelectLists.contains(ucarId)){
                holder.deleteImage.setImageResource(R.drawable.find_car_left_item_selector_pressed);
            } else{
                holder.deleteImage.setImageResource(R.drawable.find_car_left_item_selector_normal);
            }
        }
        
        // Source code 2 labels the listing 商家; every other value labels it 个人.
        if(carSource == 2){
            holder.businessPersonView.setText("商家");
        }else{
            holder.businessPersonView.setText("个人");
        }
        carVideo = cursor.getString(cursor
                .getColumnIndex("video_unique"));
        cursor.getString(cursor
                .getColumnIndex("videoid"));

        // Service codes 1 and 2 pick the car_item_zhibao and car_item_renzheng badges; any other
        // code hides the badge, so recycled rows do not keep an old one.
        if (carService == 1) {
            holder.serviceIcon.setVisibility(View.VISIBLE);
            holder.serviceIcon.setImageResource(R.drawable.car_item_zhibao);
        } else if (carService == 2) {
            holder.serviceIcon.setVisibility(View.VISIBLE);
            holder.serviceIcon.setImageResource(R.drawable.car_item_renzheng);
        }else{
            holder.serviceIcon.setVisibility(View.GONE);
        }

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
        // the text "null".
        if (CommonUtil.isNullOrEmpty(carBrandName)) {
            carBrandName = "";
        }
        holder.carNameView.setText(carBrandName + " " + carName);

        mileage = CommonUtil.formatWanOneDecimal(mileage);
        holder.mileageView.setText(mileage
                + mContext.getString(R.string.wmilimeter));

        // on_the_car_year is shown as-is, with no suffix. An empty value clears the view's text.
        if (!CommonUtil.isNullOrEmpty(onTheCarTime)) {
            holder.onTheYearView.setText(onTheCarTime);
        } else {
            holder.onTheYearView.setText("");
        }

        // No display options are passed, so loading and failure images come from the ImageLoader's
        // configured defaults.
        ImageLoader.getInstance().displayImage(carImageUrl, holder.carImage);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflates with a null parent, so the parent's layout params are not applied to the root.
        View view = mInflater.inflate(R.layout.compare_car_adapter_item, null);

        CompareHolder holder = new CompareHolder();
        if (view != null) {
            holder.carImage = (ImageView) view.findViewById(R.id.car_image);
            holder.itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
            holder.carNameView = (TextView) view.findViewById(R.id.car_name);
            holder.mileageView = (TextView) view.findViewById(R.id.car_mileage);
            holder.onTheYearView = (TextView) view.findViewById(R.id.car_ontheyear);
            holder.priceView = (TextView) view.findViewById(R.id.car_price);
            holder.estPriceView = (TextView) view.findViewById(R.id.est_car_price);
            holder.cityView = (TextView) view.findViewById(R.id.car_city);
            holder.videoIcon = (ImageView) view.findViewById(R.id.car_image_video);
            holder.bottomLeftImage = (ImageView) view.findViewById(R.id.car_image_bottom_left);
            holder.businessPersonView=(TextView) view.findViewById(R.id.car_business_person);
            holder.serviceIcon = (ImageView) view.findViewById(R.id.car_image_zhibao);
            // Selector styling is applied once per view, which holds because mIsSelector has no
            // setter and never changes after construction.
            if (mIsSelector != -1) {
                holder.itemLayout.setBackgroundResource(R.drawable.list_item_bg_nomal);
                holder.estPriceView.setVisibility(View.VISIBLE);
            }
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
     * Cached child views of one comparison row, filled by newView and reused by every later
     * bindView on that view.
     */
    class CompareHolder{
        ImageView carImage;
        LinearLayout itemLayout;
        TextView carNameView;
        TextView mileageView;
        TextView onTheYearView;
        TextView priceView;
        TextView estPriceView;
        TextView cityView;
        ImageView bottomLeftImage;
        ImageView serviceIcon;
        ImageView videoIcon;
        TextView businessPersonView;
        ImageView deleteImage;
    }

}
