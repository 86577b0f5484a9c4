/*
 * Fills the car page from three sources in turn, each later one overwriting the views: the model
 * passed in, the car's row in the local detail table, and the server's answer. load() drives this
 * order. The server answer replaces the stored row through CarInserter and is read back through
 * the same query, so the last binding always comes from a cursor. carDetail tracks the latest
 * model, and getUcarId() reads from it, so the query and the request use the id of whatever was
 * bound last. The open cursor is owned here and stays open until release().
 */
package com.lorvalix.taocheapp.common.ui.model;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.netModel.GetCarDetailInfoModel;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.common.model.BaseCarDetailModel;
import com.lorvalix.taocheapp.common.store.CarInserter;
import com.lorvalix.taocheapp.common.ui.CarDetailActivity;
import com.lorvalix.taocheapp.common.ui.model.convert.CarDetailConverter;
import com.lorvalix.taocheapp.db.table.CarDetailTable;
import com.lorvalix.taocheapp.util.AsyncIconLoader;
import com.lorvalix.taocheapp.util.ImageViewUtils;

/**
 * The car page of CarDetailActivity (layout car_detail_sell): the car's picture, name, price, data
 * and description, and the bar of the seller's buttons. load() binds the car given, then its stored
 * detail row (onCursorLoaded), then asks the server for the car (requestCarDetail), stores the
 * answer and binds it (onDataLoaded).
 */
public class CarDetailBaseView {

    protected Context context;
    protected CarDetailActivity activity;
    protected AsyncIconLoader iconLoader;

    /**
     * This class only finds these protected views; it never changes them, leaving them for
     * subclasses.
     */
    protected View moreLayout;
    protected View seeMoreSeemCarLayout;
    protected View zhiBaoLayout;
    protected CompoundButton collectButton;
    protected View smallTipLayout;
    protected View sellBtnLayout;
    protected TextView sellCarButton;
    protected TextView sellCarEditorButton;
    protected TextView sellCarDeletedButton;
    protected TextView noPassText;

    private ImageView imageView;
    private TextView nameText;
    private TextView priceText;
    private TextView infoText;
    private TextView introText;
    private View loadingView;

    /**
     * The latest model bound; it is replaced on each cursor read that finds a row.
     */
    private BaseCarDetailModel carDetail;
    /**
     * The last detail cursor; queryDetail closes the previous one before replacing it.
     */
    private Cursor cursor;

    /**
     * One callback object serves every detail request this view makes.
     */
    private final VolleyReqTask.ReqCallBack<GetCarDetailInfoModel> detailCallBack = new VolleyReqTask.ReqCallBack<GetCarDetailInfoModel>() {
        @Override
        public void onSuccess(GetCarDetailInfoModel result) {
            hideLoading();
            // A finished activity returns before any write, so a late answer leaves the database
            // and the views of a closed page untouched.
            if (result == null || result.getData() == null || activity.isFinishing()) {
                return;
            }
            CarInserter inserter = new CarInserter(context, activity);
            // Deleting the car's old rows by ucar id before inserting the answer keeps a single
            // stored copy for queryDetail to read back.
            inserter.deleteCarByUcarId(getUcarId());
            inserter.insertCarDetailInfo(result.getData());
            // Querying again closes the cursor that load() opened and binds from the fresh one.
            onDataLoaded(queryDetail());
        }

        @Override
        public void onFailure(GetCarDetailInfoModel result) {
            // A failed request leaves the views as they were bound from the model or the stored
            // row.
            hideLoading();
        }
    };

    /**
     * Binds the views of the activity's layout, car_detail_sell.
     */
    public CarDetailBaseView(Context context, CarDetailActivity activity, BaseCarDetailModel carDetail, AsyncIconLoader iconLoader) {
        this.context = context;
        this.activity = activity;
        this.carDetail = carDetail;
        this.iconLoader = iconLoader;
        imageView = (ImageView) activity.findViewById(R.id.sell_detail_image);
        nameText = (TextView) activity.findViewById(R.id.sell_detail_name);
        priceText = (TextView) activity.findViewById(R.id.sell_detail_price);
        infoText = (TextView) activity.findViewById(R.id.sell_detail_info);
        introText = (TextView) activity.findViewById(R.id.sell_detail_intro);
        loadingView = activity.findViewById(R.id.sell_detail_loading);
        noPassText = (TextView) activity.findViewById(R.id.sell_detail_no_pass);
        collectButton = (CompoundButton) activity.findViewById(R.id.sell_detail_collect);
        smallTipLayout = activity.findViewById(R.id.sell_detail_small_tip);
        zhiBaoLayout = activity.findViewById(R.id.sell_detail_zhibao);
        moreLayout = activity.findViewById(R.id.sell_detail_more);
        seeMoreSeemCarLayout = activity.findViewById(R.id.sell_detail_see_more);
        sellBtnLayout = activity.findViewById(R.id.sell_detail_buttons);
        sellCarButton = (TextView) activity.findViewById(R.id.sell_detail_sell);
        sellCarEditorButton = (TextView) activity.findViewById(R.id.sell_detail_edit);
        sellCarDeletedButton = (TextView) activity.findViewById(R.id.sell_detail_delete);
    }

