/*
 * Builds a list of CarTypeModel objects from a generic key/value response map. The constructor
 * does all the work. It first records the map's error details in a RequestErrorInfo, then reads
 * the CarBasicsInfo collection and passes each entry to convertToBrandModel, which reads the keys
 * named by the constants. After construction, the object is only read through getLists and
 * getRequestErrorInfo.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.helper.NetException;
import com.ralvadex.commonlib.util.StringUtils;
import com.ralvadex.netlib.model.CarTypeModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GetCarTypeModel {
    /**
     * Filled once by the constructor, in the collection's iteration order. getLists returns this
     * same list, not a copy, so changes a caller makes show up here.
     */
    private List<CarTypeModel> mLists = new ArrayList<CarTypeModel>();
    private RequestErrorInfo mRequestErrorInfo;

    public static final String CARBASICLIST = "CarBasicsInfo";
    public static final String CARTYPEID = "car_Id";
    public static final String CARTYPENAME = "car_Name";
    public static final String YEARTYPE    = "car_YearType";
    public static final String CARREFERPRICE = "car_ReferPrice";
    public static final String CARSALESTATE = "car_salestate";
    public static final String REFERENCETAXAPRICE = "ReferenceTaxaPrice";
    public static final String CAR_REFERTAXAPRICE = "car_ReferTaxaPrice";
    public static final String DEALERPRICE = "DealerPrice";
    public static final String REFERENCEPRICE = "ReferencePrice";
    public static final String ISSTATE = "IsState";

    /**
     * Throws NetException code 33 only for a null map. A missing CarBasicsInfo entry leaves
     * the list empty with no error. A value that is not a Collection fails the cast with
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public GetCarTypeModel(Map<String, Object> resultMap) throws NetException {

        if (resultMap == null) {
            throw new NetException(33, "resultMap is null!");
        } else {
            // Built before the car list is read, so the error info is set for any non-null map,
            // even when CarBasicsInfo is missing.
            mRequestErrorInfo = new RequestErrorInfo(resultMap);
            Collection<Map<String, Object>> carBasicEntityInfos = (Collection<Map<String, Object>>) resultMap
                    .get(CARBASICLIST);
            if (carBasicEntityInfos != null) {
                Iterator<Map<String, Object>> carBasicsInfoIter = carBasicEntityInfos.iterator();
                while (carBasicsInfoIter.hasNext()) {
                    // Each element must be a Map; any other element type fails with
                    // ClassCastException at this assignment.
                    Map<String, Object> carTypeInfo = carBasicsInfoIter.next();
                    CarTypeModel carTypeModel = new CarTypeModel();
                    convertToBrandModel(carTypeInfo, carTypeModel);
                    mLists.add(carTypeModel);
                }
            }
        }
    }

    /**
     * Copies each field by its key. String.valueOf turns a missing key into the text "null", so an
     * absent name or price becomes that four-letter string rather than null. A missing id also
     * becomes "null" and is handed to StringUtils.toInt with 0 as the fallback.
     */
    private void convertToBrandModel(Map<String, Object> carTypeInfo, CarTypeModel carTypeModel) {
        carTypeModel.setCarTypeId(StringUtils.toInt(String.valueOf(carTypeInfo.get(CARTYPEID)), 0));
        carTypeModel.setCarTypeName(String.valueOf(carTypeInfo.get(CARTYPENAME)));
        carTypeModel.setYearType(String.valueOf(carTypeInfo.get(YEARTYPE)));
        carTypeModel.setCarReferPrice(String.valueOf(carTypeInfo.get(CARREFERPRICE)));
        carTypeModel.setCarSalestate(String.valueOf(carTypeInfo.get(CARSALESTATE)));
        carTypeModel.setDealerPrice(String.valueOf(carTypeInfo.get(DEALERPRICE)));
        carTypeModel.setReferencePrice(String.valueOf(carTypeInfo.get(REFERENCEPRICE)));
        carTypeModel.setCarReferTaxaPrice(String.valueOf(carTypeInfo.get(CAR_REFERTAXAPRICE)));
        carTypeModel.setReferenceTaxaPrice(String.valueOf(carTypeInfo.get(REFERENCETAXAPRICE)));
        // Parsed only when the key holds a non-null value. For example, an Integer 2 becomes "2"
        // and then 2, while non-numeric text throws NumberFormatException out of the constructor.
        if (null != carTypeInfo.get(ISSTATE)) {
            carTypeModel.setIsState(Integer.parseInt(String.valueOf(carTypeInfo.get(ISSTATE))));
        }

    }

    public List<CarTypeModel> getLists() {
        return mLists;
    }

    public RequestErrorInfo getRequestErrorInfo() {
        return mRequestErrorInfo;
    }

}
