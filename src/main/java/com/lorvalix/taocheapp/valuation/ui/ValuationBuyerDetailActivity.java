/*
 * Builds a valuation result page from the ValuationDetailModelData passed in the intent. onCreate
 * reads the model and then calls showCar, showPrice and showCharts in that order; all three read
 * the shared mData. showPrice gets its headline from getPriceLabel and getHeadlinePrice, which
 * subclasses override to change the heading without touching the layout code. It then appends one
 * inflated row per non-empty price. The asking price, sent as a separate extra, is compared with
 * the min–max range to give an optional tip line, and the area and monthly lists go to the two
 * chart views as parallel lists of prices and labels.
 */
package com.lorvalix.taocheapp.valuation.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.netlib.model.ValuationDetailModelData;
import com.ralvadex.netlib.model.ValuationPriceByAreaModel;
import com.ralvadex.netlib.model.ValuationTrendPriceByMonthModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.view.ColumnChartView;
import com.lorvalix.taocheapp.view.LineChartView;

import java.util.ArrayList;
import java.util.List;

/**
 * A valuation result seen by a buyer (valuationresultmodel): the car, the middle price with its
 * range and parts, where the car's asking price (current_car_price) stands against the range, the
 * prices in other cities and the trend of the last months.
 */
public class ValuationBuyerDetailActivity extends BaseActivity {

    /**
     * Intent extra keys. Only CURRENT_CAR_PRICE and VALUATION_RESULT_MODEL are read in this class,
     * and ValuationDetailNoDataActivity reads the model under the same key.
     */
    public static final String IDENTITY_TYPE = "identity_type";
    public static final String CURRENT_CAR_PRICE = "current_car_price";
    public static final String WHERE_FROM = "where_from";
    public static final String VALUATION_RESULT_MODEL = "valuationresultmodel";
    /** The most cities the area chart has room for. */
    private static final int AREA_COUNT = 3;

