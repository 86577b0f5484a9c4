/*
 * Stores question categories, each with an id, a name and a group, in a SQLite table and reads
 * them back as records built from a Cursor. The tableBuilder drops and recreates the table on any
 * upgrade from a version below 23, so those databases come out with an empty category table. Only
 * the three text columns are registered with BaseRecord, and the integer group stays empty. Saves
 * go to a content URI built once from KssProvider's base URI.
 */
package com.lorvalix.taocheapp.db.table;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

import java.util.HashSet;
import java.util.Set;

public class QuestionTypeTable extends BaseRecord {

    public static final String TABLE_NAME = "db_question_type";
    public static final String TABLE_NAME_ALT   = "db_question_type";
    
    public static final String CATE_ID        = "cateid";
    public static final String CATEGORY_NAME         = "categoriename";
    public static final String CATE_GROUP         = "cateGroup";
    
    public static final DBManager.DBBuilder tableBuilder = new DBManager.DBBuilder() {
        
        @Override
        public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {

            // Example: an upgrade from 20 drops the table, then creates it. dropTable uses IF
            // EXISTS, so the pair also runs when the table is absent.
            if( oldVersion < 23 ) {
                dropTable(db);
                createTable(db);
            }
            return true;
        }
        
        @Override
        public void dropTable(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        }
        
        @Override
        public void createTable(SQLiteDatabase db) {
            // CATE_ID is declared TEXT, not INTEGER, and all three data columns are NOT NULL, so a
            // category needs all three values to be inserted.
            StringBuilder builder = new StringBuilder();
            builder.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            builder.append(CATE_ID).append(" TEXT NOT NULL, ");
            builder.append(CATEGORY_NAME).append(" TEXT NOT NULL, ");
            builder.append(CATE_GROUP).append(" TEXT NOT NULL ");
            TableHelper.createTable(db, TABLE_NAME, builder.toString());
            
        }

        @Override
        public String getTableName() {
            return TABLE_NAME;
        }
    };
    
    /**
     * Shared column groups; only stringColumns receives entries.
     */
    private static final Set<String> integerColumns = new HashSet<String>();
    private static final Set<String> stringColumns = new HashSet<String>();
    private static final Set<String> unusedColumns = new HashSet<String>();

    private static final Set<String> extraColumns = new HashSet<String>();

    
    static {
        
        // All three data columns are TEXT in the schema, so they are registered as strings to
        // match.
        stringColumns.add(CATE_ID);
        stringColumns.add(CATEGORY_NAME);
        stringColumns.add(CATE_GROUP);
    }

    /**
     * The only constructor, so records of this class come only from query results.
     */
    public QuestionTypeTable(Cursor cursor) {
        super(cursor, true, stringColumns, integerColumns, unusedColumns, extraColumns);
    }

    /**
     * The content:// style URL for this table, built on first use.
     */
    private static Uri cachedUri = null;

    /**
     * Lazy: it is built on the first call and returned unchanged after that.
     */
    public static Uri getTableUri() {
        if (cachedUri == null) {
            cachedUri = Uri.withAppendedPath(KssProvider.getBaseUri(), TABLE_NAME);
        }
        return cachedUri;
    }

    /**
     * Forwarding overrides that serialize access to one record's fields through its lock.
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
     * The instance lock covers the whole save.
     */
    @Override
    public synchronized void save(ContentResolver resolver) {
        super.save(resolver);
    }

    @Override
    protected Uri getContentUri() {
        return getTableUri();
    }

    
}
