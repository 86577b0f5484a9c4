/*
 * Lists the comparison cars from a content-provider cursor and keeps the marked cars as ucar ids
 * in mSelectedIds, a list also handed to the adapter. Every change to the marks ends in refresh,
 * which redraws the list, the empty view and the count on the start button. Starting a comparison
 * passes a copy of the marks and waits for a result, which can only narrow them. Deleting removes
 * each marked car from both stores and requeries the same cursor.
 */
package com.lorvalix.taocheapp.common.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.adpter.buy.CarItemForCompareCursorAdapter;
import com.lorvalix.taocheapp.db.article.CarListManager;
import com.lorvalix.taocheapp.db.article.CarTableManager;
import com.lorvalix.taocheapp.db.table.CarItemTable;
import com.lorvalix.taocheapp.util.ToastUtil;

import java.util.ArrayList;

/**
 * The cars added for comparison (car_table_type 7). A tap marks or unmarks a car; the marked cars
 * are compared side by side in CarTypeCompareExtActivity or deleted from the list. The car the
 * detail page passes (ucarid) starts marked.
 */
public class CollectCompareCarActivity extends BaseActivity implements View.OnClickListener {

    public static final String UCAR_ID = "ucarid";
    /** The most cars the comparison screen has columns for. */
    public static final int MAX_COMPARE_COUNT = 8;
    /**
     * Ties the start of a comparison to its reply in onActivityResult.
     */
    private static final int REQUEST_COMPARE = 1;

    private ListView mListView;
    private View mEmptyView;
    private Button mCompareButton;
    private Cursor mCursor;
    private CarItemForCompareCursorAdapter mAdapter;
    /**
     * The adapter was given this same list, so it is only changed in place (add, remove, clear,
     * retainAll) and never reassigned.
     */
    private ArrayList<Integer> mSelectedIds = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.collect_compare_car);
        addLeftBtn(TITLE_LEFT_BACK, null);
        addCenter(TITLE_CENTER_TITLE, "车源对比");
        mListView = (ListView) findViewById(R.id.lsv_compare_car);
        mEmptyView = findViewById(R.id.txt_compare_car_empty);
        mCompareButton = (Button) findViewById(R.id.btn_compare_car_start);
        mCompareButton.setOnClickListener(this);
        findViewById(R.id.btn_compare_car_delete).setOnClickListener(this);

        // Only rows with car_table_type 7 are queried. The cursor stays open for the life of the
        // activity and is closed in onDestroy.
        mCursor = getContentResolver().query(CarItemTable.buildContentUri(), null, "car_table_type=7", null, "-_id");
        int ucarId = getIntent().getIntExtra(UCAR_ID, 0);
        // The passed car starts marked only when its id is positive and it is in the type-7 list.
        // A missing extra gives 0, which marks nothing.
        if (ucarId > 0 && CarListManager.getInstance().hasType7Car(ucarId)) {
            mSelectedIds.add(ucarId);
        }
        mAdapter = new CarItemForCompareCursorAdapter(this, mCursor, false, true, mSelectedIds);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cursor row id is taken as the ucar id and narrowed to int.
                toggle((int) id);
            }
        });
        refresh();
    }

    /**
     * Unmarking always works. Marking is refused with a toast once MAX_COMPARE_COUNT cars are
     * marked, and refresh is then skipped because nothing changed.
     */
    private void toggle(int ucarId) {
        if (mSelectedIds.contains(ucarId)) {
            // Integer.valueOf makes this a remove by value. remove(int) would remove by index, so
            // with marks [12] and ucarId 12 it would throw instead.
            mSelectedIds.remove(Integer.valueOf(ucarId));
        } else if (mSelectedIds.size() >= MAX_COMPARE_COUNT) {
            ToastUtil.showShortToast("最多选择" + MAX_COMPARE_COUNT + "辆车对比");
            return;
        } else {
            mSelectedIds.add(ucarId);
        }
        refresh();
    }

    private void refresh() {
        mAdapter.notifyDataSetChanged();
        // The empty view reflects the cursor's rows, not the marks; a null cursor also counts as
        // empty.
        mEmptyView.setVisibility(mCursor == null || mCursor.getCount() == 0 ? View.VISIBLE : View.GONE);
        mCompareButton.setText("开始对比(" + mSelectedIds.size() + ")");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_compare_car_start) {
            // At least two marked cars are needed. With 0 or 1, only a toast is shown.
            if (mSelectedIds.size() < 2) {
                ToastUtil.showShortToast("请至少选择两辆车进行对比");
                return;
            }
            Intent intent = new Intent(this, CarTypeCompareExtActivity.class);
            // A copy is sent, so later changes here do not touch what the comparison screen
            // received.
            intent.putIntegerArrayListExtra(CarTypeCompareExtActivity.COMPARE_CARIDS, new ArrayList<Integer>(mSelectedIds));
            startActivityForResult(intent, REQUEST_COMPARE);
        } else if (v.getId() == R.id.btn_compare_car_delete) {
            if (mSelectedIds.isEmpty()) {
                ToastUtil.showShortToast("请选择要删除的车源");
                return;
            }
            // Each marked id is deleted from the type-7 list and passed to deleteType1CarById as
            // well. The marks are cleared before the requery, so no mark outlives its row.
            for (Integer ucarId : mSelectedIds) {
                CarListManager.getInstance().deleteType7CarById(ucarId);
                CarTableManager.getInstance().deleteType1CarById(ucarId);
            }
            mSelectedIds.clear();
            mCursor.requery();
            refresh();
        }
    }

    /**
     * The comparison screen hands back the cars still compared; the others are unmarked here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COMPARE && resultCode == RESULT_OK && data != null) {
            ArrayList<Integer> ids = data.getIntegerArrayListExtra(CarTypeCompareExtActivity.COMPARE_CARIDS);
            if (ids != null) {
                // Marks missing from the reply are dropped. For example, [3, 5, 9] with a reply of
                // [3, 9] leaves [3, 9], and ids only in the reply are not added.
                mSelectedIds.retainAll(ids);
                refresh();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a query that returned no cursor. The cursor is closed before
        // super.onDestroy.
        if (mCursor != null) {
            mCursor.close();
        }
        super.onDestroy();
    }
}
