/*
 * Reads and writes sign-in mission progress rows in db_ucar_sign_mission through SignMissionDao. A
 * row is identified by userId together with missionId. findSignMission looks a row up,
 * saveSignMission inserts a new one, and updateSignMission overwrites its time, count and
 * completion fields.
 */
package com.lorvalix.taocheapp.db.article;

import android.content.ContentValues;
import android.text.TextUtils;

import com.ralvadex.netlib.model.SignMissionModel;
import com.lorvalix.taocheapp.db.dao.SignMissionDao;

public class SignMissionRepository {
    /**
     * The volatile field and the double check in getInstance let threads see a fully built
     * instance, and once the instance exists no thread takes the lock.
     */
    private static volatile SignMissionRepository instance = null;

    public static SignMissionRepository getInstance() {
        if (instance == null) {
            synchronized (SignMissionRepository.class) {
                if (instance == null) {
                    instance = new SignMissionRepository();
                }
            }
        }
        return instance;
    }

    private SignMissionRepository() {
    }

    public void saveSignMission(SignMissionModel model) {
        SignMissionDao.getInstance().insert(model);
    }

    /**
     * Assembles a full select statement with quoted literals: for userId u1 and missionId m2 it
     * yields select * from db_ucar_sign_mission where userId = 'u1' and missionId = 'm2'. A null
     * or empty missionId drops that clause and matches on userId alone. The final quote closes
     * whichever literal is still open.
     */
    public SignMissionModel findSignMission(String userId, String missionId) {
        StringBuilder selection = new StringBuilder("select * from ");
        selection.append("db_ucar_sign_mission");
        selection.append(" where ");
        selection.append("userId").append(" = ").append("'").append(escapeSql(userId));
        if (!TextUtils.isEmpty(missionId)) {
            selection.append("' and ");
            selection.append("missionId").append(" = ").append("'").append(escapeSql(missionId));
        }
        selection.append("'");
        return SignMissionDao.getInstance().findBySelection(selection.toString(), new String[0]);
    }

    public void updateSignMission(SignMissionModel model) {
        ContentValues values = new ContentValues();
        values.put("missionTime", model.getMissionTime());
        values.put("missionCount", model.getMissionCount());
        values.put("missionIsCompleted", model.getMissionIsCompleted());
        // Changes only the three progress columns. The row is matched through bound arguments, so
        // these values need no escaping.
        SignMissionDao.getInstance().update(values, "userId = ? and missionId = ?", new String[]{model.getUserId(), model.getMissionId()});
    }

    // doubles single quotes so a value stays inside its SQL string literal
    private static String escapeSql(String value) {
        return String.valueOf(value).replace("'", "''");
    }
}
