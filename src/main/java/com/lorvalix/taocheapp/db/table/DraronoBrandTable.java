/*
 * Turns one BrandModel from the network library into a record of the master brand table. Static
 * sets tell the BaseRecord base which columns hold text, int, long and boolean values. The
 * constructor copies the model's fields into those columns. The table's content URI is built once
 * from the provider's base URI and reused by every instance.
 */
package com.lorvalix.taocheapp.db.table;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.ralvadex.netlib.model.BrandModel;
import com.lorvalix.taocheapp.db.KssProvider;

import java.util.HashSet;
import java.util.Set;

/**
 * A master brand row written into MasterBrandTable's table (db_ucar_yichebrand), whose builder
 * creates it.
 */
public class DraronoBrandTable extends BaseRecord {

	/**
	 * Filled once in the static block below and shared by all instances; no column is registered
	 * in the boolean set.
	 */
	private static final Set<String> TEXT_COLUMNS = new HashSet<String>();
	private static final Set<String> INT_COLUMNS = new HashSet<String>();
	private static final Set<String> LONG_COLUMNS = new HashSet<String>();
	private static final Set<String> BOOL_COLUMNS = new HashSet<String>();

	static {
		INT_COLUMNS.add(BaseColumns._ID);
		INT_COLUMNS.add(MasterBrandTable.COLUMN_MASTER_BRAND_ID);
		LONG_COLUMNS.add(MasterBrandTable.COLUMN_REQUEST_TIME);
		TEXT_COLUMNS.add(MasterBrandTable.COLUMN_MASTER_BRAND_NAME);
		TEXT_COLUMNS.add(MasterBrandTable.COLUMN_FIRST_LETTER);
		TEXT_COLUMNS.add(MasterBrandTable.COLUMN_PV);
		TEXT_COLUMNS.add(MasterBrandTable.COLUMN_IMAGE_URL);
	}

	public DraronoBrandTable(Context context, BrandModel brand) {
		super(true, TEXT_COLUMNS, INT_COLUMNS, LONG_COLUMNS, BOOL_COLUMNS);
		// _ID is registered as an int column but is not set by this constructor.
		setInt(MasterBrandTable.COLUMN_MASTER_BRAND_ID, brand.getMasterBrandId());
		setLong(MasterBrandTable.COLUMN_REQUEST_TIME, brand.getRequestTime());
		setString(MasterBrandTable.COLUMN_MASTER_BRAND_NAME, brand.getMasterBrandName());
		setString(MasterBrandTable.COLUMN_FIRST_LETTER, brand.getFirstLetter());
		setString(MasterBrandTable.COLUMN_PV, brand.getPv());
		setString(MasterBrandTable.COLUMN_IMAGE_URL, brand.getImageUrl());
	}

	/**
	 * Built on the first getTableUri call and returned unchanged afterwards.
	 */
	private static Uri cachedUri = null;

	public static Uri getTableUri() {
		if (cachedUri == null) {
			cachedUri = Uri.withAppendedPath(KssProvider.getBaseUri(), MasterBrandTable.TABLE);
		}
		return cachedUri;
	}

	@Override
	protected Uri getContentUri() {
		return getTableUri();
	}
}
