/*
 * Builds every filter group at runtime from string arrays, with each option a TextView tagged with
 * its field code and value, and keeps all selections in one BuyCarCommonParamsModel. A cell click
 * writes its value into the model, or flips one place of the configure mask, and refreshViews then
 * recolours every cell from the model, so the model is the only state the cells reflect. The brand
 * menu popup and the hot brand or series view both change the brand through setBrand. The city
 * returned by the picker is held in mCityModel until submit. submit then either returns the model
 * and city to the caller or opens the car list itself, depending on the buy tab flag.
 */
package com.lorvalix.taocheapp.activity.buy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.model.BrandSelectedModel;
import com.ralvadex.netlib.model.CitySelectedModel;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.TaocheApplicationLike;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.activity.buy.CarListAllActivity;
import com.lorvalix.taocheapp.buy.model.BuyCarCommonParamsModel;
import com.lorvalix.taocheapp.buy.ui.model.BuyCarBrandMenu;
import com.lorvalix.taocheapp.common.listener.BrandChangeListener;
import com.lorvalix.taocheapp.common.ui.CitySelectedActvity;
import com.lorvalix.taocheapp.listener.OnBuyCarMenuListener;
import com.lorvalix.taocheapp.util.CityManager;
import com.lorvalix.taocheapp.util.CommonUtils;
import com.lorvalix.taocheapp.view.popup.BuyMenuPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * The full filter screen. It gets the caller's filter (screen_condition, may be absent) and
 * keyword, lets the user change every filter of BuyCarCommonParamsModel, the brand and series
 * (BuyCarBrandMenu, or a hot brand or series of ScreenHotTransactionCarView) and the city
 * (CitySelectedActvity). Confirm returns RESULT_OK with screen_condition, plus CitySelectedModel
 * when a city was picked; opened from the buy tab (is_from_fragment_buy_car) it applies the city
 * and opens CarListAllActivity with the filter instead.
 */
public class ScreenCarAcitvity extends BaseActivity {

    public static final String KEY_WORD = "keyword";
    public static final String SCREEN_CONDITION = "screen_condition";
    public static final String CITY_SELECTED_MODEL = "CitySelectedModel";
    /** Same key as FragmentBuyCar.KEY_IS_FROM_FRAGMENT_BUY_CAR. */
    public static final String KEY_IS_FROM_FRAGMENT_BUY_CAR = "is_from_fragment_buy_car";
    /**
     * Request code for the city picker; onActivityResult also passes every result on to mHotView.
     */
    public static final int REQUEST_CITY = 2;

    /**
     * Option cells sit four to a row, and each cell takes an equal share of its row's width.
     */
    private static final int CELLS_PER_ROW = 4;

    /**
     * Field codes go into each cell's tag and choose the model property in getValue and setValue.
     */
    private static final int PRICE = 0;
    private static final int AGE = 1;
    private static final int MILE = 2;
    private static final int LEVEL = 3;
    private static final int GBX = 4;
    private static final int EXHAUST = 5;
    private static final int SOURCE = 6;
    private static final int SERVICE = 7;
    private static final int COLOR = 8;
    private static final int COUNTRY = 9;
    private static final int EMISSION = 10;
    private static final int DRIVE = 11;
    private static final int BODY = 12;
    private static final int FUEL = 13;
    private static final int PIC = 14;
    private static final int NEWCAR = 15;
    /** The cell's value is a place of the configure mask. */
    private static final int CONF = 16;

    /**
     * The filter being edited, taken from the intent or new; submit hands this same object on.
     */
    private BuyCarCommonParamsModel mModel;
    /**
     * City chosen on this screen; it stays null unless the picker returns one, and then submit
     * leaves the city as it was.
     */
    private CitySelectedModel mCityModel;
    /**
     * When true, submit opens the car list itself instead of returning a result.
     */
    private boolean mIsFromBuyCar;

    private TextView mCityText;
    private TextView mBrandText;
    private LinearLayout mOptionsLayout;
    /** Every option cell; its tag is {field, value}. */
    private final List<TextView> mCells = new ArrayList<>();
    private int mSelectedColor;
    private int mUnselectedColor;

