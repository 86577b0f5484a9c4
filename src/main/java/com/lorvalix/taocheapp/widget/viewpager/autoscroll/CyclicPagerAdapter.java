/*
 * Wraps another PagerAdapter so the pager appears to have an endless page range. Every virtual
 * position is folded onto the wrapped adapter's range with a modulo before the call is forwarded,
 * and lifecycle and state calls pass through unchanged. AdViewPagerLayout uses it when recycling
 * is enabled.
 */
package com.lorvalix.taocheapp.widget.viewpager.autoscroll;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * description: 项目中广告viewPager无限循环the Adapter，为AdViewPagerAdapter的装饰类
 */


class CyclicPagerAdapter extends PagerAdapter{

    private PagerAdapter mAdapter;

    CyclicPagerAdapter(PagerAdapter adapter){
        mAdapter = adapter;
    }

    @Override
    public int getCount() {
        // A single ad stays at one page so it cannot be swiped; otherwise the range is made as
        // large as an int allows.
        return mAdapter.getCount() == 1 ? 1 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return mAdapter.isViewFromObject(view, object);
    }

    private int getRealCount(){
        return mAdapter.getCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position 301 over 3 real items becomes item 1; a zero real count yields null instead of
        // dividing by zero.
        return getRealCount() == 0?null:mAdapter.instantiateItem(container,position%getRealCount());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (getRealCount() == 0){
            return;
        }
        // Uses the same modulo mapping as instantiateItem so the wrapped adapter sees matching
        // positions.
        position = position%getRealCount();
        mAdapter.destroyItem(container,position,object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        mAdapter.finishUpdate(container);
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        mAdapter.restoreState(bundle,classLoader);
    }

    @Override
    public Parcelable saveState() {
        return mAdapter.saveState();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        mAdapter.startUpdate(container);
    }
}
