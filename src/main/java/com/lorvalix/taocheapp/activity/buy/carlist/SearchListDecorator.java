/*
 * Builds the rows for a car search list by copying the incoming car rows and splicing in
 * placeholder rows: a view-type 1 marker before the first row flagged as a nearby car, and a
 * search-suggestion row whose view type (2, 3 or 4) follows the group's list type id.
 * insertSearchTop adds one marker and one suggestion row. insertSearchBlock adds every placeholder
 * in pairs, with an empty padding row when needed so the pair starts on an even index. The two
 * "inserted" flags live on a shared instance and carry over between calls until the setters reset
 * them. countActiveFilters counts how many filter fields in a parameter model hold a chosen value.
 */
package com.lorvalix.taocheapp.activity.buy.carlist;

import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.model.CarListModel;
import com.ralvadex.netlib.model.SearchItemListModel;
import com.ralvadex.netlib.model.UcarSearchGroupModel;
import com.lorvalix.taocheapp.buy.model.BuyCarCommonParamsModel;

import java.util.ArrayList;
import java.util.List;

public class SearchListDecorator {

    /**
     * Created on the first getInstance call and then reused, so the flags below are shared by
     * every caller.
     */
    public static SearchListDecorator instance;

    /**
     * Once set, these stay true across calls, and no further nearby-car marker is added. A caller
     * building a fresh list must reset them through the setters first.
     */
    boolean envTopInserted = false;
    boolean envBlockInserted = false;

    private SearchListDecorator() {

    }

    public static SearchListDecorator getInstance() {
        if (instance == null) {
            instance = new SearchListDecorator();
        }
        return instance;
    }

    public void setEnvTopInserted(boolean envTopInserted) {
        this.envTopInserted = envTopInserted;
    }

    public void setEnvBlockInserted(boolean envBlockInserted) {
        this.envBlockInserted = envBlockInserted;
    }
    /**
     * Copies list into a new list and adds the marker and suggestion rows; the input list is not
     * modified. The insert position defaults to 3 unless the group gives an Android start
     * position, and a non-numeric value makes Integer.parseInt throw.
     */
    public List<CarListModel> insertSearchTop(List<CarListModel> list, UcarSearchGroupModel searchGroup) {
        int pos = 3;

        if (!CommonUtil.isNullOrEmpty(searchGroup.getStartsPositionListAndroid())) {
            pos = Integer.parseInt(searchGroup.getStartsPositionListAndroid());
        }
        List<CarListModel> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CarListModel data = list.get(i);
            // The flag is a string compared after trimming, and only the first match while the
            // flag is false gets a marker. For example, rows [a, b(1), c(1)] become [a, marker, b,
            // c].
            if(data.getIsEnvironsCar().trim().equals("1") && !envTopInserted) {
                envTopInserted = true;

                CarListModel explor = new CarListModel();
                explor.setViewType(1);
                newList.add(explor);
            }

            newList.add(data);
        }

        List<SearchItemListModel> searchItemListModels = searchGroup.getSearchItemList();

        int searchType = 0;
        if (searchGroup != null && !CommonUtil.isNullOrEmpty(searchGroup.getSearchListTypeId())) {
            searchType = Integer.parseInt(searchGroup.getSearchListTypeId());
        }

        // With no suggestion items, the list returns with only the nearby-car marker, if one was
        // added.
        if (null == searchItemListModels || searchItemListModels.isEmpty()) {
            return newList;
        }
        CarListModel noPicModel = new CarListModel();

        // Type 0 maps to view type 2, type 2 to view type 3, and any other type, such as 1, to
        // view type 4.
        if (searchType == 0) {
            noPicModel.setViewType(2);
        } else {
            if (searchType == 2) {
                noPicModel.setViewType(3);
            } else {
                noPicModel.setViewType(4);
            }
        }


