/*
 * Tracks one database row in two ContentValues maps: savedValues holds what is known to be stored,
 * and pendingValues holds changes not yet written. The typed setters check the column name against
 * the subclass's sets and stage a value only when it differs from the saved one. The getters read
 * the pending value first and fall back to the saved one. save inserts when there is no positive
 * row id and otherwise updates the row URI, then merges pending into saved. refresh and
 * loadFromCursor reload the saved values from the provider and drop pending entries according to
 * forceRefresh. Subclasses supply the column sets and the content URI.
 */
package com.lorvalix.taocheapp.db.table;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

abstract class BaseRecord implements BaseColumns {
    private static final long serialVersionUID = -4038988705827676938L;
    private static final String TAG = "AbsData";

    /**
     * A null set disables the name check for that type's setter, and readColumns then skips that
     * type.
     */
    private final Set<String> stringColumns;
    private final Set<String> intColumns;
    private final Set<String> longColumns;
    private final Set<String> boolColumns;

    /**
     * When true, a listed column that is absent from the cursor is skipped rather than read.
     */
    private final boolean allowMissing;

    private final ContentValues savedValues;
    private final ContentValues pendingValues;

    protected BaseRecord(Set<String> stringColumns, Set<String> intColumns,
            Set<String> longColumns, Set<String> boolColumns) {
        this(true, stringColumns, intColumns, longColumns, boolColumns);
    }

    protected BaseRecord(boolean allowMissing, Set<String> stringColumns, Set<String> intColumns,
            Set<String> longColumns, Set<String> boolColumns) {
        this.allowMissing = allowMissing;
        this.intColumns = intColumns;
        this.longColumns = longColumns;
        this.stringColumns = stringColumns;
        this.boolColumns = boolColumns;
        this.savedValues = new ContentValues();
        this.pendingValues = new ContentValues();
    }

    protected BaseRecord(Cursor c, boolean allowMissing, Set<String> stringColumns,
            Set<String> intColumns, Set<String> longColumns, Set<String> boolColumns) {
        this(allowMissing, stringColumns, intColumns, longColumns, boolColumns);
        readColumns(c, allowMissing);
    }

    /**
     * Overwrites the saved value of each listed column the cursor has, and leaves every other
     * saved value and all pending values untouched. The types are read in the order string, long,
     * int, bool, so a name placed in two sets ends up with the last type's value.
     */
    private void readColumns(Cursor c, boolean allowMissing) {
        final Set<String> stringColumns = this.stringColumns;
        final Set<String> intColumns = this.intColumns;
        final Set<String> longColumns = this.longColumns;
        final Set<String> boolColumns = this.boolColumns;
        if (stringColumns != null) {
            for (String col : stringColumns) {
                int index = c.getColumnIndex(col);
                if (index >= 0 || !allowMissing) {
                    savedValues.put(col, c.getString(index));
                }
            }
        }
        if (longColumns != null) {
            for (String col : longColumns) {
                int index = c.getColumnIndex(col);
                if (index >= 0 || !allowMissing) {
                    savedValues.put(col, c.getLong(index));
                }
            }
        }
        if (intColumns != null) {
            for (String col : intColumns) {
                int index = c.getColumnIndex(col);
                if (index >= 0 || !allowMissing) {
                    savedValues.put(col, c.getInt(index));
                }
            }
        }
        if (boolColumns != null) {
            for (String col : boolColumns) {
                int index = c.getColumnIndex(col);
                if (index >= 0 || !allowMissing) {
                    // Any nonzero stored value is normalized, so for example 5 is loaded as 1.
                    savedValues.put(col, c.getInt(index) == 0 ? 0 : 1);
                }
            }
        }
    }

    /**
     * The cast is unchecked, so asking for the wrong type throws ClassCastException in the caller,
     * not here.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(String name) {
        if (pendingValues.containsKey(name)) {
            return (T)pendingValues.get(name);
        }
        return (T)savedValues.get(name);
    }
    
    protected void setString(String name, String value) {
        if (TextUtils.isEmpty(name)
                || (this.stringColumns != null && !this.stringColumns.contains(name))) {
            throw new IllegalArgumentException(name + " is not a String column.");
        }
        // Setting the value that is already saved cancels any pending change instead of staging
        // one. With saved "a", setting "b" and then "a" leaves nothing pending. When nothing is
        // saved, every value is staged, including null.
        if(savedValues.getAsString(name) != null && savedValues.getAsString(name).equals(value)){
            pendingValues.remove(name);
        }
        else {
            pendingValues.put(name, value);
        }
    }

    public String getString(String name) {
        if (pendingValues.containsKey(name)) {
            return pendingValues.getAsString(name);
        }
        else{
            return savedValues.getAsString(name);
        }
    }

    protected void setLong(String name, long value) {
        if (TextUtils.isEmpty(name)
                || (this.longColumns != null && !this.longColumns.contains(name))) {
            throw new IllegalArgumentException(name + " is not a long column.");
        }
        // The saved Long is unboxed for the comparison, and the null check before it keeps that
        // unboxing from seeing null.
        if(savedValues.getAsLong(name) != null && value == savedValues.getAsLong(name)){
            pendingValues.remove(name);
        }else{
            pendingValues.put(name, value);
        }
    }

    public long getLong(String name) {
        final Long value;
        if (pendingValues.containsKey(name)) {
            value = pendingValues.getAsLong(name);
        }
        else {
            value = savedValues.getAsLong(name);
        }
        // A missing or null value reads as -1, which cannot be told apart from a stored -1.
        return value == null ? -1 : value;
    }

    protected void setInt(String name, int value) {
        if (TextUtils.isEmpty(name)
                || (this.intColumns != null && !this.intColumns.contains(name))) {
            throw new IllegalArgumentException(name + " is not a int column.");
        }
        putIntValue(name, value);
    }

    /**
     * Shared by setInt and setBool. It skips the name check, which the callers have already done.
     */
    private final void putIntValue(String name, int value) {
        if(savedValues.getAsInteger(name) != null && value == savedValues.getAsInteger(name)){
            pendingValues.remove(name);
        }else{
            pendingValues.put(name, value);
        }
    }

