/*
 * Lists the cars the user has collected in a cursor-backed list. The rows are read through the
 * content resolver as CarItemTable rows with car_table_type 3, and a content observer requeries
 * them on any change under the table's uri. The selectedIds list also acts as the mode switch:
 * when it is null, a tap marks the car read, reports analytics and opens its detail page. When it
 * is non-null, the screen is in edit mode: taps toggle row ids and update the host activity's
 * select and delete buttons. deleteSelected removes the chosen rows by _id, and unregisterObserver
 * must be called when the screen ends to drop the observer and close the cursor.
 */
package com.lorvalix.taocheapp.common.ui.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvalix.taocheapp.EventBuilder;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.cardetails.CarDetailsActivity;
import com.lorvalix.taocheapp.adpter.buy.CarItemCursorAdapter;
import com.lorvalix.taocheapp.common.ui.CollectCarActivity;
import com.lorvalix.taocheapp.db.table.CarItemTable;
import com.lorvalix.taocheapp.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CollectCarUiModel {

    private View rootView;
    private Context context;
    private ListView listView;
    private String sortOrder;
    private Cursor cursor;
    private CollectCarActivity activity;
    private CarItemCursorAdapter adapter;
    /**
     * Row _id values, as strings, for the rows picked in edit mode; null outside edit mode. The
     * adapter receives this same list to draw check marks.
     */
    public List<String> selectedIds = null;

    /**
     * Built with a Handler on the constructing thread, so change callbacks run on that thread's
     * looper. It is registered with descendants, so changes to any uri below the table's uri also
     * trigger it.
     */
    private ContentObserver dataObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (null != cursor) {
                cursor.requery();
            }
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    public CollectCarUiModel(Context context, CollectCarActivity activity, String sortOrder) {
        this.sortOrder = sortOrder;
        this.context = context;
        this.activity = activity;
        rootView = LayoutInflater.from(context).inflate(R.layout.collect_car_list, null);
        initListView();
        initCursor();
        initItemClick();
    }


    private void initListView() {
        listView = (ListView) rootView.findViewById(R.id.main_listview);
        View emptyView = CommonUtils.addEmptyViewWithImage(context, listView, R.string.no_car_warn, R.drawable.empty_collection);
        listView.setEmptyView(emptyView);
    }

    private void initCursor() {
        context.getContentResolver().registerContentObserver(CarItemTable.buildContentUri(), true, dataObserver);
        // sortOrder comes from the constructor and is passed unchanged as the ORDER BY clause.
        cursor = context.getContentResolver().query(CarItemTable.buildContentUri(), null, "car_table_type=3", null, sortOrder);
        adapter = new CarItemCursorAdapter(context, cursor, true);
        listView.setAdapter(adapter);
    }

    private void initItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode the row's _id is toggled. Selecting the last unselected row, such
                // as the 4th of 4, turns the right button into cancel-all, and any deselection
                // turns it back to select-all.
                if (selectedIds != null) {
                    String id_selected = "" + adapter.getItem(position).getInt("_id");
                    if (selectedIds.contains(id_selected)) {
                        selectedIds.remove(id_selected);
                        activity.getRightButton().setText(R.string.all_selected);
                    } else {
                        selectedIds.add(id_selected);
                        if (selectedIds.size() == cursor.getCount()) {
                            activity.getRightButton().setText(R.string.cancel_all_selected);
                        }
                    }
                    // The delete bar is shown as soon as one id is selected; when the count drops
                    // to 0 it stays visible but its button is disabled.
                    if (selectedIds.size() > 0) {
                        activity.getDeleteLayout().setVisibility(View.VISIBLE);
                        activity.getDeleteButton().setEnabled(true);
                        activity.getDeleteButton().setText(String.format(context.getString(R.string.delete_count), selectedIds.size()));
                    } else {
                        activity.getDeleteButton().setEnabled(false);
                        activity.getDeleteButton().setText(R.string.delete);
                    }
                    adapter.setmSelectLists(selectedIds);
                    adapter.notifyDataSetChanged();
                } else {
                    // Matches the adapter's item id against ucarid among the collected rows and
                    // sets isread to 1 so the row shows as read.
                    StringBuilder where = new StringBuilder(50);
                    where.append("ucarid").append(" = '")
                            .append(adapter.getItemId(position)).append("'");
                    where.append(" and ").append("car_table_type").append(" ='").append(3).append("'");
                    ContentValues values = new ContentValues();
                    values.put("isread", 1);
                    context.getContentResolver().update(CarItemTable.buildContentUri(), values, where.toString(), null);
                    CarItemTable carItem = adapter.getItem(position);
                    // 统计功能
                    MobclickAgent.onEvent(context, "carcollect_cars");
                    // The analytics events and the detail page both use the ucarid column of the
                    // clicked row.
                    reportCarView(carItem.getInt("ucarid"), position);
                    CarDetailsActivity.startIntent(context, carItem.getInt("ucarid"));
                }
            }

        });
    }

    private void reportCarView(int ucarid, int position) {
        EventBuilder.trackEventWithParts("carlist_myfavorite", new String[]{"cardetail"});
        EventBuilder.createNamed("cardetail").addParam2("sname", "carlist_myfavorite").addParam2("ucarid", String.valueOf(ucarid)).addParam2("load", String.valueOf(position)).report();
    }

    public CarItemCursorAdapter getAdapter() {
        return adapter;
    }

    /**
     * Call once when the screen ends; after this the adapter's cursor is closed.
     */
    public void unregisterObserver() {
        context.getContentResolver().unregisterContentObserver(dataObserver);
        if (null != cursor) {
            cursor.close();
        }
    }

    /**
     * Requeries the cursor and hides the right button and delete bar when no collected cars
     * remain.
     */
    public void refreshCursor() {
        cursor.requery();
        if (cursor.getCount() == 0) {
            activity.getRightButton().setVisibility(View.GONE);
            activity.getDeleteLayout().setVisibility(View.GONE);
        } else {
            activity.getRightButton().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Deletes one row per selected id, using a where clause of _id equal to that id. The list is
     * cleared but kept, so edit mode stays active with nothing selected.
     */
    public void deleteSelected() {
        if (selectedIds != null && !selectedIds.isEmpty()) {
            for (String k : selectedIds) {
                activity.getContentResolver().delete(CarItemTable.buildContentUri(), "_id=" + k, null);
            }
            selectedIds.clear();
            activity.getDeleteButton().setEnabled(false);
            activity.getDeleteButton().setText(R.string.delete);
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshSelection() {
        adapter.setmSelectLists(selectedIds);
        adapter.notifyDataSetChanged();
    }

    /**
     * Leaves edit mode by setting selectedIds to null, which switches taps back to opening details
     * and removes the adapter's selection.
     */
    public void exitEditMode() {
        activity.getRightButton().setText(R.string.editor);
        activity.getDeleteLayout().setVisibility(View.GONE);
        selectedIds = null;
        adapter.setmSelectLists(selectedIds);
        adapter.notifyDataSetChanged();
    }

    /**
     * Walks the whole cursor from its first row and adds every _id. With an empty cursor,
     * moveToFirst fails and nothing changes, so no selection list is created.
     */
    public void selectAll() {
        if (null != cursor
                && cursor.moveToFirst()) {
            if (null == selectedIds) {
                selectedIds = new ArrayList<String>();
            } else {
                selectedIds.clear();
            }

            String first_id = cursor.getString(cursor.getColumnIndex("_id"));
            selectedIds.add(first_id);
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("_id"));
                selectedIds.add(id);
            }
            adapter.setmSelectLists(selectedIds);
            adapter.notifyDataSetChanged();
            activity.getDeleteButton().setText(String.format(activity.getString(R.string.delete_count), selectedIds.size()));
        }

    }

    /**
     * Enters or stays in edit mode with an empty selection, since the list becomes non-null.
     */
    public void clearSelection() {
        if (null == selectedIds) {
            selectedIds = new ArrayList<String>();
        } else {
            selectedIds.clear();
        }
        refreshSelection();
    }

    public View getView() {
        return rootView;
    }

}
