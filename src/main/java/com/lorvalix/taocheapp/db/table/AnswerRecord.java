/*
 * Mirrors one answer list item from the network model into the db_my_answer_item table, and loads
 * it back from a cursor, using the typed column sets that BaseRecord checks on each set call.
 * Building the record from a model only stages values as pending. Nothing reaches the database
 * until save, which inserts when no row id is known and updates otherwise. DB_BUILDER supplies the
 * create, drop and upgrade steps for this table. Unlike the detail record, the string creation
 * time and the millisecond creation time are both copied straight from the model, with no parsing.
 */
package com.lorvalix.taocheapp.db.table;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ralvadex.netlib.model.AnswerModel;
import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

import java.util.HashSet;
import java.util.Set;

public class AnswerRecord extends BaseRecord {
    public static final String TABLE_NAME = "db_my_answer_item";
    public static final String TABLE = TABLE_NAME;
    public static final String EV_ID = "evid";
    public static final String VIEW_COUNT = "viewcount";
    public static final String DESIGNATION_USER_ID = "designationuserid";
    public static final String QOID = "qoid";
    public static final String ZHUANJIA_REPLY_COUNT = "zhuanjiareplycount";
    public static final String USER_REPLY_COUNT = "userreplycount";
    public static final String DEALER_REPLY_COUNT = "dealerreplycount";
    public static final String TITLE = "title";
    public static final String CREATE_TIME = "createtime";
    public static final String BODY = "body";
    public static final String CITY_NAME = "cityname";
    public static final String LAST_REPLY_TIME = "lastreplytime";
    public static final String IS_SOLVE = "issolve";
    public static final String BRAND_NAME = "brandname";
    public static final String CATEGORIES = "categories";
    public static final String PVC_NAME = "pvcname";
    public static final String NAME = "name";
    public static final String CERTIFIED_USER_LOGO = "certifieduserlogo";
    public static final String CERTIFIED_USER_NAME = "certifiedusername";
    public static final String IS_DELETE = "isdelete";
    public static final String IS_READ = "isread";
    public static final String LAST_ANSWER = "lastanswer";
    public static final String CREATE_TIME_MILLISECOND = "createtimemillisecond";
    /**
     * Each column has to appear in exactly one of these sets. A setter call with a name that is
     * not in its type's set throws IllegalArgumentException, and readColumns reads only the names
     * listed here.
     */
    private static final Set<String> INT_COLUMNS = new HashSet<String>();
    private static final Set<String> BOOL_COLUMNS = new HashSet<String>();
    private static final Set<String> LONG_COLUMNS = new HashSet<String>();
    private static final Set<String> STRING_COLUMNS = new HashSet<String>();

    static {
        // _ID is included so that rows read from a cursor carry their id, which getUri needs to
        // target the existing row.
        INT_COLUMNS.add(_ID);
        INT_COLUMNS.add(EV_ID);
        INT_COLUMNS.add(VIEW_COUNT);
        INT_COLUMNS.add(DESIGNATION_USER_ID);
        INT_COLUMNS.add(ZHUANJIA_REPLY_COUNT);
        INT_COLUMNS.add(USER_REPLY_COUNT);
        INT_COLUMNS.add(DEALER_REPLY_COUNT);
        INT_COLUMNS.add(QOID);

        LONG_COLUMNS.add(CREATE_TIME_MILLISECOND);

        // IS_READ and IS_DELETE are written as 0 or 1 and read back through getBool.
        BOOL_COLUMNS.add(IS_READ);
        BOOL_COLUMNS.add(IS_DELETE);

        STRING_COLUMNS.add(TITLE);
        STRING_COLUMNS.add(CREATE_TIME);
        STRING_COLUMNS.add(BODY);
        STRING_COLUMNS.add(CITY_NAME);
        STRING_COLUMNS.add(LAST_REPLY_TIME);
        // IS_SOLVE and LAST_REPLY_TIME are kept as text, exactly as the model returns them, with
        // no conversion.
        STRING_COLUMNS.add(IS_SOLVE);
        STRING_COLUMNS.add(BRAND_NAME);
        STRING_COLUMNS.add(CATEGORIES);
        STRING_COLUMNS.add(PVC_NAME);
        STRING_COLUMNS.add(NAME);
        STRING_COLUMNS.add(CERTIFIED_USER_LOGO);
        STRING_COLUMNS.add(CERTIFIED_USER_NAME);
        STRING_COLUMNS.add(LAST_ANSWER);
    }

    /**
     * Shared by every instance and built on the first buildContentUri call.
     */
    private static Uri cachedUri = null;

