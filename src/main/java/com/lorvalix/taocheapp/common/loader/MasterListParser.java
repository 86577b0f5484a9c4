/*
 * Converts a JSON array of master entries into CarTextBundle objects, one per element in array
 * order, copying six string fields into the bundle's ordinal slots.
 */
package com.lorvalix.taocheapp.common.loader;

import android.text.TextUtils;

import com.lorvalix.taocheapp.common.model.CarTextBundle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MasterListParser {

    /**
     * 解析大咖列表json
     */
    public ArrayList<CarTextBundle> parseMasterList(String json) throws Exception {
        ArrayList<CarTextBundle> groups = new ArrayList<CarTextBundle>();

        if (!TextUtils.isEmpty(json)) {
            JSONArray groupArr = new JSONArray(json);

            CarTextBundle bundle;
            for (int i = 0; i < groupArr.length(); ++i) {
                bundle = parseMaster(groupArr.getJSONObject(i));
                groups.add(bundle);
            }
        } else {
            groups = null;
        }

        return groups;
    }

    /**
     * optString yields an empty string for any missing key, so no slot is left null.
     */
    private CarTextBundle parseMaster(JSONObject JsonObj) {
        CarTextBundle item = new CarTextBundle();
        item.setPrimary(JsonObj.optString("Name"));
        item.setSecondary(JsonObj.optString("CoverPhoto"));
        item.setTertiary(JsonObj.optString("MasterID"));
        item.setQuaternary(JsonObj.optString("Introduction"));
        item.setQuinary(JsonObj.optString("LogoInfo"));
        item.setSenary(JsonObj.optString("debug"));

        return item;
    }
}
