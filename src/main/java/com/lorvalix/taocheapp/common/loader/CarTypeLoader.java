/*
 * Loads the car types of one series from the local content provider for a listener and refreshes
 * them from the network. loadCarTypes serves cached rows while they are recent. When the rows are
 * stale or absent, it hands back the local rows, or rows seeded from bundled asset data, and still
 * requests fresh data; it notifies the listener a second time only if it had nothing to show.
 * reloadCarTypes skips the cache check and always requests. Both methods replace every row of the
 * series with the response and requery the same cursor.
 */
package com.lorvalix.taocheapp.common.loader;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.netModel.GetCarTypeListModel;
import com.ralvadex.netlib.netModel.GetCarTypeModel;
import com.lorvalix.taocheapp.common.store.CarTypeSeriesInserter;
import com.lorvalix.taocheapp.db.table.CarType;
import com.lorvalix.taocheapp.listener.OnGetDataListener;
import com.lorvalix.taocheapp.util.AssetDataLoader;

public class CarTypeLoader {
    private Context context;
    private Activity activity;
    private CarTypeSeriesInserter typeHelper;

    public CarTypeLoader(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        typeHelper = new CarTypeSeriesInserter(context, activity);
    }

    /**
     * A carsale of 1 restricts the query to rows whose sale state equals a fixed literal; any
     * other value returns all types of the series. Rows come back ordered by first_letter.
     */
    public void loadCarTypes(final OnGetDataListener<Cursor> listener, final int serialID,final int carsale) {
        StringBuilder selection;
        Cursor cursor = null;
        if(carsale==1){
            selection = new StringBuilder(20).append("car_sale_state").append(" = '").append("在销").append("'");
            selection.append(" and ").append("car_serials_id").append(" = '").append(serialID).append("'");

            cursor = context.getContentResolver().query(CarType.getContentUri19(),
                    null, selection.toString(), null, "first_letter");
        }
        else {
            selection = new StringBuilder(20).append("car_serials_id").append(" = '").append(serialID).append("'");

            cursor = context.getContentResolver().query(CarType.getContentUri19(),
                    null, selection.toString(), null, "first_letter");
        }

        // Read from the first row only. With no rows it stays 0, so the age equals the whole
        // current time and the request path is taken.
        long lastRequestTime = 0;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            lastRequestTime = cursor.getLong(cursor.getColumnIndex("request_time"));
        }
        boolean doRequest = false;
        // cached rows are used as they are for 14 days
        if (System.currentTimeMillis() - lastRequestTime < 1209600000L) {
            listener.onGetDataSuccessEnd(cursor);
        } else {
            // With an empty cache it tries the bundled asset data for this series. If the asset
            // yields types, they are inserted and shown, and doRequest goes back to false so the
            // network reply later updates the rows silently. If the asset gives nothing or throws,
            // doRequest stays true and the listener waits for the network.
            if (cursor.getCount() <= 0) {
                doRequest = true;
                try {
                    GetCarTypeModel model = AssetDataLoader.loadCarType(context, serialID);
                    if ((model != null) && (model.getLists() != null) && (model.getLists().size() > 0)) {
                        typeHelper.insertCarTypes(model.getLists(), serialID);
                        cursor.requery();
                        listener.onGetDataSuccessEnd(cursor);
                        doRequest = false;
                    }
                } catch (Exception e) {
                }
            } else {
                listener.onGetDataSuccessEnd(cursor);
            }

            // Copied into final locals so the callback can use them.
            final boolean loadFromNetwork = doRequest;
            final Cursor localCursor = cursor;
            CarApiClient.getInstance().getCarBasicInfoBySerial(String.valueOf(serialID), new VolleyReqTask.ReqCallBack() {
                @Override
                public void onFailure(Object object) {
                    GetCarTypeListModel model = (GetCarTypeListModel) object;
                    handleResponse(model);
                }

                @Override
                public void onSuccess(Object object) {
                    GetCarTypeListModel model = (GetCarTypeListModel) object;
                    handleResponse(model);
                }

                // Failure and success are handled alike. A non-null basic info block deletes all
                // rows of the series, whatever the sale filter, before inserting the new ones. A
                // listener that was already served is not called again.
                public void handleResponse(GetCarTypeListModel model) {
                    if(model.getCarBasicsInfo()!=null){
                        context.getContentResolver().delete(CarType.getContentUri19(),
                                "car_serials_id = " + serialID, null);
                        typeHelper.insertCarTypes(model.getCarTypeModelList(), serialID);
                        if (loadFromNetwork && listener != null) {
                            localCursor.requery();
                            listener.onGetDataSuccessEnd(localCursor);
                        }
                    }
                    else {
                        // Reported only when the listener has not yet been given data, and it
                        // receives the unchanged cursor.
                        if (loadFromNetwork && listener != null) {
                            listener.onGetDataFailEnd(new Exception(""), localCursor);
                        }
                    }

                }
            });
        }
    }

    /**
     * Runs the same query as loadCarTypes but without the age check or the asset data. The
     * listener is called only once the network replies: with the requeried cursor, or with a
     * failure when the reply has no basic info.
     */
    public void reloadCarTypes(final OnGetDataListener<Cursor> listener, final int serialID,final int carsale) {
        StringBuilder selection;
        Cursor cursor = null;
        if(carsale==1){
            selection = new StringBuilder(20).append("car_sale_state").append(" = '").append("在销").append("'");
            selection.append(" and ").append("car_serials_id").append(" = '").append(serialID).append("'");

            cursor = context.getContentResolver().query(CarType.getContentUri19(),
                    null, selection.toString(), null, "first_letter");
        }
        else {
            selection = new StringBuilder(20).append("car_serials_id").append(" = '").append(serialID).append("'");

            cursor = context.getContentResolver().query(CarType.getContentUri19(),
                    null, selection.toString(), null, "first_letter");
        }
        final Cursor localCursor = cursor;
        CarApiClient.getInstance().getCarBasicInfoBySerial(String.valueOf(serialID), new VolleyReqTask.ReqCallBack() {
            @Override
            public void onFailure(Object object) {
                GetCarTypeListModel model = (GetCarTypeListModel) object;
                handleResponse(model);
            }

            @Override
            public void onSuccess(Object object) {
                GetCarTypeListModel model = (GetCarTypeListModel) object;
                handleResponse(model);
            }

            public void handleResponse(GetCarTypeListModel model) {
                if(model.getCarBasicsInfo()!=null){
                    context.getContentResolver().delete(CarType.getContentUri19(),
                            "car_serials_id = " + serialID, null);
                    typeHelper.insertCarTypes(model.getCarTypeModelList(), serialID);
                    if (localCursor != null && listener != null) {
                        localCursor.requery();
                        listener.onGetDataSuccessEnd(localCursor);
                    }
                }
                else {
                    if (listener != null) {
                        listener.onGetDataFailEnd(new Exception(""), localCursor);
                    }
                }

            }
        });
    }
}
