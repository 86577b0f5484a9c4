/*
 * Keeps one exchange offer per row: an exchange id, same-brand and different-brand privilege text,
 * and a minimum and maximum price stored as text. Records come either from an ExchangeModel or
 * from a Cursor row. getContentUri points BaseRecord at this table's provider URI, which is built
 * once and cached. DB_BUILDER creates and drops the table, and its upgrade hook makes no schema
 * change at any version. The accessor overrides, except getLong, run BaseRecord's accessors under
 * the instance lock.
 */
package com.lorvalix.taocheapp.db.table;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ralvadex.netlib.model.ExchangeModel;
import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.db.helper.DBManager;
import com.lorvalix.taocheapp.db.helper.TableHelper;

import java.util.HashSet;
import java.util.Set;

public class ExchangeTable extends BaseRecord {
    public static final String TABLE_NAME = "db_ucar_exchange";
    public static final String TABLE = TABLE_NAME;
    public static final String EXCHANGE_ID = "exchange_id";
    public static final String SAME_BRAND_PRIVILEGE = "same_brand_privilege";
    public static final String DIFF_BRAND_PRIVILEGE = "diff_brand_privilege";
    public static final String MIN_PRICE = "min_price";
    public static final String MAX_PRICE = "max_price";
    /**
     * Column names grouped by Java type, filled in the static block and passed to BaseRecord by
     * both constructors.
     */
    private static final Set<String> intColumns = new HashSet();
    private static final Set<String> stringColumns = new HashSet();
    private static final Set<String> longColumns = new HashSet();
    private static final Set<String> booleanColumns = new HashSet();
    private static Uri cachedUri = null;
    public static final DBManager.DBBuilder DB_BUILDER = new DBManager.DBBuilder() {
        @Override
        public String getTableName() {
            return ExchangeTable.TABLE;
        }

        @Override
        public void createTable(SQLiteDatabase sqliteDatabase) {
            // All five value columns are NOT NULL, so SQLite rejects an insert that leaves any of
            // them null, such as one from a model whose min price is null. Prices are TEXT, so SQL
            // compares them as strings: "900" sorts after "1000".
            StringBuilder b = new StringBuilder();
            b.append(_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
            b.append(EXCHANGE_ID + " INTEGER NOT NULL, ");
            b.append(SAME_BRAND_PRIVILEGE + " TEXT NOT NULL, ");
            b.append(DIFF_BRAND_PRIVILEGE + " TEXT NOT NULL, ");
            b.append(MIN_PRICE + " TEXT NOT NULL, ");
            b.append(MAX_PRICE + " TEXT NOT NULL ");
            TableHelper.createTable(sqliteDatabase, ExchangeTable.TABLE, b.toString());
        }

        @Override
        public void dropTable(SQLiteDatabase sqliteDatabase) {
            sqliteDatabase.execSQL("DROP TABLE IF EXISTS " + ExchangeTable.TABLE);
        }

        @Override
        public boolean updateTable(SQLiteDatabase sqliteDatabase, int oldVersion, int newVersion) {
            // Every upgrade returns true with no schema change, so the table keeps the layout from
            // createTable at every version.
            return true;
        }
    };

    static {
        // longColumns and booleanColumns stay empty, and the prices go into stringColumns to match
        // their TEXT columns.
        intColumns.add(EXCHANGE_ID);
        intColumns.add(_ID);

        stringColumns.add(SAME_BRAND_PRIVILEGE);
        stringColumns.add(DIFF_BRAND_PRIVILEGE);
        stringColumns.add(MIN_PRICE);
        stringColumns.add(MAX_PRICE);
    }

    /**
     * Copies the model's privileges, prices and exchange id into the record; context is not read.
     */
    public ExchangeTable(Context context, ExchangeModel model) {
        super(true, stringColumns, intColumns, longColumns, booleanColumns);
        setString(SAME_BRAND_PRIVILEGE, model.getSameBrandPrivilege());
        setString(DIFF_BRAND_PRIVILEGE, model.getDiffBrandPrivilege());
        setString(MIN_PRICE, model.getMinPrice());
        setString(MAX_PRICE, model.getMaxPrice());
        setInt(EXCHANGE_ID, model.getExchangeId());
    }

    public ExchangeTable(Cursor cursor) {
        super(cursor, true, stringColumns, intColumns, longColumns, booleanColumns);
    }

    /**
     * Package-private, so code outside this package cannot call it directly. It builds the URI
     * from KssProvider's base URI and the table name on the first call, then returns the cached
     * value.
     */
    static Uri getTableUri() {
        if (ExchangeTable.cachedUri == null) {
            ExchangeTable.cachedUri = Uri.withAppendedPath(KssProvider.getBaseUri(), ExchangeTable.TABLE_NAME);
        }
        return ExchangeTable.cachedUri;
    }

    @Override
    protected Uri getContentUri() {
        return ExchangeTable.getTableUri();
    }

    /**
     * This override and the ones after it delegate to BaseRecord under this record's lock, so
     * calls on one instance do not interleave; getLong runs without the lock.
     */
    @Override
    protected synchronized void setString(String key, String value) {
        super.setString(key, value);
    }

    @Override
    public synchronized String getString(String key) {
        return super.getString(key);
    }

    @Override
    protected synchronized void setLong(String key, long value) {
        super.setLong(key, value);
    }

    @Override
    public long getLong(String key) {
        return super.getLong(key);
    }

    @Override
    protected synchronized void setInt(String key, int value) {
        super.setInt(key, value);
    }

    @Override
    public synchronized int getInt(String key) {
        return super.getInt(key);
    }

    @Override
    public synchronized void setBool(String key, Boolean booleanContent) {
        super.setBool(key, booleanContent);
    }

    @Override
    public synchronized void save(ContentResolver contentResolver) {
        super.save(contentResolver);
    }
}