    /**
     * Set once in onCreate and read by every show method and by subclass overrides; it is
     * protected so ValuationSellerDetailActivity can pick its headline price from it.
     */
    protected ValuationDetailModelData mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.valuation_detail);
        addLeftBtn(TITLE_LEFT_BACK, null);
        addCenter(TITLE_CENTER_TITLE, "估价结果");
        mData = (ValuationDetailModelData) getIntent().getSerializableExtra(VALUATION_RESULT_MODEL);
        // Without the model there is nothing to show, so the page closes and returns before any
        // show method could dereference a null mData.
        if (mData == null) {
            finish();
            return;
        }
        showCar();
        showPrice();
        showCharts();
    }

    /** The headline of the price block. */
    protected String getPriceLabel() {
        return "买车参考价";
    }

    /** The price the page is about, in 万. */
    protected String getHeadlinePrice() {
        return mData.getMidPrice();
    }

    private void showCar() {
        ImageLoader.getInstance().displayImage(mData.getImage(), (ImageView) findViewById(R.id.imv_valuation_car));
        ((TextView) findViewById(R.id.txt_valuation_car_name)).setText(
                mData.getBrandName() + " " + mData.getSerialName() + " " + mData.getProductName());
        ((TextView) findViewById(R.id.txt_valuation_car_info)).setText(mData.getCityName() + "  "
                + mData.getLicenceDate() + "上牌  " + mData.getMileage() + "万公里");
    }

    private void showPrice() {
        ((TextView) findViewById(R.id.txt_valuation_price_label)).setText(getPriceLabel());
        ((TextView) findViewById(R.id.txt_valuation_price)).setText(getHeadlinePrice() + "万");
        ((TextView) findViewById(R.id.txt_valuation_price_range)).setText(
                "估值区间：" + mData.getMinPrice() + "-" + mData.getMaxPrice() + "万");
        // The asking price comes from its own string extra, not from the model. A null tip hides
        // the line below with GONE, so it takes no space.
        String tip = getCurrentPriceTip(getIntent().getStringExtra(CURRENT_CAR_PRICE), mData.getMinPrice(),
                mData.getMaxPrice());
        TextView currentPrice = (TextView) findViewById(R.id.txt_valuation_current_price);
        currentPrice.setText(tip);
        currentPrice.setVisibility(tip == null ? View.GONE : View.VISIBLE);

        // Rows are appended to layout_valuation_rows in this order. addPriceRow skips empty
        // prices, so a missing field leaves no blank row.
        addPriceRow("车商收购价", mData.getBusinessPrice());
        addPriceRow("购车费用", mData.getCustomerPrice());
        addPriceRow("新车含税价", mData.getNewCarPrice());
        addPriceRow("过户费", mData.getTaxation());
        // The same-series row appears only when the server marks that lookup as "1"; the row joins
        // the range message with the start and end prices.
        if ("1".equals(mData.getRangeSucceed())) {
            addRow("同车系在售", mData.getRangeMessage() + "，" + mData.getRangeStarts() + "-" + mData.getRangeEnds() + "万");
        }
    }

    /**
     * Where the asking price stands against the valuation range; null when the page has no
     * asking price or the range can't be read.
     */
    private static String getCurrentPriceTip(String current, String min, String max) {
        // Each value goes through toPrice, so a missing or unparsable string becomes 0 and the
        // check below returns null instead of comparing; a real price of 0 is treated as missing
        // too. Example: current "8.5", min "9", max "10" gives 8.5 < 9, so the tip says the car is
        // below the range. "9" and "10" themselves count as inside, because both bounds are
        // inclusive.
        double price = toPrice(current);
        double low = toPrice(min);
        double high = toPrice(max);
        if (price <= 0 || low <= 0 || high <= 0) {
            return null;
        }
        String place = price < low ? "低于估值区间" : price > high ? "高于估值区间" : "在估值区间内";
        return "该车报价" + current + "万，" + place;
    }

    private static double toPrice(String text) {
        try {
            // Trims before parsing so padded strings still parse. Null or empty gives 0, the same
            // value as a parse failure, which callers read as no price.
            return TextUtils.isEmpty(text) ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void addPriceRow(String label, String price) {
        if (!TextUtils.isEmpty(price)) {
            addRow(label, price + "万");
        }
    }

    private void addRow(String label, String content) {
        ViewGroup rows = (ViewGroup) findViewById(R.id.layout_valuation_rows);
        // Inflating with the parent but attachToRoot false gives the row layout params for that
        // parent type, while the explicit addView below does the attaching.
        View row = LayoutInflater.from(this).inflate(R.layout.item_text_page_row, rows, false);
        ((TextView) row.findViewById(R.id.txt_text_page_row_label)).setText(label);
        ((TextView) row.findViewById(R.id.txt_text_page_row_content)).setText(content);
        rows.addView(row);
    }

    private void showCharts() {
        // Prices and names are built as parallel lists, index for index, because the chart takes
        // them as two arguments.
        List<String> areaPrices = new ArrayList<String>();
        List<String> areaNames = new ArrayList<String>();
        if (mData.getPriceByArea() != null) {
            for (ValuationPriceByAreaModel area : mData.getPriceByArea()) {
                // Stops once AREA_COUNT cities are taken; any further entries are ignored.
                if (areaPrices.size() == AREA_COUNT) {
                    break;
                }
                areaPrices.add(area.getPrice());
                areaNames.add(area.getCityName());
            }
        }
        ((ColumnChartView) findViewById(R.id.chart_valuation_area)).setDatas(areaPrices, areaNames);

        // The trend keeps every month. The line chart also always gets the middle price, even on
        // the seller page, whose headline is the dealer price.
        List<String> monthPrices = new ArrayList<String>();
        List<String> months = new ArrayList<String>();
        if (mData.getTrendPriceByMonth() != null) {
            for (ValuationTrendPriceByMonthModel month : mData.getTrendPriceByMonth()) {
                monthPrices.add(month.getPrice());
                months.add(month.getMonth());
            }
        }
        ((LineChartView) findViewById(R.id.chart_valuation_trend)).setDatas(monthPrices, months, mData.getMidPrice());
    }
}
