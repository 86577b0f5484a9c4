/*
 * Supplies car parameter definitions grouped by parameter name. It reads them from the local
 * CarParamTable provider when that has rows, and otherwise fetches them from CarApiClient,
 * flattens the result and writes it through CarIfAbsentInserter before delivering it.
 * loadNewCarGroup fetches the cars for a series, unwraps and parses the response content, and
 * combines it with a caller-supplied list of parameter groups, such as the one loadCarParams
 * delivers, into a GetNewCarGroup. Both methods report through OnGetDataListener: the local path
 * calls back synchronously, and the network paths call back from the request callbacks.
 */
package com.lorvalix.taocheapp.common.loader;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.NewCarItemInfo;
import com.ralvadex.netlib.model.NewCarParamsInfo;
import com.ralvadex.netlib.netModel.GetCarParamsModel;
import com.ralvadex.netlib.netModel.GetNewCarGroup;
import com.lorvalix.taocheapp.common.model.CarParamConverter;
import com.lorvalix.taocheapp.common.store.CarIfAbsentInserter;
import com.lorvalix.taocheapp.db.table.CarParamTable;
import com.lorvalix.taocheapp.listener.OnGetDataListener;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CarParamsLoader2 {

    private Context context;
    private Activity activity;
    private CarIfAbsentInserter paramsCache;

    public CarParamsLoader2(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        this.paramsCache = new CarIfAbsentInserter(context, activity);
    }

    public void loadCarParams(final OnGetDataListener<List<NewCarParamsInfo>> listener) {

        // All rows are read with no sort order, so the grouping below depends on the provider
        // returning rows with the same CARPARAMETER_NAME next to each other.
        Cursor paramsCursor = context.getContentResolver().query(CarParamTable.buildContentUri(),
                null, null, null, null);

        if (paramsCursor != null && paramsCursor.getCount() > 0) {
            List<NewCarParamsInfo> paramsInfos = new ArrayList<NewCarParamsInfo>();
            NewCarParamsInfo info = null;
            String lastParameterName = "";
            // A change of name closes the open group and starts a new one, and rows sharing the
            // previous row's name join the open group. Rows named Engine, Engine, Body give two
            // groups holding two items and one item.
            while (paramsCursor.moveToNext()) {
                String parameterName = paramsCursor.getString(paramsCursor
                        .getColumnIndex("CARPARAMETER_NAME"));
                if (!lastParameterName.equals(parameterName)) {
                    if (info != null) {
                        paramsInfos.add(info);
                    }
                    info = new NewCarParamsInfo();
                    info.setName(parameterName);

                    NewCarItemInfo itemInfo = new NewCarItemInfo();
                    itemInfo.setKey(paramsCursor.getString(paramsCursor
                            .getColumnIndex("CARPARAMETER_KEY")));
                    itemInfo.setTitle(paramsCursor.getString(paramsCursor
                            .getColumnIndex("CARPARAMETER_TITLE")));
                    itemInfo.setUnits(paramsCursor.getString(paramsCursor
                            .getColumnIndex("CARPARAMETER_UNITS")));

                    info.addFields(itemInfo);
                } else {
                    NewCarItemInfo itemInfo = new NewCarItemInfo();
                    itemInfo.setKey(paramsCursor.getString(paramsCursor
                            .getColumnIndex("CARPARAMETER_KEY")));
                    itemInfo.setTitle(paramsCursor.getString(paramsCursor
                            .getColumnIndex("CARPARAMETER_TITLE")));
                    itemInfo.setUnits(paramsCursor.getString(paramsCursor
                            .getColumnIndex("CARPARAMETER_UNITS")));

                    info.addFields(itemInfo);
                }
                lastParameterName = parameterName;
            }
            // The last group is closed only by a name change, so it is added here after the loop.
            if (info != null) {
                paramsInfos.add(info);
            }
            listener.onGetDataSuccessEnd(paramsInfos);
        } else {
            // With no cursor or no rows, the definitions come from the network instead.
            CarApiClient.getInstance().getCarParams(new VolleyReqTask.ReqCallBack() {
                @Override
                public void onSuccess(Object o) {
                    handleSuccess((GetCarParamsModel) o);
                }

                @Override
                public void onFailure(Object o) {
                    handleFailure((GetCarParamsModel) o);
                }

                public void handleSuccess(GetCarParamsModel getCarParamsModel) {
                    if (getCarParamsModel != null) {
                        // The flat form is cached and the grouped form is handed to the listener.
                        paramsCache.insertCarsIfEmpty(CarParamConverter
                                .flattenParams(getCarParamsModel.getData()));
                        listener.onGetDataSuccessEnd(getCarParamsModel.getData());
                    }
                }

                // A failure response that still carries non-empty data is cached and delivered as
                // a success; only a null model reaches onGetDataFailEnd.
                public void handleFailure(GetCarParamsModel getCarParamsModel) {
                    if (getCarParamsModel != null) {
                        if (!getCarParamsModel.getData().isEmpty()) {
                            paramsCache.insertCarsIfEmpty(CarParamConverter
                                    .flattenParams(getCarParamsModel.getData()));
                            listener.onGetDataSuccessEnd(getCarParamsModel.getData());
                        }
                    } else {
                        listener.onGetDataFailEnd(new Exception(), null);
                    }
                }
            });
        }
    }

    public void loadNewCarGroup(final OnGetDataListener<GetNewCarGroup> listener, int serialId,
            final List<NewCarParamsInfo> paramsInfos) {

        CarApiClient.getInstance().getCarsByIds(serialId, new VolleyReqTask.ReqCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleGroupSuccess((BaseBean) o);
            }

            @Override
            public void onFailure(Object o) {
                handleGroupFailure((BaseBean) o);
            }

            public void handleGroupSuccess(BaseBean baseBean) {
                if (!TextUtils.isEmpty(baseBean.getContent())) {
                    String content = baseBean.getContent();
                    // The JSON is taken from after the first ':' up to, but not including, the
                    // last character, so content such as {"list":[...]} yields [...]. Without any
                    // ':' the substring starts at 0.
                    int startPos = content.indexOf(":") + 1;
                    int lastPos = content.length() - 1;
                    String json = content.substring(startPos, lastPos);
                    try {
                        // A parse error, or a result that is not a Collection, is caught and sent
                        // to onGetDataFailEnd.
                        Collection carGroupInfos = (Collection) com.ralvadex.commonlib.json.JsonParser
                                .parse(new StringReader(json));
                        GetNewCarGroup carGroup = new GetNewCarGroup(carGroupInfos, paramsInfos);
                        if (carGroup != null) {
                            listener.onGetDataSuccessEnd(carGroup);
                        } else {
                            listener.onGetDataFailEnd(new Exception(), null);
                        }
                    } catch (Exception e) {
                        listener.onGetDataFailEnd(e, null);
                    }
                }
            }

            // Failure responses are parsed the same way, so one that has content can still be
            // delivered as a success; empty content reports a failure.
            public void handleGroupFailure(BaseBean baseBean) {
                if (!TextUtils.isEmpty(baseBean.getContent())) {
                    String content = baseBean.getContent();
                    int startPos = content.indexOf(":") + 1;
                    int lastPos = content.length() - 1;
                    String json = content.substring(startPos, lastPos);
                    try {
                        Collection carGroupInfos = (Collection) com.ralvadex.commonlib.json.JsonParser
                                .parse(new StringReader(json));
                        GetNewCarGroup carGroup = new GetNewCarGroup(carGroupInfos, paramsInfos);
                        if (carGroup != null) {
                            listener.onGetDataSuccessEnd(carGroup);
                        } else {
                            listener.onGetDataFailEnd(new Exception(), null);
                        }
                    } catch (Exception e) {
                        listener.onGetDataFailEnd(e, null);
                    }
                } else {
                    listener.onGetDataFailEnd(new Exception(), null);
                }
            }
        });
    }
}
