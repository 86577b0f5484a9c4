/*
 * Runs the launch screen: a welcome picture, an optional boot ad stored by an earlier start, then
 * a move to NewUserWelcomeActivity or HomeActivity. onCreate starts background work (member info
 * reload, database init and banner ads). It also posts a UI task that starts location and the
 * patch service, reads the stored ad and first-start state, and fetches the ad for the next start.
 * A worker waits 800 ms and fades in the ad view. It then either schedules START_ACTIVITY_MESSAGE
 * after the stored countdown when an ad picture exists, or moves on at once. The skip text cancels
 * that message and moves on immediately, and the back key ends the whole process.
 */
package com.lorvalix.taocheapp.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.commonlib.json.JsonParser;
import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.BootPicUrlModel;
import com.ralvadex.netlib.netModel.GetBootAdModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.activity.me.sign.SignManager;
import com.lorvalix.taocheapp.common.loader.BannerAdLoader;
import com.lorvalix.taocheapp.db.DatabaseInitializer;
import com.lorvalix.taocheapp.location.LocationHelper;
import com.lorvalix.taocheapp.util.CommonUtils;
import com.lorvalix.taocheapp.util.DisplayOptionsFactory;
import com.lorvalix.taocheapp.util.tinker.service.PatchDownLoadService;
import com.lorvalix.taocheapp.web.ui.CommonWebActivity;
import com.umeng.analytics.MobclickAgent;
import com.drarono.ycanalytics.AnalyticsAgent;

import java.io.StringReader;
import java.util.Map;

