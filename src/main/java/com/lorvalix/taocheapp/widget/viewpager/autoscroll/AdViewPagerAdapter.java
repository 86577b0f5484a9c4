/*
 * Adapts a list of AdItem objects to a ViewPager, one page per item. Each page view is built fresh
 * by the item's createView when the pager asks for it and is removed from the container when
 * destroyed. The item count is read once in the constructor, so callers replace the adapter rather
 * than change the list.
 */
package com.lorvalix.taocheapp.widget.viewpager.autoscroll;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * description: 广告item viewpager 的adapter
 */


public class AdViewPagerAdapter extends PagerAdapter {


    private List<AdItem> mItems;
    private int mCount;

    public AdViewPagerAdapter(List<AdItem> items){
        mItems = items;
        mCount = mItems.size();
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mItems.get(position).createView(container.getContext());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged
        // instead of keeping old views.
        return POSITION_NONE;
    }

}
