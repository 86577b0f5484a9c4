/*
 * Keeps a short history of search footprints, each either a set of buy-car filter values or a
 * plain text key, tagged with a table type. Saving deletes any matching row, inserts a fresh one,
 * then trims the table to five rows. updateLatestFootprint edits the first row queryAll returns
 * when that row is a type 1 filter record; otherwise it falls back to the normal save.
 */
package com.lorvalix.taocheapp.db.article;

import com.lorvalix.taocheapp.buy.model.BuyCarCommonParamsModel;
import com.lorvalix.taocheapp.buy.model.FooterPrintParamsModel;
import com.lorvalix.taocheapp.db.dao.FooterPrintDao;

import java.util.Collections;
import java.util.List;

/**
 * 足迹类管理类
 *
 */
public class FooterPrintManager {
    private static FooterPrintManager instance;

    private FooterPrintManager() {
    }

    public static FooterPrintManager getInstance() {
        if (instance == null) {
            instance = new FooterPrintManager();
        }
        return instance;
    }

    /**
     * 保存足迹，若已存在则为更新，保存的条数不可超过5条
     * @param paramsModel   要保存的足迹参数
     * @param bm    附加字符串
     * @param tableType 足迹类型
     */
    public long saveFootprint(BuyCarCommonParamsModel paramsModel,String bm,int tableType) {
       long result = -1;
        // A null or empty filter set saves nothing, returns -1 and skips the trim.
        if (paramsModel != null && !paramsModel.isEmpty()) {
            // findFootprint matches only type 1 rows, so a filter set stored under another type is
            // not found and a second row is inserted.
            FooterPrintParamsModel fpm = findFootprint(paramsModel);
            if(fpm != null){
                // 删除当前行，然后重插，造成更新效果
                FooterPrintDao.getInstance().deleteById(fpm.getId() + "");
                result = FooterPrintDao.getInstance().insert(paramsModel,bm,tableType);
            }else {
                result = FooterPrintDao.getInstance().insert(paramsModel,bm,tableType);
            }
            // 保存5条
            List<FooterPrintParamsModel> models = FooterPrintDao.getInstance().queryAll();
            // Trimming works on the reversed list: its first size − 5 entries are deleted, which
            // keeps the first five in queryAll's order. For example, with 7 rows the two rows
            // queryAll returned last are removed.
            Collections.reverse(models);
            if (models != null && models.size() > 5) {
                for (int i = 0; i < models.size() - 5;i++) {
                    FooterPrintDao.getInstance().deleteById(models.get(i).getId() + "");
                }
            }
        }
        return result;
    }

    /**
     * 以字符串保存足迹，若已存在则为更新，保存的条数不可超过5条
     * @param str 保存的字符串
     * @param tableType 足迹类型
     */
    public long saveFootprintForKey(String str, int tableType) {
        // This model stays empty. Only the text, passed as the second argument, and the type
        // describe the footprint.
        FooterPrintParamsModel fpm = new FooterPrintParamsModel();
        // An existing row with the same text is replaced in the same delete-and-insert way as in
        // saveFootprint.
        FooterPrintParamsModel paramsModel = FooterPrintDao.getInstance().queryByText(str);
        long result;
        if(paramsModel != null){
            // 删除当前行，然后重插，造成更新效果
            FooterPrintDao.getInstance().deleteById(paramsModel.getId() + "");
            result = FooterPrintDao.getInstance().insert(fpm,str,tableType);
        }else {
            result = FooterPrintDao.getInstance().insert(fpm,str,tableType);
        }
        // 保存5条
        List<FooterPrintParamsModel> models = FooterPrintDao.getInstance().queryAll();
        Collections.reverse(models);
        if (models != null && models.size() > 5) {
            for (int i = 0; i < models.size() - 5;i++) {
                FooterPrintDao.getInstance().deleteById(models.get(i).getId() + "");
            }
        }
        return  result;

    }

    /**
     * Rows are returned in whatever order queryAll yields; both the trim and updateLatestFootprint
     * depend on that order.
     */
    public List<FooterPrintParamsModel> getFootprints() {
        return  FooterPrintDao.getInstance().queryAll();
    }

