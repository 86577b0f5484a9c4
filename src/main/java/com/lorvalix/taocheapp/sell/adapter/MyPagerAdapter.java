/*
 * Pages through a list of views that the caller builds in advance. Each page object is the view
 * itself. It is added to the pager on instantiate, removed on destroy and matched by identity in
 * isViewFromObject. No page state is saved or restored.
 */
package com.lorvalix.taocheapp.sell.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
	// 界面列表
	public List<View> mListViews;

	public MyPagerAdapter(List<View> views) {
		mListViews = views;
	}

	/**
	 * Replacing the list does not notify the pager; the caller must call notifyDataSetChanged
	 * before the new count is used.
	 */
	public void setmListViews(List<View> mListViews) {
		this.mListViews = mListViews;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(mListViews.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		// A null list gives zero pages, so the pager never asks for a position in it.
		return mListViews != null ? mListViews.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		if(mListViews != null){
			((ViewPager) container).addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}
		return null;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
