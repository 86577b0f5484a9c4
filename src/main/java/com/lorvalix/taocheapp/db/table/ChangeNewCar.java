/*
 * Persists entries built from ChangeNewCarModel, together with a caller-supplied status value,
 * into the db_ucar_change_new_car table, and reads them back from cursors. The static field sets
 * are filled once and passed by both constructors to BaseRecord. Besides _id they list six int
 * columns, one long and three strings, matching the columns that DB_BUILDER creates. The table URI
 * is built lazily from the provider's base URI and returned by getContentUri.
 */
package com.lorvalix.taocheapp.db.table;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ralvadex.netlib.model.ChangeNewCarModel;
import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

import java.util.HashSet;
import java.util.Set;

public class ChangeNewCar extends BaseRecord {

    public static final String TABLE_NAME = "db_ucar_change_new_car";
    public static final String TABLE_NAME_ALT = TABLE_NAME;

    public static final String CHANGE_CAR_ID = "change_car_id";
    public static final String NEWS_ID = "news_id";
    public static final String TOTAL_PV_COUNT = "total_pv_count";
    public static final String CS_ID = "csid";
    public static final String CITY_ID = "cityid";
    public static final String PUBLISH_TIME = "publishTime";
    public static final String TITLE = "title";
    public static final String CS_NAME = "csName";
    public static final String STATUE = "statue";
    public static final String TIME = "time";
    /**
     * The constructor stores its statue argument unchecked, so values other than these two can
     * also reach the STATUE column.
     */
    public static final int STATUE_0 = 0;
    public static final int STATUE_1 = 1;

    /**
     * Column names are grouped by accessor type: seven ints including _id, TIME as the only long,
     * and three strings. Every name the model constructor writes is in the set for its setter, and
     * OTHER_FIELDS stays empty.
     */
    private static final Set<String> INT_FIELDS = new HashSet<String>();
    private static final Set<String> STRING_FIELDS = new HashSet<String>();
    private static final Set<String> LONG_FIELDS = new HashSet<String>();
    private static final Set<String> OTHER_FIELDS = new HashSet<String>();

    static {
        INT_FIELDS.add("_id");
        INT_FIELDS.add(CHANGE_CAR_ID);
        INT_FIELDS.add(NEWS_ID);
        INT_FIELDS.add(TOTAL_PV_COUNT);
        INT_FIELDS.add(CS_ID);
        INT_FIELDS.add(CITY_ID);
        INT_FIELDS.add(STATUE);

        LONG_FIELDS.add(TIME);

        STRING_FIELDS.add(PUBLISH_TIME);
        STRING_FIELDS.add(TITLE);
        STRING_FIELDS.add(CS_NAME);
    }

    /**
     * Null until the first getTableUri call, then reused.
     */
    private static Uri cachedUri = null;

    /**
     * TIME is taken from the model as a long and PUBLISH_TIME as text. Both are copied as given,
     * with no conversion between the two. _id is not set here.
     */
    public ChangeNewCar(Context context, ChangeNewCarModel model, int statue) {
        super(true, STRING_FIELDS, INT_FIELDS, LONG_FIELDS, OTHER_FIELDS);

        this.setInt(CHANGE_CAR_ID, model.getChangeCarId());
        this.setInt(NEWS_ID, model.getNewsId());
        this.setInt(TOTAL_PV_COUNT, model.getTotalPvCount());
        this.setInt(CS_ID, model.getCsId());
        this.setInt(CITY_ID, model.getCityId());
        this.setInt(STATUE, statue);

        this.setLong(TIME, model.getTime());

        this.setString(PUBLISH_TIME, model.getPublishTime());
        this.setString(TITLE, model.getTitle());
        this.setString(CS_NAME, model.getCsName());
    }

    /**
     * Builds a record from the cursor through BaseRecord, using the same field sets as the model
     * constructor.
     */
    public ChangeNewCar(Cursor cursor) {
        super(cursor, true, STRING_FIELDS, INT_FIELDS, LONG_FIELDS, OTHER_FIELDS);
    }

    public static Uri getTableUri() {
        if (cachedUri == null) {
            cachedUri = Uri.withAppendedPath(KssProvider.getBaseUri(), TABLE_NAME_ALT);
        }
        return cachedUri;
    }

    /**
     * These accessor overrides only forward to BaseRecord. The synchronized ones hold this
     * instance's lock, so concurrent access to one record is serialized.
     */
    @Override
    protected synchronized void setString(String fieldName, String value) {
        super.setString(fieldName, value);
    }

    @Override
    public synchronized String getString(String fieldName) {
        return super.getString(fieldName);
    }

    @Override
    protected synchronized void setLong(String fieldName, long value) {
        super.setLong(fieldName, value);
    }

    @Override
    public long getLong(String fieldName) {
        return super.getLong(fieldName);
    }

    @Override
    protected synchronized void setInt(String fieldName, int value) {
        super.setInt(fieldName, value);
    }

    @Override
    public synchronized int getInt(String fieldName) {
        return super.getInt(fieldName);
    }

    @Override
    public synchronized void setBool(String fieldName, Boolean value) {
        super.setBool(fieldName, value);
    }

    @Override
    public synchronized void save(ContentResolver contentResolver) {
        super.save(contentResolver);
    }

    /**
     * Binds BaseRecord's instance operations to this table by returning the cached table URI.
     */
    @Override
    protected Uri getContentUri() {
        return getTableUri();
    }

    public static final DBManager.DBBuilder DB_BUILDER = new DBManager.DBBuilder() {
        @Override
        public void createTable(SQLiteDatabase db) {

            StringBuilder builder = new StringBuilder();
            builder.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            builder.append(CHANGE_CAR_ID).append(" INTEGER, ");
            builder.append(NEWS_ID).append(" INTEGER, ");
            builder.append(TOTAL_PV_COUNT).append(" INTEGER, ");
            builder.append(CS_ID).append(" INTEGER, ");
            builder.append(CITY_ID).append(" INTEGER, ");
            builder.append(STATUE).append(" INTEGER, ");
            // TIME is written with setLong. SQLite INTEGER columns hold up to 64 bits, so a long
            // fits without loss.
            builder.append(TIME).append(" INTEGER, ");
            builder.append(PUBLISH_TIME).append(" TEXT, ");
            builder.append(TITLE).append(" TEXT, ");
            // The last column has no trailing comma, which closes the list. Add a separator here
            // before appending another column.
            builder.append(CS_NAME).append(" TEXT ");

            TableHelper.createTable(db, TABLE_NAME, builder.toString());
        }

        @Override
        public void dropTable(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        }

        @Override
        public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {

            boolean doUpdate = true;

            // Upgrading from any version below 23 drops the table with its rows and recreates it
            // with the current columns; for example, from 22 the table is rebuilt. From 23 on
            // nothing changes, and true is still returned.
            if (oldVersion < 23) {
                dropTable(db);
                createTable(db);
            }

            return doUpdate;
        }

        @Override
        public String getTableName() {
            return TABLE_NAME;
        }
    };

}
