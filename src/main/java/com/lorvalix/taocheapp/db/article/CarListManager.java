/*
 * Stores car listings in one table, where car_table_type tells the lists apart. Type 1 is the main
 * list. Types 3, 7 and 9 hold copies of a stored car. Type 10 holds cars per dealer. Type 11 keeps
 * phone and SMS contact times. Most methods build a raw where clause on ucarid and type and pass
 * it to the CarListDao singleton. Copies into types 3, 7, 9 and 11 start from getCarById, which
 * looks up by ucarid alone, so the car has to be stored under some type first.
 */
package com.lorvalix.taocheapp.db.article;

import com.ralvadex.netlib.model.CarListModel;
import com.lorvalix.taocheapp.db.dao.CarListDao;

import java.util.List;

/**
 * 车源表内容管理类
 */
public class CarListManager {
    private static CarListManager instance;

    private CarListManager() {
    }

    public static CarListManager getInstance() {
        if (instance == null) {
            instance = new CarListManager();
        }
        return instance;
    }

    /**
     * 保存多条车源（类型为1）
     */
    public boolean saveCarList(List<CarListModel> carListModels) {
        // Passes type 1 to replaceCarList. What "replace" covers is decided inside the DAO, and
        // its boolean result is returned as is.
        return CarListDao.getInstance().replaceCarList(carListModels, 1);
    }

    /**
     * 保存多条车源（不删除表），已存在的车源跳过
     */
    public long saveNewCarLists(List<CarListModel> carListModels) {
        long result = 0;
        for (CarListModel clm : carListModels) {
            // The lookup ignores car_table_type, so a car already stored under any type, such as a
            // type 7 copy, is not added to the type 1 list.
            CarListModel cm = CarListDao.getInstance().queryCar("ucarid=" + clm.getUcarID());
            if (cm == null) {
                result = CarListDao.getInstance().insertCar(clm, 1);
            }
        }
        // Returns only the last insert's result, or 0 when every car already existed or the list
        // was empty.
        return result;
    }

    /**
     * 单纯保存一条车源 如果数据库已有此车，则不执行更新操作
     */
    public long saveCarIfAbsent(CarListModel carModel) {
        long result = 0;
        CarListModel cm = CarListDao.getInstance().queryCar("ucarid=" + carModel.getUcarID());
        if (cm == null) {
            result = CarListDao.getInstance().insertCar(carModel, 1);
        }

        return result;
    }

    /**
     * 保存多辆类型为10的车源到数据库
     *
     * @param carList 车源列表
     */
    public long saveCarListWithType(List<CarListModel> carList, int type) {
        long result = 0;
        for (CarListModel clm : carList) {
            // Every car is saved with table type 10, and the type argument goes to the DAO as a
            // separate value beside it. Returns the last insert's result, or 0 for an empty list.
            result = CarListDao.getInstance().insertCarWithDealer(clm, 10, type);
        }
        return result;
    }

    /**
     * 删除类型为10 指定经销商的车源列表
     */
    public int deleteDealerCars(int dealerID) {
        // Removes only the type 10 rows of that dealer; the same cars stored under other types
        // stay.
        String condition = "car_table_type = 10 and dealerId = " + dealerID;
        return CarListDao.getInstance().deleteCars(condition);
    }

    /****************************************
     * 类型为9的表操作
     ************************************************/
    public long saveCarIfAbsentAsType9(CarListModel carModel) {
        long result = 0;
        // Unlike the ucarid-only checks in this class, this one looks only at type 9, so a car
        // stored as type 1 is still copied once into type 9.
        CarListModel cm = getCarByIdAndType(carModel.getUcarID(), 9);
        if (cm == null) {
            result = CarListDao.getInstance().insertCar(carModel, 9);
        }
        return result;
    }

    public long saveCarByIdAsType9(int ucarId) {
        // The source row comes from a lookup by ucarid across all types.
        CarListModel carModel = getCarById(ucarId);
        return saveCarIfAbsentAsType9(carModel);
    }
    /**********************************************************************************/

    /********* 类型为3的表操作****************/

    public long saveCarByIdAsType3(int ucarId) {
        CarListModel carModel = getCarById(ucarId);
        // No existence check is made before inserting, unlike the type 9 path; hasType3Car is the
        // separate test for an existing copy.
        return CarListDao.getInstance().insertCar(carModel, 3);
    }

    public int deleteType3CarsById(int ucarId) {
        String condition = "car_table_type = 3 and ucarid = " + ucarId;
        return CarListDao.getInstance().deleteCars(condition);
    }

    public boolean hasType3Car(int ucarId) {
        boolean result = false;
        String condition = "car_table_type = 3 and ucarid = " + ucarId;
        CarListModel model = CarListDao.getInstance().queryCar(condition);
        if (model != null) {
            result = true;
        }
        return result;
    }
    /**********************************************************************************/