public class AppstartActivity extends BaseActivity
{
	private ImageView mAdView;
	private ImageView mBottomImageView;// 开始页面底部的图片
	private TextView mSkipTextView; // 跳过广告文本
	/**
	 * An empty value means no ad: no skip text and no countdown.
	 */
	private String picAd = ""; // 保存广告的图片链接
	private String webAdUrl = ""; // 保存广告的Web链接
	private View mAdBackgroundView;
	/**
	 * The stored version code, compared in handleStartActivity against the installed one.
	 */
	private int versionCode; // 更新前版本号
	private boolean mIsAppFirstStart; // 是否是程序第一次启动
	private static final int START_ACTIVITY_MESSAGE = 0;// 跳转到对应的目标(NewUserWelcomeActivity
														// 或者
														// HomeActivity)
	private LocationHelper mMapManager;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Both the theme and isSetBaseContentView are set before super.onCreate, so BaseActivity
		// sees them during its own onCreate.
		setTheme(R.style.Theme_AppStart);
		isSetBaseContentView = false;
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.appstart);
		MobclickAgent.onEvent(this, "程序启动");
		initView();
		initData();
		setListener();
		// Starts the 800 ms delay, after which AdDisplayTask decides how long the screen stays.
		new Thread(new SplashDelayTask()).start();

	}

	// 初始化控件
	public void initView()
	{
		mBottomImageView = (ImageView) findViewById(R.id.bottom_image);
		mBottomImageView.setBackgroundResource(R.drawable.welcome);
		mSkipTextView = (TextView) findViewById(R.id.tv_appstart_skip);
		mAdBackgroundView = findViewById(R.id.tv_appstart_ad_bg);
		mAdView = (ImageView) findViewById(R.id.ad_image);
	}

	private void setListener()
	{
		mAdView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// Without a stored web link a tap on the ad does nothing. With one, HomeActivity
				// is started first and CommonWebActivity on top, so leaving the web page lands on
				// Home.
				if (!CommonUtil.isNullOrEmpty(webAdUrl)) {
					MobclickAgent.onEvent(AppstartActivity.this, "start_ad_getin", "启动页广告点击量");
					AppstartActivity.this.finish();
					AppstartActivity.this.startActivity(new Intent(AppstartActivity.this,HomeActivity.class));
					Intent intent = new Intent(AppstartActivity.this, CommonWebActivity.class);
					intent.putExtra("web_url", webAdUrl);
					startActivity(intent);
				}
			}
		});

		mSkipTextView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Dropping the pending message keeps handleStartActivity from running a second
				// time when the countdown ends.
				appstartHandler.removeMessages(START_ACTIVITY_MESSAGE);
				handleStartActivity();
			}
		});
	}

	// 初始化数据
	public void initData()
	{
		asyncInitData();
		// The car pages' banner ads.
		new BannerAdLoader().loadBannerAds(null);
		// Posting to the decor view defers this block to the UI thread's queue, so onCreate
		// returns before it runs.
		getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				// 定位相关
				if (AppPreferences.isLocationPos()) {
					mMapManager = new LocationHelper(getApplicationContext(), null);
					// The flag is cleared right away, so later starts skip location unless
					// something sets it again.
					AppPreferences.setLocationPos(false);
					mMapManager.startLocation(true);
				}
				// run patch
				Intent intent = new Intent(AppstartActivity.this,PatchDownLoadService.class);
				startService(intent);

				// The stored ad is read before loadBootAd can overwrite it. This start shows what
				// the previous start saved.
				picAd = AppPreferences.getBootPicUrl();
				webAdUrl = AppPreferences.getBootWebviewUrl();
				// The boot ad of the next start, once this start has read its own.
				loadBootAd();

				mIsAppFirstStart = AppPreferences.isFirstStart(true);
				versionCode = AppPreferences.getVersionCode();

				// Only when a stored picture exists are the picture loaded and the skip text and
				// ad background made visible.
				if (!CommonUtil.isNullOrEmpty(picAd)) {
					MobclickAgent.onEvent(AppstartActivity.this, "start_ad_exposure","启动页广告曝光量");
					ImageLoader.getInstance().displayImage(picAd, mAdView,DisplayOptionsFactory.withFailImage(R.drawable.pic_null).build());
					// This event is named with the picture URL itself.
					MobclickAgent.onEvent(AppstartActivity.this,AppPreferences.getBootPicUrl());
					mSkipTextView.setVisibility(View.VISIBLE);
					mAdBackgroundView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void asyncInitData()
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the UI thread, alongside the rest of startup.
				SignManager.getInstance().reloadMemberInfo();
				DatabaseInitializer.init();
			}
		}).start();
	}

	/**
	 * Stores the server's boot ad for the next start: the image for this screen's width (the
	 * widest not wider than the screen, else the narrowest), its page and its countdown. When the
	 * server has no ad, the stored one is cleared.
	 */
	private void loadBootAd()
	{
		CarApiClient.getInstance().getBootAd(new VolleyReqTask.ReqCallBack() {
			@Override
			public void onSuccess(Object response) {
			}

			// The answer is raw JSON, not the envelope, so it arrives here.
			@Override
			public void onFailure(Object response) {
				// The raw JSON string. An empty body leaves the stored ad as it was.
				String content = ((BaseBean) response).getContent();
				if (CommonUtil.isNullOrEmpty(content)) {
					return;
				}
				try {
					GetBootAdModel bootAd = new GetBootAdModel((Map<String, Object>) JsonParser.parse(new StringReader(content)));
					if (bootAd.getmErrorSuccessType() == GetBootAdModel.SUCCESS_TYPE) {
						int screenWidth = getResources().getDisplayMetrics().widthPixels;
						// picked starts as the first entry, and the loop keeps the last entry in
						// list order whose width fits. With widths 480, 720, 1080 and a 1000 px
						// screen it ends on 720; if none fits, the first stays. An empty list
						// throws here, the catch below handles it, and nothing is stored.
						BootPicUrlModel picked = bootAd.getList().get(0);
						for (BootPicUrlModel model : bootAd.getList()) {
							if (model.getWidthDpi() <= screenWidth) {
								picked = model;
							}
						}
						AppPreferences.setBootPicUrl(picked.getUrl());
						AppPreferences.setBootWebviewUrl(picked.getWebViewUrl());
						AppPreferences.setLongTime(picked.getLongTime());
					} else if (bootAd.getmErrorSuccessType() == GetBootAdModel.NO_AD_TYPE) {
						// Clearing both values makes the next start skip the ad and move on right
						// after the 800 ms delay.
						AppPreferences.setBootPicUrl(null);
						AppPreferences.setBootWebviewUrl(null);
					}
				} catch (Exception e) {
					// Any other result type, or a parse error, leaves the stored ad unchanged.
					e.printStackTrace();
				}
			}
		});
	}

	// AppstartHandler
	Handler appstartHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// msg.what is not checked; any message leads to navigation.
			handleStartActivity();
		}
	};

	class SplashDelayTask implements Runnable
	{
		@Override
		public void run() {
			try {
				Thread.sleep(800L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The rest runs on a further thread, which posts its view work back through
			// runOnUiThread.
			new Thread(new AdDisplayTask()).start();
		}
	}

	// 广告停留时间
	class AdDisplayTask implements Runnable
	{
		@Override
		public void run() {
			AppstartActivity.this.runOnUiThread(new Runnable() {
				public void run() {
					AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
					alphaAnimation.setDuration(1000);
					mAdView.setAnimation(alphaAnimation);
				}
			});
			if (!isFinishing()) {
				// The countdown is in seconds, so 3 gives 3000 ms.
				long delayTime = AppPreferences.getLongTimeCountdown() * 1000;

				if (!CommonUtil.isNullOrEmpty(picAd)) {
					appstartHandler.sendEmptyMessageDelayed(START_ACTIVITY_MESSAGE, delayTime);
				} else {
					// With no ad there is nothing to wait for, so navigation is posted to the UI
					// thread at once.
					AppstartActivity.this.runOnUiThread(new Runnable() {@Override
					public void run() {handleStartActivity();}});
				}
			}
		}
	}

	/**
	 * 跳转到新手引导或首页
	 */
	private void handleStartActivity() {
		// Only an upgrade whose installed version code is exactly 46 clears the device id and app
		// uk.
		if (versionCode < CommonUtils.getVersionCode()) {
			if (CommonUtils.getVersionCode() == 46) {
				AppPreferences.clearDeviceId();
				AppPreferences.setAppUk("");
			}
		}
		if (mIsAppFirstStart) {
			showNewUserWelcomeActivity();
		} else {
			// After an ad tap the activity is already finishing, so a late countdown message does
			// not open Home a second time.
			if (!isFinishing()) {
				startActivity(new Intent(this, HomeActivity.class));
				finish();
			}
		}
	}

	/**
	 * 拦截返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean returnValue = false;
		// 按下BACK
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Both analytics agents are told before the process is killed and the VM exits, so
			// back never returns to an earlier activity.
			finish();
			AnalyticsAgent.onKillProcess(getApplicationContext());
			MobclickAgent.onKillProcess(AppstartActivity.this);
			Process.killProcess(Process.myPid());
			System.exit(0);
			returnValue = true;
		}
		else
		{
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}

	/**
	 * 给用户呈现新功能
	 */
	private void showAppGuideActivity()
	{
		Intent intent = new Intent(this, AppGuideActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 给新用户呈现新手引导
	 */
	private void showNewUserWelcomeActivity()
	{
		Intent intent = new Intent(this, NewUserWelcomeActivity.class);
		startActivity(intent);
		finish();
	}
}
