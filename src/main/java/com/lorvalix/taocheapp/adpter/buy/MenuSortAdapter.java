/*
 * Lists sort options as text rows, marking the selected one in orange4 and the rest in
 * black_light. setList swaps the option array and the selected index together and redraws.
 */
package com.lorvalix.taocheapp.adpter.buy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;

public class MenuSortAdapter extends BaseAdapter {

    class SortItemHolder {

        TextView sortNameText;
    }

    /**
     * Must be non-null, since getCount reads its length.
     */
    private String[] objects;

    /**
     * Index into objects of the highlighted row; a value outside the array highlights nothing.
     */
    private int selectPosition;

    private Context context;

    public MenuSortAdapter(Context context, String[] objects, int selectPosition) {
        this.context = context;
        this.objects = objects;
        this.selectPosition = selectPosition;
    }

    public void setList(String[] objects, int selectPosition) {

        this.objects = objects;
        this.selectPosition = selectPosition;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return objects.length;
    }

    @Override
    public Object getItem(int position) {
        return objects[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SortItemHolder holder = null;
        if (convertView == null) {
            holder = new SortItemHolder();
            // Only a new row is inflated; a recycled one takes its TextView from the tag.
            convertView = View.inflate(context, R.layout.buy_car_sort_menu_item, null);
            holder.sortNameText = (TextView) convertView.findViewById(R.id.txtName);
            convertView.setTag(holder);
        } else {
            holder = (SortItemHolder) convertView.getTag();
        }

        // The default colour is set first because a recycled row may still be orange; only the
        // selected position is then recoloured, so with selectPosition 2 the third row turns
        // orange4.
        holder.sortNameText.setTextColor(context.getResources().getColor(R.color.black_light));
        if (position == selectPosition) {
            holder.sortNameText.setTextColor(context.getResources().getColor(R.color.orange4));
        }
        holder.sortNameText.setText(objects[position]);

        return convertView;
    }

}
