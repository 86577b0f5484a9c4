/*
 * Base class for the app's cursor adapters: unregisterDataSetObserver ignores a null observer and
 * passes any other one to CursorAdapter, while subclasses supply the row views.
 */
package com.lorvalix.taocheapp.adpter;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.widget.CursorAdapter;

public abstract class BaseAbstractCurosrAdapter extends CursorAdapter {

	public BaseAbstractCurosrAdapter(Context context, Cursor c,
									 boolean autoRequery) {
		super(context, c, autoRequery);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
