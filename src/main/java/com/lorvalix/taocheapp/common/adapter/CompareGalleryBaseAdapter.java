/*
 * Shows the cars being compared, each given as a list of three strings: image URL, brand name and
 * series name. Images load through ImageLoader and the text goes into views cached in a holder.
 * Each row's cancel button asks CarTypeCompareActivity to delete that row's position. setList
 * replaces the data and refreshes at once.
 */
package com.lorvalix.taocheapp.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.commonlib.util.CommonUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.adpter.BaseAbstractAdpter;
import com.lorvalix.taocheapp.common.ui.CarTypeCompareActivity;

import java.util.List;

public class CompareGalleryBaseAdapter extends BaseAbstractAdpter {

	class CompareViewHolder {
		public ImageView cancelButton;

		public ImageView carImage;

		public TextView brandNameView;

		public TextView serialsNameView;

	}

	private Context mContext;

	private LayoutInflater mInflater = null;

	private CarTypeCompareActivity mCarTypeCompareActivity;


    private List<List<String>> mList;

	public CompareGalleryBaseAdapter(Context context,
			CarTypeCompareActivity activity) {

		mContext = context;
		mInflater = LayoutInflater.from(context);
		mCarTypeCompareActivity = activity;
	}

    /**
     * Keeps the caller's list reference and triggers a redraw.
     */
    public void setList(List<List<String>> list) {
        mList = list;
		notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public List<String> getItem(int i) {
        return mList != null ? mList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        CompareViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.compare_adpter_item, null);
            holder = new CompareViewHolder();
			holder.carImage = (ImageView) convertView.findViewById(R.id.carImg);
			holder.cancelButton = (ImageView) convertView.findViewById(R
					.id.car_type_compare_cancel);
			holder.brandNameView = (TextView) convertView
					.findViewById(R.id.car_brand_name);
			holder.serialsNameView = (TextView) convertView
					.findViewById(R.id.car_serials_name);
            convertView.setTag(holder);
        }else{
            holder = (CompareViewHolder) convertView.getTag();
        }


		// A new listener is set on every bind so that the captured position follows the row a
		// recycled view now shows.
		holder.cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mCarTypeCompareActivity.deleteOne(position);
			}
		});

        // 每项依次为：图片地址、品牌名称、车系名称
        if (mList != null && mList.size() > position && mList.get(position) != null) {
            List<String> list = mList.get(position);

			// Reads indexes 0–2, so each inner list needs at least three entries.
			ImageLoader.getInstance().displayImage(list.get(0), holder.carImage);
            // A null or empty name leaves the text the view already had.
            if (!CommonUtil.isNullOrEmpty(list.get(1))) {
                holder.brandNameView.setText(list.get(1));
            }
            if (!CommonUtil.isNullOrEmpty(list.get(2))) {
                holder.serialsNameView.setText(list.get(2));
            }

		}

        return convertView;
    }

}
