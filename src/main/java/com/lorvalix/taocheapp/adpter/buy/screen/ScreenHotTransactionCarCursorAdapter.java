/*
 * Binds the rows of a database cursor to list items, each with a brand picture, a series name and
 * a price range. newView inflates a row once and caches its three views in a ViewHolder stored as
 * the view's tag. bindView then reads the current cursor row by column name and fills those views,
 * so a recycled row skips the findViewById lookups. getItem moves the shared cursor to the
 * requested position and wraps that row in a HotTradeSeriesRecord, so it changes the cursor
 * position for any code that reads the cursor afterwards.
 */
package com.lorvalix.taocheapp.adpter.buy.screen;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.adpter.BaseAbstractCurosrAdapter;
import com.lorvalix.taocheapp.db.table.HotTradeSeriesRecord;

/**
 * Rows of the hot traded series table (db_ucar_hot_trade_series): the brand logo, the series name
 * and its price range.
 */
public class ScreenHotTransactionCarCursorAdapter extends BaseAbstractCurosrAdapter {

    private LayoutInflater mInflater;

    public ScreenHotTransactionCarCursorAdapter(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.screen_hot_car_transaction_item, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.brandImage = (ImageView) view.findViewById(R.id.screen_hot_trade_item_image);
        holder.serialsName = (TextView) view.findViewById(R.id.screen_hot_trade_item_name);
        holder.price = (TextView) view.findViewById(R.id.screen_hot_trade_item_price);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.serialsName.setText(cursor.getString(cursor.getColumnIndex(HotTradeSeriesRecord.COLUMN_CAR_SERIALS_NAME)));
        // The min and max price columns fill the two placeholders of list_hot_trade_price, in that
        // order.
        holder.price.setText(context.getString(R.string.list_hot_trade_price,
                cursor.getString(cursor.getColumnIndex(HotTradeSeriesRecord.COLUMN_MIN_PRICE)),
                cursor.getString(cursor.getColumnIndex(HotTradeSeriesRecord.COLUMN_MAX_PRICE))));
        ImageLoader.getInstance().displayImage(cursor.getString(cursor.getColumnIndex(HotTradeSeriesRecord.COLUMN_BRAND_PIC)), holder.brandImage);
    }

    @Override
    public HotTradeSeriesRecord getItem(int position) {
        // Returns null when there is no cursor or the position is outside its rows, e.g. position
        // 10 on a cursor of 10 rows.
        if (getCursor() != null && getCursor().moveToPosition(position)) {
            return new HotTradeSeriesRecord(getCursor());
        }
        return null;
    }

    static class ViewHolder {
        ImageView brandImage;
        TextView serialsName;
        TextView price;
    }
}
