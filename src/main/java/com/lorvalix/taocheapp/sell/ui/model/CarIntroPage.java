/*
 * Builds the car-description step of the sell flow: a description box with a live character
 * counter, a loan-application checkbox and a publish button, all bound to a shared SellCarModel.
 * The constructor must run bindViews, initData and bindListeners in that order, because the later
 * two use the views that bindViews finds. showModelData fills the form from the model, decoding
 * the stored Base64 description. saveIntro writes the form back into the model and writes it to
 * the draft table only when the open status is -9. publishCar checks in turn for a blocking -10
 * record, the click throttle and the length limit, then saves and hands the model to SellCarUtil
 * according to the network type.
 */
package com.lorvalix.taocheapp.sell.ui.model;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.model.SellCarModel;
import com.lorvalix.taocheapp.EventBuilder;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.sell.data.SellCarDao;
import com.lorvalix.taocheapp.util.ClickThrottle;
import com.lorvalix.taocheapp.util.CommonUtils;
import com.lorvalix.taocheapp.util.SellCarUtil;
import com.lorvalix.taocheapp.util.ToastUtil;
import com.lorvalix.taocheapp.view.dialog.CustomDialog;
import com.lorvalix.taocheapp.widget.AnimationViewFlipper;
import com.umeng.analytics.MobclickAgent;

/**
 * 车型简介
 */
public class CarIntroPage {
	/**
	 * Upper limit checked only at publish time by checkIntroLength; typing past it is not blocked,
	 * and the counter just shows the longer length.
	 */
	private static final int MAX_INTRO_LENGTH = 140;
	private BaseActivity activity;
	private Context context;
	private View rootView;

	private Button commingSoonButton;
	private EditText carIntroEdit;
	private CheckBox loanCheckBox;

	private TextView introSizeText;

	private SellCarMainController stepContainer;

	private SellCarModel carModel;

	private SellCarDao sellDao;

	private ClickThrottle submitGuard = new ClickThrottle();

