/*
 * Maps one answer-detail model onto a row of the db_my_answer_detail_item table, and reads such a
 * row back from a cursor, through the change tracking in BaseRecord. The model constructor stages
 * every field as a pending value, and save then inserts or updates through a ContentResolver at
 * the URI from buildContentUri. DB_BUILDER creates, drops or rebuilds the table for the database
 * helper. The creation time is kept twice, as the model's text and as epoch milliseconds, and the
 * milliseconds are parsed from the text when they can be. The accessor overrides only add
 * synchronized on the record instance.
 */
package com.lorvalix.taocheapp.db.table;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.model.AnswerDetailModel;
import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;

public class AnswerDetailRecord extends BaseRecord {
    public static final String TABLE_NAME = "db_my_answer_detail_item";
    public static final String TABLE = TABLE_NAME;
    public static final String AOID = "aoid";
    public static final String QOID = "qoid";
    public static final String FIGHT_COUNT = "fightcount";
    public static final String HOLD_COUNT = "holdcount";
    public static final String USER_ID = "userid";
    public static final String USER_TYPE = "usertype";
    public static final String IS_BEST = "isbest";
    public static final String BODY = "body";
    public static final String NAME = "name";
    public static final String CREATE_TIME = "createtime";
    public static final String SEND_STATUS = "sendstatus";
    public static final String IS_FIRST_ANSWER = "isfirstanswer";
    public static final String CREATE_TIME_MILLISECOND = "createtimemillisecond";
    public static final String TABLE_BODY = "tablebody";
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_BEST = 1;
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_THIRD = 3;
    /**
     * These sets name every column by type. BaseRecord's setters reject a name missing from the
     * matching set, and readColumns loads only these names, so a new column must go into one set
     * and also into createTable.
     */
    private static final Set<String> INT_COLUMNS = new HashSet<String>();
    private static final Set<String> STRING_COLUMNS = new HashSet<String>();
    private static final Set<String> LONG_COLUMNS = new HashSet<String>();
    private static final Set<String> BOOL_COLUMNS = new HashSet<String>();

    static {
        // _ID is read as an int so that a row loaded from a cursor knows its id, and getUri and
        // save then update that row instead of inserting a new one.
        INT_COLUMNS.add(_ID);
        INT_COLUMNS.add(AOID);
        INT_COLUMNS.add(QOID);
        INT_COLUMNS.add(FIGHT_COUNT);
        INT_COLUMNS.add(HOLD_COUNT);
        INT_COLUMNS.add(USER_ID);
        INT_COLUMNS.add(USER_TYPE);
        INT_COLUMNS.add(IS_BEST);
        INT_COLUMNS.add(SEND_STATUS);

        LONG_COLUMNS.add(CREATE_TIME_MILLISECOND);

        // A bool column is stored as the integer 0 or 1, because setBool writes through
        // putIntValue.
        BOOL_COLUMNS.add(IS_FIRST_ANSWER);

        STRING_COLUMNS.add(BODY);
        STRING_COLUMNS.add(TABLE_BODY);
        STRING_COLUMNS.add(NAME);
        STRING_COLUMNS.add(CREATE_TIME);
    }

    /**
     * Built on the first buildContentUri call and reused by every instance after that.
     */
    private static Uri cachedUri = null;

