/*
 * Binds car-series cursor rows into list items showing the series name, a brand label above the
 * first bound series of each brand, a replacement marker and a highlight for the selected series.
 * The brand label depends on lastMap, which persists across bindView calls. getPosFromSerialsId,
 * getItem and getItemId each move the shared cursor, and positions here are raw cursor rows with
 * no offset.
 */
package com.lorvalix.taocheapp.common.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.commonlib.util.CommonUtil;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.adpter.BaseAbstractCurosrAdapter;
import com.lorvalix.taocheapp.db.table.SeriesTable;

import java.util.HashMap;
import java.util.Map;

/**
 * 车系选择器适配器
 * 
 */
public class BrandSelectedLeftFloatCursorAdapter extends BaseAbstractCurosrAdapter {

    // 上下文
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    /**
     * Maps each brand name to the series name whose row first displayed that brand's label;
     * nothing in this class clears it, so the first bind keeps the label for the adapter's
     * lifetime.
     */
    private Map<String, String> lastMap = new HashMap<String, String>();
    /**
     * newView shows devImage for any value other than 1.
     */
    private int mRequestID = 2;
    /**
     * The replacement marker is shown only when this is 2.
     */
    private int mIsState = 0;
    /**
     * -1 means nothing is selected; only a positive id that matches the row is highlighted.
     */
    private int mSelectedSerialsId = -1;

    public void setmSelectedSerialsId(int mSelectedSerialsId) {
        this.mSelectedSerialsId = mSelectedSerialsId;
    }

    /**
     * Leaves mSelectedSerialsId at -1, so no row is highlighted until setmSelectedSerialsId is
     * called.
     */
    public BrandSelectedLeftFloatCursorAdapter(Context context, Cursor cursor, boolean autoRequery,
            int requestId, int isState) {
        super(context, cursor, autoRequery);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.mRequestID = requestId;
        this.mIsState = isState;

    }

    public BrandSelectedLeftFloatCursorAdapter(Context context, Cursor cursor, boolean autoRequery,
            int requestId, int isState, int selectedSerialsId) {
        super(context, cursor, autoRequery);
        this.mSelectedSerialsId = selectedSerialsId;
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.mRequestID = requestId;
        this.mIsState = isState;

    }

    /**
     * Linear scan returning the raw cursor row of the series, or 0 when the id is absent or the
     * cursor is null or closed; the cursor is left at the match or past the end.
     */
    public int getPosFromSerialsId(int serialsId) {
        int resultPos = 0;
        if (getCursor() != null && !getCursor().isClosed()) {
            getCursor().moveToFirst();
            while (!getCursor().isAfterLast()) {
                int pos = getCursor().getPosition();
                long msId = getCursor().getLong(
                        getCursor().getColumnIndex("car_serials_id"));
                if (serialsId == (int) msId) {
                    resultPos = pos;
                    break;
                } else {
                    getCursor().moveToNext();
                }
            }
        }
        return resultPos;
    }

    @Override
    public int getCount() {
        if (getCursor() != null) {
            return getCursor().getCount();
        } else {
            return 0;
        }
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        BrandSelectedLeftFloatViewHolder holder = (BrandSelectedLeftFloatViewHolder) view.getTag();
        // Hidden first so that a recycled view does not keep a label from the row it showed
        // before.
        holder.brandName.setVisibility(View.GONE);

        String carName = cursor.getString(cursor.getColumnIndex("car_serials_name"));
        String brandName = cursor.getString(cursor.getColumnIndex("brand_name"));
        int isHaveReplace = cursor.getInt(cursor.getColumnIndex("ishavereplace"));
        int carSerialsId = (int) cursor.getLong(getCursor().getColumnIndex("car_serials_id"));
        // INVISIBLE rather than GONE keeps the marker's layout space when it is not shown.
        if (isHaveReplace == 1 && mIsState == 2) {
            holder.replaceImage.setVisibility(View.VISIBLE);
        } else {
            holder.replaceImage.setVisibility(View.INVISIBLE);

        }
        // If brand X was first bound with series A, a later row B of brand X finds A in the map
        // and drops its label, while binding A again shows it. The first bound row owns the label,
        // which need not be the first cursor row.
        if (lastMap.containsKey(brandName) && !lastMap.get(brandName).equals(carName)) {
            brandName = null;
        }
        if (!CommonUtil.isNullOrEmpty(brandName)) {
            holder.brandName.setText(brandName);
            holder.brandName.setVisibility(View.VISIBLE);

            lastMap.put(brandName, carName);
        }

        holder.serialsName.setText(carName);
        if (mSelectedSerialsId > 0 && mSelectedSerialsId == carSerialsId) {
            holder.serialsName.setTextColor(mContext.getResources().getColor(R.color.orange));

        } else {
            holder.serialsName.setTextColor(mContext.getResources().getColor(R.color.gray_txt));

        }

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.brand_seleted_left_float_adapter_item, null);
        BrandSelectedLeftFloatViewHolder holder = new BrandSelectedLeftFloatViewHolder();
        holder.replaceImage = (ImageView) view.findViewById(R.id.serials_ishave_replace_image);
        holder.serialsName = (TextView) view.findViewById(R.id.serials_selected_name);
        holder.brandName = (TextView) view.findViewById(R.id.serials_brand_name);
        // The single-argument setTextSize takes its value in sp units.
        holder.brandName.setTextSize(16);

        holder.devImage = (ImageView) view.findViewById(R.id.dev_image);
        if (mRequestID != 1) {
            holder.devImage.setVisibility(View.VISIBLE);
        }

        view.setTag(holder);
        return view;
    }

    /**
     * Holder a view
     * 
     */
    class BrandSelectedLeftFloatViewHolder {
        ImageView replaceImage;
        TextView serialsName;
        ImageView devImage;
        TextView brandName;
    }

    @Override
    public long getItemId(int position) {
        if (getCursor() != null && !getCursor().isClosed() && getCursor().moveToPosition(position)) {
            return getCursor().getLong(getCursor().getColumnIndex("car_serials_id"));
        }
        return -1;
    }

    @Override
    public SeriesTable getItem(int position) {
        if (getCursor() != null && !getCursor().isClosed() && getCursor().moveToPosition(position)) {
            return new SeriesTable(getCursor());
        }
        return null;
    }

}
