/*
 * Keeps a short history of buy-car filter selections in the screen-history table through
 * ScreenHistoryDao. saveParams uses findParams to look for a stored row whose 26 filter columns
 * all equal the new selection. If one is found it deletes that row, then it inserts the new one
 * and trims the table so at most 10 rows stay. loadParams hands back every stored row. Values
 * enter the lookup query as quoted literals, and escapeSql doubles any single quote so the text
 * cannot end the literal early.
 */
package com.lorvalix.taocheapp.db.article;

import com.lorvalix.taocheapp.buy.model.BuyCarCommonParamsModel;
import com.lorvalix.taocheapp.db.dao.ScreenHistoryDao;

import java.util.List;

public class BuyCarParamsRepository {

    /**
     * One shared repository, created by getInstance on its first call and returned on every later
     * call.
     */
    private static BuyCarParamsRepository instance;

    private BuyCarParamsRepository() {
    }

    public static BuyCarParamsRepository getInstance() {
        if (instance == null) {
            instance = new BuyCarParamsRepository();
        }
        return instance;
    }

    /**
     * Returns the row id from ScreenHistoryDao.insert. It returns -1 without looking anything up
     * or writing anything when params is null or reports itself empty.
     */
    public long saveParams(BuyCarCommonParamsModel params) {
        if (params == null || params.isEmpty()) {
            return -1;
        }
        long result = -1;
        // An equal stored selection is removed and inserted afresh rather than kept, so repeating
        // a search does not leave two equal rows in the history.
        BuyCarCommonParamsModel buyCarCommonParamsModel = findParams(params);
        if (buyCarCommonParamsModel != null) {
            ScreenHistoryDao.getInstance().deleteById(buyCarCommonParamsModel.getId() + "");
            result = ScreenHistoryDao.getInstance().insert(params);
        } else {
            result = ScreenHistoryDao.getInstance().insert(params);
        }
        List<BuyCarCommonParamsModel> list = ScreenHistoryDao.getInstance().queryAll();
        // Trims from the front of the list queryAll returns: with 13 rows, i runs from 0 to 2 and
        // deletes the first three, leaving 10; with 10 or fewer rows nothing is deleted.
        if (list != null && list.size() > 10) {
            //大于10个 删除列表前面多出的
            for (int i = 0; i < list.size() - 10; i++) {
                ScreenHistoryDao.getInstance().deleteById(list.get(i).getId() + "");
            }
        }
        return result;
    }

    public List<BuyCarCommonParamsModel> loadParams() {
        return ScreenHistoryDao.getInstance().queryAll();
    }

    /**
     * Builds a WHERE fragment such as ageId = '3' and bid ='12' ... that compares 26 columns with
     * the matching getters, and asks ScreenHistoryDao for one matching row. Five columns take
     * getters with other names: envir from getEmissionsId, drive from getDriverId, body from
     * getCarbodyId, oil from getFuelId and carconf from getConfigure. The argument is dereferenced
     * at once, so it must not be null.
     */
    public BuyCarCommonParamsModel findParams(BuyCarCommonParamsModel buyCarCommonParamsModel) {
        StringBuilder selection = new StringBuilder(150);
        selection.append("ageId").append(" = ").append("'").append(escapeSql(buyCarCommonParamsModel.getAgeId())).append("'");
        selection.append(" and ").append("bid").append(" =").append("'").append(escapeSql(buyCarCommonParamsModel.getBid())).append("'");
        selection.append(" and ").append("carColor").append(" =").append("'").append(escapeSql(buyCarCommonParamsModel.getCarColor())).append("'");
        selection.append(" and ").append("carLevelId").append(" =").append("'").append(escapeSql(buyCarCommonParamsModel.getCarLevelId())).append("'");
        selection.append(" and ").append("carType").append(" =").append("'").append(escapeSql(buyCarCommonParamsModel.getCarType())).append("'");
        selection.append(" and ").append("carTypeId").append(" =").append("'").append(escapeSql(buyCarCommonParamsModel.getCarTypeId())).append("'");
        selection.append(" and ").append("exhaustId").append(" =").append("'").append(escapeSql(buyCarCommonParamsModel.getExhaustId())).append("'");
        selection.append(" and ").append("gbxId").append(" =").append("'").append(escapeSql(buyCarCommonParamsModel.getGbxId())).append("'");
        selection.append(" and ").append("hpPrice").append(" =").append("'").append(escapeSql(buyCarCommonParamsModel.getHpPrice())).append("'");
        selection.append(" and ").append("isHavePic").append(" =").append("'").append(escapeSql(buyCarCommonParamsModel.getIsHavePic())).append("'");
        selection.append(" and ").append("bm").append(" =").append("'").append(escapeSql(buyCarCommonParamsModel.getBm())).append("'");
        selection.append(" and ").append("isHaveVideo").append(" =").append("'").append(escapeSql(buyCarCommonParamsModel.getIsHaveVideo())).append("'");
        selection.append(" and ").append("lpPrice").append(" =").append("'").append(escapeSql(buyCarCommonParamsModel.getLpPrice())).append("'");
        selection.append(" and ").append("mileId").append(" =").append("'").append(escapeSql(buyCarCommonParamsModel.getMileId())).append("'");
        selection.append(" and ").append("priceId").append(" =").append("'").append(escapeSql(buyCarCommonParamsModel.getPriceId())).append("'");
        selection.append(" and ").append("sid").append(" =").append("'").append(escapeSql(buyCarCommonParamsModel.getSid())).append("'");
        selection.append(" and ").append("hpAge").append(" =").append("'").append(escapeSql(buyCarCommonParamsModel.getHpAge())).append("'");
        selection.append(" and ").append("lpAge").append(" =").append("'").append(escapeSql(buyCarCommonParamsModel.getLpAge())).append("'");
        selection.append(" and ").append("hpMile").append(" =").append("'").append(escapeSql(buyCarCommonParamsModel.getHpMile())).append("'");
        selection.append(" and ").append("lpMile").append(" =").append("'").append(escapeSql(buyCarCommonParamsModel.getLpMile())).append("'");
        selection.append(" and ").append("countryId").append(" =").append("'").append(escapeSql(buyCarCommonParamsModel.getCountryId())).append("'");
        selection.append(" and ").append("envir").append(" =").append("'").append(escapeSql(buyCarCommonParamsModel.getEmissionsId())).append("'");
        selection.append(" and ").append("drive").append(" =").append("'").append(escapeSql(buyCarCommonParamsModel.getDriverId())).append("'");
        selection.append(" and ").append("body").append(" =").append("'").append(escapeSql(buyCarCommonParamsModel.getCarbodyId())).append("'");
        selection.append(" and ").append("oil").append(" =").append("'").append(escapeSql(buyCarCommonParamsModel.getFuelId())).append("'");
        selection.append(" and ").append("carconf").append(" =").append("'").append(escapeSql(buyCarCommonParamsModel.getConfigure())).append("'");
        return ScreenHistoryDao.getInstance().findBySelection(selection.toString());
    }

    // doubles single quotes so a value stays inside its SQL string literal
    private static String escapeSql(Object value) {
        // String.valueOf turns a null field into the text null, so that field is compared against
        // 'null'. A value such as O'Neil becomes O''Neil inside the quotes.
        return String.valueOf(value).replace("'", "''");
    }
}
