/*
 * Provides a developer screen that switches the server environment used for requests. onResume
 * shows the environment saved in UserConfigPrefs, and an empty or unknown value is shown as the
 * formal one. Each of the three buttons calls trigger, which sets NetConstant's server type, shows
 * a toast, saves the choice and closes the screen.
 */
package com.lorvalix.taocheapp.activity.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvadex.commonlib.NetConstant;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.util.ToastUtil;
import com.lorvalix.taocheapp.util.UserConfigPrefs;

/**
 * 触发激活页，提供此中间页面，实现环境切换
 */
public class TriggerActivity extends Activity
{
	/**
	 * The preference key. The three constants below are the only values written under it.
	 */
	private static final String	CURRENT_ENVIRONMENT	= "current_environment";
	private static final String	FORMAL_ENVIRONMENT	= "formal_environment";
	private static final String	SIMULATE_ENVIRONMENT	= "simulate_environment";
	private static final String TEST_ENVIRONMENT = "test_environment";

	private Button mFormalClick;
	private Button mSimulateClick;
	private Button mTestClick;
	private TextView mCurrentEnv;

	private enum RequestEnvironment {
		FORMAL_ENVIRONMENT("正式环境"), // 正式环境
		SIMULATE_ENVIRONMENT("仿真环境"), // 仿真环境
		TEST_ENVIRONMENT("测试环境");

		RequestEnvironment(String name) {}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trigger_develop_layout);
		initUi();
		setLinstener();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// This is read on every resume, so returning to the screen shows the latest saved choice.
		String env = UserConfigPrefs.getString(CURRENT_ENVIRONMENT, "");
		if (FORMAL_ENVIRONMENT.equals(env))
		{
			mCurrentEnv.setText("当前开发环境:正式环境");
		}
		else if (SIMULATE_ENVIRONMENT.equals(env))
		{
			mCurrentEnv.setText("当前开发环境:仿真环境");
		}
		else if (TEST_ENVIRONMENT.equals(env)) {
			mCurrentEnv.setText("当前开发环境:测试环境");
		}
		else
		{
			// An empty or unrecognised value reads as formal.
			mCurrentEnv.setText("当前开发环境:正式环境");
		}

	}

	/**
	 * 设置各个按钮监听
	 */
	private void setLinstener()
	{
		mFormalClick.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				trigger(RequestEnvironment.FORMAL_ENVIRONMENT);
			}
		});
		mSimulateClick.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				trigger(RequestEnvironment.SIMULATE_ENVIRONMENT);
			}
		});
		mTestClick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				trigger(RequestEnvironment.TEST_ENVIRONMENT);
			}
		});
	}

	/**
	 * 切换到对应环境
	 */
	private void trigger(RequestEnvironment re)
	{
		// Each case sets the host (NetConstant.host) through setSerType, which keeps this machine's host
		// setting, and saves the choice to preferences. The screen closes after any choice.
		switch (re)
		{
			case FORMAL_ENVIRONMENT:
				NetConstant.setSerType(NetConstant.SerType.FORMAL);
				ToastUtil.showLongToast("已切换到正式环境");
				UserConfigPrefs.putString(CURRENT_ENVIRONMENT, FORMAL_ENVIRONMENT);
				break;
			case SIMULATE_ENVIRONMENT:
				// The simulate choice maps to SerType.EMULATE.
				NetConstant.setSerType(NetConstant.SerType.EMULATE);
				ToastUtil.showLongToast("已切换到仿真环境");
				UserConfigPrefs.putString(CURRENT_ENVIRONMENT, SIMULATE_ENVIRONMENT);
				break;
			case TEST_ENVIRONMENT: {
				NetConstant.setSerType(NetConstant.SerType.TEST);
				ToastUtil.showLongToast("已切换到测试环境");
				UserConfigPrefs.putString(CURRENT_ENVIRONMENT, TEST_ENVIRONMENT);
			}
				break;
		}
		// The screen closes after every choice, so it shows the new setting only when opened
		// again.
		finish();
	}

	/**
	 * 初始化UI
	 */
	private void initUi()
	{
		mFormalClick = (Button) findViewById(R.id.btn_formal_click);
		mSimulateClick = (Button) findViewById(R.id.btn_simulate_click);
		mTestClick = (Button) findViewById(R.id.btn_test_click);
		mCurrentEnv = (TextView) findViewById(R.id.tv_current_environment);
	}
}