    /**
     * The record has no id until it is first saved, so save performs an insert. The context
     * parameter is not read.
     */
    public AnswerRecord(Context context, AnswerModel answerModel) {
        super(true, STRING_COLUMNS, INT_COLUMNS, LONG_COLUMNS, BOOL_COLUMNS);
        setInt(EV_ID, answerModel.getEvId());
        setInt(VIEW_COUNT, answerModel.getViewCount());
        setInt(DESIGNATION_USER_ID, answerModel.getDesignationUserId());
        setInt(QOID, answerModel.getQoId());
        setInt(ZHUANJIA_REPLY_COUNT, answerModel.getZhuanJiaReplyCount());
        setInt(USER_REPLY_COUNT, answerModel.getUserreplyCount());
        setInt(DEALER_REPLY_COUNT, answerModel.getDealerreplyCount());

        // The millisecond value is copied as given, next to the CREATE_TIME text, with no check
        // that the two agree.
        setLong(CREATE_TIME_MILLISECOND, answerModel.getCreateTimeMillisecond());

        // setBool unboxes its Boolean argument, so a null from either getter would throw
        // NullPointerException.
        setBool(IS_READ, answerModel.isRead());
        setBool(IS_DELETE, answerModel.isDelete());

        setString(CERTIFIED_USER_LOGO, answerModel.getCertifiedUserLogo());
        setString(CERTIFIED_USER_NAME, answerModel.getCertifiedUserName());
        setString(TITLE, answerModel.getTitle());
        setString(CREATE_TIME, answerModel.getCreateTime());
        setString(BODY, answerModel.getBody());
        setString(CITY_NAME, answerModel.getCityName());
        setString(LAST_REPLY_TIME, answerModel.getLastreplyTime());
        setString(IS_SOLVE, answerModel.getIsSolve());
        setString(BRAND_NAME, answerModel.getBrandName());
        setString(CATEGORIES, answerModel.getCategories());
        setString(PVC_NAME, answerModel.getPvcName());
        setString(NAME, answerModel.getName());
        setString(LAST_ANSWER, answerModel.getLastAnswer());
    }

    /**
     * Reads only the listed columns that the cursor's current row contains, into the saved values,
     * so a fresh record built this way has no pending changes.
     */
    public AnswerRecord(Cursor c) {
        super(c, true, STRING_COLUMNS, INT_COLUMNS, LONG_COLUMNS, BOOL_COLUMNS);
    }

    /**
     * The URI is the provider's base URI followed by the table name. getUri appends a row id to it
     * for single-row update and delete.
     */
    public static Uri buildContentUri() {
        if (cachedUri == null) {
            cachedUri = Uri.withAppendedPath(KssProvider.getBaseUri(), TABLE_NAME);
        }
        return cachedUri;
    }

    /**
     * The column types declared here must agree with the set each name is in. For example, a name
     * listed under TEXT but kept in INT_COLUMNS would be read back with getInt.
     */
    public static final DBManager.DBBuilder DB_BUILDER = new DBManager.DBBuilder() {
        @Override
        public void createTable(SQLiteDatabase db) {
            StringBuilder sb = new StringBuilder();
            sb.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            sb.append(EV_ID).append(" INTEGER, ");
            sb.append(VIEW_COUNT).append(" INTEGER, ");
            sb.append(DESIGNATION_USER_ID).append(" INTEGER, ");
            sb.append(QOID).append(" INTEGER, ");
            sb.append(ZHUANJIA_REPLY_COUNT).append(" INTEGER, ");
            sb.append(USER_REPLY_COUNT).append(" INTEGER, ");
            sb.append(DEALER_REPLY_COUNT).append(" INTEGER, ");

            sb.append(CREATE_TIME_MILLISECOND).append(" INTEGER, ");

            // BOOLEAN gets numeric affinity in SQLite, which matches the 0 or 1 integers that
            // setBool stores.
            sb.append(IS_READ).append(" BOOLEAN, ");
            sb.append(IS_DELETE).append(" BOOLEAN, ");

            sb.append(CERTIFIED_USER_LOGO).append(" TEXT, ");
            sb.append(LAST_ANSWER).append(" TEXT, ");
            sb.append(CERTIFIED_USER_NAME).append(" TEXT, ");
            sb.append(TITLE).append(" TEXT, ");
            sb.append(CREATE_TIME).append(" TEXT, ");
            sb.append(BODY).append(" TEXT, ");
            sb.append(CITY_NAME).append(" TEXT, ");
            sb.append(LAST_REPLY_TIME).append(" TEXT, ");
            sb.append(IS_SOLVE).append(" TEXT, ");
            sb.append(BRAND_NAME).append(" TEXT, ");
            sb.append(CATEGORIES).append(" TEXT, ");
            sb.append(PVC_NAME).append(" TEXT, ");
            // The final column has no trailing comma, so that the definition list stays valid.
            sb.append(NAME).append(" TEXT ");
            TableHelper.createTable(db, TABLE_NAME, sb.toString());
        }

        @Override
        public void dropTable(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        }

        @Override
        public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Databases older than version 23 drop and recreate this table, which discards its
            // rows. Other upgrades leave it as it is.
            if (oldVersion < 23) {
                dropTable(db);
                createTable(db);
            }

            return true;
        }

        @Override
        public String getTableName() {
            return TABLE_NAME;
        }

    };


    /**
     * These overrides lock on the record and then delegate. All checks and pending-value handling
     * happen in BaseRecord.
     */
    @Override
    public synchronized void setString(String name, String value) {
        super.setString(name, value);
    }

    @Override
    public synchronized String getString(String name) {
        return super.getString(name);
    }

    /**
     * setLong stays protected, as it is in BaseRecord, so outside callers can only read long
     * columns.
     */
    @Override
    protected synchronized void setLong(String name, long value) {
        super.setLong(name, value);
    }

    @Override
    public long getLong(String name) {
        return super.getLong(name);
    }

    @Override
    public synchronized void setInt(String name, int value) {
        super.setInt(name, value);
    }


    @Override
    public synchronized int getInt(String name) {
        return super.getInt(name);
    }

    @Override
    public synchronized void setBool(String name, Boolean value) {
        super.setBool(name, value);
    }

    /**
     * Synchronized so that staged values cannot change while save sends them and merges them into
     * the saved values.
     */
    @Override
    public synchronized void save(ContentResolver cr) {
        super.save(cr);
    }

    @Override
    protected Uri getContentUri() {
        return AnswerRecord.buildContentUri();
    }
}