    private ScreenHotTransactionCarView mHotView;
    private BuyMenuPopup mBrandPopup;
    private BuyCarBrandMenu mBrandMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.screen_car_activity);
        addLeftBtn(TITLE_LEFT_BACK, "");
        addCenter(TITLE_CENTER_TITLE, getString(R.string.list_screen_title));
        addRightBtn(TITLE_RIGHT_TEXT, getString(R.string.list_screen_reset));

        mSelectedColor = getResources().getColor(R.color.orange);
        mUnselectedColor = getResources().getColor(R.color.gray_txt);
        // A missing extra gives a fresh model with no filter set.
        mModel = (BuyCarCommonParamsModel) getIntent().getSerializableExtra(SCREEN_CONDITION);
        if (mModel == null) {
            mModel = new BuyCarCommonParamsModel();
        }
        mIsFromBuyCar = getIntent().getBooleanExtra(KEY_IS_FROM_FRAGMENT_BUY_CAR, false);

        String keyword = getIntent().getStringExtra(KEY_WORD);
        if (!CommonUtil.isNullOrEmpty(keyword)) {
            TextView keywordText = (TextView) findViewById(R.id.screen_car_keyword);
            keywordText.setText(getString(R.string.list_screen_keyword, keyword));
            keywordText.setVisibility(View.VISIBLE);
        }
        mCityText = (TextView) findViewById(R.id.screen_car_city);
        String city = CityManager.getDisplayCityName();
        // Shows the nationwide label when CityManager has no display city.
        mCityText.setText(city == null ? getString(R.string.nationwide) : city);
        mBrandText = (TextView) findViewById(R.id.screen_car_brand);
        mOptionsLayout = (LinearLayout) findViewById(R.id.screen_car_options);
        // Cells must exist before refreshViews colours them from the model.
        initOptions();
        refreshViews();

        mHotView = new ScreenHotTransactionCarView(this, this, hotCarSelectListener);
        ((FrameLayout) findViewById(R.id.screen_car_hot_container)).addView(mHotView.getView());

        findViewById(R.id.screen_car_city_layout).setOnClickListener(this);
        findViewById(R.id.screen_car_brand_layout).setOnClickListener(this);
        findViewById(R.id.screen_car_submit).setOnClickListener(this);
    }

    private void initOptions() {
        // Each price option takes its index in getPriceArray as its value: the first label is
        // value 0, the second value 1, and so on.
        String[] prices = CommonUtils.getPriceArray(this);
        String[] priceOptions = new String[prices.length];
        for (int i = 0; i < prices.length; i++) {
            priceOptions[i] = i + "|" + prices[i];
        }
        addGroup(R.string.list_screen_price, PRICE, priceOptions);
        addGroup(R.string.list_screen_age_title, AGE, getResources().getStringArray(R.array.list_screen_age));
        addGroup(R.string.list_screen_mile_title, MILE, getResources().getStringArray(R.array.list_screen_mile));
        addGroup(R.string.list_screen_level_title, LEVEL, getResources().getStringArray(R.array.list_screen_level));
        addGroup(R.string.list_screen_gbx_title, GBX, getResources().getStringArray(R.array.list_screen_gbx));
        addGroup(R.string.list_screen_exhaust_title, EXHAUST, getResources().getStringArray(R.array.list_screen_exhaust));
        addGroup(R.string.list_screen_source_title, SOURCE, getResources().getStringArray(R.array.list_screen_source));
        addGroup(R.string.list_screen_service_title, SERVICE, getResources().getStringArray(R.array.list_screen_service));
        // Colours are numbered from 1 in the order of car_color.
        String[] colors = getResources().getStringArray(R.array.car_color);
        String[] colorOptions = new String[colors.length + 1];
        // Value 0 is the "unlimited" colour cell.
        colorOptions[0] = "0|" + getString(R.string.unlimited);
        for (int i = 0; i < colors.length; i++) {
            colorOptions[i + 1] = (i + 1) + "|" + colors[i];
        }
        addGroup(R.string.list_screen_color_title, COLOR, colorOptions);
        addGroup(R.string.list_screen_country_title, COUNTRY, getResources().getStringArray(R.array.list_screen_country));
        addGroup(R.string.list_screen_emission_title, EMISSION, getResources().getStringArray(R.array.list_screen_emission));
        addGroup(R.string.list_screen_drive_title, DRIVE, getResources().getStringArray(R.array.list_screen_drive));
        addGroup(R.string.list_screen_body_title, BODY, getResources().getStringArray(R.array.list_screen_body));
        addGroup(R.string.list_screen_fuel_title, FUEL, getResources().getStringArray(R.array.list_screen_fuel));
        addGroup(R.string.list_screen_pic_title, PIC, getResources().getStringArray(R.array.list_screen_pic));
        addGroup(R.string.list_screen_newcar_title, NEWCAR, getResources().getStringArray(R.array.list_screen_newcar));
        // Each configure option's value is its place in the mask, so the model's configure string
        // needs at least one character per entry of list_screen_conf, or charAt and the array
        // write fail.
        String[] confs = getResources().getStringArray(R.array.list_screen_conf);
        String[] confOptions = new String[confs.length];
        for (int i = 0; i < confs.length; i++) {
            confOptions[i] = i + "|" + confs[i];
        }
        addGroup(R.string.list_screen_conf_title, CONF, confOptions);
    }

    /** Adds a titled group whose options ("value|label") sit CELLS_PER_ROW to a row. */
    private void addGroup(int titleRes, int field, String[] options) {
        View group = LayoutInflater.from(this).inflate(R.layout.screen_car_option_group, mOptionsLayout, false);
        ((TextView) group.findViewById(R.id.screen_car_group_title)).setText(titleRes);
        LinearLayout rows = (LinearLayout) group.findViewById(R.id.screen_car_group_rows);
        LinearLayout row = null;
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < options.length; i++) {
            // A new row starts every CELLS_PER_ROW options; the first option always opens one, so
            // row is set before any cell is added.
            if (i % CELLS_PER_ROW == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                rows.addView(row);
            }
            // Every option must read "value|label" with an integer value; a non-number makes
            // Integer.parseInt throw.
            String[] parts = options[i].split("\\|");
            TextView cell = new TextView(this);
            cell.setText(parts[1]);
            cell.setGravity(Gravity.CENTER);
            cell.setSingleLine(true);
            cell.setPadding(0, padding, 0, padding);
            // The tag is read back by optionClickListener and refreshViews.
            cell.setTag(new int[]{field, Integer.parseInt(parts[0])});
            cell.setOnClickListener(optionClickListener);
            row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            mCells.add(cell);
        }
        // Empty cells keep the last row's cells as wide as the others.
        for (int i = options.length % CELLS_PER_ROW; i > 0 && i < CELLS_PER_ROW; i++) {
            // Example: six options give 6 % 4 = 2, so i runs over 2 and 3 and adds two fillers.
            // Eight options give 0, and the loop adds none.
            row.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 1));
        }
        mOptionsLayout.addView(group);
    }

    private final View.OnClickListener optionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int[] tag = (int[]) v.getTag();
            if (tag[0] == CONF) {
                // Example: mask "1--" and a click on the cell for place 1 gives "11-", and a
                // second click returns "1--". Configure options therefore toggle one by one, while
                // the other groups hold a single value.
                char[] mask = mModel.getConfigure().toCharArray();
                mask[tag[1]] = mask[tag[1]] == '1' ? '-' : '1';
                mModel.setConfigure(new String(mask));
            } else {
                // Clicking a cell that is already chosen sets the same value again, so a
                // single-value group cannot be cleared by clicking; the reset button clears it.
                setValue(tag[0], tag[1]);
            }
            // Every cell is recoloured, so the cell chosen before in the same group turns
            // unselected.
            refreshViews();
        }
    };

    /**
     * Maps a field code to its model property. CONF cells are read from the mask instead, so they
     * never come through here.
     */
    private int getValue(int field) {
        switch (field) {
            case PRICE:
                return mModel.getPriceId();
            case AGE:
                return mModel.getAgeId();
            case MILE:
                return mModel.getMileId();
            case LEVEL:
                return mModel.getCarLevelId();
            case GBX:
                return mModel.getGbxId();
            case EXHAUST:
                return mModel.getExhaustId();
            case SOURCE:
                return mModel.getCarType();
            case SERVICE:
                return mModel.getNflag();
            case COLOR:
                return mModel.getCarColor();
            case COUNTRY:
                return mModel.getCountryId();
            case EMISSION:
                return mModel.getEmissionsId();
            case DRIVE:
                return mModel.getDriverId();
            case BODY:
                return mModel.getCarbodyId();
            case FUEL:
                return mModel.getFuelId();
            case PIC:
                return mModel.getIsHavePic();
            case NEWCAR:
                return mModel.getNewCar();
            default:
                return 0;
        }
    }

    /** A preset price, age or mileage replaces the custom range of the same filter. */
    private void setValue(int field, int value) {
        switch (field) {
            case PRICE:
                mModel.setPriceId(value);
                mModel.setLpPrice(0);
                mModel.setHpPrice(0);
                break;
            case AGE:
                mModel.setAgeId(value);
                mModel.setLpAge(0);
                mModel.setHpAge(0);
                break;
            case MILE:
                mModel.setMileId(value);
                mModel.setLpMile(0);
                mModel.setHpMile(0);
                break;
            case LEVEL:
                mModel.setCarLevelId(value);
                break;
            case GBX:
                mModel.setGbxId(value);
                break;
            case EXHAUST:
                mModel.setExhaustId(value);
                break;
            case SOURCE:
                mModel.setCarType(value);
                break;
            case SERVICE:
                mModel.setNflag(value);
                break;
            case COLOR:
                mModel.setCarColor(value);
                break;
            case COUNTRY:
                mModel.setCountryId(value);
                break;
            case EMISSION:
                mModel.setEmissionsId(value);
                break;
            case DRIVE:
                mModel.setDriverId(value);
                break;
            case BODY:
                mModel.setCarbodyId(value);
                break;
            case FUEL:
                mModel.setFuelId(value);
                break;
            case PIC:
                mModel.setIsHavePic(value);
                break;
            case NEWCAR:
                mModel.setNewCar(value);
                break;
            default:
                break;
        }
    }

    /** Colours the chosen cells and shows the brand; a custom price range marks no preset. */
    private void refreshViews() {
        String mask = mModel.getConfigure();
        for (TextView cell : mCells) {
            int[] tag = (int[]) cell.getTag();
            // A cell is selected when the model's value equals its own. Example: an AGE cell
            // tagged {1, 2} lights up when getAgeId returns 2.
            boolean selected = tag[0] == CONF ? mask.charAt(tag[1]) == '1' : getValue(tag[0]) == tag[1];
            cell.setSelected(selected);
            cell.setTextColor(selected ? mSelectedColor : mUnselectedColor);
        }
        // The series name wins when sid is above zero and the name is non-empty. Otherwise the
        // brand name is shown, and otherwise "unlimited".
        if (mModel.getSid() > 0 && !CommonUtil.isNullOrEmpty(mModel.getSerialsName())) {
            mBrandText.setText(mModel.getSerialsName());
        } else if (mModel.getBid() > 0 && !CommonUtil.isNullOrEmpty(mModel.getBrandName())) {
            mBrandText.setText(mModel.getBrandName());
        } else {
            mBrandText.setText(R.string.unlimited);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.screen_car_city_layout:
                Intent intent = new Intent(this, CitySelectedActvity.class);
                // The picker is offered the unlimited choice and preselects the current buy-car
                // province and city.
                intent.putExtra("unlimited", true);
                try {
                    // If either id is null or not a number, parseInt throws and the picker opens
                    // without that preselection; a province parsed before a failing city id is
                    // still passed.
                    intent.putExtra("selected_pro_selected", Integer.parseInt(CityManager.getBuyCarProvinceId()));
                    intent.putExtra("selected_city_selected", Integer.parseInt(CityManager.getBuyCarCityId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivityForResult(intent, REQUEST_CITY);
                break;
            case R.id.screen_car_brand_layout:
                showBrandMenu(v);
                break;
            case R.id.screen_car_submit:
                submit();
                break;
            default:
                break;
        }
    }

    /** Reset: every filter back to "none"; the picked city stays. */
    @Override
    public void onRightBtnClick() {
        // clean resets the model only; mCityModel and the city text are left as they are.
        mModel.clean();
        if (mBrandMenu != null) {
            // The brand menu, which is null until first opened, gets the cleared model so it stops
            // showing the old brand.
            mBrandMenu.applyParams(mModel);
        }
        refreshViews();
    }

    private void showBrandMenu(View anchor) {
        // Built once, on the first tap, from the model's current brand and series; later taps just
        // show or dismiss it.
        if (mBrandPopup == null) {
            BrandSelectedModel brand = new BrandSelectedModel(-1, -1, -1);
            brand.setBrandId(mModel.getBid());
            brand.setBrandName(mModel.getBrandName());
            brand.setBrandPic(mModel.getBrandPic());
            brand.setSerialsId(mModel.getSid());
            brand.setSerialsNmae(mModel.getSerialsName());
            brand.setSerialsPicUrl(mModel.getSerialsPic());
            mBrandMenu = new BuyCarBrandMenu(this, this, brand, brandChangeListener);
            mBrandMenu.setMenuListener(new OnBuyCarMenuListener() {
                @Override
                public void onMenuResult(int type, Intent data) {
                    // Any result from the menu closes the popup.
                    mBrandPopup.dismiss();
                }
            });
            mBrandPopup = new BuyMenuPopup(this, mBrandMenu.getView());
            mBrandPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Refreshing on dismiss updates the brand text however the popup was closed.
                    refreshViews();
                }
            });
        }
        if (mBrandPopup.isShowing()) {
            mBrandPopup.dismiss();
        } else {
            mBrandPopup.show(anchor);
        }
    }

    /** 2: a series, 3: no brand, 4: a brand with all its series; 1 (a brand opened) changes nothing yet. */
    private final BrandChangeListener brandChangeListener = new BrandChangeListener() {
        @Override
        public void onBrandChange(BrandSelectedModel model, int type) {
            // A null model or type 1 leaves the brand unchanged and keeps the popup open.
            if (model == null || type == 1) {
                return;
            }
            if (type == 3) {
                setBrand(0, null, null, 0, null);
            } else if (type == 2) {
                setBrand(model.getBrandId(), model.getBrandName(), model.getBrandPic(), model.getSerialsId(), model.getSerialsNmae());
            } else if (type == 4) {
                setBrand(model.getBrandId(), model.getBrandName(), model.getBrandPic(), 0, null);
            }
            if (mBrandPopup != null) {
                mBrandPopup.dismiss();
            }
            refreshViews();
        }
    };

    private final ScreenHotTransactionCarView.OnHotCarSelectListener hotCarSelectListener = new ScreenHotTransactionCarView.OnHotCarSelectListener() {
        @Override
        public void onHotCarSelect(int type, ScreenHotTransactionCarView.HotCarItem carItem) {
            // A slot that was never filled hands over no item.
            if (carItem == null) {
                return;
            }
            // A brand-only choice clears the series, so the list is not filtered to a series
            // picked earlier.
            if (type == TYPE_BRAND) {
                setBrand(carItem.brandId, carItem.brandName, carItem.brandPicUrl, 0, null);
            } else {
                setBrand(carItem.brandId, carItem.brandName, carItem.brandPicUrl, carItem.serialsId, carItem.serialsName);
            }
            // The open brand menu is given the new brand, so it shows the same selection as the
            // hot view.
            if (mBrandMenu != null) {
                mBrandMenu.applyParams(mModel);
            }
            refreshViews();
        }
    };

    private void setBrand(int brandId, String brandName, String brandPic, int serialsId, String serialsName) {
        mModel.setBid(brandId);
        mModel.setBrandName(brandName);
        mModel.setBrandPic(brandPic);
        mModel.setSid(serialsId);
        mModel.setSerialsName(serialsName);
        // The series picture is cleared because no caller passes one; the brand picture comes from
        // the caller.
        mModel.setSerialsPic(null);
        // A car type belongs to the series it was chosen in.
        mModel.setCarId(0);
    }

    private void submit() {
        if (mIsFromBuyCar) {
            // From the buy tab, a city picked here becomes the app's buy-car city before the list
            // opens; with none picked, the current city stays.
            if (mCityModel != null) {
                TaocheApplicationLike.getInstance().setBuyCarCityMap(mCityModel.getRegionName(), mCityModel.getRegionId(), mCityModel.getCityName(), mCityModel.getCityId(),
                        mCityModel.getProName(), mCityModel.getProId());
            }
            Intent intent = new Intent(this, CarListAllActivity.class);
            intent.putExtra(CarListAllActivity.SCREEN_CONDITION, mModel);
            startActivity(intent);
        } else {
            // Otherwise the caller gets the model and, only if one was picked, the city.
            Intent data = new Intent();
            data.putExtra(SCREEN_CONDITION, mModel);
            if (mCityModel != null) {
                data.putExtra(CITY_SELECTED_MODEL, mCityModel);
            }
            setResult(RESULT_OK, data);
        }
        // Both paths close this screen.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result keeps the previous city.
        if (requestCode == REQUEST_CITY && resultCode == RESULT_OK && data != null) {
            CitySelectedModel city = (CitySelectedModel) data.getSerializableExtra(CITY_SELECTED_MODEL);
            if (city != null) {
                mCityModel = city;
                mCityText.setText(displayName(city));
            }
        }
        // Every result, whatever its request code, is also handed to mHotView.
        mHotView.onActivityResult(requestCode, resultCode, data);
    }

    static String displayName(CitySelectedModel city) {
        // Returns the most specific non-empty name: the city, then the province, and otherwise the
        // region, even when the region name is empty. Example: city "" and province "X" give "X".
        if (!CommonUtil.isNullOrEmpty(city.getCityName())) {
            return city.getCityName();
        }
        if (!CommonUtil.isNullOrEmpty(city.getProName())) {
            return city.getProName();
        }
        return city.getRegionName();
    }

    @Override
    protected void onDestroy() {
        mHotView.onDestroy();
        // The hot view is always released; the brand menu only if it was ever opened.
        if (mBrandMenu != null) {
            mBrandMenu.release();
        }
        super.onDestroy();
    }
}
