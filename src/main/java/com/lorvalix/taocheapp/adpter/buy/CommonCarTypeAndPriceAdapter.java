/*
 * Shows a compact list of cars with image, brand and name, price, mileage, purchase year and city,
 * recycling rows through a holder stored in each view's tag. The app-wide 2G-picture flag chooses
 * between the light and normal image URL, and when that string holds several pipe-separated URLs,
 * only the first is loaded. The city is shown only when it differs from the current buy-car city.
 * setData swaps the list reference and redraws.
 */
package com.lorvalix.taocheapp.adpter.buy;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.model.CarListModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.TaocheApplicationLike;
import com.lorvalix.taocheapp.adpter.BaseAbstractAdpter;
import com.lorvalix.taocheapp.util.CityManager;
import com.lorvalix.taocheapp.util.DisplayOptionsFactory;

import java.util.List;

public class CommonCarTypeAndPriceAdapter extends BaseAbstractAdpter {

	private LayoutInflater mInflater = null;
	private Context mContext;
	/**
	 * getCount and getView use this list without a null check, so it must be non-null whenever the
	 * list is drawn.
	 */
	private List<CarListModel> mDataList;

	public CommonCarTypeAndPriceAdapter(Context context, List<CarListModel> list) {
		super();
		
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
		mDataList = list;
	}

	public void setData(List<CarListModel> list) {
		mDataList = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when setData reorders the list.
		return position;
	}

	class CommonCarTypeViewHolder {
		ImageView carImage;
		TextView carName;
		TextView carMileage;
		TextView carOnTheYear;
		TextView carPrice;
		TextView cityName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonCarTypeViewHolder holder = null;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.car_detail_common_adapter_item, null);
			holder = new CommonCarTypeViewHolder();
			holder.carImage = (ImageView) convertView.findViewById(R.id.car_image);
			holder.carName = (TextView) convertView.findViewById(R.id.car_name);
			holder.carMileage = (TextView) convertView.findViewById(R.id.car_mileage);
			holder.carOnTheYear = (TextView) convertView.findViewById(R.id.car_ontheyear);
			holder.carPrice = (TextView) convertView.findViewById(R.id.car_price);
			holder.cityName = (TextView) convertView.findViewById(R.id.tv_car_city_list);
			convertView.setTag(holder);
		} else {
			holder = (CommonCarTypeViewHolder) convertView.getTag();
		}
		CarListModel model = mDataList.get(position);
		// A null or empty URL skips loading on either branch.
		if (TaocheApplicationLike.getInstance().ismIs2gPic()) { // 2G网显示2G图
			if (!TextUtils.isEmpty(model.getSGImgs())) {
				// split takes a regular expression, so the pipe is escaped: "a.jpg|b.jpg" yields
				// "a.jpg" as arr[0].
				if(model.getSGImgs().contains("|")){
			    	String[] arr = model.getSGImgs().split("\\|");
					ImageLoader.getInstance().displayImage(arr[0], holder.carImage, DisplayOptionsFactory.withLoadingFailEmptyImages(R.drawable.default_image,R.drawable.pic_null,R.drawable.pic_failure).build());
			   }else{
				    ImageLoader.getInstance().displayImage(model.getSGImgs(), holder.carImage, DisplayOptionsFactory.withLoadingFailEmptyImages(R.drawable.default_image,R.drawable.pic_null,R.drawable.pic_failure).build());
			   }	
			}

		} else {
			if (!TextUtils.isEmpty(model.getImageURL())) {
			   if(model.getImageURL().contains("|")){
			    	String[] arr = model.getImageURL().split("\\|");
					ImageLoader.getInstance().displayImage(arr[0], holder.carImage, DisplayOptionsFactory.withLoadingFailEmptyImages(R.drawable.default_image,R.drawable.pic_null,R.drawable.pic_failure).build());
			   }else{
				    ImageLoader.getInstance().displayImage(model.getImageURL(), holder.carImage, DisplayOptionsFactory.withLoadingFailEmptyImages(R.drawable.default_image,R.drawable.pic_null,R.drawable.pic_failure).build());
			   }						
			}
		}
        // The price is normalised by CommonUtil, then the ten-thousand unit string resource is
        // appended.
        String price = CommonUtil.normalizeDashedValue(model.getDisPlayPrice());
		holder.carPrice.setText(price + mContext.getString(R.string.ten_thousand));
		holder.carName.setText(model.getBrandName() + " " + model.getCarName());
		// Mileage is formatted to one decimal in units of ten thousand, then the unit string is
		// appended.
		String milage = CommonUtil.formatWanOneDecimal(model.getDrivingMileage());
		holder.carMileage.setText(milage+mContext.getString(R.string.wmilimeter));
        // The year is followed by a " | " separator. An empty year clears the text.
        if (!CommonUtil.isNullOrEmpty(model.getBuyCarDate_New())) {
            holder.carOnTheYear.setText(model.getBuyCarDate_New()+" | ");
        } else {
            holder.carOnTheYear.setText("");
        }

		// String.valueOf turns the numeric city id into text for the comparison; a match hides the
		// city and any other id shows the name.
		if(CityManager.getBuyCarCityId().equals(String.valueOf(model.getCityID()))){
			holder.cityName.setVisibility(View.GONE);
		}else{
			holder.cityName.setText(model.getCityName());
			holder.cityName.setVisibility(View.VISIBLE);
		}		
		return convertView;
	}
}
