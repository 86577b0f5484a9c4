/*
 * Builds display rows for comparing up to eight used cars, with one string list per slot. Each
 * list gets 19 fixed entries from the local car detail table, followed by the ';'-separated
 * parameter values cached through CarParamsManager for that car. loadCarIds resets all slots and
 * assigns the ids. For each slot it then reads the detail row, makes sure a value string is cached
 * through loadGroup, and appends the cached values. When nothing is cached, loadGroup calls
 * loadParams, which takes parameter definitions from the local table or the network and passes
 * them to fetchParamValues; its callback flattens the fetched values, saves them, refills the list
 * and notifies the listener.
 */
package com.lorvalix.taocheapp.common.loader;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralvadex.commonlib.json.JsonParser;
import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.CarDetailModel;
import com.ralvadex.netlib.model.CarParamsValueModel;
import com.ralvadex.netlib.model.NewCarItemInfo;
import com.ralvadex.netlib.model.NewCarParamsInfo;
import com.ralvadex.netlib.netModel.GetCarParamsModel;
import com.ralvadex.netlib.netModel.GetNewCarGroup;
import com.lorvalix.taocheapp.common.store.CarIfAbsentInserter;
import com.lorvalix.taocheapp.db.article.CarParamsManager;
import com.lorvalix.taocheapp.db.table.CarDetailTable;
import com.lorvalix.taocheapp.db.table.CarParamTable;
import com.lorvalix.taocheapp.listener.OnGetDataListener;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class CarParamsLoader {
    /**
     * Equals the number of entries fillRow adds for each car (image through publish time counts to
     * 19), so parameter values inserted from this index land directly after the fixed rows.
     */
    private final static int START_INDEX = 19;
    private Context context;
    private Activity activity;
    private CarIfAbsentInserter paramsHelper;

    /**
     * Row lists for slots 1 to 8, filled in place; with the second constructor they are the
     * caller's lists and may be null.
     */
    private List<String> paramValues1;
    private List<String> paramValues2;
    private List<String> paramValues3;
    private List<String> paramValues4;
    private List<String> paramValues5;
    private List<String> paramValues6;
    private List<String> paramValues7;
    private List<String> paramValues8;

    /**
     * Ids of the cars in slots 1 to 8; 0 marks an empty slot, which loadCarIds skips.
     */
    private int carId1;
    private int carId2;
    private int carId3;
    private int carId4;
    private int carId5;
    private int carId6;
    private int carId7;
    private int carId8;

    /**
     * Gives the loader its own empty list for each of the eight slots.
     */
    public CarParamsLoader(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        paramsHelper = new CarIfAbsentInserter(context, activity);

        paramValues1 = new ArrayList<>();
        paramValues2 = new ArrayList<>();
        paramValues3 = new ArrayList<>();
        paramValues4 = new ArrayList<>();
        paramValues5 = new ArrayList<>();
        paramValues6 = new ArrayList<>();
        paramValues7 = new ArrayList<>();
        paramValues8 = new ArrayList<>();
    }

    /**
     * Results are written into the caller's lists, so the caller can read them after the listener
     * fires with a null payload. Null lists are accepted; reset and loadFromDb skip them.
     */
    public CarParamsLoader(Context context, Activity activity, List<String> paramValues1, List<String> paramValues2, List<String> paramValues3, List<String> paramValues4, List<String> paramValues5, List<String> paramValues6, List<String> paramValues7, List<String> paramValues8) {
        this.context = context;
        this.activity = activity;
        paramsHelper = new CarIfAbsentInserter(context, activity);

        this.paramValues1 = paramValues1;
        this.paramValues2 = paramValues2;
        this.paramValues3 = paramValues3;
        this.paramValues4 = paramValues4;
        this.paramValues5 = paramValues5;
        this.paramValues6 = paramValues6;
        this.paramValues7 = paramValues7;
        this.paramValues8 = paramValues8;
    }

    /**
     * Zeroes every slot id and clears the lists in place rather than replacing them, so lists
     * shared through the second constructor stay the same objects. loadCarIds calls this first so
     * that ids and rows from an earlier, longer id list do not remain.
     */
    public void reset() {
        carId1 = carId2 = carId3 = carId4 = carId5 = carId6 = carId7 = carId8 = 0;
        if (paramValues1 != null) {
            paramValues1.clear();
        }
        if (paramValues2 != null) {
            paramValues2.clear();
        }
        if (paramValues3 != null) {
            paramValues3.clear();
        }
        if (paramValues3 != null) {
            paramValues3.clear();
        }
        if (paramValues4 != null) {
            paramValues4.clear();
        }
        if (paramValues5 != null) {
            paramValues5.clear();
        }
        if (paramValues6 != null) {
            paramValues6.clear();
        }
        if (paramValues7 != null) {
            paramValues7.clear();
        }
        if (paramValues8 != null) {
            paramValues8.clear();
        }
    }


    // inserts the ';'-separated values after the fixed detail rows
    private void fillFromString(List<String> paramValues, String paramsValue) {
        int index = START_INDEX;
        if (!CommonUtil.isNullOrEmpty(paramsValue)) {
            String[] values = paramsValue.split(";");
            // Values are added only when the fixed rows are present, that is when loadFromDb found
            // a detail row; otherwise index 19 would lie past the end. Example: with 19 entries
            // and "2.0L;5;", String.split drops the trailing empty string, and the two values
            // become entries 19 and 20. Because add(index) shifts later entries, the new values go
            // before anything already past index 18.
            if (paramValues.size() >= START_INDEX) {
                for (int i = 0; i < values.length; i++) {
                    paramValues.add(index, values[i]);
                    index++;
                }
            }
        }
    }

    /**
     * Stores the given detail in both forms through CarIfAbsentInserter. Then, for a positive ucar
     * id, it makes sure a parameter value string is cached: with a group the values are saved
     * directly, and without one loadGroup fetches them. No list or listener is passed, so only the
     * cache is filled.
     */
    public void loadCarDetail(CarDetailModel carDetail, GetNewCarGroup group, String data) {
        if (carDetail == null) {
            return;
        }

        paramsHelper.insertCarDetailTypedIfAbsent(carDetail, data);
        paramsHelper.insertCarDetailIfAbsent(carDetail);
        if (carDetail.getUcarId() > 0) {
            if (group != null && carDetail != null) {
                loadGroup(carDetail.getUcarId(), carDetail.getCarId(), group, null, null);
            } else {
                loadGroup(carDetail.getUcarId(), carDetail.getCarId(), (GetNewCarGroup) null, (OnGetDataListener<List<String>>) null, (List<String>) null);
            }
        }
    }

    /**
     * Ids beyond the eighth are ignored, and a non-positive id leaves its slot skipped. Within
     * each slot the order matters. loadFromDb must run first to put the 19 fixed rows in place,
     * because loadParamValue only inserts values after them. loadGroup runs in between and, when
     * the cache is empty, starts a request whose callback fills the list again later. The type id
     * read from the detail row is the id used for that request.
     */
    public void loadCarIds(List<Integer> carIds, OnGetDataListener<List<String>> listener) {
        reset();
        for (int i = 0; i < carIds.size(); i++) {
            switch (i) {
                case 0:
                    carId1 = carIds.get(0);
                    break;
                case 1:
                    carId2 = carIds.get(1);
                    break;
                case 2:
                    carId3 = carIds.get(2);
                    break;
                case 3:
                    carId4 = carIds.get(3);
                    break;
                case 4:
                    carId5 = carIds.get(4);
                    break;
                case 5:
                    carId6 = carIds.get(5);
                    break;
                case 6:
                    carId7 = carIds.get(6);
                    break;
                case 7:
                    carId8 = carIds.get(7);
                    break;
            }
        }

        if (carId1 > 0) {
            int typeId = loadFromDb(carId1, paramValues1);
            loadGroup(carId1, typeId, null, listener, paramValues1);
            loadParamValue(carId1, (List<String>) paramValues1);
        }

        if (carId2 > 0) {
            int typeId = loadFromDb(carId2, paramValues2);
            loadGroup(carId2, typeId, null, listener, paramValues2);
            loadParamValue(carId2, paramValues2);
        }
        if (carId3 > 0) {
            int typeId = loadFromDb(carId3, paramValues3);
            loadGroup(carId3, typeId, null, listener, paramValues3);
            loadParamValue(carId3, paramValues3);
        }
        if (carId4 > 0) {
            int typeId = loadFromDb(carId4, paramValues4);
            loadGroup(carId4, typeId, null, listener, paramValues4);
            loadParamValue(carId4, paramValues4);
        }
        if (carId5 > 0) {
            int typeId = loadFromDb(carId5, paramValues5);
            loadGroup(carId5, typeId, null, listener, paramValues5);
            loadParamValue(carId5, paramValues5);
        }
        if (carId6 > 0) {
            int typeId = loadFromDb(carId6, paramValues6);
            loadGroup(carId6, typeId, null, listener, paramValues6);
            loadParamValue(carId6, paramValues6);
        }
        if (carId7 > 0) {
            int typeId = loadFromDb(carId7, paramValues7);
            loadGroup(carId7, typeId, null, listener, paramValues7);
            loadParamValue(carId7, paramValues7);
        }
        if (carId8 > 0) {
            int typeId = loadFromDb(carId8, paramValues8);
            loadGroup(carId8, typeId, null, listener, paramValues8);
            loadParamValue(carId8, paramValues8);
        }
    }


    /**
     * Reads the detail row of table type 1 for this ucar id, using only the first match, and
     * returns its car type id. With no row the list is left unchanged, which also keeps
     * fillFromString from adding values, and 0 is returned.
     */
    private int loadFromDb(int carId, List<String> paramValues) {
        int typeId = 0;
        if (paramValues != null) {
            Cursor cursor = null;
            StringBuilder selection;
            // Both columns are compared as quoted text; for car id 42 the selection reads ucarid =
            // '42' and car_table_type ='1'.
            selection = new StringBuilder(50).append("ucarid").append(" = '").append(carId).append("'");
            selection.append(" and ").append("car_table_type").append(" ='").append(1).append("'");
            cursor = context.getContentResolver().query(CarDetailTable.getTableUri(),
                    null, selection.toString(), null, null);
            if (cursor != null && cursor.moveToFirst()) {
                CarDetailTable item = new CarDetailTable(cursor);
                fillRow(paramValues, item);
                typeId = item.getInt(CarDetailTable.CAR_ID);
            }
            // Closed whether or not a row was found, since the row values were already copied into
            // the list.
            if (cursor != null) {
                cursor.close();
            }
        }
        return typeId;
    }

    /**
     * Reads the cached value string for this id and, when it is non-empty, inserts its values
     * after the fixed rows. It runs once synchronously from loadCarIds and again from the fetch
     * callback after saving.
     */
    private void loadParamValue(int carId, List<String> paramValues) {
        CarParamsValueModel params = CarParamsManager.getInstance().getParamsByCarId(carId);
        String paramsValue = params.getCarParameterValue();
        if (!CommonUtil.isNullOrEmpty(paramsValue)) {
            fillFromString(paramValues, paramsValue);
        }
    }

    /**
     * Returns parameter definitions from the local parameter table, or null when the query fails
     * or finds no rows, which makes loadParams fall back to the network. Each group holds one
     * field (key, title, units) per row.
     */
    private List<NewCarParamsInfo> readAllParams() {
        Cursor cursor = context.getContentResolver().query(CarParamTable.buildContentUri(), null, null, null, null);
        List<NewCarParamsInfo> params = null;
        if (cursor != null && cursor.getCount() > 0) {
            params = new ArrayList<>();
            String name = "";
            NewCarParamsInfo info = null;
            // rows with the same name are grouped into one NewCarParamsInfo
            while (cursor.moveToNext()) {
                String tempName = cursor.getString(cursor.getColumnIndex("CARPARAMETER_NAME"));
                // Only adjacent rows merge, because each row is compared with the previous row's
                // name; a name that returns after a different name starts a second group.
                if (!name.equals(tempName)) {
                    if (info != null) {
                        params.add(info);
                    }
                    info = new NewCarParamsInfo();
                    name = tempName;
                    info.setName(name);
                    NewCarItemInfo fields = new NewCarItemInfo();
                    fields.setKey(cursor.getString(cursor.getColumnIndex("CARPARAMETER_KEY")));
                    fields.setTitle(cursor.getString(cursor.getColumnIndex("CARPARAMETER_TITLE")));
                    fields.setUnits(cursor.getString(cursor.getColumnIndex("CARPARAMETER_UNITS")));
                    info.addFields(fields);
                } else {
                    NewCarItemInfo fields = new NewCarItemInfo();
                    fields.setKey(cursor.getString(cursor.getColumnIndex("CARPARAMETER_KEY")));
                    fields.setTitle(cursor.getString(cursor.getColumnIndex("CARPARAMETER_TITLE")));
                    fields.setUnits(cursor.getString(cursor.getColumnIndex("CARPARAMETER_UNITS")));
                    info.addFields(fields);
                }
            }
            // The last group is never followed by a name change, so it is added after the loop.
            if (info != null) {
                params.add(info);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return params;
    }

    /**
     * Requests the value data for carId and combines it with the parameter definitions in info.
     * Both callbacks parse the body the same way, so content delivered on failure is used as well.
     */
    private void fetchParamValues(final int ucarId, int carId, final OnGetDataListener<List<String>> listener, final List<String> paramValues, final List<NewCarParamsInfo> info) {
        CarApiClient.getInstance().getCarsByIds(carId, new VolleyReqTask.ReqCallBack() {
            @Override
            public void onFailure(Object object) {
                BaseBean bean = (BaseBean) object;
                handleFailure(bean);
            }

            @Override
            public void onSuccess(Object object) {
                BaseBean bean = (BaseBean) object;
                handleSuccess(bean);
            }

            public void handleSuccess(BaseBean bean) {
                if (!TextUtils.isEmpty(bean.getContent())) {
                    String jsonStr = bean.getContent();
                    // Drops everything up to the first ':' and the final character, leaving the
                    // inner value; for content {"list":[...]} this gives [...], which is then
                    // parsed as a collection.
                    String temp = jsonStr.substring(jsonStr.indexOf(":") + 1, jsonStr.length() - 1);
                    try {
                        Collection collection = (Collection) JsonParser.parse(new StringReader(temp));
                        GetNewCarGroup newGroup = new GetNewCarGroup(collection, info);
                        if (newGroup != null && newGroup.getListOver() != null && !newGroup.getListOver().isEmpty()) {
                            StringBuilder paramsValue = new StringBuilder();
                            // Flattens every field of every group, in order, into one string with
                            // each value followed by ';', the format that fillFromString splits.
                            for (NewCarParamsInfo params : newGroup.getListOver()) {
                                params.getName();
                                Iterator iterator = params.getFields().iterator();
                                while (iterator.hasNext()) {
                                    paramsValue.append(((NewCarItemInfo) iterator.next()).getValue_unit() + ";");
                                }
                            }
                            // Nothing is saved and the listener is not called unless ucarId is
                            // positive. The list is refilled from the saved string, and the
                            // listener receives null, so results are read from the lists
                            // themselves.
                            if (ucarId > 0) {
                                CarParamsValueModel model = new CarParamsValueModel();
                                model.setUcarId(ucarId);
                                model.setCarParameterValue(paramsValue.toString());
                                CarParamsManager.getInstance().saveParams(model);
                                if (paramValues != null) {
                                    loadParamValue(ucarId, paramValues);
                                }
                                if (listener != null) {
                                    listener.onGetDataSuccessEnd(null);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // Same steps as handleSuccess, so a failure response that still carries content is
            // saved and applied in the same way.
            public void handleFailure(BaseBean bean) {
                if (!TextUtils.isEmpty(bean.getContent())) {
                    String jsonStr = bean.getContent();
                    String temp = jsonStr.substring(jsonStr.indexOf(":") + 1, jsonStr.length() - 1);
                    try {
                        Collection collection = (Collection) JsonParser.parse(new StringReader(temp));
                        GetNewCarGroup newGroup = new GetNewCarGroup(collection, info);
                        if (newGroup != null && newGroup.getListOver() != null && !newGroup.getListOver().isEmpty()) {
                            StringBuilder paramsValue = new StringBuilder();
                            for (NewCarParamsInfo params : newGroup.getListOver()) {
                                params.getName();
                                Iterator iterator = params.getFields().iterator();
                                while (iterator.hasNext()) {
                                    paramsValue.append(((NewCarItemInfo) iterator.next()).getValue_unit() + ";");
                                }
                            }
                            if (ucarId > 0) {
                                CarParamsValueModel model = new CarParamsValueModel();
                                model.setUcarId(ucarId);
                                model.setCarParameterValue(paramsValue.toString());
                                CarParamsManager.getInstance().saveParams(model);
                                if (paramValues != null) {
                                    loadParamValue(ucarId, paramValues);
                                }
                                if (listener != null) {
                                    listener.onGetDataSuccessEnd(null);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Obtains the parameter definitions that fetchParamValues needs: from the local table when it
     * has rows, otherwise from the network. After a network reply the definitions are passed on
     * when the model is non-null on success, or has non-empty data on failure. Otherwise the chain
     * stops without calling the listener.
     */
    public void loadParams(final int ucarId, int carId, final OnGetDataListener<List<String>> listener, final List<String> paramValues) {
        final List<NewCarParamsInfo> info = readAllParams();
        if (readAllParams() != null && info.size() > 0) {
            fetchParamValues(ucarId, carId, listener, paramValues, info);
        } else {
            //load from network
            CarApiClient.getInstance().getCarParams(new VolleyReqTask.ReqCallBack() {
                @Override
                public void onFailure(Object object) {
                    GetCarParamsModel model = (GetCarParamsModel) object;
                    handleParamsFailure(model);
                }

                @Override
                public void onSuccess(Object object) {
                    GetCarParamsModel model = (GetCarParamsModel) object;
                    handleParamsSuccess(model);
                }

                public void handleParamsSuccess(GetCarParamsModel model) {
                    if (model != null) {
                        fetchParamValues(ucarId, carId, listener, paramValues, model.getData());
                    }
                }

                public void handleParamsFailure(GetCarParamsModel model) {
                    if (model != null && !model.getData().isEmpty()) {
                        fetchParamValues(ucarId, carId, listener, paramValues, model.getData());
                    }
                }
            });
        }
    }

    /**
     * Does nothing when a value string is already cached for ucarId. Otherwise it saves the values
     * of param when param has groups. With no usable param it first saves an empty string for a
     * positive ucarId, then starts loadParams, whose callback saves the fetched values for the
     * same id. While the cached string is empty, loadParamValue adds nothing.
     */
    public void loadGroup(final int ucarId, final int carId, GetNewCarGroup param, final OnGetDataListener<List<String>> listener, final List<String> paramValues) {
        CarParamsValueModel paramValue = CarParamsManager.getInstance().getParamsByCarId(ucarId);
        if (paramValue == null) {
            StringBuilder paramsValue = new StringBuilder();
            if (param != null && param.getListOver() != null && !param.getListOver().isEmpty()) {
                for (NewCarParamsInfo params : param.getListOver()) {
                    params.getName();
                    Iterator iterator = params.getFields().iterator();
                    while (iterator.hasNext()) {
                        paramsValue.append(((NewCarItemInfo) iterator.next()).getValue_unit() + ";");
                    }
                }
                if (ucarId > 0) {
                    CarParamsValueModel model = new CarParamsValueModel();
                    model.setUcarId(ucarId);
                    model.setCarParameterValue(paramsValue.toString());
                    CarParamsManager.getInstance().saveParams(model);
                }

            } else {
                if (ucarId > 0) {
                    CarParamsValueModel model = new CarParamsValueModel();
                    model.setUcarId(ucarId);
                    model.setCarParameterValue(paramsValue.toString());
                    CarParamsManager.getInstance().saveParams(model);
                }
                loadParams(ucarId, carId, listener, paramValues);
            }
        }
    }

    /**
     * Appends exactly 19 entries in a fixed order, matching START_INDEX. Missing image, brand and
     * name values become empty strings, and other missing values become "-". Prices and mileage
     * get a unit suffix appended.
     */
    private void fillRow(List<String> rows, CarDetailTable item) {
        String imgPath = item.getString("imgs_path");
        if (CommonUtil.isNullOrEmpty(imgPath)) {
            rows.add("");
        } else {
            // Keeps only the first '|'-separated path: "a.jpg|b.jpg" gives "a.jpg", while "|b.jpg"
            // has an empty first element and so gives an empty entry.
            String[] imgs = imgPath.split("\\|");
            if (CommonUtil.isNullOrEmpty(imgs[0])) {
                rows.add("");
            } else {
                rows.add(imgs[0]);
            }
        }

        if (CommonUtil.isNullOrEmpty(item.getString("brand_name"))) {
            rows.add("");
        } else {
            rows.add(item.getString("brand_name"));
        }

        if (CommonUtil.isNullOrEmpty(item.getString("car_name"))) {
            rows.add("");
        } else {
            rows.add(item.getString("car_name"));
        }

        if (CommonUtil.isNullOrEmpty(item.getString("display_price"))) {
            rows.add("-");
        } else {
            rows.add(item.getString("display_price") + "万");
        }

        if (CommonUtil.isNullOrEmpty(item.getString("new_car_price"))) {
            rows.add("-");
        } else {
            rows.add(item.getString("new_car_price") + "万");
        }

        if (CommonUtil.isNullOrEmpty(item.getString("driving_mileage"))) {
            rows.add("-");
        } else {
            rows.add(item.getString("driving_mileage") + "公里");
        }

        if (CommonUtil.isNullOrEmpty(item.getString("exhaust_value"))) {
            rows.add("-");
        } else {
            rows.add(item.getString("exhaust_value"));
        }

        if (CommonUtil.isNullOrEmpty(item.getString("envirstandard"))) {
            rows.add("-");
        } else {
            rows.add(item.getString("envirstandard"));
        }

        if (CommonUtil.isNullOrEmpty(item.getString("car_type"))) {
            rows.add("-");
        } else {
            rows.add(item.getString("car_type"));
        }

        if (CommonUtil.isNullOrEmpty(item.getString("gear_box_type"))) {
            rows.add("-");
        } else {
            rows.add(item.getString("gear_box_type"));
        }

        if (CommonUtil.isNullOrEmpty(item.getString("on_the_car_year"))) {
            rows.add("-");
        } else {
            rows.add(item.getString("on_the_car_year"));
        }

        if (CommonUtil.isNullOrEmpty(item.getString("maintain_record"))) {
            rows.add("-");
        } else {
            rows.add(item.getString("maintain_record"));
        }

        if (CommonUtil.isNullOrEmpty(item.getString("vendor_address"))) {
            rows.add("-");
        } else {
            rows.add(item.getString("vendor_address"));
        }

        if (CommonUtil.isNullOrEmpty(item.getString("color"))) {
            rows.add("-");
        } else {
            rows.add(item.getString("color"));
        }

        if (CommonUtil.isNullOrEmpty(item.getString("insurance_expire_date"))) {
            rows.add("-");
        } else {
            rows.add(item.getString("insurance_expire_date"));
        }

        if (CommonUtil.isNullOrEmpty(item.getString("examine_expire_date"))) {
            rows.add("-");
        } else {
            rows.add(item.getString("examine_expire_date"));
        }

        // Entry 17 is always "-", which keeps the later entries at their positions.
        rows.add("-");

        // Added without the empty check, so the entry is whatever getString returns for this
        // column.
        rows.add(item.getString("state_description"));

        if (CommonUtil.isNullOrEmpty(item.getString("car_publish_time"))) {
            rows.add("-");
        } else {
            rows.add(item.getString("car_publish_time"));
        }
    }
}
