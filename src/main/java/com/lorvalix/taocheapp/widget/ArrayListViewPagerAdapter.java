/*
 * Keeps the activity and the backing list for subclasses. The page count follows the list's size,
 * and a page is its own key object, so subclasses must return the page view itself from
 * instantiateItem.
 */
package com.lorvalix.taocheapp.widget;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A PagerAdapter over a list; subclasses make the pages from {@link #mList}. */
public abstract class ArrayListViewPagerAdapter<T> extends PagerAdapter {
    protected Activity mActivity;
    protected List<T> mList;

    public ArrayListViewPagerAdapter(Activity activity) {
        this(activity, new ArrayList<T>());
    }

    public ArrayListViewPagerAdapter(Activity activity, ArrayList<T> list) {
        mActivity = activity;
        // A null list becomes an empty one, so getCount never meets null.
        mList = list == null ? new ArrayList<T>() : list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
