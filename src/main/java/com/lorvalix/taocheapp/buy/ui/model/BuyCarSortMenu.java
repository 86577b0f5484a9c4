/*
 * Builds a sort menu whose rows come from the sort_list_array string array. Tapping a row
 * highlights it and reports result code 1 to the listener, with the row's text and position in the
 * extras. The bottom text reports code 100000000 with no data, and setListener has to be called
 * before any tap. setSelectedIndex lets the caller move the highlight without a tap.
 */
package com.lorvalix.taocheapp.buy.ui.model;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.adpter.buy.MenuSortAdapter;
import com.lorvalix.taocheapp.listener.OnBuyCarMenuListener;

public class BuyCarSortMenu {
    private Context context;
    private View rootView;
    private ListView sortListView;
    private TextView bottomText;
    private MenuSortAdapter adapter;
    private String[] sortNames;
    private int selectedIndex = 0;
    private OnBuyCarMenuListener listener;
    private LinearLayout layout;

    /**
     * findViews runs first, because initAdapter and bindListeners use the views it looks up.
     */
    public BuyCarSortMenu(Context context, BaseActivity baseActivity) {
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.buy_car_sort_menu, null);
        findViews();
        initAdapter();
        bindListeners();
    }

    public void setListener(OnBuyCarMenuListener listener) {
        this.listener = listener;
    }

    private void findViews() {
        sortListView = (ListView) rootView.findViewById(R.id.lsvSort);
        bottomText = (TextView) rootView.findViewById(R.id.txtBottom);
        layout = (LinearLayout)rootView.findViewById(R.id.linLaySort);
    }

    private void initAdapter() {
        sortNames = context.getResources().getStringArray(R.array.sort_list_array);
        adapter = new MenuSortAdapter(context, sortNames, selectedIndex);
        sortListView.setAdapter(adapter);
    }

    public View getView() {
        return rootView;
    }

    private void bindListeners() {
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                selectedIndex = position;
                Intent data = new Intent();
                // The name is read from sortNames by position, so the extras stay in step with the
                // array the adapter shows.
                data.putExtra("MENU_BUY_SORT_NAME_KEY", sortNames[position]);
                data.putExtra("MENU_BUY_SORT_KEY", position);
                listener.onMenuResult(1, data);
                adapter.setList(sortNames, selectedIndex);
            }
        });

        bottomText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom text sends a code distinct from the row result, with null data.
                listener.onMenuResult(100000000, null);
            }
        });

        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

            }
        });
    }

    /**
     * Stores the index and redraws the list so the adapter highlights it; the index is not checked
     * against the array length.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        adapter.setList(sortNames, selectedIndex);
    }
}
