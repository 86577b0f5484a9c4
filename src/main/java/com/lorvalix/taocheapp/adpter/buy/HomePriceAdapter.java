/*
 * Shows price ranges as text rows in a grid, using the same HomeBrandModel type as the brand grid
 * but reading only its text. A PriceItemHolder stored as the row tag lets recycled rows skip the
 * view lookup, and changeList swaps the list and redraws.
 */
package com.lorvalix.taocheapp.adpter.buy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvadex.netlib.model.HomeBrandModel;
import com.lorvalix.taocheapp.R;

import java.util.List;

/**
 * 首页价格适配器
 */
public class HomePriceAdapter extends BaseAdapter {

    /**
     * Price Item 的显示内容
     */
    static class PriceItemHolder {


        public TextView priceText;

    }

    /**
     * Must be non-null, because getCount calls size on it directly; changeList replaces the
     * reference.
     */
    private List<HomeBrandModel> list;

    private Context context;


    public HomePriceAdapter(Context context, List<HomeBrandModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 更改数据源
     *
     * @param list
     */
    public void changeList(List<HomeBrandModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return this.list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PriceItemHolder holder;
        // Only a new row is inflated and searched; a recycled one takes its TextView from the tag.
        if (view == null) {
            holder = new PriceItemHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.home_price_grid_item, null);
            holder.priceText = (TextView) view.findViewById(R.id.txt_home_price);

            view.setTag(holder);
        } else {
            holder = (PriceItemHolder) view.getTag();
        }

        HomeBrandModel homeBrandModel = this.list.get(i);

        // The text is set on every call, so a recycled row always shows the current position's
        // price text.
        holder.priceText.setText(homeBrandModel.getText());


        return view;
    }


}
