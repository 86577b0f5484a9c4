/*
 * Stores one MoveCityModel as six keys in a private SharedPreferences file and rebuilds it later.
 * save and load use the same file name and key constants, so a saved model is read back field by
 * field. load treats the stored name as the marker that anything was saved.
 */
package com.lorvalix.taocheapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.model.MoveCityModel;

public class MoveCityPrefs {

    private static final String PREFS_NAME = "config_movecity";
    private static final int PREFS_MODE = Context.MODE_PRIVATE;

    public static final String keyName = "movecity_name";
    public static final String keySize = "movecity_size";
    public static final String keyDes = "movecity_des";
    public static final String keyCid = "movecity_cid";
    public static final String keyCname = "movecity_cname";
    public static final String keyProvid = "movecity_provid";

    /**
     * Writes with commit, which is synchronous, so a load right after this returns the new values;
     * commit's result is ignored. A null model throws NullPointerException.
     */
    public static void save(Context context, MoveCityModel moveCityModels) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, PREFS_MODE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(keyProvid, moveCityModels.getPid());
        editor.putInt(keyCid, moveCityModels.getCid());
        editor.putString(keyCname, moveCityModels.getcName());
        editor.putString(keyName, moveCityModels.getName());
        editor.putString(keySize, moveCityModels.getSize());
        editor.putString(keyDes, moveCityModels.getDes());
        //修改成功会返回true，否则返回false
        editor.commit();
    }

    public static MoveCityModel load(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, PREFS_MODE);

        MoveCityModel moveCityModels = null;
        String name = sharedPreferences.getString(keyName, "");
        String size = sharedPreferences.getString(keySize, "");
        String des = sharedPreferences.getString(keyDes, "");


        int cid = sharedPreferences.getInt(keyCid, 0);
        int pid = sharedPreferences.getInt(keyProvid, 0);
        String cName = sharedPreferences.getString(keyCname, "");

        // An absent or empty name means nothing was saved, and null is returned even if other keys
        // hold values. Missing numbers read as 0 and missing texts as empty.
        if (!CommonUtil.isNullOrEmpty(name)) {
            moveCityModels = new MoveCityModel();
            moveCityModels.setDes(des);
            moveCityModels.setName(name);
            moveCityModels.setSize(size);
            moveCityModels.setCid(cid);
            moveCityModels.setPid(pid);
            moveCityModels.setcName(cName);
        }

        return moveCityModels;
    }
}
