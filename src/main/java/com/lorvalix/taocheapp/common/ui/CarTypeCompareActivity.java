/*
 * Keeps the ids being compared and a fixed set of row lists that CarParamsLoader fills, one list
 * per car; showCars turns them into cards for the grid. Every change of the ids runs loadCars,
 * which redraws at once from what the lists hold and again when the loader reports success. After
 * each removal the remaining ids are set as the result, so leaving the page returns them.
 */
package com.lorvalix.taocheapp.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.common.adapter.CompareGalleryBaseAdapter;
import com.lorvalix.taocheapp.common.loader.CarParamsLoader;
import com.lorvalix.taocheapp.listener.OnGetDataListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The cars being compared (carpare_carids), each with its picture, brand and name, and a button
 * that takes it out; the ids left go back as the result.
 */
public class CarTypeCompareActivity extends BaseActivity {

    /**
     * Replaced by an empty list when the extra is missing, so the rest of the code never handles
     * null.
     */
    private ArrayList<Integer> mCarIds;
    /**
     * Created before the loader and handed to it by reference, so what it loads shows up here
     * without copying; card i reads list i.
     */
    private List<List<String>> mCarRows = new ArrayList<List<String>>();
    private CarParamsLoader mLoader;
    private CompareGalleryBaseAdapter mAdapter;
    private View mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.car_type_compare);
        addLeftBtn(TITLE_LEFT_BACK, null);
        addCenter(TITLE_CENTER_TITLE, "车源对比");
        mCarIds = getIntent().getIntegerArrayListExtra(CarTypeCompareExtActivity.COMPARE_CARIDS);
        if (mCarIds == null) {
            mCarIds = new ArrayList<Integer>();
        }
        // One empty list per comparison slot, all made before the loader is built from them.
        for (int i = 0; i < CollectCompareCarActivity.MAX_COMPARE_COUNT; i++) {
            mCarRows.add(new ArrayList<String>());
        }
        mLoader = new CarParamsLoader(this, this, mCarRows.get(0), mCarRows.get(1), mCarRows.get(2), mCarRows.get(3),
                mCarRows.get(4), mCarRows.get(5), mCarRows.get(6), mCarRows.get(7));
        mEmptyView = findViewById(R.id.txt_car_type_compare_empty);
        mAdapter = new CompareGalleryBaseAdapter(this, this);
        ((GridView) findViewById(R.id.grid_car_type_compare)).setAdapter(mAdapter);
        loadCars();
    }

    /**
     * The picture, brand and name rows of each car, read from the cars stored for comparison.
     */
    private void loadCars() {
        // On failure nothing is redrawn, so the cards stay as the immediate redraw left them.
        mLoader.loadCarIds(mCarIds, new OnGetDataListener<List<String>>() {
            @Override
            public void onGetDataSuccessEnd(List<String> data) {
                showCars();
            }

            @Override
            public void onGetDataFailEnd(Exception e, List<String> data) {
            }
        });
        // Redraws at once without waiting for the loader, so a removal shows immediately.
        showCars();
    }

    private void showCars() {
        List<List<String>> cards = new ArrayList<List<String>>();
        // One card per id, so a card's position is its id's position; a car not stored yet shows
        // an empty card.
        for (int i = 0; i < mCarIds.size() && i < mCarRows.size(); i++) {
            // Example: with two ids, list 0 holding picture, brand and name and list 1 still
            // empty, the grid gets the first car's card and one card of three empty strings.
            cards.add(mCarRows.get(i).size() >= 3 ? mCarRows.get(i) : Arrays.asList("", "", ""));
        }
        mAdapter.setList(cards);
        // The empty note shows only when no id is left.
        mEmptyView.setVisibility(mCarIds.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes the car at this card position out of the comparison.
     */
    public void deleteOne(int position) {
        // Positions outside the id list are ignored.
        if (position < 0 || position >= mCarIds.size()) {
            return;
        }
        // position is an int, so this removes by index and not the Integer equal to it.
        mCarIds.remove(position);
        loadCars();
        Intent intent = new Intent();
        intent.putIntegerArrayListExtra(CarTypeCompareExtActivity.COMPARE_CARIDS, mCarIds);
        // Set on every removal without finishing, so the caller receives the latest ids whenever
        // the page closes.
        setResult(RESULT_OK, intent);
    }
}