	/**
	 * Refreshes the counter on every edit and, after each edit, puts the cursor back at its
	 * current position; it removes itself before setSelection and re-adds itself afterwards, so it
	 * stays registered exactly once.
	 */
	private TextWatcher introTextWatcher = new TextWatcher() {
		private int selectionIndex;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// 监听改变
			introSizeText
					.setText(String.format(context.getResources().getString(R.string.car_intro_size), carIntroEdit.getText().length()));

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			selectionIndex = carIntroEdit.getSelectionStart();
			carIntroEdit.removeTextChangedListener(introTextWatcher);
			carIntroEdit.setSelection(selectionIndex);
			carIntroEdit.addTextChangedListener(introTextWatcher);
		}
	};
	
	public CarIntroPage(Context context, BaseActivity activity,
			SellCarModel carModel, SellCarMainController stepContainer) {
		this.context = context;
		this.activity = activity;
		this.carModel = carModel;
		this.stepContainer = stepContainer;
		// Inflated with a null parent, so the caller has to attach getRootView() to a container
		// itself.
		this.rootView = LayoutInflater.from(context).inflate(R.layout.sell_car_intro, null);
		bindViews();
		initData();
		bindListeners();
	}

	public void setCarModel(SellCarModel carModel) {
		this.carModel = carModel;
	}

	private void bindViews() {
		commingSoonButton = (Button) rootView.findViewById(R.id.car_comming_soon);
		carIntroEdit = (EditText) rootView.findViewById(R.id.car_intro_et);
		introSizeText = (TextView) rootView.findViewById(R.id.intro_txt_size);
		// Starts at 0; the restored text set later by showModelData updates it through the
		// watcher.
		introSizeText.setText(String.format(context.getResources().getString(R.string.car_intro_size), 0));
		loanCheckBox = (CheckBox)rootView.findViewById(R.id.cb_apply_load);
	}
	
	private void initData() {
		// 获取数据库
		sellDao = SellCarDao.getInstance(context);
		// 输入监听
		carIntroEdit.addTextChangedListener(introTextWatcher);
		
		// Runs after the watcher is added, so restoring a saved description also refreshes the
		// counter.
		showModelData();
	}

	private void bindListeners() {
		// 即将上架
		commingSoonButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				publishCar(stepContainer);
			}
		});
	}

	public void showModelData() {
		// A failed decode is swallowed, and the box keeps whatever text it already had.
		try {
			if(!CommonUtil.isNullOrEmpty(carModel.getCar_intro())) {
				carIntroEdit.setText(CommonUtils.decodeBase64(carModel.getCar_intro()));
			}
		} catch (Exception e) {
		}
		int loanApplyStatues = carModel.getLoanApplyStatus();
		// Any non-zero status counts as applied, for example 2 becomes checked; the listener is
		// attached afterwards, so restoring the state never shows the dialog.
		loanCheckBox.setChecked(loanApplyStatues != 0);
		loanCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The mortgage tip appears only when the box is checked; unchecking it is silent.
				if (isChecked) {
					new CustomDialog.CustomDialogBuilder(context)
							.setMessage(context.getString(R.string.loan_commit_mortgage_tip))
							.setButton("知道啦", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							})
							.show();
				}
			}
		});
	}

	public View getRootView() {
		return rootView;
	}

	/**
	 * 是否超出输入字数限制
	 * 
	 * @return
	 */
	private boolean checkIntroLength() {
		// Measures the untrimmed text, so trailing spaces count: 141 characters shows the toast
		// and returns false, while 140 passes.
		if (carIntroEdit.getText().toString().length() > MAX_INTRO_LENGTH) {
			ToastUtil.showShortToastById(R.string.no_car_intro_length);
			return false;
		}
		return true;

	}

	public void saveIntro(){
		// Trimmed before saving, so text made only of whitespace is stored as an empty, unencoded
		// string.
		String intro = carIntroEdit.getText().toString().trim();
		try {
			if (!CommonUtil.isNullOrEmpty(intro)) {
				// Encoded from the platform-default-charset bytes; Base64.DEFAULT inserts line
				// breaks into the output.
				carModel.setCar_intro(CommonUtil.nullToEmpty(new String(Base64.encode(intro.getBytes(), Base64.DEFAULT))));
			} else {
				carModel.setCar_intro(intro);
			}
		} catch (Exception e) {
		}
		if(loanCheckBox.isChecked()){
			carModel.setLoanApplyStatus(1);
		}else{
			carModel.setLoanApplyStatus(0);
		}
		// Only a -9 model goes to the database here; for any other status the change stays in
		// memory.
		if (carModel.getOpenStatus() == -9) {
			sellDao.replaceCar(carModel, carModel.getUcarid());
		}
	}
	
	private void publishCar(SellCarMainController stepContainer) {
		EventBuilder.trackEvent("sellcarpage_publishcar");
		// An existing -10 record blocks publishing with a dialog; the cursor is closed on both
		// paths.
		Cursor cursor = sellDao.queryByOpenStatus(-10);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.close();
			String message = activity.getString(R.string.sell_open_error);
			SellCarUtil.showMessageDialog(activity, message);
			return;
		}
		if (cursor != null) {
			cursor.close();
		}
		// Checked after the -10 test, so repeated taps still show that dialog, but they stop
		// before saving or publishing.
		if (submitGuard.isThrottled()) {
			return;
		}

		if (!checkIntroLength()) {
			return;
		}
		saveIntro();
		
		// Connected without Wi-Fi shows a warning through showWifiWarning, and Wi-Fi queues the
		// publish directly; either way the analytics event is sent. With no connection, only an
		// error dialog is shown.
		if (CommonUtil.isNetworkConnected(context)) {
			if (!CommonUtil.isWifiConnected(context)) {
				SellCarUtil.showWifiWarning(activity, carModel, stepContainer);
			} else {
				SellCarUtil.enqueuePublish(activity, carModel, stepContainer);
			}
			MobclickAgent.onEvent(activity, "卖车-马上发布");
		} else {
			String message = activity.getString(R.string.sell_open_net_error);
			SellCarUtil.showMessageDialog(activity, message);
		}
	}
	/**
	 * Flips back first and then saves; nothing is saved when the controller or its flipper is
	 * null.
	 */
	public void goBack() {
		if( null != stepContainer) {
			AnimationViewFlipper flipper = stepContainer.getFlipper();
			if( null != flipper) {
				flipper.showPrevious();
				saveIntro();
			}
		}
	}
}
