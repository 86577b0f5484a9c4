/*
 * Shows up to 50 contact-history cars (CarItem rows with car_table_type=11, sorted by descending
 * contact_update_time) in a list backed by a live cursor, and lets the user open a car's details
 * or select rows to delete. The right action-bar button's displayed text is the mode state:
 * "editor" enters select mode, "all_selected" selects every row, and "cancel_all_selected" clears
 * the selection. A null selectedLists means browse mode; a non-null list means select mode and is
 * handed to the adapter through setmSelectLists so rows can draw their checked state. Deletes go
 * through the content resolver, and the registered ContentObserver requeries the cursor and resets
 * the controls when the table empties.
 */
package com.lorvalix.taocheapp.activity.me;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvalix.taocheapp.EventBuilder;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.activity.cardetails.CarDetailsActivity;
import com.lorvalix.taocheapp.adpter.buy.CarItemCursorForContactHistoryAdapter;
import com.lorvalix.taocheapp.db.table.CarItemTable;
import com.lorvalix.taocheapp.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class BrowseCarContactHistoryListActivity extends BaseActivity {

    // 车辆联系历史列表ListView
    private ListView mCarItemListView;

    // Action Bar的标题
    private TextView mActionBarTitle;

    // Action Bar的左返回按钮
    private RelativeLayout mLeftImageButton;

    // 右上角编辑
    private Button mRightButton;

    // 底部删除按钮布局
    private LinearLayout mDeleteLayout;

    // 删除按钮
    private Button mDeleteButton;

    // 取消删除按钮
    private Button mCancelButton;

    // 车辆联系历史CarItem表数据的游标Cursor
    private Cursor mCarItemCursor;

    // 车辆联系历史CarItem表Cursor的适配器
    private CarItemCursorForContactHistoryAdapter mCarItemCursorAdapter;

    // 已选的车辆
    private List<String> selectedLists = null;

    // 车辆联系历史CarItem表的内容观察者
    private ContentObserver mValuationCarContentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // Requery refreshes the adapter's cursor in place after a change notification on the
            // CarItem URI, including deletes made by this screen's delete button.
            super.onChange(selfChange);

            // The observer is registered in initData before the query runs, so the cursor can
            // still be null when a notification arrives.
            if (mCarItemCursor != null)
                mCarItemCursor.requery();

            // With no rows left, the label goes back to "editor" and the delete bar is hidden, so
            // the screen doesn't stay in select mode with nothing to select.
            if (mCarItemCursor != null && mCarItemCursor.getCount() == 0) {
                // 如果查询表没有数据，则把右上角恢复为编辑并隐藏删除布局
                mRightButton.setText(R.string.editor);
                mDeleteLayout.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browse_car_history_list);
        // initUi must run first, because initData and setListener both use the views it finds.
        initUi();
        initData();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page tracking; onPause ends it under the same page name, so the two calls stay
        // paired.
        EventBuilder.startPage("carlist_mycontact");
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBuilder.endPage("carlist_mycontact");
    }

    /**
     * 初始化UI
     */
    private void initUi() {
        mCarItemListView = (ListView) findViewById(R.id.main_listview);
        View emptyView = CommonUtils.addEmptyViewWithImage(this, mCarItemListView, R.string.contact_hisory_no_data,
                R.drawable.empty_scanr_record);
        // The ListView shows this view in place of the rows whenever the adapter has no items.
        mCarItemListView.setEmptyView(emptyView);

        mActionBarTitle = (TextView) findViewById(R.id.action_bar_center_title_txtview);
        mLeftImageButton = (RelativeLayout) findViewById(R.id.bar_left);
        mRightButton = (Button) findViewById(R.id.action_bar_right_btn);
        mDeleteLayout = (LinearLayout) findViewById(R.id.delete_layout);
        mDeleteButton = (Button) findViewById(R.id.delete);
        mCancelButton = (Button) findViewById(R.id.cancel);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mLeftImageButton.setVisibility(View.VISIBLE);

        mActionBarTitle.setVisibility(View.VISIBLE);
        mActionBarTitle.setText(R.string.contact_history_car_log);

        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setText(R.string.editor);
        mDeleteLayout.setVisibility(View.GONE);

        // 注册车辆联系历史CarItem表的内容观察者
        getContentResolver().registerContentObserver(CarItemTable.buildContentUri(), false, mValuationCarContentObserver);

        // 读取车辆联系列表CarItem表的游标Cursor
        mCarItemCursor = getContentResolver().query(CarItemTable.buildContentUri(), null,
                "car_table_type=11", null, "-contact_update_time limit 50 Offset 0 ");
        // With no rows at launch, the edit button is hidden; nothing else in this class makes it
        // visible again.
        if (mCarItemCursor.getCount() <= 0) {
            mRightButton.setVisibility(View.GONE);
        }

        // 读取车辆联系列表CarItem表Cursor的适配器
        mCarItemCursorAdapter = new CarItemCursorForContactHistoryAdapter(this, mCarItemCursor, true);
        mCarItemListView.setAdapter(mCarItemCursorAdapter);
    }

    /**
     * 监听点击事件等
     */
    private void setListener() {
        // Setting a listener, even an empty one, makes the bar clickable, so taps on its
        // background are consumed there instead of reaching the list underneath.
        mDeleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // 返回按钮的监听
        mLeftImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 编辑按钮
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is found by comparing the button text with string resources, so every
                // branch depends on the exact labels set elsewhere in this class. Entering select
                // mode creates a fresh empty list, which switches item taps from opening details
                // to toggling selection.
                if (mRightButton.getText().equals(getString(R.string.editor))) {
                    mDeleteLayout.setVisibility(View.VISIBLE);
                    mDeleteButton.setEnabled(false);
                    mDeleteButton.setText(R.string.delete);
                    mRightButton.setText(R.string.all_selected);

                    selectedLists = new ArrayList<String>();
                    mCarItemCursorAdapter.setmSelectLists(selectedLists);

                } else if (mRightButton.getText().equals(getString(R.string.all_selected))) {
                    setAllSelected();

                } else if (mRightButton.getText().equals(getString(R.string.cancel_all_selected))) {
                    setCancelAllSelected();
                }

                // Redraws the rows so their checked state matches the list after any of the
                // branches above.
                mCarItemCursorAdapter.notifyDataSetChanged();
            }
        });

        // 联系历史列表，点击某辆车，进入车辆详情页面；编辑状态下则切换选中
        mCarItemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarItemTable mCarItem = mCarItemCursorAdapter.getItem(position);
                if (mCarItem != null) {
                    // _id identifies the row for selection and deletion, while ucarid identifies
                    // the car for the details page and analytics.
                    int carId = mCarItem.getInt("_id");
                    int mUcarId = mCarItem.getInt("ucarid");
                    // A null list means browse mode, so the tap opens details; otherwise it
                    // toggles the row's selection.
                    if (selectedLists == null) {
                        if (mCarItemCursorAdapter != null) {
                            setCarDetailClickEvent(mUcarId, position);
                            CarDetailsActivity.startIntent(BrowseCarContactHistoryListActivity.this, mUcarId);
                        }
                    } else {
                        // The int _id is widened to long here, and editorItem converts it to the
                        // string form stored in the list.
                        editorItem(carId);
                    }
                }
            }
        });

        // 删除按钮的监听
        mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the delete the selection is empty but select mode continues, so the label
                // returns to "all_selected".
                mRightButton.setText(R.string.all_selected);

                if (selectedLists != null && !selectedLists.isEmpty()) {
                    // Each selected _id gets its own delete call; the list is then cleared, and
                    // the delete button goes back to disabled with its plain label.
                    for (String id : selectedLists) {
                        getContentResolver()
                                .delete(CarItemTable.buildContentUri(), "_id=" + id, null);
                    }

                    selectedLists.clear();
                    mDeleteButton.setEnabled(false);
                    mDeleteButton.setText(R.string.delete);
                }
            }
        });

        // 取消按钮的监听
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the list to null tells the adapter and the item-click handler that
                // browse mode is back.
                mRightButton.setText(R.string.editor);
                mDeleteLayout.setVisibility(View.GONE);
                selectedLists = null;
                mCarItemCursorAdapter.setmSelectLists(selectedLists);
                mCarItemCursorAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 编辑某一项：切换该项的选中状态
     * 
     * @param id 车辆记录的_id
     */
    private void editorItem(long id) {
        // Ids are kept as strings to match the values setAllSelected reads from the cursor, so
        // contains and remove compare them by string equality; tapping the row with _id 7 twice
        // adds "7" and then removes it.
        String idStr = id + "";
        if (selectedLists.contains(idStr)) {
            selectedLists.remove(idStr);
            mRightButton.setText(R.string.all_selected);

        } else {
            selectedLists.add(idStr);
            // When the selected count reaches the cursor's row count, every row is selected: with
            // 3 rows the third distinct tap makes the size 3 and flips the label to
            // "cancel_all_selected".
            if (selectedLists.size() == mCarItemCursor.getCount()) {
                mRightButton.setText(R.string.cancel_all_selected);
            }
        }

        // The delete button shows the count through the delete_count format, so 2 selected ids put
        // 2 into that string.
        if (selectedLists.size() > 0) {
            mDeleteLayout.setVisibility(View.VISIBLE);
            mDeleteButton.setEnabled(true);
            mDeleteButton.setText(String.format(getString(R.string.delete_count), selectedLists.size()));

        } else {
            mDeleteButton.setEnabled(false);
            mDeleteButton.setText(R.string.delete);
        }

        mCarItemCursorAdapter.setmSelectLists(selectedLists);
        mCarItemCursorAdapter.notifyDataSetChanged();
    }

    /**
     * 取消全选
     */
    private void setCancelAllSelected() {
        // Select mode continues with an empty, non-null list, so later taps still toggle rows.
        mRightButton.setText(R.string.all_selected);
        mDeleteButton.setEnabled(false);
        mDeleteButton.setText(R.string.delete);
        if (selectedLists == null) {
            selectedLists = new ArrayList<String>();
        } else {
            selectedLists.clear();
        }
        mCarItemCursorAdapter.setmSelectLists(selectedLists);
        mCarItemCursorAdapter.notifyDataSetChanged();
    }

    /**
     * 全选
     */
    private void setAllSelected() {
        mRightButton.setText(R.string.cancel_all_selected);
        mDeleteLayout.setVisibility(View.VISIBLE);
        mDeleteButton.setEnabled(true);

        // Walks the cursor from its first row and collects every _id. If the cursor is null or
        // empty, only the label and button changes made above take effect.
        if (mCarItemCursor != null && mCarItemCursor.moveToFirst()) {
            // 初始化列表
            if (selectedLists == null) {
                selectedLists = new ArrayList<String>();
            } else {
                selectedLists.clear();
            }

            String oldMobile = mCarItemCursor.getString(mCarItemCursor.getColumnIndex("_id"));
            selectedLists.add(oldMobile);

            while (mCarItemCursor.moveToNext()) {
                String newMobile = mCarItemCursor.getString(mCarItemCursor.getColumnIndex("_id"));
                selectedLists.add(newMobile);
            }

            mCarItemCursorAdapter.setmSelectLists(selectedLists);

            // The count shown is the number of ids collected, which equals the cursor's row count.
            mDeleteButton.setText(String.format(getString(R.string.delete_count), selectedLists.size()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering before closing the cursor stops onChange from requerying a cursor that is
        // already closed.
        getContentResolver().unregisterContentObserver(mValuationCarContentObserver);

        if (mCarItemCursor != null && !mCarItemCursor.isClosed()) {
            mCarItemCursor.close();
        }
    }

    /**
     * 车辆详情统计事件
     * 
     * @param ucarid 车辆ucarid
     * @param position 列表中的位置
     */
    private void setCarDetailClickEvent(int ucarid, int position) {
        // Reports two analytics events: the page-to-detail click, and a cardetail event with this
        // page as source, the car's ucarid, and the tapped list position.
        EventBuilder.trackEventWithParts("carlist_mycontact", new String[] { "cardetail" });
        EventBuilder.createNamed("cardetail").addParam2("sname", "carlist_mycontact")
                .addParam2("ucarid", String.valueOf(ucarid)).addParam2("load", String.valueOf(position)).report();
    }

}