    public int getInt(String name) {
        final Integer value;
        if (pendingValues.containsKey(name)) {
            value = pendingValues.getAsInteger(name);
        }
        else {
            value = savedValues.getAsInteger(name);
        }
        return value == null ? -1 : value;
    }

    protected void setBool(String name, Boolean value) {
        if (TextUtils.isEmpty(name)
                || (this.boolColumns != null && !this.boolColumns.contains(name))) {
            throw new IllegalArgumentException(name + " is not a bool column.");
        }
        // A null Boolean throws NullPointerException when it is unboxed here.
        putIntValue(name, value ? 1 : 0);
    }

    /**
     * getInt returns -1 when there is no value, so a missing bool column reads as true.
     */
    public boolean getBool(String name) {
        int value = getInt(name);
        return value != 0;
    }

    /**
     * Returns -1 until the row is inserted or loaded, and getUri treats any id that is not
     * positive as not stored.
     */
    public int getId() {
        return getInt(_ID);
    }

    public boolean hasPendingChanges() {
        return pendingValues.size() > 0;
    }

    /**
     * Does nothing when nothing is pending. Only the pending columns are sent, whether for an
     * insert or an update.
     */
    public void save(ContentResolver cr) {
        if (hasPendingChanges()) {
            Uri uri = getUri();
            if (uri == null) {
                Uri newUri = cr.insert(getContentUri(), pendingValues);
                if (newUri != null) {
                    // The new row id is taken from the URI that insert returns. If insert returns
                    // null, no id is recorded and the next save inserts again.
                    savedValues.put(_ID, ContentUris.parseId(newUri));
                }
            }
            else {
                cr.update(uri, pendingValues, null, null);
            }
            // Pending values are merged into saved and cleared whatever the provider returned.
            savedValues.putAll(pendingValues);
            pendingValues.clear();
        }
    }

    public void refresh(ContentResolver cr, boolean forceRefresh) {
        final Uri uri = getUri();
        if (uri == null) {
            // A record with no id has no row to re-read, so forceRefresh can only discard the
            // staged changes.
            if (forceRefresh) {
                pendingValues.clear();
            }
        }
        else {
            Cursor c = null;
            try {
                c = cr.query(uri, null, null, null, null);
                // An empty or null result is passed on as null, which loadFromCursor handles as a
                // missing row.
                loadFromCursor(c != null && c.moveToFirst() ? c : null, forceRefresh);
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
    }

    public void loadFromCursor(Cursor c, boolean forceRefresh) {
        final int id = getId();
        // Skips the load when there is no row, or when this record has a positive id and the row's
        // _ID differs. A record with no id accepts any row. getColumnIndexOrThrow throws if the
        // cursor has no _ID column.
        if (c == null || (id > 0 && id != c.getInt(c.getColumnIndexOrThrow(_ID)))) {
            if (forceRefresh) {
                pendingValues.clear();
            }
            return;
        }
        readColumns(c, allowMissing);
        if (forceRefresh) {
            pendingValues.clear();
        } else {
            // Without forceRefresh, a pending value that now equals the loaded value is dropped,
            // so for example pending 3 with 3 loaded is no longer a change. The keys are collected
            // first and removed afterwards, because the loop walks pendingValues itself.
            Set<String> duplicateKeys = new HashSet<String>();
            for (Map.Entry<String, Object> v : pendingValues.valueSet()) {
                String key = v.getKey();
                Object pendingVal = v.getValue();
                // A pending null is always kept, since null is never compared.
                if (pendingVal == null) continue;
                final Object savedVal = savedValues.get(key);
                if (pendingVal.equals(savedVal)) {
                    duplicateKeys.add(key);
                }
            }
            for (String key : duplicateKeys) {
                pendingValues.remove(key);
            }
        }
    }

    /**
     * Only rows that have an id are deleted. The in-memory values, including the id, remain.
     */
    public void delete(ContentResolver cr) {
        Uri uri = getUri();
        if (uri != null) {
            cr.delete(uri, null, null);
        }
    }
    
    /**
     * Returns a copy of the pending changes only. With clearPendingValue, they are marked as saved
     * without being written to the provider.
     */
    public ContentValues toContentValues(boolean clearPendingValue) {
        ContentValues v = new ContentValues(pendingValues);
        if(clearPendingValue){
            savedValues.putAll(pendingValues);
            pendingValues.clear();
        }
        return v;
    }

    /**
     * Returns the full row: saved values overlaid by pending ones. needId false drops _ID, so that
     * the result can be inserted as a new row.
     */
    public ContentValues toContentValues(boolean needId, boolean clearPendingValue) {
        ContentValues v = new ContentValues(savedValues);
        v.putAll(pendingValues);
        if(clearPendingValue){
            savedValues.putAll(pendingValues);
            pendingValues.clear();
        }
        if (!needId) {
            v.remove(_ID);
        }
        return v;
    }

    /**
     * For id 42, this appends /42 to the subclass's content URI. An id of 0 or less gives null,
     * which makes save insert.
     */
    public Uri getUri() {
        final int id = getId();
        if (id > 0) {
            return ContentUris.withAppendedId(getContentUri(), id);
        }
        else {
            return null;
        }
    }

    protected abstract Uri getContentUri();
}
