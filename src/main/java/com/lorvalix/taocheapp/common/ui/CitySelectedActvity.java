/*
 * Shows a province list with pinned letter headers, read from the province table, and a city list
 * for one province at a time, read from the city table. When unlimited is set, three
 * non-selectable header rows are added to the province list before its adapter, and every province
 * position is shifted by their count. Every choice, whether from a header row, the whole-province
 * row or the city list, ends in choose, which returns the result and closes the screen. Both
 * cursors belong to the activity and are closed in onDestroy.
 */
package com.lorvalix.taocheapp.common.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.model.CitySelectedModel;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.common.adapter.CitySelectedLeftFloatCursorAdapter;
import com.lorvalix.taocheapp.common.adapter.CityedSelectedCursorAdapter;
import com.lorvalix.taocheapp.db.table.CityTable;
import com.lorvalix.taocheapp.db.table.ProvinceTable;
import com.lorvalix.taocheapp.widget.PinnedHeaderListView;

import java.util.Map;

/**
 * Picks a province or city from the provider's province and city tables. Extras in: unlimited
 * (adds the located city, nationwide and the municipalities as the first three rows, the '#', '$'
 * and '%' sections of CityedSelectedCursorAdapter), selected_pro_selected and
 * selected_city_selected (the current choice). A tap on a province opens its cities; a city, the
 * whole province or one of the first rows returns RESULT_OK with CitySelectedModel.
 */
public class CitySelectedActvity extends BaseActivity {

    /**
     * Intent extra keys that callers use to pass options in and to read the result out.
     */
    public static final String UNLIMITED = "unlimited";
    public static final String SELECTED_PRO = "selected_pro_selected";
    public static final String SELECTED_CITY = "selected_city_selected";
    public static final String CITY_SELECTED_MODEL = "CitySelectedModel";

