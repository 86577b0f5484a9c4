/*
 * Runs the detail screen for a car the user is selling. It chooses which action buttons and notice
 * text to show from the car's numeric status, refreshes the shown data from cursors and the local
 * SellCarDao table, and sends status changes to the server. sellCarDetail holds the current model
 * and is swapped whenever setCarDetail or bindCarDetail gets a SellCarDetailAdpterModel, so click
 * handlers always read the latest status. The static isOnShelf flag is written by onCursorLoaded
 * and read by requestCarDetail. Confirmed actions go through showConfirmDialog to
 * showProgressAndRequest, then requestSellAction, and end in requestCallback, which reports the
 * outcome and closes the progress dialog.
 */
package com.lorvalix.taocheapp.common.ui.model;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.SellCarModel;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.sell.ReleaseCarListActivity;
import com.lorvalix.taocheapp.common.model.BaseCarDetailModel;
import com.lorvalix.taocheapp.common.model.CarDetailParser;
import com.lorvalix.taocheapp.common.model.SellCarDetailAdpterModel;
import com.lorvalix.taocheapp.common.ui.CarDetailActivity;
import com.lorvalix.taocheapp.common.ui.model.convert.CarDetailConverter;
import com.lorvalix.taocheapp.sell.data.SellCarDao;
import com.lorvalix.taocheapp.sell.ui.SellCarMainActivity;
import com.lorvalix.taocheapp.sell.ui.model.SellCarMainController;
import com.lorvalix.taocheapp.util.AsyncIconLoader;
import com.lorvalix.taocheapp.util.CarModelMapper;
import com.lorvalix.taocheapp.util.SellCarUtil;
import com.lorvalix.taocheapp.util.ToastUtil;
import com.lorvalix.taocheapp.view.dialog.CustomDialog;

/**
 * 卖车车辆详情页相关操作
 */
