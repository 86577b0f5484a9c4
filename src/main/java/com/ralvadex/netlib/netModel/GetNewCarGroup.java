/*
 * Turns parameter data held as nested maps into NewCarParamsInfo groups of NewCarItemInfo fields.
 * The one-argument constructor reads group templates, each with a name, a group id and fields of
 * key, title and units, into lists. The two-argument constructor takes such a template list. For
 * each row under an item's "List" entry, it copies every template, fills each field's value and
 * value-with-unit from the row, and collects the results in listOver. It also records the last
 * accepted Engine_EnvirStandard value in mLetSize. Each constructor fills only its own list.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.helper.NetException;
import com.ralvadex.commonlib.util.StringUtils;
import com.ralvadex.netlib.model.NewCarItemInfo;
import com.ralvadex.netlib.model.NewCarParamsInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GetNewCarGroup implements Serializable {
    /**
     * Reset to null by both constructors and set only by the two-argument one.
     */
    private String mLetSize;

    private String GroupID;
    private String Name;
    private String Fields;
    private String Key;
    private String Title;
    private String Units;
    private String List;
    private List<NewCarParamsInfo> lists = new ArrayList<>();
    private List<NewCarParamsInfo> listOver = new ArrayList<>();
    public static final String letSize = "Engine_EnvirStandard";

    public GetNewCarGroup(Collection<Map<String, Object>> resultMap) throws NetException {
        if (resultMap == null) {
            throw new NetException(33, "resultMap is null!");
        }
        // These fields hold the map keys used for lookups, so converToGroupModel and
        // converToFieldsModel need them set before the loop runs.
        GroupID = "GroupID";
        Name = "Name";
        Fields = "Fields";
        Key = "Key";
        Title = "Title";
        Units = "Units";
        List = "List";
        mLetSize = null;
        for (Map<String, Object> item : resultMap) {
            NewCarParamsInfo model = new NewCarParamsInfo();
            converToGroupModel(item, model);
            lists.add(model);
        }


    }

    public GetNewCarGroup(Collection<Map<String, Object>> resultMap, List<NewCarParamsInfo> list) throws NetException {
        if (resultMap == null) {
            throw new NetException(33, "resultMap is null!");
        }
        GroupID = "GroupID";
        Name = "Name";
        Fields = "Fields";
        Key = "Key";
        Title = "Title";
        Units = "Units";
        List = "List";
        mLetSize = null;
        for (Map<String, Object> item : resultMap) {
            // listOver is cleared for each item of resultMap, so only the rows of the last item
            // remain: with two items of 3 rows and 2 templates, the first item's 6 entries are
            // dropped and the second item's 6 are kept.
            if (listOver == null) {
                listOver = new ArrayList<>();
            } else {
                listOver.clear();
            }
            // List here is the String field holding "List", not the java.util type, so this reads
            // the rows stored under that key.
            Collection<Map<String, Object>> itemList = (Collection<Map<String, Object>>) item.get(List);
            if (itemList != null) {
                for (Map<String, Object> map : itemList) {

                    // Each row produces one NewCarParamsInfo for every template. Each row gets
                    // its own copies of the template's field objects, which get their values set.
                    for (NewCarParamsInfo newCarParamsInfo : list) {

                        NewCarParamsInfo info = new NewCarParamsInfo();
                        info.setGroupID(newCarParamsInfo.getGroupID());
                        info.setName(newCarParamsInfo.getName());

                        for (NewCarItemInfo templateItem : newCarParamsInfo.getFields()) {
                            NewCarItemInfo newCarItemInfo = new NewCarItemInfo();
                            newCarItemInfo.setKey(templateItem.getKey());
                            newCarItemInfo.setTitle(templateItem.getTitle());
                            newCarItemInfo.setUnits(templateItem.getUnits());

                            String key = newCarItemInfo.getKey();
                            String units = newCarItemInfo.getUnits();
                            // initData pads empty unit slots so that, after split, each key
                            // position has a unit entry.
                            units = initData(units);
                            // For a composite key, only the first key and the first unit are used:
                            // key "a,b" with units "mm,kg" gives a value_unit of row["a"] followed
                            // by "mm".
                            if (key.contains(",")) {
                                String keys[] = key.split(",");
                                String tmpUnits[] = units.split(",");
                                if (keys != null && keys.length > 0) {
                                    // String.valueOf makes a missing row entry the text "null",
                                    // not a null reference.
                                    String value = String.valueOf(map.get(keys[0]));
                                    if (!StringUtils.isEmpty(value)) {
                                        newCarItemInfo.setValue(value);
                                        newCarItemInfo.setValue_unit(value + tmpUnits[0]);
                                    } else {
                                        newCarItemInfo.setValue("-");
                                        newCarItemInfo.setValue_unit("-");
                                    }
                                }
                                info.addFields(newCarItemInfo);
                            } else {
                                boolean letSizeFlag = letSize.equals(key);
                                String value = String.valueOf(map.get(key));
                                if (!StringUtils.isEmpty(value)) {
                                    newCarItemInfo.setValue(value);
                                    if (letSizeFlag) {
                                        // Later rows overwrite it, so it ends up holding the last
                                        // accepted value.
                                        mLetSize = value;
                                    }
                                    newCarItemInfo.setValue_unit(value + newCarItemInfo.getUnits());
                                } else {
                                    newCarItemInfo.setValue("-");
                                    newCarItemInfo.setValue_unit("-");
                                }
                                info.addFields(newCarItemInfo);
                            }
                        }

                        listOver.add(info);
                    }
                }
            }
        }


    }


    /**
     * Expects non-null units. Pads a leading or trailing comma with a space and repeats the
     * replace, because replace works on non-overlapping matches: "mm,,,kg" becomes "mm, ,,kg"
     * after one pass and "mm, , ,kg" after two. The trailing pad matters because String.split
     * drops trailing empty strings.
     */
    private String initData(String s) {
        String units = s;
        if (units.contains(",")) {
            if (units.endsWith(",")) {
                units += " ";
            }
            if (units.startsWith(",")) {
                units = " " + units;
            }
            while (units.contains(",,")) {
                units = units.replace(",,", ", ,");
            }
        }
        return units;
    }

    /**
     * Copies the group's name and its GroupID parsed as an int with 0 as the fallback, then builds
     * one NewCarItemInfo per entry of Fields; a missing Fields entry adds no fields to the group.
     */
    public void converToGroupModel(Map<String, Object> model, NewCarParamsInfo info) {

        info.setName(String.valueOf(model.get(Name)));
        info.setGroupID(StringUtils.toInt(String.valueOf(model.get(GroupID)), 0));

        Collection<Map<String, Object>> fieldsMap = (Collection<Map<String, Object>>) model.get(Fields);
        if (fieldsMap != null) {
            Iterator<Map<String, Object>> model_Iterator = fieldsMap.iterator();
            while (model_Iterator.hasNext()) {
                Map<String, Object> item = model_Iterator.next();

                NewCarItemInfo f = new NewCarItemInfo();
                converToFieldsModel(item, f);
                info.addFields(f);
            }
        }


    }

    /**
     * A missing Key, Title or Units becomes the text "null", so later key.contains calls get a
     * non-null string.
     */
    public void converToFieldsModel(Map<String, Object> model, NewCarItemInfo info) {
        info.setKey(String.valueOf(model.get(Key)));
        info.setTitle(String.valueOf(model.get(Title)));
        info.setUnits(String.valueOf(model.get(Units)));
    }

    public List<NewCarParamsInfo> getLists() {
        return lists;
    }

    public List<NewCarParamsInfo> getListOver() {
        return listOver;
    }

    public String getmLetSize() {
        return mLetSize;
    }
}