        // Clamping keeps ArrayList.add from throwing when the requested position is past the end.
        // A negative position would still throw.
        pos = Math.min(pos, newList.size());
        if (searchType == 0 && searchItemListModels.size() >= 12) {
            // A pos beyond the list size is clamped above, so the row is appended, e.g. pos 3
            // with only two rows.
            newList.add(pos, noPicModel);
        } else {
            newList.add(pos, noPicModel);
        }
        return newList;
    }

    /**
     * Works like insertSearchTop but places every placeholder twice. The default position is 4,
     * taken from the group's Android block start position when given.
     */
    public List<CarListModel> insertSearchBlock(List<CarListModel> list, UcarSearchGroupModel searchGroup) {
        int pos = 4;

        if (!CommonUtil.isNullOrEmpty(searchGroup.getStartsPositionBlockAndroid())) {
            pos = Integer.parseInt(searchGroup.getStartsPositionBlockAndroid());
        }

        List<CarListModel> newList = new ArrayList<>();
        CarListModel explor;
        for (int i = 0; i < list.size(); i++) {
            CarListModel data = list.get(i);
            // Until the marker is inserted, newList holds exactly i rows, so an odd i means the
            // markers would start on an odd index. An empty row fixes that: [a, b(1)] becomes [a,
            // empty, marker, marker, b], with the markers at indices 2 and 3.
            if(data.getIsEnvironsCar().trim().equals("1") && i%2 ==1 && !envBlockInserted) {
                CarListModel nulldata = new CarListModel();
                newList.add(nulldata);
            }
            if(data.getIsEnvironsCar().trim().equals("1")  && !envBlockInserted) {
                envBlockInserted =true;
                explor = new CarListModel();
                explor.setViewType(1);
                CarListModel explor1 = new CarListModel();
                explor1.setViewType(1);

                newList.add(explor);
                newList.add(explor1);
            }
            newList.add(data);
        }

        List<SearchItemListModel> searchItemListModels = searchGroup.getSearchItemList();

        int searchType = 0;
        if (searchGroup != null && !CommonUtil.isNullOrEmpty(searchGroup.getSearchListTypeId())) {
            searchType = Integer.parseInt(searchGroup.getSearchListTypeId());
        }

        if (null == searchItemListModels || searchItemListModels.isEmpty()) {
            return newList;
        }
        CarListModel noPicModel = new CarListModel();
        noPicModel.setViewType(searchType == 0 ? 2 : 3);

        if (searchType == 0) {
            noPicModel.setViewType(2);
        } else {
            if (searchType == 2) {
                noPicModel.setViewType(3);
            } else {
                noPicModel.setViewType(4);
            }
        }


        // After clamping, both rows go in side by side. For example, pos 4 with three rows becomes
        // 3, and the rows are appended at indices 3 and 4. Both slots hold the same noPicModel
        // object.
        pos = Math.min(pos, newList.size());
        if (searchType == 0 && searchItemListModels.size() >= 12) {
            newList.add(pos, noPicModel);
            newList.add(pos +1, noPicModel);
        } else {
            newList.add(pos, noPicModel);
            newList.add(pos +1, noPicModel);
        }
        return newList;
    }

    /**
     * Adds one for each filter that differs from its unset value. For example, ageId 2 with lpMile
     * 1 and hpMile 3, and every other field unset, gives 2.
     */
    public int countActiveFilters(BuyCarCommonParamsModel model) {
        int count = 0;
        if (model.getAgeId() > 0) {
            count += 1;
        }

        if (model.getCarLevelId() > 0) {
            count += 1;
        }

        if (model.getExhaustId() > 0) {
            count += 1;
        }

        if (model.getGbxId() > 0) {
            count += 1;
        }

        if (model.getMileId() > 0) {
            count += 1;
        }

        if (model.getCarType() > 0) {
            count += 1;
        }

        if (model.getCarColor() > 0) {
            count += 1;
        }

        if (model.getNflag() > 0) {
            count += 1;
        }

        if (model.getCountryId() > 0)
            count += 1;

        // A mileage or age range counts once, even when both its lower and upper bounds are set.
        if (model.getHpMile() > 0 || model.getLpMile() > 0)
            count += 1;

        if (model.getHpAge() > 0 || model.getLpAge() > 0)
            count += 1;

        // Unlike the other ids, fuel and body type count when equal to 0, so their unset value
        // must be negative.
        if (model.getFuelId() >= 0)
            count += 1;

        if (model.getCarbodyId() > -1)
            count += 1;

        if (model.getDriverId() > 0)
            count += 1;

        if (model.getEmissionsId() > 0)
            count += 1;

        // Configure counts for any string other than the fixed dash string, including an empty
        // one.
        if (!model.getConfigure().equals("------------------"))
            count += 1;

        if (model.getIsHavePic() > 0)
            count += 1;

        if (model.getNewCar() > 0)
            count += 1;

        if (model.getBm() > 0)
            count += 1;


        return count;
    }


}
