/*
 * Cursor-backed adapter for car list rows that reads each listing's fields by column name from the
 * current cursor row. newView inflates a row and attaches a holder. bindView fills it with publish
 * time, delete checkbox, seller type, feature labels, price, mileage, year, image, read-state
 * colors and a campaign slogan. Delete mode is on while a selection list has been set through
 * setmSelectLists, and rows match it by their _id. The campaign switch is read from AppPreferences
 * once in the constructor, so later changes reach only adapters created afterwards.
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
import com.ralvadex.netlib.model.UCarLabel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.TaocheApplicationLike;
import com.lorvalix.taocheapp.adpter.BaseAbstractCurosrAdapter;
import com.lorvalix.taocheapp.db.table.CarItemTable;
import com.lorvalix.taocheapp.util.DisplayOptionsFactory;
import com.lorvalix.taocheapp.widget.LayoutCarLabelContainer;

import java.util.ArrayList;
import java.util.List;

public class CarItemCursorAdapter extends BaseAbstractCurosrAdapter {
	private LayoutInflater mInflater = null;
	private int mIsSelector = -1;
	/**删除车的集合**/
	private List<String> mSelectLists = null;
	private Context mContext;
    /**
     * Campaign switch read from AppPreferences. Only the value 1 lets rows whose IsActivity is "1"
     * show the coupon slogan.
     */
    private int isActivity = 0;

	public CarItemCursorAdapter(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
		mInflater = LayoutInflater.from(context);
		mContext = context;
        isActivity = AppPreferences.getCar66Festival();
	}

	/**
	 * A non-null list shows the delete column on every row and ticks the rows whose _id it
	 * contains, while null hides the column. The list is read at bind time, so edits to it appear
	 * on the next rebind.
	 */
	public void setmSelectLists(List<String> mselectLists) {
		this.mSelectLists = mselectLists;
	}

	@Override
	public int getCount() {
		Cursor c = getCursor();
		return c != null ? c.getCount() : 0;

	}

	@Override
	public void bindView(View convertView, Context arg1, Cursor arg2) {
		CarItemCursorViewHolder holder = (CarItemCursorViewHolder) convertView.getTag();
		// getColumnIndex returns -1 for a missing column, so every column read here without a
		// check must be present in any query that feeds this adapter; only BuyCarDate_New and
		// istop are checked first.
		int carTableType = (arg2.getInt(arg2.getColumnIndex("car_table_type")));
        int carService = (arg2.getInt(arg2.getColumnIndex("CarService")));
		String carName = (arg2.getString(arg2.getColumnIndex("car_name")));
		String brandName = (arg2.getString(arg2.getColumnIndex("brandname")));
		// While the application's ismIs2gPic flag is set, the pic2gurl column is used instead of
		// image_url.
		String image_url = TaocheApplicationLike.getInstance().ismIs2gPic() ? (arg2
				.getString(arg2.getColumnIndex("pic2gurl")))
				: (arg2.getString(arg2.getColumnIndex("image_url")));
		String mileage = (arg2.getString(arg2.getColumnIndex("mileage")));
		String onTheYear = "";
		if(arg2.getColumnIndex("BuyCarDate_New") != -1) {
			onTheYear = (arg2.getString(arg2.getColumnIndex("BuyCarDate_New")));
		}
		String purchase_money = (arg2.getString(arg2
				.getColumnIndex("purchase_money")));
		String city_name = (arg2.getString(arg2
				.getColumnIndex("city_name")));
		int carSource1l = arg2.getInt(arg2
				.getColumnIndex("car_source1l"));
		String carPublishTime = arg2.getString(arg2
				.getColumnIndex("car_publish_time"));
		int isread = (arg2.getInt(arg2
				.getColumnIndex("isread")));
		String carshortpublishtime = arg2.getString(arg2.getColumnIndex("carshortpublishtime"));
		String IsActivity = arg2.getString(arg2.getColumnIndex("IsActivity"));
		int showPublishTime = arg2.getInt(arg2.getColumnIndex("ShowPublisTime"));
		// Same rule as CarItemBaseAdapter.getView: the short text if present, else timeAgo plus
		// "前", else blank.
		if (showPublishTime == 1) {
			if (!CommonUtil.isNullOrEmpty(carshortpublishtime)) {
				holder.listPublishTime.setText(carshortpublishtime);
			} else {
				String publishTime = CommonUtil.timeAgo(carPublishTime);
				if (!CommonUtil.isNullOrEmpty(publishTime)) {
					holder.listPublishTime.setText(publishTime + "前");
				} else {
					holder.listPublishTime.setText("");
				}
			}
		} else {
			holder.listPublishTime.setText("");
		}
		// _id is read as a string because the selection list holds strings, and contains matches
		// by equals.
		if(mSelectLists != null) {
			holder.deleteLayout.setVisibility(View.VISIBLE);
			String id = arg2.getString(arg2.getColumnIndex("_id"));
			if(mSelectLists.contains(id)) {
				holder.deleteImage.setImageResource(R.drawable.find_car_left_item_selector_pressed);
			} else {
				holder.deleteImage.setImageResource(R.drawable.find_car_left_item_selector_normal);
			}
		} else {
			holder.deleteLayout.setVisibility(View.GONE);
		}
		int cpc = arg2.getInt(arg2
				.getColumnIndex("cpc"));
		if (arg2.getColumnIndex("istop") != -1) {
			int isTop = arg2.getInt(arg2
					.getColumnIndex("istop"));
		}
		// A seller type of 2 hides both the "商家" label and the city separator. Any other value
		// shows "个人" with the separator. Both views are set on every bind because rows are
		// recycled.
		if (carSource1l == 2) {
			holder.listBusinessPerson.setText("商家");
			holder.listBusinessPerson.setVisibility(View.GONE);
			holder.citySplit.setVisibility(View.GONE);
		} else {
			holder.listBusinessPerson.setText("个人");
			holder.listBusinessPerson.setVisibility(View.VISIBLE);
			holder.citySplit.setVisibility(View.VISIBLE);
		}
		String labelList = arg2.getString(arg2.getColumnIndex("carLabelList"));
		// When carLabelList is empty, a "|"-joined list is built from two flags: the CarService
		// value if it is 1 or 2, then "6" if ShowLableLessMileage is "1". For example, CarService
		// 2 with the flag set gives "2|6", and CarService 0 without the flag gives "", which
		// clears the labels below.
		if (TextUtils.isEmpty(labelList)) {
            // build the label list from the single flag columns
            StringBuilder listBuilder = new StringBuilder();
            boolean hasFlag = false;
            if (carService == 1 || carService == 2) {
                listBuilder.append(carService);
                hasFlag = true;
            }
            String ShowLableLessMileage = arg2.getString(arg2.getColumnIndex("ShowLableLessMileage"));
            if (!CommonUtil.isNullOrEmpty(ShowLableLessMileage) && ShowLableLessMileage.equals("1")) {
                if (hasFlag) {
                    listBuilder.append("|");
                }
                listBuilder.append("6");
            }
            labelList = listBuilder.toString();
        }
		// An empty list clears the container, so a recycled row with no labels shows none.
		if (!TextUtils.isEmpty(labelList)) {
			// Each "|"-separated token becomes one UCarLabel; split drops trailing empty strings
			// but keeps empty tokens between adjacent separators.
			String[] split = labelList.split("\\|");
			List<UCarLabel> labels = new ArrayList<UCarLabel>();
			for (String s : split) {
				labels.add(new UCarLabel(s));
			}
			holder.labelContainer.setUCarLabelList(labels);
		} else {
			holder.labelContainer.setUCarLabelList(new ArrayList<UCarLabel>());
		}
		holder.listCity.setText(city_name);
		holder.listCity.setVisibility(View.VISIBLE);
		String price = CommonUtil.normalizeDashedValue(purchase_money);
			holder.listPrice.setText(price
					+ mContext.getString(R.string.ten_thousand));
		// A null or empty brandname leaves just a space before the car name.
		holder.listCarName
				.setText((CommonUtil.isNullOrEmpty(brandName) ? "" : brandName)
						+ " " + carName);
		// 显示里程 (单位:万公里)
		String mile = CommonUtil.formatWanOneDecimal(mileage);
		holder.listMileage.setText(mile
				+ mContext.getString(R.string.wmilimeter));
		// Set when a year is present. Otherwise the view is cleared.
		if (!CommonUtil.isNullOrEmpty(onTheYear)) {
			holder.listOnTheYear.setText(onTheYear);
		} else {
			holder.listOnTheYear.setText("");
		}
		ImageLoader.getInstance().displayImage(
				image_url,
                holder.listImage,
				DisplayOptionsFactory.withLoadingFailEmptyImages(R.drawable.default_image, R.drawable.pic_null, R.drawable.pic_failure).build());

		Cursor cursor = getCursor();
		int id = cursor.getInt(cursor.getColumnIndex("ucarid"));
		// Read rows (isread 1) whose car_table_type is 2, 3, 6, 8 or 10 dim both name and price to
		// grgy_txt_deep. Every other case restores black_light and orange4, so recycled views lose
		// any earlier dimming.
		if (isread == 1) {
			if (carTableType == 2 || carTableType == 8 ||carTableType == 6 || carTableType == 3 || carTableType == 10) {
				holder.listCarName.setTextColor(mContext.getResources().getColor(
						R.color.grgy_txt_deep));
				holder.listPrice.setTextColor(mContext.getResources().getColor(
						R.color.grgy_txt_deep));
			} else {
			holder.listCarName.setTextColor(mContext.getResources().getColor(
					R.color.black_light));
                holder.listPrice.setTextColor(mContext.getResources().getColor(
                        R.color.orange4));
		}
		} else {
			holder.listCarName.setTextColor(mContext.getResources().getColor(
					R.color.black_light));
            holder.listPrice.setTextColor(mContext.getResources().getColor(
                    R.color.orange4));
        }

        // The coupon line shows only when the campaign switch read at construction is 1 and the
        // row's IsActivity is "1"; otherwise it is hidden.
        if (isActivity == 1 && !CommonUtil.isNullOrEmpty(IsActivity) && IsActivity.equals("1")) {
            // During bindView, getCursor() is the same cursor the framework passed in and has
            // already positioned on this row.
            String ActivitySlogan = getCursor().getString(getCursor().getColumnIndex("ActivitySlogan"));
            if (!TextUtils.isEmpty(ActivitySlogan)) {
                holder.coupons.setText(ActivitySlogan);
            }
            holder.coupons.setVisibility(View.VISIBLE);
        } else {
            holder.coupons.setVisibility(View.GONE);
        }

	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View convertView = mInflater.inflate(R.layout.car_list_all_list_item,
				null);
		CarItemCursorViewHolder holder = new CarItemCursorViewHolder();
		if (convertView != null) {
			holder.listImage = (ImageView) convertView.findViewById(R.id.imv_car_image_list);
			holder.listCarName = (TextView) convertView
					.findViewById(R.id.tv_car_name_list);
			holder.listMileage = (TextView) convertView
					.findViewById(R.id.tv_car_mileage_list);
			holder.listOnTheYear = (TextView) convertView
					.findViewById(R.id.tv_car_ontheyear_list);
			holder.listPrice = (TextView) convertView
					.findViewById(R.id.tv_car_price_list);
			holder.listCity = (TextView) convertView
					.findViewById(R.id.tv_car_city_list);
			holder.listBusinessPerson = (TextView) convertView
					.findViewById(R.id.tv_car_business_person_list);
			holder.listPublishTime = (TextView) convertView
					.findViewById(R.id.tv_car_publish_time_list);
			holder.nearbyNotifyLayout = (LinearLayout) convertView.findViewById(R.id.lin_lay_nearby_notify);
			holder.deleteLayout = (LinearLayout)convertView.findViewById(R.id.li_lay_delete_car);
			holder.deleteImage = (ImageView)convertView.findViewById(R.id.imv_delete_car);
			holder.citySplit = convertView.findViewById(R.id.v_city_split);
            holder.coupons = (TextView)convertView.findViewById(R.id.tv_coupons);
            holder.labelContainer = (LayoutCarLabelContainer)convertView.findViewById(R.id.layout_car_label_container);
			convertView.setTag(holder);
		} 
		return convertView;
	}

	@Override
	public CarItemTable getItem(int position) {
		// Builds a new CarItemTable from the row at position on each call and leaves the cursor
		// moved there. It returns null without a cursor or for an out-of-range position.
		return getCursor() != null && getCursor().moveToPosition(position) ? new CarItemTable(
				getCursor()) : null;
	}

	@Override
	public long getItemId(int position) {
		// The item id comes from the ucarid column, while delete selection matches _id; -1 is
		// returned when no row is found.
		return getCursor() != null && getCursor().moveToPosition(position) ? getCursor()
				.getLong(getCursor().getColumnIndex("ucarid"))
				: -1;
	}

	/**
	 * Holder kept in each row's tag by newView and read back by bindView.
	 */
	class CarItemCursorViewHolder {
		private ImageView listImage, deleteImage;
		private TextView listCarName, listOnTheYear, 
		listMileage, listCity, listPrice, listBusinessPerson, listPublishTime, coupons;
		private LinearLayout nearbyNotifyLayout, deleteLayout;
		private View citySplit;
        private LayoutCarLabelContainer labelContainer;
	}
}
