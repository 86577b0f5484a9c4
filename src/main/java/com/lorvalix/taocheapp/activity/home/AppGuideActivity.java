/*
 * Shows a set of full-screen guide pictures and then leaves for the next screen. The set has four
 * pictures when AppPreferences reports a first start and one upgrade picture otherwise. initData
 * turns each drawable into an ImageView and hands that list to the inner PagerAdapter, which adds
 * and removes the same view objects. Tapping the last page, or the only page, runs intentToView.
 * That either just closes when launched with redirect_from "about_page", or opens
 * NewUserWelcomeActivity or HomeActivity.
 */
package com.lorvalix.taocheapp.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvadex.commonlib.util.CommonUtil;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AppGuideActivity extends BaseActivity implements View.OnClickListener
{
	private ViewPager mViewPager;
	private ImageView mStartApp; // 进入应用
	private int[] appGuideArray;
	/**
	 * The initial true is always replaced in onCreate before initData reads it.
	 */
	private boolean isFirstStart = true; // 是否第一次进入应用
	private List<ImageView> imageViews;
	int versionCode;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_guide_layout);
		isFirstStart = AppPreferences.isFirstStart(true);
		versionCode = AppPreferences.getVersionCode();
		// The order matters: initData needs mViewPager from initView, and setListeners needs
		// imageViews from initData.
		initView();
		initData();
		setListeners();
	}

	private void initView()
	{
		mViewPager = (ViewPager) findViewById(R.id.vp_guide);
		mStartApp = (ImageView) findViewById(R.id.iv_start_app);
	}

	private void initData()
	{
		if (isFirstStart) // 如果是第一次使用，显示四张引导页
		{
			// First start gets four pages, so the last page index is 3.
			appGuideArray = new int[] { R.drawable.app_guide_1, R.drawable.app_guide_2, R.drawable.app_guide_3, R.drawable.app_guide_4 };
		}
		else
		// 如果是已经升级使用
		{
			appGuideArray = new int[] { R.drawable.app_guide_upgrade_1 };
		}
		// 初始化View，并添加到imageViews集合
		imageViews = new ArrayList<ImageView>();
		// The list order is the page order, and each ImageView is created once and kept for the
		// activity's life.
		for (int i = 0; i < appGuideArray.length; i++)
		{
			ImageView v = new ImageView(this);
			v.setBackgroundResource(appGuideArray[i]);
			imageViews.add(v);
		}
		// 适配器
		AppGuideViewPagerAdapter adapter = new AppGuideViewPagerAdapter(imageViews);
		mViewPager.setAdapter(adapter);
	}

	private void setListeners()
	{
		// With one page the pager never reports a page change, so the click listener goes straight
		// onto that view.
		if (imageViews.size() == 1)
		{
			imageViews.get(0).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					intentToView();
				}
			});
		}
		else
		{
			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
			{
				@Override
				public void onPageSelected(int arg0)
				{
					// The listener is attached only once the last page is selected, e.g. index 3
					// of four. It stays attached after swiping back, and selecting the page again
					// just replaces it.
					if (arg0 == appGuideArray.length - 1)
					{
						imageViews.get(arg0).setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								intentToView();
							}
						});
					}
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2)
				{
				}

				@Override
				public void onPageScrollStateChanged(int arg0)
				{
				}
			});
		}
	}

	/**
	 * 开始一个intent
	 */
	private void intentToView()
	{
		String flag = getIntent().getStringExtra("redirect_from");
		// Launched from the about page, the activity only closes and leaves the preferences
		// untouched.
		if (!CommonUtil.isNullOrEmpty(flag) && flag.equals("about_page"))
		{
			finish();
		}
		else
		{
			Class cls;
			// This reads the preference again rather than the isFirstStart field.
			if (AppPreferences.isFirstStart(true))
			{
				// 是第一次打开应用，跳到NewUserWelcomeActivity
				cls = NewUserWelcomeActivity.class;
			}
			else
			{
				cls = HomeActivity.class;
				// Only the Home path records the version code and clears the first-start flag. On
				// the other path NewUserWelcomeActivity does this itself.
				AppPreferences.setVersionCode(CommonUtils.getVersionCode());
				AppPreferences.setFirstStart(false);
			}
			startActivity(new Intent(this, cls));
			finish();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

		}
	}

	/**
	 * 适配器
	 */
	public class AppGuideViewPagerAdapter extends PagerAdapter
	{
		/**
		 * Holds the activity's own list, so pages and imageViews share the same view objects.
		 */
		private List<ImageView> views;

		public AppGuideViewPagerAdapter(List<ImageView> views)
		{
			super();
			this.views = views;
		}

		@Override
		public int getCount()
		{
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1)
		{
			// Each page's key object is its view, as returned by instantiateItem.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			// The stored view is added and returned rather than built anew, so its background and
			// any click listener survive paging out and back in.
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			container.removeView(views.get(position));
		}
	}
}
