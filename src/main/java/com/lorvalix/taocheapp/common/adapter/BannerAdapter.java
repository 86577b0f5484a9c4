package com.lorvalix.taocheapp.common.adapter;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.lorvalix.taocheapp.widget.ArrayListViewPagerAdapter;

import java.util.ArrayList;

public class BannerAdapter extends ArrayListViewPagerAdapter<View> {

    private Activity context = null;

    public BannerAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    public BannerAdapter(Activity context, ArrayList<View> list) {
        super(context, list);
    }

    /**
     * A list of more than one view reports Integer.MAX_VALUE pages, so the pager keeps scrolling.
     * instantiateItem maps each position back with a modulo.
     */
    @Override
    public int getCount() {
        // a single page does not loop
        if (mList.size() > 1) {
            return Integer.MAX_VALUE;
        }
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Views are never removed here. They stay attached until instantiateItem moves them.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, with 3 views, position 7 shows view 1.
        int realPosition = position % mList.size();

        View view = mList.get(realPosition);

        // One view serves many positions, so it must leave its old parent before addView. Adding a
        // view that already has a parent throws IllegalStateException.
        if (view.getParent() != null && mList.size() > 1) {
            ViewPager vp = (ViewPager) view.getParent();
            vp.removeView(view);
        }
        ((ViewPager) container).addView(view, 0);
        return view;

    }

}
