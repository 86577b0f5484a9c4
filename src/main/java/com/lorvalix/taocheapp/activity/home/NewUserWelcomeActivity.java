/*
 * Runs the new-user welcome flow. A start fragment in container_main offers buttons, and each
 * button slides a selection fragment into container_other on the back stack. The car model and
 * other-recommend fragments are created once and reused, while the fuzzy selection fragment is new
 * on every tap. The "no car needed" button marks the first start as done and opens HomeActivity.
 * Back gives the fuzzy fragment the first chance to step back within itself. Otherwise it restarts
 * the start fragment's key animation and pops the stack.
 */
package com.lorvalix.taocheapp.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.EventBuilder;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.buy.ui.model.BuyCarBrandMenu;
import com.lorvalix.taocheapp.fragment.welcome.CarFuzzySelectionFragment;
import com.lorvalix.taocheapp.fragment.welcome.CarModelSelectionFragment;
import com.lorvalix.taocheapp.fragment.welcome.NewUserWelcomeStartFragment;
import com.lorvalix.taocheapp.fragment.welcome.OtherUserRecommendFragment;
import com.lorvalix.taocheapp.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

public class NewUserWelcomeActivity extends FragmentActivity implements View.OnClickListener
{

	private NewUserWelcomeStartFragment mNewUserWelcomeStartFragment; // 新用户引导界面
	private OtherUserRecommendFragment mOtherUserRecommendFragment; // 其它馆推荐界面
	/**
	 * Set in switchFragment and not cleared on back, so onBackPressed tests the last fragment
	 * switched to.
	 */
	private Fragment mCurrentSwitchFragment = null; // 记录当前显示视图的Fragment
	private CarModelSelectionFragment mCarModelSelectionFragment; // 车型选择界面
	private CarFuzzySelectionFragment mCarFuzzySelectionFragment; // 车型模糊选择界面

	private BuyCarBrandMenu mCarResourceByBrandMenuUiModel = null; // 售卖车源品牌数据处理类

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_user_welcome);

		// 添加主视图
		addFragment();

		// One brand menu is built per activity and shared with the car model fragment when that
		// fragment is first created.
		mCarResourceByBrandMenuUiModel = new BuyCarBrandMenu(this, this, null, null);
		mCarResourceByBrandMenuUiModel.setLayoutThreshold(0);
	}

	/**
	 * 添加主视图
	 */
	private void addFragment() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// On recreation the restored start fragment is reused and gets its listener again; only a
		// fresh instance adds a new one.
		if (mNewUserWelcomeStartFragment == null) {
			Fragment restored = getSupportFragmentManager().findFragmentById(R.id.container_main);
			// Only a restored fragment of the right type is reused. Anything else in the container
			// leads to a fresh start fragment.
			if (restored instanceof NewUserWelcomeStartFragment) {
				mNewUserWelcomeStartFragment = (NewUserWelcomeStartFragment) restored;
				mNewUserWelcomeStartFragment.setOnNewUserWelcomeStartClickListener(this);
			}
		}
		if (mNewUserWelcomeStartFragment == null) {
			mNewUserWelcomeStartFragment = new NewUserWelcomeStartFragment();
			mNewUserWelcomeStartFragment.setOnNewUserWelcomeStartClickListener(this);
			transaction.add(R.id.container_main, mNewUserWelcomeStartFragment);
		} else {
			transaction.show(mNewUserWelcomeStartFragment);
		}
		// Allowing state loss avoids an exception if the state was already saved, at the cost of
		// the commit possibly not being restored.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 切换fragment
	 */
	private void switchFragment(Fragment targetFragment) {
		// This relies on addFragment having set the start fragment during onCreate. The key
		// animation stops while another screen covers it.
		mNewUserWelcomeStartFragment.cancelKeyRotateAnimator();
		mCurrentSwitchFragment = targetFragment;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// The first pair animates going forward and the second pair animates popping back.
		transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out, R.anim.slide_right_in, R.anim.slide_right_out);
		transaction.replace(R.id.container_other, targetFragment);
		// Each switch is one back-stack entry, so one back press returns to the start screen.
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// 返回按钮
			case R.id.img_back:
				onBackPressed();
				break;

			// 【车型查询】
			case R.id.btn_user_welcome_car_model_selection:
				// Created only on the first tap, so later taps show the same instance with its
				// selections.
				if (mCarModelSelectionFragment == null) {
					mCarModelSelectionFragment = new CarModelSelectionFragment();
					mCarModelSelectionFragment.setCarResourceByBrandMenuUIModel(mCarResourceByBrandMenuUiModel);
					mCarModelSelectionFragment.setCarModelSelectionClickListener(NewUserWelcomeActivity.this);
				}
				switchFragment(mCarModelSelectionFragment);
				MobclickAgent.onEvent(this, "newuser_button1");
				EventBuilder.trackEvent("newuser_button1");
				break;

			// 【车型模糊选择】
			case R.id.btn_user_welcome_car_fuzzy_selection:
				// Replaced on every tap, so the fuzzy selection always starts from its first
				// level.
				mCarFuzzySelectionFragment = new CarFuzzySelectionFragment();
				mCarFuzzySelectionFragment.setCarFuzzySelectionClickListener(NewUserWelcomeActivity.this);
				switchFragment(mCarFuzzySelectionFragment);
				MobclickAgent.onEvent(this, "newuser_button2");
				EventBuilder.trackEvent("newuser_button2");
				break;

			// 【其它馆车源推荐】
			case R.id.btn_user_welcome_other_user_recommend:
				if (mOtherUserRecommendFragment == null) {
					mOtherUserRecommendFragment = new OtherUserRecommendFragment();
					mOtherUserRecommendFragment.setOtherUserRecommendClickListener(NewUserWelcomeActivity.this);
				}
				switchFragment(mOtherUserRecommendFragment);
				MobclickAgent.onEvent(this, "newuser_button3");
				EventBuilder.trackEvent("newuser_button3");
				break;

			//【暂时不需要车】
			case R.id.txt_user_welcome_not_buy_car:
				if (mNewUserWelcomeStartFragment != null) {
					mNewUserWelcomeStartFragment.cancelKeyRotateAnimator();
				}
				MobclickAgent.onEvent(this, "newuser_button4");
				EventBuilder.trackEvent("newuser_button4");
				// This is the same bookkeeping as AppGuideActivity's Home path, so the next launch
				// skips the welcome flow.
				AppPreferences.setVersionCode(CommonUtils.getVersionCode());
				AppPreferences.setFirstStart(false);
				startActivity(new Intent(this, HomeActivity.class));
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Starts page timing here and ends it in onStop, so each visible period is counted once.
		EventBuilder.startPage("newuser_exposure");
	}

	@Override
	protected void onStop() {
		super.onStop();
		EventBuilder.endPage("newuser_exposure");
	}

	/**
	 * 处理返回键
	 */
	@Override
	public void onBackPressed() {
		if ((mCurrentSwitchFragment != null) && (mCurrentSwitchFragment instanceof CarFuzzySelectionFragment)) {
			// 如果返回车型模糊选择界面的上一级
			if (!((CarFuzzySelectionFragment) mCurrentSwitchFragment).backFuzzySelectionItem()) {
				mNewUserWelcomeStartFragment.startKeyRotateAnimator();
				super.onBackPressed();
			}
		} else {
			// With an empty back stack this back press closes the activity.
			mNewUserWelcomeStartFragment.startKeyRotateAnimator();
			super.onBackPressed();
		}
	}
}