public class SellCarDetailActionModel extends CarDetailBaseView {
    /**
     * Extra key under which SellCarMainActivity receives the SellCarModel to edit.
     */
    public static final String DATA_EXTRA_KEY = "data";
    // 车辆是否有效，即车辆在上架状态
    private static boolean isOnShelf = false;
    private SellCarDetailAdpterModel sellCarDetail;
    /**
     * Passed unchanged as the token argument of every updateCarStatus request.
     */
    private String ucarToken;
    /**
     * Receives the result of each request started by requestSellAction. Both the success path and
     * the failure path dismiss the progress dialog that showProgressAndRequest opened.
     */
    VolleyReqTask.ReqCallBack<BaseBean> requestCallback = new VolleyReqTask.ReqCallBack() {
        @Override
        public void onSuccess(Object response) {
            handleSellSuccess((BaseBean) response);
        }

        @Override
        public void onFailure(Object error) {
            handleSellFailure((BaseBean) error);
        }

        // Status "100" shows the server message, or the default success text when the message is
        // empty, then sets RESULT_OK and finishes. Status "-1" shows the server message and stays
        // on the page. Any other status, a null status or a null response shows the generic
        // data-failure text.
        public void handleSellSuccess(BaseBean response) {
            if (response != null && response.getStatus() != null) {
                if (response.getStatus().equals("100")) {
                    String msg = context.getResources().getString(R.string.sell_action_success);
                    ToastUtil.showShortToast(CommonUtil.isNullOrEmpty(response.getMsg()) ? msg : response.getMsg());
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else if (response.getStatus().equals("-1")) {
                    ToastUtil.showShortToast(response.getMsg());
                } else {
                    ToastUtil.showShortToastById(R.string.sell_car_open_fail_net_data);
                }
            } else {
                ToastUtil.showShortToastById(R.string.sell_car_open_fail_net_data);
            }
            activity.dismissProgressDialog();
        }

        // Shows the error's own message when there is one; a null error or a null message falls
        // back to the generic network-failure text.
        public void handleSellFailure(BaseBean error) {
            if (error != null && error.getMsg() != null) {
                ToastUtil.showShortToast(error.getMsg());
            } else {
                ToastUtil.showShortToastById(R.string.sell_car_open_fail_net);
            }
            activity.dismissProgressDialog();
        }
    };

    public SellCarDetailActionModel(Context context, CarDetailActivity activity, SellCarDetailAdpterModel detail,
                                    AsyncIconLoader iconLoader, String ucarToken) {
        // The detail goes to the base class and is also kept here with its sell-specific type, so
        // its status and SellCarModel can be read without a cast.
        super(context, activity, detail, iconLoader);
        this.sellCarDetail = detail;
        this.ucarToken = ucarToken;
    }

    public BaseCarDetailModel requestValuation() {
        // Returns the currently held sell detail as it is; no request is made here.
        return sellCarDetail;
    }

    /**
     * Cursor刷新详情页
     */
    private void refreshFromCursor(Cursor cursor) {
        // Only the first row is used. An empty cursor, a null cursor or a failed conversion leaves
        // the screen unchanged. The status is copied over from the current model, so a refresh
        // never replaces the status already held. setCarDetail runs before bindCarDetail so that
        // updateButtons reads the new model.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                SellCarDetailAdpterModel tmpDetail = CarDetailConverter.fromCursor(cursor);
                if (tmpDetail != null) {
                    tmpDetail.setUcarStatus(sellCarDetail.getUcarStatus());
                    setCarDetail(tmpDetail);
                    bindCarDetail(tmpDetail);
                }
            }
        }
    }

    @Override
    protected void onCursorLoaded(Cursor cursor) {
        int ucarId = sellCarDetail.getUcarId();
        int ucarStatus = sellCarDetail.getUcarStatus();
        // Statuses -10 and -11 first refresh from the given cursor and then overlay the row stored
        // locally for the same ucarId, so the local values win. Any other status uses only the
        // cursor and marks the car as on shelf.
        if (ucarStatus == -10 || ucarStatus == -11) {
            //如果车为下架状态，则使用本地数据更新车辆信息，否则直接使用接口返回的车辆信息刷新界面
            refreshFromCursor(cursor);
            loadNewCarParams(ucarId);
            isOnShelf = false;
        } else {
            refreshFromCursor(cursor);
            isOnShelf = true;
        }
    }

    /**
     * 从本地数据库重新加载该车辆信息，如果该车辆信息存在，则返回true，
     * 否则返回false，使用接口返回的数据显示
     */
    private boolean loadNewCarParams(int ucarId) {
        // Looks up the car in SellCarDao by ucarId. If a first row parses (the 3 is passed as
        // given), its SellCarModel is copied into the existing sellCarDetail, which is then set
        // and rebound. The cursor is closed whether or not a row was found. A null cursor returns
        // false without further work.
        Cursor cursor = SellCarDao.getInstance(context).queryByUcarId(ucarId);
        if (cursor == null) {
            return false;
        } else {
            if (cursor.moveToFirst()) {
                //需要返回true的条件
                SellCarDetailAdpterModel model = CarDetailParser.fromCursor(SellCarDetailAdpterModel.class, cursor, 3);
                if (model != null) {
                    CarDetailConverter.fillFromSellCarModel(sellCarDetail, model.getmSellCarModel());
                    setCarDetail(sellCarDetail);
                    bindCarDetail(sellCarDetail);
                    cursor.close();
                    return true;
                }
            }
            cursor.close();
        }
        return false;
    }

    @Override
    protected void bindCarDetail(BaseCarDetailModel carDetail) {
        // The base binding runs first. The status is then read again from the sell model, because
        // this instance keeps the model that was bound. Afterwards the sections not used on a
        // seller's own car page are hidden.
        super.bindCarDetail(carDetail);
        int status = carDetail.getUcarStatus();
        if (carDetail instanceof SellCarDetailAdpterModel) {
            sellCarDetail = (SellCarDetailAdpterModel) carDetail;
            status = sellCarDetail.getUcarStatus();
        }
        updateButtons(status);
        moreLayout.setVisibility(View.GONE);
        seeMoreSeemCarLayout.setVisibility(View.GONE);
        zhiBaoLayout.setVisibility(View.GONE);
        collectButton.setVisibility(View.GONE);
        smallTipLayout.setVisibility(View.GONE);
    }

    @Override
    protected void requestCarDetail() {
        // When the car is not on shelf, no remote detail is fetched. Only the refresh indicator
        // and the loading view are stopped, so the page keeps showing the cursor and local data.
        if (isOnShelf) {
            super.requestCarDetail();
        } else {
            stopRefresh();
            hideLoading();
        }
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        sellCarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps status to the confirm dialog: 1 asks to mark the car sold, -11 asks to
                // publish it again, and 2 asks to put it back on shelf. Any other status does
                // nothing on click.
                if (sellCarDetail == null) return;
                int status = sellCarDetail.getUcarStatus();
                if (status == 1) {//弹框确认是否售出
                    showConfirmDialog(R.string.sell_open_sale, R.string.yes, R.string.no, R.string.sale_warn,
                            ReleaseCarListActivity.SALE_ACTION);
                } else if (status == -11) {//再次发布
                    showConfirmDialog(R.string.sell_open_again, R.string.yes, R.string.no, R.string.up_shelf_warn,
                            ReleaseCarListActivity.NEW_ACTION);
                } else if (status == 2) {//重新上架
                    showConfirmDialog(R.string.sell_open_again, R.string.yes, R.string.no, R.string.up_shelf_warn,
                            ReleaseCarListActivity.NEW_PUT_ACTION);
                }

            }
        });
        sellCarEditorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sellCarDetail == null) return;
                int status = sellCarDetail.getUcarStatus();
                int ucarId = sellCarDetail.getUcarId();
                SellCarModel model = null;
                // A negative ucarId marks a car that exists only in the local table. Its row is
                // read from SellCarDao, and the edit screen is opened with request code 1. If no
                // row is found, a warning toast is shown instead.
                if (ucarId < 0) {//草稿
                    Cursor cursor = SellCarDao.getInstance(context).queryByUcarId(sellCarDetail.getUcarId());
                    if (cursor != null && cursor.moveToFirst()) {
                        if (ucarId < 0) {
                            model = CarModelMapper.parseSellCarCursor(cursor);
                        } else if (status == -10 || status == -11) {
                            model = CarModelMapper.parseSellCarCursor(cursor);
                        }
                        Intent latestRecord = new Intent(activity, SellCarMainActivity.class);
                        latestRecord.putExtra(DATA_EXTRA_KEY, model);
                        latestRecord.putExtra("type", SellCarMainController.TYPE_EDIT);
                        activity.startActivityForResult(latestRecord, 1);
                    } else {
                        ToastUtil.showShortToastById(R.string.detail_sell_car_editor_warn);
                    }
                } else {
                    // Server cars are rebuilt from the page's own cursor. A null result shows the
                    // same warning instead of opening the editor.
                    model = CarModelMapper.parseSellCarListCursor(getCursor(), context);
                    if (model != null) {
                        Intent latestRecord = new Intent(activity, SellCarMainActivity.class);
                        latestRecord.putExtra(DATA_EXTRA_KEY, model);
                        latestRecord.putExtra("type", SellCarMainController.TYPE_EDIT);
                        activity.startActivityForResult(latestRecord, 1);
                    } else {
                        ToastUtil.showShortToastById(R.string.detail_sell_car_editor_warn);
                    }
                }
            }
        });
        sellCarDeletedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete always asks for confirmation first; whether the delete is local or a
                // server request is decided in showConfirmDialog.
                showConfirmDialog(R.string.delete, R.string.yes, R.string.no, R.string.delete_warn,
                        ReleaseCarListActivity.DELETE_ACTION);
            }
        });
    }

    /**
     * 根据车辆状态更新页面UI
     */
    private void updateButtons(int status) {
        // The layout is shown up front and hidden only by the final else. Text from the
        // "visrecord" intent extra goes into noPassText when present, on a background colour
        // chosen per status. Buttons that a branch does not touch keep whatever visibility they
        // had before.
        sellBtnLayout.setVisibility(View.VISIBLE);
        String content = activity.getIntent().getStringExtra("visrecord");
        if (-1 == status || 6 == status || 7 == status) {
            sellCarButton.setVisibility(View.GONE);
            sellCarDeletedButton.setVisibility(View.VISIBLE);
            sellCarEditorButton.setVisibility(View.VISIBLE);
            if (status == -1) {
                sellCarEditorButton.setVisibility(View.GONE);
            }
            if (!CommonUtil.isNullOrEmpty(content)) {
                noPassText.setVisibility(View.VISIBLE);
                noPassText.setText(content);
                noPassText.setBackgroundColor(context.getResources().getColor(R.color.car_detail_blue));
            }
        } else if (3 == status) {
            sellCarButton.setVisibility(View.GONE);
            sellCarDeletedButton.setVisibility(View.VISIBLE);
            sellCarEditorButton.setVisibility(View.VISIBLE);
        } else if (2 == status) {
            // Example: status 2 shows the sell button labelled as publish again, together with
            // delete. The editor button is left as it was.
            sellCarButton.setVisibility(View.VISIBLE);
            sellCarButton.setText(R.string.sell_open_again);
            sellCarDeletedButton.setVisibility(View.VISIBLE);
            if (!CommonUtil.isNullOrEmpty(content)) {
                noPassText.setVisibility(View.VISIBLE);
                noPassText.setText(content);
                noPassText.setBackgroundColor(context.getResources().getColor(R.color.gray_tran));
            }
        } else if (1 == status) {
            sellCarButton.setVisibility(View.VISIBLE);
            sellCarButton.setText(R.string.sell_open_sale);
            sellCarDeletedButton.setVisibility(View.VISIBLE);
            sellCarEditorButton.setVisibility(View.VISIBLE);
        } else if (4 == status) {
            sellCarButton.setVisibility(View.GONE);
            sellCarDeletedButton.setVisibility(View.VISIBLE);
            // Status 4 formats statusModifyTime as a Chinese date and puts it into the
            // car_detail_sale_warn template. Nothing is shown when that date comes back empty.
            String saleTime = CommonUtil.toChineseDate(sellCarDetail.getStatusModifyTime());
            if (!CommonUtil.isNullOrEmpty(saleTime)) {
                noPassText.setVisibility(View.VISIBLE);
                noPassText.setText(String.format(context.getString(R.string.car_detail_sale_warn), saleTime));
                noPassText.setBackgroundColor(context.getResources().getColor(R.color.black_light));
            }
        } else if (-11 == status) {
            if (!CommonUtil.isNullOrEmpty(content)) {
                noPassText.setText(content);
                noPassText.setVisibility(View.VISIBLE);
                noPassText.setBackgroundColor(context.getResources().getColor(R.color.car_detail_red));
            }
            sellCarButton.setVisibility(View.VISIBLE);
            sellCarButton.setText(R.string.sell_open_again);
            sellCarDeletedButton.setVisibility(View.VISIBLE);
            sellCarEditorButton.setVisibility(View.VISIBLE);
        } else if (-3 == status) {
            sellCarButton.setVisibility(View.GONE);
            sellCarDeletedButton.setVisibility(View.VISIBLE);
            sellCarEditorButton.setVisibility(View.VISIBLE);
            if (status == -1) {
                sellCarEditorButton.setVisibility(View.GONE);
            }
            // Unlike the other branches, -3 makes noPassText visible even when the extra is empty.
            noPassText.setVisibility(View.VISIBLE);
            if (!CommonUtil.isNullOrEmpty(content)) {
                noPassText.setText(content);
                noPassText.setBackgroundColor(context.getResources().getColor(R.color.car_detail_blue));
            }
        } else if (5 == status) {
            sellCarDeletedButton.setVisibility(View.VISIBLE);
            if (!CommonUtil.isNullOrEmpty(content)) {
                noPassText.setVisibility(View.VISIBLE);
                noPassText.setText(content);
                noPassText.setBackgroundColor(context.getResources().getColor(R.color.car_detail_blue));
            }
        } else {
            // Any status not listed above, for example 0, hides the whole action layout.
            sellBtnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 审核操作提示框
     */
    protected void showConfirmDialog(int resId, int yesId, int noId, final int msgId, final int action) {
        // Only the positive button acts, branching on action; the negative button just closes the
        // dialog.
        new CustomDialog.CustomDialogBuilder(context).setTitle(resId).setMessage(msgId).setPositiveButton(yesId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (action == ReleaseCarListActivity.DELETE_ACTION) {//删除车辆，本地车辆直接从数据库删除
                    // A negative id means the car exists only locally. Its row is deleted, and the
                    // page finishes with RESULT_OK only if the delete reports success. Positive
                    // ids go to the server.
                    if (getUcarId() < 0) {
                        if (SellCarDao.getInstance(context).deleteByUcarId(getUcarId())) {
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    } else {
                        showProgressAndRequest(getUcarId(), action);
                    }
                } else if (action == ReleaseCarListActivity.SALE_ACTION) {//售车操作
                    showProgressAndRequest(getUcarId(), action);
                } else if (action == ReleaseCarListActivity.NEW_ACTION) {//再次发布操作
                    // Publishing again queues the stored SellCarModel through SellCarUtil. No
                    // progress dialog is shown, and requestCallback is not involved.
                    SellCarModel bestSellCarModel = sellCarDetail.getmSellCarModel();
                    SellCarUtil.enqueuePublish(activity, bestSellCarModel, null);
                } else if (action == ReleaseCarListActivity.NEW_PUT_ACTION) {//重新上架操作
                    showProgressAndRequest(getUcarId(), action);
                }
            }
        }).setNegativeButton(noId, null).create().show();
    }

    /**
     * 网络请求
     */
    public void requestSellAction(int carId, int action) {
        // Sends the car id and action along with the app key, the user token and the device's
        // unique id; the outcome arrives in requestCallback.
        CarApiClient.getInstance().updateCarStatus(carId, action, AppPreferences.getAppKey(), ucarToken, CommonUtil.getUniqueId(activity), requestCallback);
    }

    private void showProgressAndRequest(int carId, int action) {
        // The dialog is shown before the request starts, so the dismissal in requestCallback
        // always has an open dialog to close.
        activity.showProgressDialog(R.string.wait);
        requestSellAction(carId, action);
    }

    @Override
    protected void setCarDetail(BaseCarDetailModel carDetail) {
        // A null detail is ignored, which keeps the previous model and the base state unchanged.
        if (carDetail != null) {
            super.setCarDetail(carDetail);
            if (carDetail instanceof SellCarDetailAdpterModel)
                sellCarDetail = (SellCarDetailAdpterModel) carDetail;
        }
    }

    @Override
    protected void onDataLoaded(Cursor c) {
        // Refreshes the same way as onCursorLoaded's cursor step but leaves isOnShelf untouched.
        refreshFromCursor(c);
    }
}
