/*
 * Builds list rows for a seller's cars and groups them by seller phone number. The first row of
 * each run of equal numbers shows a header with the masked number and that number's car count,
 * taken from the phone count map. Every row shows name, city, price, mileage, registration year, a
 * thumbnail and a colored status label chosen from the open status. The list and the map are set
 * separately and must agree.
 */
package com.lorvalix.taocheapp.sell.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.model.SellCarModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.util.AsyncIconLoader;
import com.lorvalix.taocheapp.util.DisplayOptionsFactory;
import com.lorvalix.taocheapp.util.ImageViewUtils;

import java.util.List;
import java.util.Map;

public class SellMyCarAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	/**
	 * Maps a seller phone number to its car count. It must contain every number that gets a
	 * header, because the looked-up Integer is unboxed into an int.
	 */
	private Map<String, Integer> mPhoneCountMap;
	/**
	 * Equal phone numbers must be adjacent, because a header is hidden only when a row's number
	 * equals the number on the row directly above.
	 */
	private List<SellCarModel> mSellCarList;
	private Context mContext;
	private AsyncIconLoader mAsyncIconLoader;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param sellCar
	 *            卖车实体列表
	 * @param phoneCountMap
	 *            电话数量集合
	 */
	public SellMyCarAdapter(Context context, List<SellCarModel> sellCar, Map<String, Integer> phoneCountMap, boolean bnoLoadLocal, AsyncIconLoader asyncIconLoader) {
		mPhoneCountMap = phoneCountMap;
		mSellCarList = sellCar;
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mAsyncIconLoader = asyncIconLoader;
	}

	/**
	 * Neither setter notifies the list; callers call notifyDataSetChanged after changing data.
	 */
	public void setSellCarList(List<SellCarModel> mSellCarList) {
		this.mSellCarList = mSellCarList;
	}

	public void setPhoneCountMap(Map<String, Integer> mPhoneCountMap) {
		this.mPhoneCountMap = mPhoneCountMap;
	}

	@Override
	public int getCount() {
		return mSellCarList == null ? 0 : mSellCarList.size();
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// A new row gets its child views looked up once and stored as the tag. A recycled row
		// reuses that holder, so every field set below must be set on each call, or values from an
		// earlier car stay visible.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.sell_mycar_adapter_item, null);
			holder = new ViewHolder();
			holder.carImage = (ImageView) convertView.findViewById(R.id.car_image);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout_rel);
			holder.phoneNumberLayout = (LinearLayout) convertView.findViewById(R.id.phone_number_layout);

			holder.itemLayout.setBackgroundResource(R.drawable.car_item_selector_mycollection);
			holder.carBusinessPerson = (TextView) convertView.findViewById(R.id.car_business_person);
			// 卖车专用标识

			holder.carImageSale = (ImageView) convertView.findViewById(R.id.car_image_sale);
			holder.carName = (TextView) convertView.findViewById(R.id.car_name);
			holder.carMileage = (TextView) convertView.findViewById(R.id.car_mileage);
			holder.carOnTheYear = (TextView) convertView.findViewById(R.id.car_ontheyear);
			holder.carPrice = (TextView) convertView.findViewById(R.id.car_price);
			holder.carCity = (TextView) convertView.findViewById(R.id.car_city);
			holder.statusText = (TextView) convertView.findViewById(R.id.pbar_txt);
			holder.itemTopBlank = convertView.findViewById(R.id.item_top_blank);
			holder.itemBottomBlank = convertView.findViewById(R.id.item_bottom_blank);
			holder.imgItemTime = (LinearLayout) convertView.findViewById(R.id.img_item_time);
			holder.phoneNumberText = (TextView) convertView.findViewById(R.id.phone_number);
			holder.vehicleCountText = (TextView) convertView.findViewById(R.id.vehicle_count);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SellCarModel sellCar = mSellCarList.get(position);
		String phoneNumber = sellCar.getCar_user_phone();
		String phoneNum = "";
		// Masks an 11-character number, e.g. "13812345678" becomes "138****5678" by keeping the
		// first 3 characters and everything from index 7. Any other length leaves phoneNum empty,
		// so the header shows a blank number.
		if (!CommonUtil.isNullOrEmpty(phoneNumber) && phoneNumber.trim().length() == 11) {
			phoneNum = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
		}

		// The first row always shows the header, because it has no row above it to match.
		if (position == 0) {
			holder.phoneNumberLayout.setVisibility(View.VISIBLE);
			holder.phoneNumberText.setText(phoneNum);
			int count;
			count = mPhoneCountMap.get(sellCar.getCar_user_phone());
			holder.vehicleCountText.setText(count + "条");
		} else {
			// When both numbers are present, the header is hidden if they match and shown with the
			// count if they differ.
			if (sellCar.getCar_user_phone() != null && mSellCarList.get(position - 1).getCar_user_phone() != null) {
				if (sellCar.getCar_user_phone().equals(mSellCarList.get(position - 1).getCar_user_phone())) {
					holder.phoneNumberLayout.setVisibility(View.GONE);
				} else {
					holder.phoneNumberLayout.setVisibility(View.VISIBLE);
					holder.phoneNumberText.setText(phoneNum);
					int count;
					count = mPhoneCountMap.get(sellCar.getCar_user_phone());
					holder.vehicleCountText.setText(count + "条");
				}
			} else if (sellCar.getCar_user_phone() != null && mSellCarList.get(position - 1).getCar_user_phone() != null) {
				holder.phoneNumberLayout.setVisibility(View.GONE);
			} else {

				// Reached when either number is null. The header is shown, and it is left blank
				// when this row has no number.
				holder.phoneNumberLayout.setVisibility(View.VISIBLE);
				if (sellCar.getCar_user_phone() != null) {
					holder.phoneNumberText.setText(phoneNum);
					int count;
					count = mPhoneCountMap.get(sellCar.getCar_user_phone());
					holder.vehicleCountText.setText(count + "条");
				} else {
					holder.phoneNumberText.setText("");
					holder.vehicleCountText.setText("");
				}
			}
		}
		int carId = sellCar.getUcarid();
		int photoNum = sellCar.getPicture_count();
		String carName = sellCar.getCar_name();
		String mileage = sellCar.getCar_mileage();
		String regTime = sellCar.getCar_reg();
		String prices = sellCar.getCar_price();
		String carSalary = sellCar.getCar_reg_address();
		String carIcon = sellCar.getCar_photo_01();
		int openStatus = sellCar.getOpenStatus();

		// The tag is the car id plus a suffix, e.g. id 123 gives "123_pbtxt".
		holder.statusText.setTag(carId + "_pbtxt");

		holder.carCity.setText(CommonUtil.nullToEmpty(carSalary));
		holder.carName.setText(CommonUtil.nullToEmpty(carName));
		if (!CommonUtil.isNullOrEmpty(prices)) {
			String showPrice = prices;
			// Drops a ".00" ending, e.g. "150000.00" shows as "150000". "12.50" is kept as it is.
			if (prices.endsWith(".00")) {
				showPrice = prices.substring(0, prices.lastIndexOf("."));
			}
			holder.carPrice.setText(String.format(mContext.getResources().getString(R.string.sell_car_item_price_value), showPrice));
		} else {
			holder.carPrice.setText("");
		}
		holder.carBusinessPerson.setText("个人");
		String strReg = CommonUtil.leftFour(regTime);
		String strMil = CommonUtil.formatWanOneDecimal(mileage);
		holder.carMileage.setText(strMil + mContext.getString(R.string.wmilimeter));
		holder.carOnTheYear.setText(strReg + mContext.getString(R.string.on_license_plate1) + "/");
		if (CommonUtil.isNullOrEmpty(carIcon) || carIcon.startsWith("http://")) {
			ImageLoader.getInstance().displayImage(carIcon, holder.carImage, DisplayOptionsFactory.withLoadingFailEmptyImages(R.drawable.default_image, R.drawable.pic_null, R.drawable.pic_failure).build());
		} else {
			ImageViewUtils.loadIconInto(mContext, mAsyncIconLoader, holder.carImage, carIcon, false);
		}

		// -1 means no label. Any status not listed below, e.g. 8, hides the status text. Statuses
		// 0 and 9 keep the default gray color.
		int resourceId = -1;
		int colorId = R.color.gray_tran;

		// Several statuses share a label: -1, 6, 5 and -3 all show the not-passed text in blue.
		if (openStatus == 0 || openStatus == 9) {
			resourceId = R.string.sell_car_open_delete;
		} else if (openStatus == 2) {
			resourceId = R.string.sell_car_open_down_shelf;
			colorId = R.color.gray_tran;
		} else if (openStatus == -1 || openStatus == 6 || openStatus == 5 || openStatus == -3) {
			resourceId = R.string.sell_car_open_no_pass;
			colorId = R.color.blue_tran;
		} else if (openStatus == 1) {
			resourceId = R.string.sell_car_open_pass;
			colorId = R.color.orange_tran;
		} else if (openStatus == 4) {
			resourceId = R.string.sell_car_open_sale;
			colorId = R.color.black_light;
		} else if (openStatus == -11) {
			resourceId = R.string.sell_car_open_error;
			colorId = R.color.red_tran;
		} else if (openStatus == -10) {
			resourceId = R.string.sell_open_progress;
			colorId = R.color.green_tran;
		} else if (openStatus == 7) {
			resourceId = R.string.sell_car_open_review;
			colorId = R.color.blue_tran;
		} else if (openStatus == 3) {
			resourceId = R.string.sell_car_open_examine;
			colorId = R.color.orange_tran;
		}
		if (resourceId != -1) {
			holder.statusText.setText(resourceId);
			holder.statusText.setVisibility(View.VISIBLE);
			holder.statusText.setBackgroundColor(mContext.getResources().getColor(colorId));
		} else {
			holder.statusText.setVisibility(View.GONE);
		}
		
		holder.imgItemTime.setVisibility(View.VISIBLE);
		// The first row keeps a top gap (INVISIBLE still takes space) and the last row keeps a
		// bottom gap. In a one-row list the first branch wins, so that row gets only the top gap.
		if (position == 0) {
			holder.itemTopBlank.setVisibility(View.INVISIBLE);
			holder.itemBottomBlank.setVisibility(View.GONE);
		} else if (position == mSellCarList.size() - 1) {
			holder.itemTopBlank.setVisibility(View.GONE);
			holder.itemBottomBlank.setVisibility(View.INVISIBLE);
		} else {
			holder.itemTopBlank.setVisibility(View.GONE);
			holder.itemBottomBlank.setVisibility(View.GONE);
		}
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public Object getItem(int position) {
		return mSellCarList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it changes whenever the list order changes.
		return position;
	}

	/**
	 * Caches a row's child views so that a recycled row skips findViewById.
	 */
	class ViewHolder {
		TextView carBusinessPerson;

		ImageView carImage;
		ImageView carImageSale;
		TextView carName;
		TextView carMileage;
		TextView carOnTheYear;
		TextView carPrice;
		TextView carCity;
		/** 车源状态提示 */
		TextView statusText;
		/** 上下空白 */
		View itemTopBlank;
		View itemBottomBlank;
		LinearLayout imgItemTime;
		RelativeLayout itemLayout;
		LinearLayout phoneNumberLayout;
		TextView vehicleCountText;
		TextView phoneNumberText;
	}
}