    public void load() {
        // Listeners go on before any data, and the passed model is bound first so the page shows
        // something before the stored row and the server answer arrive.
        bindListeners();
        setCarDetail(carDetail);
        bindCarDetail(carDetail);
        onCursorLoaded(queryDetail());
        requestCarDetail();
    }

    /** The car's stored detail row; it stays open as getCursor() until the next one or release(). */
    private Cursor queryDetail() {
        if (cursor != null) {
            cursor.close();
        }
        // Rows are matched on ucar id and a table type of "0", both as bound arguments; the null
        // projection returns every column for CarDetailConverter.
        cursor = context.getContentResolver().query(CarDetailTable.getTableUri(), null,
                CarDetailTable.UCAR_ID + " = ? and " + CarDetailTable.CAR_TABLE_TYPE + " = ?",
                new String[]{String.valueOf(getUcarId()), "0"}, null);
        return cursor;
    }

    /**
     * Hook for the first, stored read; by default it binds exactly as a server answer does.
     */
    protected void onCursorLoaded(Cursor cursor) {
        onDataLoaded(cursor);
    }

    protected void onDataLoaded(Cursor cursor) {
        // An empty cursor, as for a car not stored yet, leaves the current binding as it is.
        if (cursor != null && cursor.moveToFirst()) {
            BaseCarDetailModel detail = CarDetailConverter.fromCursor(cursor);
            setCarDetail(detail);
            bindCarDetail(detail);
        }
    }

    /** A published car (ucar id above 0) is asked of the server; a local one has nothing to ask. */
    protected void requestCarDetail() {
        if (getUcarId() > 0) {
            // The loading view shows only while a request is out, and both callbacks hide it.
            loadingView.setVisibility(View.VISIBLE);
            CarApiClient.getInstance().getCarDetailsByUcarId(getUcarId(), detailCallBack);
        } else {
            hideLoading();
        }
    }

    protected void bindCarDetail(BaseCarDetailModel detail) {
        // Null parts become empty and the join is trimmed, so a missing brand leaves no leading
        // space.
        nameText.setText((CommonUtil.nullToEmpty(detail.getBrandName()) + " " + CommonUtil.nullToEmpty(detail.getCarName())).trim());
        priceText.setText(CommonUtil.isNullOrEmpty(detail.getDisplayPrice()) ? ""
                : String.format(context.getString(R.string.sell_car_item_price_value), detail.getDisplayPrice()));
        // The info line always has four parts joined by " | ", and empty parts keep their
        // separators; the mileage goes through CommonUtil.formatWanOneDecimal before the format
        // string.
        infoText.setText(CommonUtil.nullToEmpty(detail.getOnTheCarYear()) + " | "
                + String.format(context.getString(R.string.sell_car_detail_mileage_value), CommonUtil.formatWanOneDecimal(detail.getDrivingMileage()))
                + " | " + CommonUtil.nullToEmpty(detail.getCityName()) + " | " + CommonUtil.nullToEmpty(detail.getColor()));
        introText.setText(CommonUtil.nullToEmpty(detail.getStateDescription()));
        String images = detail.getImgsPath();
        if (!CommonUtil.isNullOrEmpty(images)) {
            // Image paths are pipe-separated and only the first is shown, so "a.jpg|b.jpg" shows
            // "a.jpg"; a web URL goes to ImageLoader, and anything else goes to ImageViewUtils
            // with the icon loader.
            String first = images.split("\\|")[0];
            if (first.startsWith("http://") || first.startsWith("https://")) {
                ImageLoader.getInstance().displayImage(first, imageView);
            } else {
                ImageViewUtils.loadIconInto(context, iconLoader, imageView, first, false);
            }
        }
    }

    /**
     * Empty hook for subclasses, called once at the start of load().
     */
    protected void bindListeners() {
    }

    protected void setCarDetail(BaseCarDetailModel carDetail) {
        this.carDetail = carDetail;
    }

    /** The page has no pull-to-refresh; there is nothing to stop. */
    protected void stopRefresh() {
    }

    protected void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    protected Cursor getCursor() {
        return cursor;
    }

    protected int getUcarId() {
        return carDetail.getUcarId();
    }

    /**
     * Call this when the page is done, as the cursor from the last query stays open until then.
     */
    public void release() {
        if (cursor != null) {
            cursor.close();
        }
    }
}