    public long updateLatestFootprint(BuyCarCommonParamsModel paramsModel,int tableType) {

        long result = 0;
        List<FooterPrintParamsModel> footprinttList = FooterPrintDao.getInstance().queryAll();
        // With no footprints stored, nothing is saved and 0 is returned, so this method never
        // creates the first footprint.
        if (footprinttList != null && footprinttList.size() > 0) {
            FooterPrintParamsModel fm = footprinttList.get(0);
            // A type 1 record at the head is overwritten in place by _id and keeps its id. Any
            // other type falls back to saveFootprint, which adds a row or re-inserts one.
            if (fm.getTableType() == 1) {
                String where = "_id = ? ";
                String[] paraValues = {fm.getId() + ""};
                result = FooterPrintDao.getInstance().update(paramsModel,"",tableType,where,paraValues);

            } else {
                result = saveFootprint(paramsModel,"",tableType);
            }
        }
        return result;


    }

    /**
     * 按全部筛选参数查找类型为1的足迹
     */
    public FooterPrintParamsModel findFootprint(BuyCarCommonParamsModel paramsModel) {
        // Every filter field has to equal its stored text, so two searches that differ in any
        // single value are separate footprints. Some column names differ from their getters; for
        // example, envir holds getEmissionsId and oil holds getFuelId.
        StringBuilder condition = new StringBuilder(150);
        condition.append("ageId").append(" = '").append(paramsModel.getAgeId()).append("'");
        condition.append(" and ").append("bid").append(" ='").append(paramsModel.getBid()).append("'");
        condition.append(" and ").append("carColor").append(" ='").append(paramsModel.getCarColor()).append("'");
        condition.append(" and ").append("carLevelId").append(" ='").append(paramsModel.getCarLevelId()).append("'");
        condition.append(" and ").append("carType").append(" ='").append(paramsModel.getCarType()).append("'");
        condition.append(" and ").append("carTypeId").append(" ='").append(paramsModel.getCarTypeId()).append("'");
        condition.append(" and ").append("exhaustId").append(" ='").append(paramsModel.getExhaustId()).append("'");
        condition.append(" and ").append("gbxId").append(" ='").append(paramsModel.getGbxId()).append("'");
        condition.append(" and ").append("hpPrice").append(" ='").append(paramsModel.getHpPrice()).append("'");
        condition.append(" and ").append("isHavePic").append(" ='").append(paramsModel.getIsHavePic()).append("'");
        condition.append(" and ").append("bm").append(" ='").append(paramsModel.getBm()).append("'");
        condition.append(" and ").append("isHaveVideo").append(" ='").append(paramsModel.getIsHaveVideo()).append("'");
        condition.append(" and ").append("lpPrice").append(" ='").append(paramsModel.getLpPrice()).append("'");
        condition.append(" and ").append("mileId").append(" ='").append(paramsModel.getMileId()).append("'");
        condition.append(" and ").append("priceId").append(" ='").append(paramsModel.getPriceId()).append("'");
        condition.append(" and ").append("sid").append(" ='").append(paramsModel.getSid()).append("'");
        condition.append(" and ").append("hpAge").append(" ='").append(paramsModel.getHpAge()).append("'");
        condition.append(" and ").append("lpAge").append(" ='").append(paramsModel.getLpAge()).append("'");
        condition.append(" and ").append("hpMile").append(" ='").append(paramsModel.getHpMile()).append("'");
        condition.append(" and ").append("lpMile").append(" ='").append(paramsModel.getLpMile()).append("'");
        condition.append(" and ").append("countryId").append(" ='").append(paramsModel.getCountryId()).append("'");
        condition.append(" and ").append("envir").append(" ='").append(paramsModel.getEmissionsId()).append("'");
        condition.append(" and ").append("drive").append(" ='").append(paramsModel.getDriverId()).append("'");
        condition.append(" and ").append("body").append(" ='").append(paramsModel.getCarbodyId()).append("'");
        condition.append(" and ").append("oil").append(" ='").append(paramsModel.getFuelId()).append("'");
        condition.append(" and ").append("carconf").append(" ='").append(paramsModel.getConfigure()).append("'");
        // Restricts matches to type 1 rows, even when saveFootprint was called with another
        // tableType.
        condition.append(" and ").append("car_table_type").append(" ='").append("1").append("'");
        FooterPrintParamsModel fpm = FooterPrintDao.getInstance().queryOne(condition.toString());
        return fpm;
    }

}
