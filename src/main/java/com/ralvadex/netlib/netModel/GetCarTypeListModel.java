/*
 * Holds a parsed car-model list response and turns it into the app's CarTypeModel objects. The
 * outer bean keeps the raw CarBasicsInfoModel entries with every value as a string, as they were
 * set. getCarTypeModelList walks that list once and copies selected fields into new CarTypeModel
 * objects, converting the id and IsState to ints on the way. Nothing is cached, so each call
 * rebuilds the result from whatever CarBasicsInfo holds at that moment.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.commonlib.util.StringUtils;
import com.ralvadex.netlib.model.CarTypeModel;

import java.util.ArrayList;
import java.util.List;

public class GetCarTypeListModel extends BaseBean {

    /**
     * May be null when never set; getCarTypeModelList treats null and empty the same way and
     * returns an empty list.
     */
    private List<CarBasicsInfoModel> CarBasicsInfo;

    public List<CarBasicsInfoModel> getCarBasicsInfo() {
        return CarBasicsInfo;
    }

    public void setCarBasicsInfo(List<CarBasicsInfoModel> carBasicsInfo) {
        CarBasicsInfo = carBasicsInfo;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing GetCarTypeListModel, as in
     * outer.new CarBasicsInfoModel(). Every value, including ids and prices, is kept as a String.
     * cs_Id and OldCar_Name are stored here but are not copied by getCarTypeModelList.
     */
    public class CarBasicsInfoModel {

        private String car_Id;
        private String cs_Id;
        private String car_Name;
        private String car_YearType;
        private String OldCar_Name;
        private String car_salestate;
        private String car_ReferPrice;
        private String IsState;
        private String DealerPrice;
        private String ReferencePrice;
        private String car_ReferTaxaPrice;
        private String ReferenceTaxaPrice;

        public String getCar_Id() {
            return car_Id;
        }

        public void setCar_Id(String car_Id) {
            this.car_Id = car_Id;
        }

        public String getCs_Id() {
            return cs_Id;
        }

        public void setCs_Id(String cs_Id) {
            this.cs_Id = cs_Id;
        }

        public String getCar_Name() {
            return car_Name;
        }

        public void setCar_Name(String car_Name) {
            this.car_Name = car_Name;
        }

        public String getCar_YearType() {
            return car_YearType;
        }

        public void setCar_YearType(String car_YearType) {
            this.car_YearType = car_YearType;
        }

        public String getOldCar_Name() {
            return OldCar_Name;
        }

        public void setOldCar_Name(String oldCar_Name) {
            this.OldCar_Name = oldCar_Name;
        }

        public String getCar_salestate() {
            return car_salestate;
        }

        public void setCar_salestate(String car_salestate) {
            this.car_salestate = car_salestate;
        }

        public String getCar_ReferPrice() {
            return car_ReferPrice;
        }

        public void setCar_ReferPrice(String car_ReferPrice) {
            this.car_ReferPrice = car_ReferPrice;
        }

        public String getIsState() {
            return IsState;
        }

        public void setIsState(String isState) {
            IsState = isState;
        }

        public String getDealerPrice() {
            return DealerPrice;
        }

        public void setDealerPrice(String dealerPrice) {
            DealerPrice = dealerPrice;
        }

        public String getReferencePrice() {
            return ReferencePrice;
        }

        public void setReferencePrice(String referencePrice) {
            ReferencePrice = referencePrice;
        }

        public String getCar_ReferTaxaPrice() {
            return car_ReferTaxaPrice;
        }

        public void setCar_ReferTaxaPrice(String car_ReferTaxaPrice) {
            this.car_ReferTaxaPrice = car_ReferTaxaPrice;
        }

        public String getReferenceTaxaPrice() {
            return ReferenceTaxaPrice;
        }

        public void setReferenceTaxaPrice(String referenceTaxaPrice) {
            ReferenceTaxaPrice = referenceTaxaPrice;
        }
    }

    /**
     * Returns a new list with one CarTypeModel per entry, in the same order as CarBasicsInfo. The
     * id goes through StringUtils.toInt with 0 passed as the fallback, while the names, prices and
     * sale state pass through unchanged as strings.
     */
    public List<CarTypeModel> getCarTypeModelList() {
        List<CarTypeModel> carTypeList = new ArrayList<>();
        if(CarBasicsInfo != null && CarBasicsInfo.size() > 0){
            for(CarBasicsInfoModel entity : CarBasicsInfo) {
                CarTypeModel carType = new CarTypeModel();
                carType.setCarTypeId(StringUtils.toInt(entity.getCar_Id(), 0));
                carType.setCarTypeName(entity.getCar_Name());
                carType.setYearType(entity.getCar_YearType());
                carType.setCarReferPrice(entity.getCar_ReferPrice());
                carType.setCarSalestate(entity.getCar_salestate());
                carType.setDealerPrice(entity.getDealerPrice());
                carType.setReferencePrice(entity.getReferencePrice());
                carType.setCarReferTaxaPrice(entity.getCar_ReferTaxaPrice());
                carType.setReferenceTaxaPrice(entity.getReferenceTaxaPrice());
                // IsState is converted only when it is non-null, so a missing value leaves
                // CarTypeModel's own default in place. Non-numeric text such as "yes" makes
                // Integer.parseInt throw NumberFormatException. The exception stops the loop and
                // leaves the method, so no list is returned at all.
                if (null != entity.IsState) {
                    carType.setIsState(Integer.parseInt(entity.IsState));
                }

                carTypeList.add(carType);
            }
        }
        // Never null: an absent or empty CarBasicsInfo yields an empty ArrayList.
        return carTypeList;
    }
}