    private PinnedHeaderListView mProvinceList;
    private View mCityLayout;
    private ListView mCityList;
    private CityedSelectedCursorAdapter mProvinceAdapter;
    private CitySelectedLeftFloatCursorAdapter mCityAdapter;
    /**
     * Province rows ordered by first letter and then id, so each letter's provinces sit together
     * under one pinned header.
     */
    private Cursor mProvinceCursor;
    /**
     * The city cursor of the province opened last; the cursors of earlier provinces are closed by
     * changeCursor.
     */
    private Cursor mCityCursor;
    private boolean mUnlimited;
    /**
     * Used to highlight the chosen city in the municipality row and the city list; -1 when none
     * was passed.
     */
    private int mSelectedCityId;
    /**
     * Header rows of the province list, subtracted from every tapped or selected province
     * position.
     */
    private int mHeaderCount;
    /** The province whose cities are open. */
    private String mOpenProName;
    /**
     * Id of the province whose cities are open; together with mOpenProName it goes into every city
     * choice.
     */
    private int mOpenProId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.city_selected_activity);
        addLeftBtn(TITLE_LEFT_BACK, "");
        addCenter(TITLE_CENTER_TITLE, getString(R.string.list_city_title));

        mUnlimited = getIntent().getBooleanExtra(UNLIMITED, false);
        int selectedProId = getIntent().getIntExtra(SELECTED_PRO, -1);
        mSelectedCityId = getIntent().getIntExtra(SELECTED_CITY, -1);

        mProvinceList = (PinnedHeaderListView) findViewById(R.id.city_selected_province_list);
        mCityLayout = findViewById(R.id.city_selected_city_layout);
        mCityList = (ListView) findViewById(R.id.city_selected_city_list);

        // Queried before the header rows are added, because the municipality row walks this cursor
        // to find single-city provinces.
        mProvinceCursor = getContentResolver().query(ProvinceTable.getTableUri(), null, null, null, "first_letter, pvc_id");
        // The headers are added before setAdapter, because older Android versions throw when a
        // header is added after the adapter is set.
        if (mUnlimited) {
            addLocatedRow();
            addNationwideRow();
            addMunicipalityRow();
        }
        // Read after the headers are added so that it counts them.
        mHeaderCount = mProvinceList.getHeaderViewsCount();
        mProvinceAdapter = new CityedSelectedCursorAdapter(this, mProvinceCursor, false, mUnlimited);
        mProvinceAdapter.setmSelectedProId(selectedProId);
        mProvinceList.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.brand_selected_adapter_section_title, mProvinceList, false));
        mProvinceList.setOnScrollListener(mProvinceAdapter);
        mProvinceList.setAdapter(mProvinceAdapter);
        mProvinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on header rows are ignored here, since their own views handle clicks.
                // Example: with three headers, position 5 is province cursor row 2.
                if (position >= mHeaderCount) {
                    ProvinceTable province = mProvinceAdapter.getItem(position - mHeaderCount);
                    if (province != null) {
                        openProvince(province.getString(ProvinceTable.PVC_NAME), province.getInt(ProvinceTable.PVC_ID));
                    }
                }
            }
        });
        // Runs after the adapter is set, so the selected position counts the headers; an id that
        // is not in the table, including the -1 default, leaves the list at the top.
        scrollToProvince(selectedProId);

        // The whole-province row is position 0 of the city list, so the click handler shifts city
        // rows back by one.
        View wholeProvince = LayoutInflater.from(this).inflate(R.layout.city_seleted_left_float_adapter_item, mCityList, false);
        ((TextView) wholeProvince.findViewById(R.id.serials_selected_name)).setText(R.string.list_city_whole_province);
        mCityList.addHeaderView(wholeProvince);
        // Starts with no cursor; openProvince supplies one when a province is tapped.
        mCityAdapter = new CitySelectedLeftFloatCursorAdapter(this, null, false);
        mCityAdapter.setmSelectedCityId(mSelectedCityId);
        mCityList.setAdapter(mCityAdapter);
        mCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Whole province: no city name, city id 0, and the open province.
                if (position == 0) {
                    choose(null, 0, mOpenProName, mOpenProId);
                } else {
                    CityTable city = mCityAdapter.getItem(position - 1);
                    if (city != null) {
                        choose(city.getString(CityTable.CITY_NAME), city.getInt(CityTable.CITY_ID), mOpenProName, mOpenProId);
                    }
                }
            }
        });
    }

    /**
     * Inflated against the list but not attached, so the list's layout params apply; the section
     * title is always shown on these rows.
     */
    private View newHeaderRow(int titleRes) {
        View row = LayoutInflater.from(this).inflate(R.layout.city_seleted_adapter_item, mProvinceList, false);
        TextView title = (TextView) row.findViewById(R.id.city_selected_header);
        title.setText(titleRes);
        title.setVisibility(View.VISIBLE);
        return row;
    }

    /** '#': the city the location found, or a note that there is none. */
    private void addLocatedRow() {
        View row = newHeaderRow(R.string.list_city_located);
        TextView name = (TextView) row.findViewById(R.id.city_selected_name);
        // An id that does not parse becomes 0, and the row then shows the not-located text.
        final Map<String, String> location = AppPreferences.getCurrentLocation();
        final String cityName = location.get(AppPreferences.CURRENT_CITY_NAME_KEY);
        final int cityId = CommonUtil.parseIntOr(location.get(AppPreferences.CURRENT_CITY_ID_KEY), 0);
        if (CommonUtil.isNullOrEmpty(cityName) || cityId <= 0) {
            name.setText(R.string.list_city_not_located);
        } else {
            name.setText(cityName);
            // Only the name text reacts to taps, because the row is added as not selectable.
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The province name and id are read from the same map when the tap happens; an
                    // id that does not parse becomes 0.
                    choose(cityName, cityId, location.get(AppPreferences.CURRENT_PRO_NAME_KEY),
                            CommonUtil.parseIntOr(location.get(AppPreferences.CURRENT_PRO_ID_KEY), 0));
                }
            });
        }
        // Added as not selectable, so the list's item click never fires for this row.
        mProvinceList.addHeaderView(row, null, false);
    }

    /** '$': the whole country, no province and no city. */
    private void addNationwideRow() {
        View row = newHeaderRow(R.string.list_city_region);
        TextView name = (TextView) row.findViewById(R.id.city_selected_name);
        name.setText(R.string.nationwide);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nationwide: no city, city id 0, the nationwide text as province name and
                // province id 0.
                choose(null, 0, getString(R.string.nationwide), 0);
            }
        });
        mProvinceList.addHeaderView(row, null, false);
    }

    /** '%': the provinces that are one city of the same name, picked as that city. */
    private void addMunicipalityRow() {
        View row = newHeaderRow(R.string.list_city_municipality);
        row.findViewById(R.id.city_selected_name).setVisibility(View.GONE);
        LinearLayout cells = new LinearLayout(this);
        cells.setOrientation(LinearLayout.HORIZONTAL);
        // Converts dp to px. Example: at density 2.0 the cells are 96 px high with 24 px side
        // padding.
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        // One city query per province; only a province with exactly one city of the same name gets
        // a cell, and a tap picks that city with the province as its parent.
        if (mProvinceCursor != null && mProvinceCursor.moveToFirst()) {
            do {
                final String proName = mProvinceCursor.getString(mProvinceCursor.getColumnIndex(ProvinceTable.PVC_NAME));
                final int proId = mProvinceCursor.getInt(mProvinceCursor.getColumnIndex(ProvinceTable.PVC_ID));
                Cursor cities = getContentResolver().query(CityTable.getTableUri(), null, CityTable.PVC_ID + " = ?",
                        new String[]{String.valueOf(proId)}, null);
                if (cities != null) {
                    if (cities.getCount() == 1 && cities.moveToFirst()
                            && proName.equals(cities.getString(cities.getColumnIndex(CityTable.CITY_NAME)))) {
                        final int cityId = cities.getInt(cities.getColumnIndex(CityTable.CITY_ID));
                        TextView cell = new TextView(this);
                        cell.setText(proName);
                        cell.setGravity(Gravity.CENTER_VERTICAL);
                        cell.setPadding(padding, 0, padding, 0);
                        // The cell is orange when its city is the one passed in as selected.
                        cell.setTextColor(getResources().getColor(cityId == mSelectedCityId ? R.color.orange : R.color.black_light));
                        cell.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                choose(proName, cityId, proName, proId);
                            }
                        });
                        cells.addView(cell, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height));
                    }
                    // Each province's city cursor is closed before the next query.
                    cities.close();
                }
            } while (mProvinceCursor.moveToNext());
        }
        ((LinearLayout) row).addView(cells);
        // The cells sit side by side in one horizontal line, and the row's root must be a
        // LinearLayout for the cast above.
        mProvinceList.addHeaderView(row, null, false);
    }

    /**
     * Walks the province cursor for the id and selects its list position, header rows included;
     * without a match nothing is selected.
     */
    private void scrollToProvince(int proId) {
        if (mProvinceCursor != null && mProvinceCursor.moveToFirst()) {
            do {
                if (mProvinceCursor.getInt(mProvinceCursor.getColumnIndex(ProvinceTable.PVC_ID)) == proId) {
                    mProvinceList.setSelection(mProvinceCursor.getPosition() + mHeaderCount);
                    return;
                }
            } while (mProvinceCursor.moveToNext());
        }
    }

    private void openProvince(String proName, int proId) {
        mOpenProName = proName;
        mOpenProId = proId;
        // Cities of the province, ordered by city id.
        mCityCursor = getContentResolver().query(CityTable.getTableUri(), null, CityTable.PVC_ID + " = ?",
                new String[]{String.valueOf(proId)}, CityTable.CITY_ID);
        // changeCursor closes the cities of the province opened before.
        mCityAdapter.changeCursor(mCityCursor);
        // Shows the city panel; onBackPressed hides it again.
        mCityLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Packs the choice into a CitySelectedModel; a choice without a city carries a null name and
     * id 0.
     */
    private void choose(String cityName, int cityId, String proName, int proId) {
        CitySelectedModel model = new CitySelectedModel();
        model.setCityName(cityName);
        model.setCityId(cityId);
        model.setProName(proName);
        model.setProId(proId);
        Intent data = new Intent();
        data.putExtra(CITY_SELECTED_MODEL, model);
        // The result is set before finish so the caller receives it.
        setResult(RESULT_OK, data);
        finish();
    }

    /** Back closes the open cities first. */
    @Override
    public void onBackPressed() {
        if (mCityLayout.getVisibility() == View.VISIBLE) {
            mCityLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The city cursor closed here is the latest one; earlier ones were already closed by
        // changeCursor.
        if (mProvinceCursor != null) {
            mProvinceCursor.close();
        }
        if (mCityCursor != null) {
            mCityCursor.close();
        }
        super.onDestroy();
    }
}
