/*
 * Keeps provinces in a SQLite table with an id, a name and the name's first letter. A record is
 * built either from an id and a name, with FIRST_LETTER derived through CommonUtil.getFirstLetter,
 * or from a Cursor row. Both routes register the same integer and text column groups with
 * BaseRecord. The tableBuilder marks every data column NOT NULL, and its updateTable leaves
 * existing tables unchanged. Saves go to a content URI built once from KssProvider's base URI.
 */
package com.lorvalix.taocheapp.db.table;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;
import com.lorvalix.taocheapp.util.CommonUtil;

import java.util.HashSet;
import java.util.Set;

public class ProvinceTable extends BaseRecord {
    public static final String TABLE_NAME = "db_ucar_province";
    public static final String TABLE_NAME_ALT   = "db_ucar_province";
    
    public static final String PVC_ID = "pvc_id";
    public static final String PVC_NAME = "pvc_name";
    public static final String FIRST_LETTER = "first_letter";
  
    /**
     * Returns true for every pair of versions without altering the table.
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
            // All three data columns are NOT NULL, so SQLite rejects a row that lacks a name, a
            // first letter or an id.
            StringBuilder builder = new StringBuilder();
            builder.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            builder.append(PVC_NAME).append(" TEXT NOT NULL, ");
            builder.append(FIRST_LETTER).append(" TEXT NOT NULL, ");
            builder.append(PVC_ID).append(" INTEGER NOT NULL");
            TableHelper.createTable(db, TABLE_NAME, builder.toString());
            
        }

        @Override
        public String getTableName() {
            return TABLE_NAME;
        }
    };

    
    /**
     * Shared column groups: _ID and PVC_ID are integers, and the name and letter are strings.
     */
    private static final Set<String> integerColumns = new HashSet<String>();
    private static final Set<String> stringColumns = new HashSet<String>();
    private static final Set<String> unusedColumns = new HashSet<String>();

    private static final Set<String> extraColumns = new HashSet<String>();

    
    static {
        
        integerColumns.add(_ID);
        integerColumns.add(PVC_ID);
        stringColumns.add(PVC_NAME);
        stringColumns.add(FIRST_LETTER);
    }
    /**
     * FIRST_LETTER is computed from pvcName here, not supplied, so the letter always matches the
     * name in the same record. This constructor passes null where the cursor constructor passes
     * the unused and extra sets.
     */
    public ProvinceTable(Context context,int pvcId , String pvcName) {
        super(true, stringColumns, integerColumns, null, null);
        this.setString(PVC_NAME, pvcName);
        this.setInt(PVC_ID, pvcId);
        this.setString(FIRST_LETTER, CommonUtil.getFirstLetter(pvcName));
    }

    /**
     * Wraps the cursor's current row with the shared column groups.
     */
    public ProvinceTable(Cursor cursor) {
        super(cursor, true, stringColumns, integerColumns, unusedColumns, extraColumns);
    }

    /**
     * The content:// style URL for this table, built on first use.
     */
    private static Uri cachedUri = null;

    /**
     * Lazy: it is built once from KssProvider.getBaseUri() plus TABLE_NAME and then reused.
     */
    public static Uri getTableUri() {
        if (cachedUri == null) {
            cachedUri = Uri.withAppendedPath(KssProvider.getBaseUri(), TABLE_NAME);
        }
        return cachedUri;
    }

    /**
     * Forwarding overrides that take this instance's lock around field access.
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
     * Holds the instance lock for the whole save.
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
