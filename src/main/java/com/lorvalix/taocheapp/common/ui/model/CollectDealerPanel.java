/*
 * Lists favourite dealers from the dealer content provider and runs the collect screen's edit mode
 * over that list. The constructor inflates the layout, sets up the list with an empty view and
 * opens a cursor. It also registers an observer that requeries and redraws on changes under that
 * URI. selectedIds doubles as the mode flag: null means taps open the dealer detail, and non-null
 * means taps toggle selection and update the host activity's select-all label and delete button.
 * release unregisters the observer and closes the cursor.
 */
package com.lorvalix.taocheapp.common.ui.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.cardetails.DealerInfoActivity;
import com.lorvalix.taocheapp.common.adapter.DealerItemCursorAdapter;
import com.lorvalix.taocheapp.common.ui.CollectCarActivity;
import com.lorvalix.taocheapp.db.table.DealerTable;
import com.lorvalix.taocheapp.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectDealerPanel {

	private Context context;

	private CollectCarActivity activity;

	private View rootView;

	private ListView listView;

	private DealerItemCursorAdapter adapter;

	private Cursor cursor;

	/**
	 * Ids of checked rows as strings; null outside edit mode. selectAll creates it, and
	 * exitEditMode sets it back to null.
	 */
	public List<String> selectedIds = null;

	/**
	 * Built with new Handler(), so callbacks run on the looper of the thread that creates the
	 * panel. When the favourites run out, the delete bar is hidden.
	 */
	private ContentObserver contentObserver = new ContentObserver(new Handler()) {

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			if (cursor != null) {
				cursor.requery();
			}

			if (adapter != null) {

				adapter.notifyDataSetChanged();
				if (cursor.getCount() == 0) {
					activity.getDeleteLayout().setVisibility(View.GONE);
				}
			}

		}

	};

	public static final String TYPE_CAR = "car";

	public static final String TYPE_DEALER = "dealer";

	public CollectDealerPanel(Context context, Activity activity) {

		this.context = context;
		this.activity = (CollectCarActivity) activity;
		rootView = LayoutInflater.from(context).inflate(R.layout.collect_car_dealer_list, null);

		initListView();
		initAdapter();

		initListeners();
	}

	private void initListView() {

		listView = (ListView) rootView.findViewById(R.id.main_listview_line);
		listView.setDivider(null);
		// A transparent selector removes the press highlight.
		listView.setSelector(new ColorDrawable(0x00000000));
		View emptyView = CommonUtils.addEmptyViewWithImage(context, listView, R.string.no_deal_warn,
				R.drawable.empty_collection);
		listView.setEmptyView(emptyView);
	}

	private void initAdapter() {

		// Passing true also watches URIs below this one. The observer is registered before the
		// cursor is opened.
		context.getContentResolver().registerContentObserver(DealerTable.getContentUri23(), true, contentObserver);

		// Only favourites are selected, ordered by negated _id, so the highest id comes first.
		cursor = context.getContentResolver().query(DealerTable.getContentUri23(), null, "is_favourite=1", null,
				"-_id");

		adapter = new DealerItemCursorAdapter(activity, cursor, true, false);

		listView.setAdapter(adapter);
	}

	private void initListeners() {

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				if (selectedIds != null) {
					// Example with three favourites: ticking two gives the delete button the
					// delete_count text for 2. Ticking the third makes the size equal the cursor
					// count, so the right button reads 全不选, and unticking any row sets it back to
					// 全选.
					String itemId = adapter.getItem(position).getInt("_id") + "";

					if (selectedIds.contains(itemId)) {
						selectedIds.remove(itemId);
						activity.getRightButton().setText("全选");
					} else {
						selectedIds.add(itemId);
						if (selectedIds.size() == cursor.getCount()) {
							activity.getRightButton().setText("全不选");
						}

					}

					if (selectedIds.size() > 0) {
						activity.getDeleteLayout().setVisibility(View.VISIBLE);
						activity.getDeleteButton().setEnabled(true);
						activity
								.getDeleteButton()
								.setText(
										String.format(context.getString(R.string.delete_count), selectedIds.size()));
					} else {
						// With nothing ticked the delete bar stays visible, but its button is
						// disabled.
						activity.getDeleteButton().setEnabled(false);
						activity.getDeleteButton().setText(R.string.delete);
					}

					adapter.setmIsDelete(true);
					updateAdapterSelection();
				} else {

					DealerTable dealer = adapter.getItem(position);

					// Falls back to 2 when the adapter returns no dealer. The second action_type
					// put replaces the first, so this value is the one sent.
					int actionType = 2;
					if (dealer != null) {
						actionType = dealer.getInt("action_type");
					}

					Intent intent = new Intent(activity, DealerInfoActivity.class);
					intent.putExtra("action_type", 2);

					// The adapter's row id, cast to int, is sent as the vendor id.
					intent.putExtra("vendor_id", (int) adapter.getItemId(position));
					intent.putExtra("action_type", actionType);
					intent.putExtra("right_title", context.getString(R.string.mycollect));
					context.startActivity(intent);
				}

			}
		});

	}

	/**
	 * Requeries, then hides the right button and delete bar when no favourites remain.
	 */
	public void refresh() {

		cursor.requery();
		if (cursor.getCount() == 0) {
			activity.getRightButton().setVisibility(View.GONE);
			activity.getDeleteLayout().setVisibility(View.GONE);
		} else {
			activity.getRightButton().setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Deletes the ticked rows one by one through the provider, using _id values taken from the
	 * cursor. It then resets the delete button and requeries; with nothing ticked, only the label
	 * changes.
	 */
	public void deleteSelected() {
		activity.getRightButton().setText(R.string.all_selected);
		if (selectedIds != null && !selectedIds.isEmpty()) {
			for (String id : selectedIds) {
				activity.getContentResolver().delete(DealerTable.getContentUri23(),
						"_id=" + id,	null);
			}
			selectedIds.clear();
			activity.getDeleteButton().setEnabled(false);
			activity.getDeleteButton().setText(R.string.delete);
			adapter.notifyDataSetChanged();

			refresh();
		}

	}

	public void updateAdapterSelection() {
		adapter.setmSelectLists(selectedIds);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Walks the whole cursor from its first row, collecting every _id. A null or empty cursor
	 * leaves selectedIds and the button untouched. The cursor ends up past its last row.
	 */
	public void selectAll() {
		adapter.setmIsDelete(true);
		if (cursor != null && cursor.moveToFirst()) {
			if (selectedIds == null) {
				selectedIds = new ArrayList<String>();
			} else {
				selectedIds.clear();
			}
			String string = cursor.getString(cursor.getColumnIndex("_id"));
			selectedIds.add(string);
			while (cursor.moveToNext()) {
				string = cursor.getString(cursor.getColumnIndex("_id"));
				selectedIds.add(string);
			}

			adapter.setmIsDelete(true);
			adapter.setmSelectLists(selectedIds);
			adapter.notifyDataSetChanged();

			activity.getDeleteButton().setText(
					String.format(activity.getString(R.string.delete_count), selectedIds.size()));
		}

	}

	/**
	 * Needs edit mode, because selectedIds must not be null. The adapter stays in delete mode with
	 * an empty selection.
	 */
	public void clearSelection() {

		selectedIds.clear();

		adapter.setmIsDelete(true);
		adapter.setmSelectLists(selectedIds);
		adapter.notifyDataSetChanged();

	}

	/**
	 * A null selection makes taps open the dealer detail again.
	 */
	public void exitEditMode() {
		activity.getRightButton().setText(R.string.editor);
		activity.getDeleteLayout().setVisibility(View.GONE);
		adapter.setmIsDelete(false);
		selectedIds = null;
		adapter.setmSelectLists(selectedIds);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Call once when the panel is discarded; the cursor can't be used afterwards.
	 */
	public void release() {
		context.getContentResolver().unregisterContentObserver(contentObserver);
		if (cursor != null) {
			cursor.close();
		}
	}

	public View getRootView() {
		return rootView;
	}

	public DealerItemCursorAdapter getAdapter() {
		return adapter;
	}

}