    /**
     * No _ID is set here, so getUri returns null and the first save inserts a new row.
     */
    public AnswerDetailRecord(Context context, AnswerDetailModel answerModel) {
        super(true, STRING_COLUMNS, INT_COLUMNS, LONG_COLUMNS, BOOL_COLUMNS);
        setInt(AOID, answerModel.getAoid());
        setInt(FIGHT_COUNT, answerModel.getFightCount());
        setInt(HOLD_COUNT, answerModel.getHoldCount());
        setInt(QOID, answerModel.getQoId());
        setInt(USER_ID, answerModel.getUserId());
        setInt(USER_TYPE, answerModel.getUserType());
        setInt(IS_BEST, answerModel.getIsBest());
        setInt(SEND_STATUS, answerModel.getSendStatus());

        // 数据库问题，既有毫秒，也有String形式的时间
        if (!CommonUtil.isNullOrEmpty(answerModel.getCreateTime())) {
            // The parse uses the device's default time zone, so the same text gives different
            // milliseconds on devices set to different zones.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long createTime = 0;
            try {
                // When the text parses, its milliseconds are stored in place of the model's own
                // millisecond value, which is then ignored.
                createTime = df.parse(answerModel.getCreateTime()).getTime();
                setLong(CREATE_TIME_MILLISECOND, createTime);
            } catch (Exception e) {
                // Text that is present but does not match the pattern falls back to the model's
                // millisecond value.
                setLong(CREATE_TIME_MILLISECOND, answerModel.getCreateTimeMillisecond());
            }
        } else {
            setLong(CREATE_TIME_MILLISECOND, answerModel.getCreateTimeMillisecond());
        }

        setBool(IS_FIRST_ANSWER, answerModel.isFirstAnswer());
        setString(BODY, answerModel.getBody());
        setString(TABLE_BODY, answerModel.getTableBody());
        setString(NAME, answerModel.getName());
        setString(CREATE_TIME, answerModel.getCreateTime());
    }

    /**
     * The cursor must already be positioned on a row. Because allowMissing is true, a column that
     * is absent from the cursor is skipped, and its int or long getter then returns -1.
     */
    public AnswerDetailRecord(Cursor c) {
        super(c, true, STRING_COLUMNS, INT_COLUMNS, LONG_COLUMNS, BOOL_COLUMNS);
    }

    public static Uri buildContentUri() {
        if (cachedUri == null) {
            cachedUri = Uri.withAppendedPath(KssProvider.getBaseUri(), TABLE_NAME);
        }
        return cachedUri;
    }

    /**
     * Table lifecycle callbacks that DBManager calls to create or upgrade the database. The column
     * names must match the constants in the sets above.
     */
    public static final DBManager.DBBuilder DB_BUILDER = new DBManager.DBBuilder() {
        @Override
        public void createTable(SQLiteDatabase db) {
            StringBuilder sb = new StringBuilder();
            sb.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            sb.append(AOID).append(" INTEGER, ");
            sb.append(FIGHT_COUNT).append(" INTEGER, ");
            sb.append(HOLD_COUNT).append(" INTEGER, ");
            sb.append(QOID).append(" INTEGER, ");
            sb.append(USER_ID).append(" INTEGER, ");
            sb.append(USER_TYPE).append(" INTEGER, ");
            sb.append(IS_BEST).append(" INTEGER, ");
            sb.append(SEND_STATUS).append(" INTEGER, ");

            sb.append(CREATE_TIME_MILLISECOND).append(" INTEGER, ");

            // SQLite gives BOOLEAN numeric affinity, so this column holds the 0 or 1 that setBool
            // writes.
            sb.append(IS_FIRST_ANSWER).append(" BOOLEAN, ");

            sb.append(BODY).append(" TEXT, ");
            sb.append(TABLE_BODY).append(" TEXT, ");
            sb.append(NAME).append(" TEXT, ");
            // The last column has no trailing comma, so that the column list stays valid SQL.
            sb.append(CREATE_TIME).append(" TEXT ");
            TableHelper.createTable(db, TABLE_NAME, sb.toString());
        }

        @Override
        public void dropTable(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        }

        @Override
        public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any database older than version 23 loses this table's rows and gets the current
            // schema. A newer old version keeps the table unchanged, and the method returns true
            // in both cases.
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
     * The overrides below do no work of their own. Validation and change tracking stay in
     * BaseRecord, and these only serialize the calls on this instance.
     */
    @Override
    public synchronized void setString(String name, String value) {
        super.setString(name, value);
    }

    @Override
    public synchronized String getString(String name) {
        return super.getString(name);
    }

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
     * Locking here keeps another synchronized setter from changing the pending values while they
     * are being inserted or updated.
     */
    @Override
    public synchronized void save(ContentResolver cr) {
        super.save(cr);
    }

    @Override
    protected Uri getContentUri() {
        return AnswerDetailRecord.buildContentUri();
    }
}
