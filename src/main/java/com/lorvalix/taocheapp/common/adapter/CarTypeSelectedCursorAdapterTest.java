/*
 * Renders car-type rows from a cursor, coloring the selected type orange and showing a model-year
 * header only above the first car type bound for each year. newView inflates a row and stores a
 * holder with two TextViews as the view's tag, and bindView reads car_type_name, year_type and
 * car_type_id from the current row. lastMap remembers, for each year, which car-type name was
 * bound with that year's header, and it keeps its entries across binds until cleanMap empties it.
 * getItemId and getItem move the shared cursor to the requested position before reading it.
 */
package com.lorvalix.taocheapp.common.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvadex.commonlib.util.CommonUtil;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.adpter.BaseAbstractCurosrAdapter;
import com.lorvalix.taocheapp.db.table.CarType;

import java.util.HashMap;
import java.util.Map;

public class CarTypeSelectedCursorAdapterTest extends BaseAbstractCurosrAdapter
{


    class CarTypeViewHolder
    {
        public TextView selectedName;

        public TextView brandName;
    }

    private Context mContext;

    private LayoutInflater mInflater = null;

    /**
     * Read only in bindView, where it matters only when the cursor's position is negative; then it
     * shows "#" as the header.
     */
    private boolean mIsUnLimit;

    // 年款 -> 该年款第一次显示时的车型名称
    private Map<String, String> lastMap = new HashMap<>();

    /**
     * -1 means nothing is selected; bindView highlights only positive ids, so zero or negative ids
     * never match.
     */
    private int mSelectedCarTypeId = -1;

    public CarTypeSelectedCursorAdapterTest(Context context, Cursor cursor, boolean autoRequery, boolean mIsUnLimit) {
        super(context, cursor, autoRequery);
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mIsUnLimit = mIsUnLimit;

    }

    public CarTypeSelectedCursorAdapterTest(Context context, Cursor cursor, boolean autoRequery,
                                            boolean mIsUnLimit, int selectId) {
        super(context, cursor, autoRequery);
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mIsUnLimit = mIsUnLimit;
        this.mSelectedCarTypeId = selectId;

    }

    /**
     * Does not call notifyDataSetChanged, so rows already on screen keep their old color until
     * they are bound again.
     */
    public void setmSelectedCarTypeId(int mSelectedCarTypeId) {
        this.mSelectedCarTypeId = mSelectedCarTypeId;
    }
    /**
     * lastMap is otherwise never cleared, so entries from earlier data would go on hiding headers
     * for years that reappear with different first names.
     */
    public void cleanMap(){
        lastMap.clear();
    }

    @Override
    public int getCount() {
        return getCursor() != null ? getCursor().getCount() : 0;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The holder comes from newView's setTag. The header is hidden first because a recycled
        // row may still be showing another year's header.
        CarTypeViewHolder holder = (CarTypeViewHolder) view.getTag();
        holder.brandName.setVisibility(View.GONE);

        // 车型名称
        String selectedName = cursor
                .getString(cursor.getColumnIndex("car_type_name"));
        String brandName = cursor
                .getString(cursor.getColumnIndex("year_type"));
        int carTypeId = cursor.getInt(cursor
                .getColumnIndex("car_type_id"));

        // 选中项变色
        if (mSelectedCarTypeId > 0 &&  mSelectedCarTypeId == carTypeId) {
            holder.selectedName.setTextColor(mContext.getResources().getColor(
                    R.color.orange));
        } else {
            holder.selectedName.setTextColor(mContext.getResources().getColor(
                    R.color.gray_txt));
        }

        // A negative position skips the text, so the name view keeps whatever text it held before;
        // only the header may change here.
        if (cursor.getPosition() < 0) {
            if (mIsUnLimit) {
                holder.brandName.setText("#");
                holder.brandName.setVisibility(View.VISIBLE);
            }
        } else {
            // 年款标题只在该年款的第一个车型上显示
            if (lastMap.containsKey(brandName)){
                // Example: rows A and B are both 2020. Binding A stores 2020→A and shows the
                // header; binding B finds A≠B and nulls the year, so no header. Scrolling back to
                // A matches again and shows it again.
                if (!lastMap.get(brandName).equals(selectedName)) {
                    brandName = null;
                }
            }

            // A null or empty year shows no header and is not recorded.
            if (!CommonUtil.isNullOrEmpty(brandName)) {
                holder.brandName.setText(brandName);
                holder.brandName.setVisibility(View.VISIBLE);
                lastMap.put(brandName, selectedName);
            }
            holder.selectedName.setText(selectedName);
        }


    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.brand_seleted_left_float_adapter_item, null);
        CarTypeViewHolder holder = new CarTypeViewHolder();
        holder.selectedName = (TextView) view
                .findViewById(R.id.serials_selected_name);
        holder.brandName = (TextView) view
                .findViewById(R.id.serials_brand_name);
        view.setTag(holder);
        return view;
    }


    @Override
    public long getItemId(int position) {
        // Returns -1 when there is no cursor, it is closed, or the position is out of range;
        // otherwise returns car_type_id from the row the cursor was moved to.
        return (getCursor() == null || getCursor().isClosed() || (!getCursor().moveToPosition(position))) ? -1
                : getCursor().getLong(
                getCursor().getColumnIndex("car_type_id"));
    }

    @Override
    public CarType getItem(int position) {
        // Returns a new CarType built from the row at that position, or null when there is no
        // cursor or the move fails.
        return (getCursor() == null || (!getCursor().moveToPosition(position))) ? null
                : new CarType(getCursor());
    }

}
