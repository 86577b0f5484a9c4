/*
 * Lists up to 100 browse-history cars (CarItem rows with car_table_type=9, sorted by descending
 * _id) from a live cursor, and supports opening details or selecting rows and deleting them. The
 * title bar comes from BaseActivity through addCenter, addRightBtn, removeRightBtn and the
 * onRightBtnClick callback; rightTxt mirrors the right button's label and decides which mode a
 * click handles. Selection state works as on the contact screen: a null selectedLists means browse
 * mode, and a non-null list is shared with the adapter. Deleting a history row also sets isread to
 * 0 on every CarItem row with the same ucarid. A blank 60dp footer pads the bottom of the list and
 * is removed once the table is empty.
 */
package com.lorvalix.taocheapp.activity.me;

import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvalix.taocheapp.EventBuilder;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.activity.cardetails.CarDetailsActivity;
import com.lorvalix.taocheapp.adpter.buy.CarItemCursorAdapter;
import com.lorvalix.taocheapp.db.table.CarItemTable;
import com.lorvalix.taocheapp.util.CommonUtils;
import com.lorvalix.taocheapp.util.DensityUtil2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BrowseHistoryActivity extends BaseActivity {

	private ListView mHistoryListView;
	private LinearLayout mDeleteLayout;
	private Button mDeleteButton, mCancelButton;

	private Cursor mHistoryCarCursor;
	private List<String> selectedLists = null;
	private CarItemCursorAdapter mHistoryCursorAdapter;

	private TextView footerTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.browse_history);
		initUi();
		initData();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking starts here and is ended by onPause under the same name.
		EventBuilder.startPage("carlist_myviewed");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		EventBuilder.endPage("carlist_myviewed");
	}

	private void initUi() {
		mHistoryListView = (ListView) findViewById(R.id.main_listview);
		View emptyView = CommonUtils.addEmptyViewWithImage(this,
				mHistoryListView, R.string.browse_no_data,
				R.drawable.empty_scanr_record);
		mHistoryListView.setEmptyView(emptyView);

		mDeleteLayout = (LinearLayout) findViewById(R.id.delete_layout);
		mDeleteButton = (Button) findViewById(R.id.delete);
		mCancelButton = (Button) findViewById(R.id.cancel);

		// The footer is a blank 60dp view that leaves space below the last row. It is added in
		// initUi, before initData calls setAdapter, which older ListView versions require for
		// footers.
		footerTextView = new TextView(this);
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, DensityUtil2.dipToPx(this, 60));
		footerTextView.setLayoutParams(param);
		mHistoryListView.addFooterView(footerTextView);
	}

	/**
	 * This keeps the current label, because the button is recreated by TITLE_RIGHT_TEXT rather than read
	 * back.
	 */
	private String rightTxt = "";

	private void initData() {
		// This initial label must match the text that addRightBtn shows below, because
		// onRightBtnClick compares against rightTxt.
		rightTxt = getResources().getString(R.string.editor);
		mDeleteLayout.setVisibility(View.GONE);

		getContentResolver().registerContentObserver(
				CarItemTable.buildContentUri(), false, mHistoryContentObserver);

		mHistoryCarCursor = getContentResolver().query(
				CarItemTable.buildContentUri(),
				null,
				"car_table_type=9",
				null,
				"-_id limit 100 Offset 0 ");
		mHistoryCursorAdapter = new CarItemCursorAdapter(this,
				mHistoryCarCursor, true);
		mHistoryListView.setAdapter(mHistoryCursorAdapter);
		addCenter(TITLE_CENTER_TITLE, R.string.person_browse_history);
		addRightBtn(TITLE_RIGHT_TEXT, R.string.editor);
		// 如果查询浏览历史表没有数据则移除编辑按钮
		if (mHistoryCarCursor.getCount() <= 0) {
			// With no rows at launch, the edit button is removed rather than shown.
			removeRightBtn(TITLE_RIGHT_TEXT);
		}

	}
	
	@Override
	public void onRightBtnClick() {
		// Each branch compares rightTxt with the string resources. Each label change below updates
		// rightTxt and re-adds the button together, so the two stay in sync.
		if(rightTxt.equals(getString(R.string.editor))){
			mDeleteLayout.setVisibility(View.VISIBLE);
			mDeleteButton.setEnabled(false);
			mDeleteButton.setText(R.string.delete);
			rightTxt = getResources().getString(R.string.all_selected);
			addRightBtn(TITLE_RIGHT_TEXT, rightTxt);

			selectedLists = new ArrayList<String>();
			mHistoryCursorAdapter.setmSelectLists(selectedLists);

		}else if(rightTxt.equals(getString(R.string.all_selected))){
			setAllSelected();
			
		}else if(rightTxt.equals(getString(R.string.cancel_all_selected))){
			setCancelAllSelected();
		}
		
		mHistoryCursorAdapter.notifyDataSetChanged();
	}

	private ContentObserver mHistoryContentObserver = new ContentObserver(
			new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);

			// Requery refreshes the adapter's cursor in place after any change notification on the
			// CarItem URI.
			if (mHistoryCarCursor != null) {
				mHistoryCarCursor.requery();
			}

			if (mHistoryCarCursor != null && mHistoryCarCursor.getCount() == 0) {
				rightTxt = getResources().getString(R.string.editor);
				addRightBtn(TITLE_RIGHT_TEXT, rightTxt);
				mDeleteLayout.setVisibility(View.GONE);
				// The footer count check means removal happens only while a footer is attached;
				// nothing here adds the footer back.
				if (mHistoryListView != null && mHistoryListView.getFooterViewsCount() != 0) {
					mHistoryListView.removeFooterView(footerTextView);
				}
			}
		}
	};

	private void setListener() {
		mDeleteLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		// 浏览历史列表的listItem监听事件
		mHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Browse mode opens details and reports both an Umeng event and the EventBuilder
				// events; in select mode the position is passed to editorItem, which looks up the
				// row itself.
				if (selectedLists == null) {
					if (mHistoryCursorAdapter != null) {
						CarItemTable mCarItem = mHistoryCursorAdapter
								.getItem(position);
						if (mCarItem != null) {
							MobclickAgent.onEvent(
									BrowseHistoryActivity.this,
									"browsehistory_cars");
							setCarDetailClickEvent(
									mCarItem.getInt("ucarid"),
									position);
							CarDetailsActivity
									.startIntent(
											BrowseHistoryActivity.this,
											mCarItem.getInt("ucarid"));
						}
					}
				} else {
					editorItem(position);
				}

			}
		});

		// 删除按钮的监听
		mDeleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Re-adds the right button with whatever label rightTxt currently holds.
				addRightBtn(TITLE_RIGHT_TEXT, rightTxt);

				if (selectedLists != null && !selectedLists.isEmpty()) {
					for (String id : selectedLists) {
						// ucarid is read before the delete because the row is gone afterwards. If
						// the lookup finds no row, ucarid falls back to 0 and the isread update
						// below then targets rows with ucarid 0.
						Cursor cursor = getContentResolver().query(
								CarItemTable.buildContentUri(), null, 
								"_id=" + id, null, null);
						int ucarid;
						if (cursor != null&&cursor.moveToFirst()) {
							ucarid = cursor.getInt(cursor.getColumnIndex("ucarid"));
							cursor.close();
						} else {
							ucarid = 0;
						}
						getContentResolver().delete(CarItemTable.buildContentUri(), "_id=" + id, null);
						
						// 删除浏览记录后，将同一车辆的已读标记清除
						ContentValues cv = new ContentValues();
						cv.put("isread", 0);
						// Clears isread on every CarItem row whose ucarid matches, whatever its
						// car_table_type.
						getContentResolver().update(CarItemTable.buildContentUri(), cv, "ucarid=" + ucarid, null);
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
				// Leaving select mode: the null list switches the adapter and item taps back to
				// browse behaviour.
				rightTxt = getResources().getString(R.string.editor);
				addRightBtn(TITLE_RIGHT_TEXT, rightTxt);
				mDeleteLayout.setVisibility(View.GONE);
				selectedLists = null;
				mHistoryCursorAdapter.setmSelectLists(selectedLists);
				mHistoryCursorAdapter.notifyDataSetChanged();
			}
		});

	}
	
	/**
	 * 车辆详情统计事件
	 * @param ucarId 车辆ucarid
	 * @param position 列表中的位置
	 */
	private void setCarDetailClickEvent(int ucarId, int position){
		EventBuilder.trackEventWithParts("carlist_myviewed", new String[]{"cardetail"});
		EventBuilder.createNamed("cardetail").addParam2("sname", "carlist_myviewed")
				.addParam2("ucarid", String.valueOf(ucarId)).addParam2("load", String.valueOf(position)).report();
	}

	private void editorItem(int position) {

		CarItemTable mCarItem = mHistoryCursorAdapter.getItem(position);
		// The _id is stored as a string to match the values setAllSelected reads from the cursor,
		// so contains and remove compare equal strings.
		String idStr = mCarItem.getInt("_id") + "";
		if (selectedLists.contains(idStr)) {
			selectedLists.remove(idStr);
			rightTxt = getResources().getString(R.string.all_selected);
			addRightBtn(TITLE_RIGHT_TEXT, rightTxt);
		} else {
			selectedLists.add(idStr);
			// With 4 history rows, the fourth distinct selection makes the size equal to getCount
			// and switches the label to "cancel_all_selected".
			if (selectedLists.size() == mHistoryCarCursor.getCount()) {
				rightTxt = getResources().getString(R.string.cancel_all_selected);
				addRightBtn(TITLE_RIGHT_TEXT, rightTxt);
			}
		}

		if (selectedLists.size() > 0) {
			mDeleteLayout.setVisibility(View.VISIBLE);
			mDeleteButton.setEnabled(true);
			// For example, 3 selected ids put 3 into the delete_count format.
			mDeleteButton.setText(String.format(getString(R.string.delete_count), selectedLists.size()));

		} else {
			mDeleteButton.setEnabled(false);
			mDeleteButton.setText(R.string.delete);
		}

		mHistoryCursorAdapter.setmSelectLists(selectedLists);
		mHistoryCursorAdapter.notifyDataSetChanged();
	}

	private void setCancelAllSelected() {
		// Select mode continues with an empty, non-null list, so taps still toggle rows.
		rightTxt = getResources().getString(R.string.all_selected);
		addRightBtn(TITLE_RIGHT_TEXT, rightTxt);
		mDeleteButton.setEnabled(false);
		mDeleteButton.setText(R.string.delete);
		if (selectedLists == null) {
			selectedLists = new ArrayList<String>();
		} else {
			selectedLists.clear();
		}

		mHistoryCursorAdapter.setmSelectLists(selectedLists);
		mHistoryCursorAdapter.notifyDataSetChanged();
	}

	private void setAllSelected() {
		rightTxt = getResources().getString(R.string.cancel_all_selected);
		addRightBtn(TITLE_RIGHT_TEXT, rightTxt);
		mDeleteLayout.setVisibility(View.VISIBLE);
		mDeleteButton.setEnabled(true);

		// Collects every _id from the first row onward. On a null or empty cursor, only the label
		// and button changes above take effect.
		if (mHistoryCarCursor != null && mHistoryCarCursor.moveToFirst()) {
			// 初始化列表
			if (selectedLists == null) {
				selectedLists = new ArrayList<String>();
			} else {
				selectedLists.clear();
			}

			String oldMobile = mHistoryCarCursor
					.getString(mHistoryCarCursor.getColumnIndex("_id"));
			selectedLists.add(oldMobile);

			while (mHistoryCarCursor.moveToNext()) {
				String newMobile = mHistoryCarCursor
						.getString(mHistoryCarCursor.getColumnIndex("_id"));
				selectedLists.add(newMobile);
			}

			mHistoryCursorAdapter.setmSelectLists(selectedLists);

			mDeleteButton.setText(String.format(
					getString(R.string.delete_count), selectedLists.size()));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Unregistered before the cursor is closed, so onChange can't requery a closed cursor.
		getContentResolver().unregisterContentObserver(mHistoryContentObserver);

		if (mHistoryCarCursor != null && !mHistoryCarCursor.isClosed()) {
			mHistoryCarCursor.close();
		}
	}

}
