/*
 * Flattens grouped car parameter definitions into one list, copying each field's key, title and
 * units and tagging each item with its group's name.
 */
package com.lorvalix.taocheapp.common.model;

import com.ralvadex.netlib.model.NewCarItemInfo;
import com.ralvadex.netlib.model.NewCarParamsInfo;

import java.util.ArrayList;
import java.util.List;

public class CarParamConverter {
    /**
     * Items keep group order, then field order within each group. A null or empty input gives an
     * empty list, never null. A group whose field list is null makes the inner for-each throw.
     */
    public static List<CarParamItem> flattenParams(List<NewCarParamsInfo> infoList) {
        List<CarParamItem> items = new ArrayList<>();
        if(infoList != null && infoList.size() > 0) {
            for (NewCarParamsInfo info : infoList) {
                String groupName = info.getName();
                List<NewCarItemInfo> group = info.getFields();

                for (NewCarItemInfo paramInfo : group) {
                    CarParamItem item = new CarParamItem();
                    item.setGroupName(groupName);
                    item.setKey(paramInfo.getKey());
                    item.setTitle(paramInfo.getTitle());
                    item.setUnits(paramInfo.getUnits());

                    items.add(item);
                }
            }
        }
        return items;
    }
}
