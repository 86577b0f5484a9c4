/*
 * Shows a list of locally stored car rows whose car_table_type is 4, in a browse mode and an edit
 * mode for deleting rows. The constructor inflates the layout, binds views, opens a cursor through
 * the content resolver, registers an observer on the same table URI and then installs click
 * listeners, in that order. The field selectedIds switches the mode: null means browse, where a
 * row tap opens details by ucarid, and a list means edit, where taps toggle row ids. The right
 * button's visible text holds the edit sub-state. Callers call release when done to close the
 * cursor and drop the observer.
 */
package com.lorvalix.taocheapp.buy.ui.model;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.activity.cardetails.CarDetailsActivity;
import com.lorvalix.taocheapp.adpter.buy.CarItemCursorAdapter;
import com.lorvalix.taocheapp.db.table.CarItemTable;
import com.lorvalix.taocheapp.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeCarTab {
    private Context context;
    private BaseActivity activity;
    private View rootView;

    private ListView carList;
    private TextView titleText;
    private RelativeLayout leftBar;
    private Button rightButton;
    private LinearLayout deleteLayout;
    private Button deleteButton;
    private Button cancelButton;
    private Cursor cursor;
    /**
     * Null in browse mode; in edit mode, a list of _id values as decimal strings. The adapter is
     * handed this same list so it can mark selected rows.
     */
    private List<String> selectedIds = null;
    private CarItemCursorAdapter adapter;
    /**
     * Its Handler is created while the object is constructed, so callbacks run on that thread's
     * looper, and the constructing thread must have one. On each change it requeries the cursor.
     * If rows remain, it shows the right button. If none remain, it hides the delete bar and
     * resets the right button to the edit label before hiding it.
     */
    private ContentObserver dataObserver = new ContentObserver(
            new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (cursor != null) {
                cursor.requery();
                if (cursor.getCount() > 0){
                    if (rightButton != null) {
                        rightButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (deleteLayout != null) {
                        deleteLayout.setVisibility(View.GONE);
                    }
                    if (rightButton != null) {
                        rightButton.setText(R.string.editor);
                        rightButton.setVisibility(View.GONE);
                    }
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    public PrivilegeCarTab(Context context, BaseActivity activity) {
        this.context = context;
        this.activity = activity;

        // Inflated with no parent; the caller attaches the view it gets from getRootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.privilege_car_tab, null);

        // initViews must run first because setupViews and setupListeners use the fields it fills.
        initViews();
        setupViews();
        setupListeners();
    }

    /**
     * View 初始化
     */
    private void initViews() {
        carList = (ListView) rootView.findViewById(R.id.main_listview_line);

        titleText = (TextView) rootView.findViewById(R.id.action_bar_center_title_txtview);

        leftBar = (RelativeLayout) rootView.findViewById(R.id.bar_left);

        rightButton = (Button) rootView.findViewById(R.id.action_bar_right_btn);

        deleteLayout = (LinearLayout) rootView.findViewById(R.id.delete_layout);
        deleteButton = (Button) rootView.findViewById(R.id.delete);

        cancelButton = (Button) rootView.findViewById(R.id.cancel);
        View emptyView = CommonUtils.addEmptyTopView(context, carList, R.string.no_change_warn);
        carList.setEmptyView(emptyView);
    }

    /**
     * View 处理
     */
    private void setupViews() {
        carList.setDivider(null);

        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.my_privilege);

        leftBar.setVisibility(View.VISIBLE);

        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(R.string.editor);

        leftBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        // Rows with car_table_type 4, ordered by the negated _id so the largest _id comes first;
        // _id values 4, 9, 7 arrive as 9, 7, 4.
        cursor = activity.getContentResolver().query(CarItemTable.buildContentUri(), null,
                "car_table_type=4", null,
                "-_id");
        // The right button is offered only when there is at least one row; a null cursor counts as
        // empty.
        if (cursor != null && cursor.getCount() > 0) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }
        // With notifyForDescendants false, the observer reacts only to changes reported for this
        // exact URI.
        activity.getContentResolver().registerContentObserver(CarItemTable.buildContentUri(), false,
                dataObserver);

        adapter = new CarItemCursorAdapter(context, cursor, true);
        carList.setAdapter(adapter);
    }

    /**
     * View 收听
     */
    private void setupListeners() {
        carList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Edit mode toggles the tapped row's _id. Removing any id means not all rows are
                // selected, so the button offers select-all. Adding the id that brings the count
                // to the cursor's row count, say the third of three, makes it offer cancel-all.
                if (selectedIds != null) {
                    String tempVal = "" + adapter.getItem(position).getInt("_id");
                    if (selectedIds.contains(tempVal)) {
                        selectedIds.remove(tempVal);
                        rightButton.setText(R.string.all_selected);
                    } else {
                        selectedIds.add(tempVal);
                        if (selectedIds.size() == cursor.getCount()) {
                            rightButton.setText(R.string.cancel_all_selected);
                        }
                    }
                    // With nothing selected, the delete bar stays visible, but its button is
                    // disabled and shows the plain delete label.
                    if (selectedIds.size() > 0) {
                        deleteLayout.setVisibility(View.VISIBLE);
                        deleteButton.setEnabled(true);
                        deleteButton.setText(String.format(context.getString(R.string.delete_count), selectedIds.size()));
                    } else {
                        deleteButton.setEnabled(false);
                        deleteButton.setText(R.string.delete);
                    }

                    adapter.setmSelectLists(selectedIds);
                    adapter.notifyDataSetChanged();
                } else {
                    // Browse mode opens the details screen for the row's ucarid.
                    int tempVal = adapter.getItem(position).getInt("ucarid");
                    CarDetailsActivity.startIntent(context, tempVal);
                }
            }
        });

        // 编辑
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dispatch depends on the button's current text compared with the string
                // resources, so the label is the state. The edit label enters edit mode with an
                // empty selection, the select-all label selects every row, and the cancel-all
                // label empties the selection; changing a label's wording keeps this matching
                // intact only if the resource is shared.
                if (rightButton.getText().equals(context.getString(R.string.editor))) {
                    deleteLayout.setVisibility(View.VISIBLE);
                    deleteButton.setEnabled(false);
                    deleteButton.setText(R.string.delete);

                    rightButton.setText(R.string.all_selected);
                    selectedIds = new ArrayList<>();
                    adapter.setmSelectLists(selectedIds);
                } else if (rightButton.getText().equals(context.getString(R.string.all_selected))) {
                    selectAll();
                } else if (rightButton.getText().equals(context.getString(R.string.cancel_all_selected))) {
                    clearSelection();
                }
                adapter.notifyDataSetChanged();
            }
        });

        // 删除
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes each selected row with its own where clause on _id, then empties the
                // list but keeps it non-null. The screen therefore stays in edit mode with delete
                // disabled.
                rightButton.setText(R.string.all_selected);
                if (selectedIds != null && !selectedIds.isEmpty()) {
                    for (String selectedId : selectedIds) {
                        context.getContentResolver().delete(CarItemTable.buildContentUri(),
                                "_id=" + selectedId,
                                null);
                    }
                    selectedIds.clear();
                    deleteButton.setEnabled(false);
                    deleteButton.setText(R.string.delete);
                }
            }
        });

        // 取消
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rightButton.setText(R.string.editor);
                deleteLayout.setVisibility(View.GONE);
                // Setting the list back to null returns to browse mode, so the next row tap opens
                // details again.
                selectedIds = null;
                adapter.setmSelectLists(selectedIds);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Walks the cursor from its first row and collects each _id column value as a string, matching
     * the decimal strings that a row tap stores. With rows 9, 7, 4 the list becomes 9, 7, 4 and
     * the delete label is formatted with 3. If the cursor is null or empty, only the buttons
     * change.
     */
    private void selectAll() {
        rightButton.setText(R.string.cancel_all_selected);
        deleteLayout.setVisibility(View.VISIBLE);
        deleteButton.setEnabled(true);
        if (cursor != null && cursor.moveToFirst()) {
            if (selectedIds == null) {
                selectedIds = new ArrayList<>();
            } else {
                selectedIds.clear();
            }

            String tempval = cursor.getString(cursor.getColumnIndex("_id"));
            selectedIds.add(tempval);
            while (cursor.moveToNext()) {
                tempval = cursor.getString(cursor.getColumnIndex("_id"));
                selectedIds.add(tempval);
            }

            adapter.setmSelectLists(selectedIds);
            deleteButton.setText(String.format(context.getString(R.string.delete_count), selectedIds.size()));
        }
    }

    /**
     * Stays in edit mode by reusing or creating an empty list rather than setting it to null.
     */
    private void clearSelection() {
        rightButton.setText(R.string.all_selected);

        deleteButton.setEnabled(false);
        deleteButton.setText(R.string.delete);

        if (selectedIds == null) {
            selectedIds = new ArrayList<>();
        } else {
            selectedIds.clear();
        }

        adapter.setmSelectLists(selectedIds);
        adapter.notifyDataSetChanged();
    }


    /**
     * 释放资源
     */
    public void release(){
        // Closes the cursor and unregisters the observer; the tab is not meant to be used
        // afterwards.
        if (cursor != null) {
            cursor.close();
        }
        context.getContentResolver().unregisterContentObserver(dataObserver);
    }

    public View getRootView() {
        return rootView;
    }
}
