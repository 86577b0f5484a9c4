/*
 * List adapter that renders CarListModel entries as car rows showing image, name, price, mileage,
 * date, city, seller type, warranty badge and publish time. getView inflates a row once and caches
 * its child views in a holder stored as the view's tag. It then sets every field for the current
 * position, so a recycled row carries nothing over from its previous item. The list is kept by
 * reference, so edits to it show once the adapter is told to refresh.
 */
package com.lorvalix.taocheapp.adpter.buy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.model.CarListModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.TaocheApplicationLike;
import com.lorvalix.taocheapp.adpter.BaseAbstractAdpter;
import com.lorvalix.taocheapp.util.DisplayOptionsFactory;

import java.util.List;

public class CarItemBaseAdapter extends BaseAbstractAdpter {
	private LayoutInflater mInflater = null;
	private List<CarListModel> mList;
	private Context mContext;
	public CarItemBaseAdapter(Context context, List<CarListModel> list) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mList = list;
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public CarListModel getItem(int position) {
		return mList != null ? mList.get(position) : null ;
	}

	@Override
	public long getItemId(int position) {
		return mList.get(position).getUcarID();
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		CarItemViewHolder holder;
		// A null convertView means there is no recycled row. Otherwise the holder saved in its tag
		// is reused instead of repeating findViewById.
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.car_detail_same_adapter_item, null);
			holder = new CarItemViewHolder();
			holder.carImage = (ImageView) convertView.findViewById(R.id.car_image);
			holder.carName = (TextView) convertView.findViewById(R.id.car_name);
			holder.mileage = (TextView) convertView
					.findViewById(R.id.car_mileage);
			holder.onTheYear = (TextView) convertView
					.findViewById(R.id.car_ontheyear);
			holder.price = (TextView) convertView.findViewById(R.id.car_price);
			holder.city = (TextView) convertView.findViewById(R.id.car_city);
			holder.bottomLeftImage = (ImageView) convertView.findViewById(R.id.car_image_bottom_left);
			holder.publishTime = (TextView) convertView.findViewById(R.id.car_publish_time);
			holder.warrantyImage = (ImageView) convertView.findViewById(R.id.car_image_zhibao);
			holder.businessPerson = (TextView) convertView.findViewById(R.id.car_business_person);
			convertView.setTag(holder);
		} else {
			holder = (CarItemViewHolder) convertView.getTag();
		}
		// The image is half the screen width with a 3:2 shape; on a 1080-pixel-wide display that
		// is 1080 / 2 = 540 wide and 540 * 2 / 3 = 360 high.
		int width = mContext.getResources().getDisplayMetrics().widthPixels / 2;
		int height = width * 2 / 3;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		holder.carImage.setLayoutParams(params);
		CarListModel item = mList.get(arg0);
		// While the application-wide ismIs2gPic flag is set, the SGImgs URL is loaded instead of
		// ImageURL.
		String url = TaocheApplicationLike.getInstance().ismIs2gPic() ? item
				.getSGImgs() : item.getImageURL();
		ImageLoader.getInstance().displayImage(
                url,
                holder.carImage,
				DisplayOptionsFactory.withLoadingFailEmptyImages(R.drawable.default_image, R.drawable.pic_null, R.drawable.pic_failure).build());
		// Publish time shows only when ShowPublisTime is 1. The short text is used if present,
		// else the timeAgo result with "前" appended, else blank. Every other path clears the text.
		if (item.getShowPublisTime() == 1) {
			if (!CommonUtil.isNullOrEmpty(item.getCarShortPublishTime())) {
				holder.publishTime.setText(item.getCarShortPublishTime());
			} else {
				String publishTime = CommonUtil.timeAgo(item.getCarPublishTime());
				if (!CommonUtil.isNullOrEmpty(publishTime)) {
					holder.publishTime.setText(publishTime + "前");
				} else {
					holder.publishTime.setText("");
				}
			}
		} else {
			holder.publishTime.setText("");
		}
		// A CarSource1l of 2 shows "商家", and any other value shows "个人".
		if (item.getCarSource1l() == 2) {
			holder.businessPerson.setText("商家");
		} else {
			holder.businessPerson.setText("个人");
		}
		// The warranty image is visible only for an exact "质保"; calling equals on the literal
		// sends a null value to the hidden branch.
		if ("质保".equals(item.getIsZhiBao())) {
			holder.warrantyImage.setVisibility(View.VISIBLE);
		} else {
			holder.warrantyImage.setVisibility(View.GONE);
		}
		holder.city.setText(item.getCityName());
		// Price and mileage are formatted by CommonUtil, and the unit suffix comes from string
		// resources.
		String price = CommonUtil.normalizeDashedValue(item.getDisPlayPrice());
		holder.price.setText(price + mContext.getString(R.string.ten_thousand));
		holder.carName.setText(item.getBrandName() + " " + item.getCarName());
		String mile = CommonUtil.formatWanOneDecimal(item.getDrivingMileage());
		holder.mileage.setText(mile + mContext.getString(R.string.wmilimeter));
		// Set only when a date is present. Otherwise the text is cleared.
		if (!CommonUtil.isNullOrEmpty(item.getBuyCarDate_New())) {
			holder.onTheYear.setText(item.getBuyCarDate_New() + "/");
		} else {
			holder.onTheYear.setText("");
		}
		return convertView;
	}
	
	/**
	 * Holder kept in each row's tag, so rebinding needs no view lookups.
	 */
	class CarItemViewHolder {
		ImageView carImage, bottomLeftImage, warrantyImage;
		TextView carName, city, mileage, onTheYear, price, publishTime, businessPerson;
	}

}