    /*******类型为7的表操作****************************/
    public long saveCarByIdAsType7(int ucarId) {
        CarListModel carModel = getCarById(ucarId);
        return CarListDao.getInstance().insertCar(carModel, 7);
    }

    public int deleteType7CarById(int ucarId) {
        // For ucarId 123 this builds "ucarid = '123' and car_table_type ='7'", quoting both
        // numbers as string literals.
        StringBuilder condition = new StringBuilder(50)
                .append("ucarid")
                .append(" = \'")
                .append(ucarId)
                .append("\'");
        condition.append(" and ")
                .append("car_table_type")
                .append(" =\'")
                .append(7)
                .append("\'");
        return CarListDao.getInstance().deleteCars(condition.toString());
    }

    public boolean hasType7Car(int ucarId) {
        boolean result = false;
        StringBuilder condition = new StringBuilder(50)
                .append("ucarid")
                .append(" = \'")
                .append(ucarId)
                .append("\'");
        condition.append(" and ")
                .append("car_table_type")
                .append(" =\'")
                .append(7)
                .append("\'");
        CarListModel model = CarListDao.getInstance().queryCar(condition.toString());
        if (model != null) {
            result = true;
        }
        return result;
    }

    /**
     * 获取所有类型为7的车辆数量
     */
    public int countAllType7Cars() {
        String condition = "car_table_type=7";
        return CarListDao.getInstance().countCars(condition);
    }
    /*********************************************************************************************/

    /************类型为11的表操作（电话、短信联系记录）******************************************/
    public long saveContactHistory(int ucarid, long phoneTime,long smsTime){
        long result = 0;
        // An existing type 11 row is updated instead. That path returns 0 rather than the update
        // count.
        if(hasType11Car(ucarid)) {
            updateContactHistory(ucarid, phoneTime, smsTime);
        }else{
            // A new type 11 row starts as a copy of the car found by ucarid under any type, with
            // both contact times and the update time set.
            CarListModel carModel = getCarById(ucarid);
            carModel.setContactPhoneHistoryTime(phoneTime);
            carModel.setContactSmsHistoryTime(smsTime);
            carModel.setContactUpdateTime(System.currentTimeMillis());
            result = CarListDao.getInstance().insertCar(carModel,11);
        }
        return result;
    }

    public CarListModel getType11Car(int ucarid){
        String condition = "car_table_type = 11 and ucarid = " + ucarid;
        return CarListDao.getInstance().queryCar(condition);
    }

    public int updateContactHistory(int ucarid,long phoneTime,long smsTime){
        int result = 0;
        CarListModel carModel = getType11Car(ucarid);
        if(carModel != null){
            // Here phoneTime and smsTime act only as flags: when one is positive, the stored time
            // becomes the current clock, not the passed value. For example, phoneTime 5 with
            // smsTime 0 refreshes only the phone time.
            if(phoneTime > 0){
                carModel.setContactPhoneHistoryTime(System.currentTimeMillis());
            }
            if(smsTime > 0){
                carModel.setContactSmsHistoryTime(System.currentTimeMillis());
            }
            result = CarListDao.getInstance().updateCar(carModel,11);
        }
        return result;
    }

    public boolean hasType11Car(int ucarId){
        return (getType11Car(ucarId) != null) ? true : false;
    }
    /**********************************************************************************************/

    /**
     * 更新车辆数据
     */
    public int updateCar(CarListModel carListModel) {
        // Writes with table type 1 on every call.
        return CarListDao.getInstance().updateCar(carListModel, 1);
    }

    /**
     * 查询车辆是否已阅读 判断条件为 ucarid 以及 isRead = 1
     */
    public boolean isCarRead(int ucarId) {
        boolean result = false;
        // Matches ucarid under any type, so the read flag comes from whichever single row queryCar
        // returns.
        String condition = "ucarid=" + ucarId;
        CarListModel car = CarListDao.getInstance().queryCar(condition);
        if (car != null && car.getIsRead() == 1) {
            result = true;
        }
        return result;
    }

    /**
     * 根据ucarid获取车辆对象
     */
    public CarListModel getCarById(int ucarId) {
        String condition = "ucarid=" + ucarId;
        return CarListDao.getInstance().queryCar(condition);
    }

    /**
     * 根据ucarid和table_type获取车辆对象
     */
    public CarListModel getCarByIdAndType(int ucarId, int type) {
        // For example, ucarId 42 with type 9 gives "ucarid=42 and car_table_type=9".
        String condition = "ucarid=" + ucarId + " and car_table_type=" + type;
        return CarListDao.getInstance().queryCar(condition);
    }
}
