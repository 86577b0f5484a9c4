/*
 * Stores news articles in a local SQLite table and maps them to record objects. A record is built
 * either from a network NewsModel plus a news type chosen by the caller, or from a Cursor row.
 * Both paths pass the same static integer and text column groups to BaseRecord. The tableBuilder
 * creates the schema, and its updateTable changes nothing on upgrade. Saves go to a content URI
 * built once from KssProvider's base URI and the table name.
 */
package com.lorvalix.taocheapp.db.table;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ralvadex.netlib.model.NewsModel;
import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

import java.util.HashSet;
import java.util.Set;

public class NewsTable extends BaseRecord {

    public static final String TABLE_NAME = "db_ucar_news";
    public static final String TABLE_NAME_ALT = "db_ucar_news";
    
    public static final String NEWS_ID = "news_id";
    public static final String CAR_SERIALS_ID = "car_serials_id";
    public static final String CAR_SERIALS_NAME = "car_serials_name";
    public static final String TVA_ID = "tva_id";
    public static final String TITLE = "title";
    public static final String CONTENT_OF_WEB = "content_of_web";
    public static final String TIME = "TIME";
    public static final String AUTHOR = "author";
    public static final String NEW_CAR_TYPE_ID = "new_car_type_id";
    public static final String NEW_CAR_NAME = "new_car_name";
    public static final String NEW_CAR_COLOR = "new_car_color";
    public static final String NEWS_TYPE = "news_type";
    
    public static final int      STATUS_NONE = 0;
    public static final int      STATUS_ONE = 1;

    /**
     * updateTable returns true without touching the table for any pair of versions. A schema
     * change therefore needs its own version branch there to reach databases that already exist.
     */
    public static final DBManager.DBBuilder tableBuilder = new DBManager.DBBuilder() {

        @Override
        public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            return true;
        }
        
        @Override
        public void dropTable(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        }
        
        @Override
        public void createTable(SQLiteDatabase db) {
            // Numeric identifiers and the news type are declared INTEGER, and names, web content,
            // author and time are declared TEXT. The last column has no trailing comma, so the
            // list closes as valid SQL.
            StringBuilder builder = new StringBuilder();
            builder.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            builder.append(NEWS_ID).append(" INTEGER, ");
            builder.append(CAR_SERIALS_ID).append(" INTEGER, ");
            builder.append(TVA_ID).append(" INTEGER, ");
            builder.append(NEWS_TYPE).append(" INTEGER, ");
            builder.append(NEW_CAR_TYPE_ID).append(" INTEGER, ");
            
            builder.append(CAR_SERIALS_NAME).append(" TEXT, ");
            builder.append(NEW_CAR_NAME).append(" TEXT, ");
            builder.append(NEW_CAR_COLOR).append(" TEXT, ");
            
            builder.append(TITLE).append(" TEXT, ");
            builder.append(CONTENT_OF_WEB).append(" TEXT, ");
            builder.append(AUTHOR).append(" TEXT, ");
            builder.append(TIME).append(" TEXT ");
            TableHelper.createTable(db, TABLE_NAME, builder.toString());
            
        }

        @Override
        public String getTableName() {
            return TABLE_NAME;
        }
    };
    
    /**
     * Column groups shared by all instances and filled once below. unusedColumns and extraColumns
     * stay empty.
     */
    private static final Set<String> integerColumns = new HashSet<String>();
    private static final Set<String> stringColumns = new HashSet<String>();
    private static final Set<String> unusedColumns = new HashSet<String>();

    private static final Set<String> extraColumns = new HashSet<String>();

    
    static {
        
        // Keep these groups in step with createTable: each INTEGER column is registered as an
        // integer and each TEXT column as a string.
        integerColumns.add(_ID);
        integerColumns.add(NEWS_ID);
        integerColumns.add(CAR_SERIALS_ID);
        integerColumns.add(TVA_ID);
        integerColumns.add(NEWS_TYPE);
        integerColumns.add(NEW_CAR_TYPE_ID);
        
        stringColumns.add(TITLE);
        stringColumns.add(CONTENT_OF_WEB);
        stringColumns.add(AUTHOR);
        stringColumns.add(TIME);
        
        stringColumns.add(CAR_SERIALS_NAME);
        stringColumns.add(NEW_CAR_NAME);
        stringColumns.add(NEW_CAR_COLOR);
    }

    /**
     * Copies each model field into its column through the synchronized setters. NEWS_TYPE comes
     * from the newsType argument, not from the model, so callers can tag the same article under
     * different types. TIME is stored as the text the model returns, with no parsing.
     */
    public NewsTable(Context context, NewsModel model, int newsType) {
        super(true, stringColumns, integerColumns, unusedColumns, extraColumns);
        this.setInt(NEWS_ID, model.getNewsId());
        this.setInt(CAR_SERIALS_ID, model.getCarSerialsId());
        this.setInt(TVA_ID, model.getTvaId());
        this.setInt(NEWS_TYPE, newsType);
        this.setInt(NEW_CAR_TYPE_ID, model.getNewCarTypeId());
        this.setString(NEW_CAR_NAME, model.getNewCarName());
        this.setString(NEW_CAR_COLOR, model.getNewCarColor());
        this.setString(CAR_SERIALS_NAME, model.getCarSerailsName());
        this.setString(AUTHOR, model.getAuthor());
        this.setString(TITLE, model.getTitle());
        this.setString(CONTENT_OF_WEB, model.getContentOfWeb());
        this.setString(TIME, model.getTime());
    }
    
    /**
     * Wraps the cursor's current row using the same column groups as the model constructor.
     */
    public NewsTable(Cursor cursor) {
        super(cursor, true, stringColumns, integerColumns, unusedColumns, extraColumns);
    }

    /**
     * The content:// style URL for this table, built on first use.
     */
    private static Uri cachedUri = null;

    /**
     * Lazy: it is built on the first call from KssProvider.getBaseUri() plus TABLE_NAME, and later
     * calls return that cached object.
     */
    public static Uri getTableUri() {
        if (cachedUri == null) {
            cachedUri = Uri.withAppendedPath(KssProvider.getBaseUri(), TABLE_NAME);
        }
        return cachedUri;
    }

    /**
     * Forwarding overrides that take the instance lock, so access to one record's fields is
     * serialized.
     */
    @Override
    protected synchronized void setString(String name, String value) {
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
    protected synchronized void setInt(String name, int value) {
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
     * Holds the instance lock for the whole save, so concurrent setters on this record wait.
     */
    @Override
    public synchronized void save(ContentResolver resolver) {
        super.save(resolver);
    }

    /**
     * Supplies the cached table URI to the inherited save path.
     */
    @Override
    protected Uri getContentUri() {
        return getTableUri();
    }

    
}
