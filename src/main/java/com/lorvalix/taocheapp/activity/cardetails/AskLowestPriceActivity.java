/*
 * Screen for asking a dealer's lowest price on one car. It shows the car passed in the intent,
 * pre-fills the phone number, and limits what can be typed as the wanted price. On submit it
 * validates the phone, sends analytics events and calls getLowerPrice. On success it opens
 * AskPriceSuccessActivity with the phone and the recommended cars, then finishes. onCreate runs
 * initUi before initData because initData writes into the views that initUi looks up.
 */
package com.lorvalix.taocheapp.activity.cardetails;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.CarDetailInfoModel;
import com.ralvadex.netlib.model.LowerPriceModel;
import com.ralvadex.netlib.netModel.GetLowerPriceModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.EventBuilder;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.activity.me.sign.SignManager;
import com.lorvalix.taocheapp.util.DisplayOptionsFactory;
import com.lorvalix.taocheapp.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

public class AskLowestPriceActivity extends BaseActivity {

	/**
	 * Intent extra key under which the caller must put a serializable CarDetailInfoModel.
	 */
	public static final String ASK_LOWEST_INFO_KEY = "ask_lowest_info_key";

	private ImageView imvCarImage;

	private TextView tvCarName;

	private TextView tvCarPrice;

	private TextView tvCarOnTheYear;

	private TextView tvCarMileage;

	private EditText edtAskPhone;

	private EditText edtAskPriceWant;

	private Button btnSubmit;

	/**
	 * Stays null when the extra is missing. The car display is then skipped and submit sends
	 * nothing.
	 */
	private CarDetailInfoModel carDetailInfoModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.ask_lowest_price);
		initUi();
		initData();
		setListener();
	}

	private void initUi() {
		imvCarImage = (ImageView) findViewById(R.id.imv_car_image_ask_price);
		tvCarName = (TextView) findViewById(R.id.tv_car_name_ask_price);
		tvCarPrice = (TextView) findViewById(R.id.tv_car_price_ask_price);
		tvCarOnTheYear = (TextView) findViewById(R.id.tv_car_ontheyear_ask_price);
		tvCarMileage = (TextView) findViewById(R.id.tv_car_mileage_ask_price);
		btnSubmit = (Button) findViewById(R.id.btn_submmit_ask_price);
		edtAskPhone = (EditText) findViewById(R.id.edt_ask_price_phone);
		edtAskPriceWant = (EditText) findViewById(R.id.edt_ask_price_want);
	}

	private void initData() {
		addCenter(TITLE_CENTER_TITLE, "询底价");
		carDetailInfoModel = (CarDetailInfoModel) getIntent().getSerializableExtra(ASK_LOWEST_INFO_KEY);
		showCarInfo();
		// The saved ask-price number is applied second, so it wins over the account mobile when
		// both exist.
		String cacheAskPriceTel = AppPreferences.getAskCarPricePhoneNum();
		String ucarMobile = AppPreferences.getUserMobile();
		if(!CommonUtil.isNullOrEmpty(ucarMobile)){
			edtAskPhone.setText(ucarMobile);
		}
		if(!CommonUtil.isNullOrEmpty(cacheAskPriceTel)){
			edtAskPhone.setText(cacheAskPriceTel);
		}
		// Moves the cursor to the end of whatever number was filled in.
		edtAskPhone.setSelection(edtAskPhone.getText().length());
	}

	private void showCarInfo() {
		if(carDetailInfoModel != null){
			tvCarName.setText(carDetailInfoModel.getBrandName() + carDetailInfoModel.getCarName());
			// The shown price gets the 万 unit suffix, while the wanted-price field is pre-filled
			// with the bare figure.
			tvCarPrice.setText(carDetailInfoModel.getDisPlayPrice() + "万");
			edtAskPriceWant.setText(carDetailInfoModel.getDisPlayPrice());
			String buyCarDate = carDetailInfoModel.getBuyCarDate_New();
			// Only the part before the first dash is shown as the year: "2015-06" becomes "2015年".
			// A date without a dash is shown unchanged.
			if(carDetailInfoModel.getBuyCarDate_New().contains("-")){
				tvCarOnTheYear.setText(buyCarDate.substring(0, buyCarDate.indexOf("-")) + "年");
			} else {
				tvCarOnTheYear.setText(buyCarDate);
			}

			String mile = carDetailInfoModel.getDrivingMileage();
			String showMileage;
			// An empty mileage shows the "no data" string instead of a formatted value.
			if(!CommonUtil.isNullOrEmpty(mile)){
				mile = CommonUtil.formatWanOneDecimal(mile);
				showMileage = String.format(getResources().getString(R.string.sell_car_detail_mileage_value), mile);
			} else {
				showMileage = (String) getResources().getText(R.string.car_detail_no_data_soon);
			}
			tvCarMileage.setText(showMileage);

			String sgImgsUrl = carDetailInfoModel.getSGImgs();
			// The image field may hold several URLs joined by "|", and only the first is shown.
			// The pipe is escaped because split takes a regex.
			if(carDetailInfoModel.getSGImgs().contains("|")){
				String[] imgUrls = carDetailInfoModel.getSGImgs().split("\\|");
				sgImgsUrl = imgUrls[0];
			}
			ImageLoader.getInstance().displayImage(sgImgsUrl, imvCarImage, DisplayOptionsFactory.withLoadingFailEmptyImages(
					R.drawable.default_image, R.drawable.pic_null, R.drawable.pic_failure).build());
		}

	}

	private void setListener() {
		btnSubmit.setOnClickListener(this);

		edtAskPriceWant.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// Each setText call here fires this watcher again. The rewritten text already
			// satisfies every rule, so the second pass changes nothing and the calls do not loop.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps at most two digits after the decimal point: "12.345" becomes "12.34".
				if(s.toString().contains(".")){
					if(s.length() - 1 - s.toString().indexOf(".") > 2){
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						edtAskPriceWant.setText(s);
						edtAskPriceWant.setSelection(s.length());
					}
				}
				// substring(0) is the whole string, so this matches only a lone ".", which becomes
				// "0.", with the cursor after it.
				if(s.toString().trim().substring(0).equals(".")){
					s = "0" + s;
					edtAskPriceWant.setText(s);
					edtAskPriceWant.setSelection(2);
				}
				// A leading zero may only be followed by a point: "05" is cut back to "0", while
				// "0.5" is kept.
				if(s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")){
					edtAskPriceWant.setText(s.subSequence(0, 1));
					edtAskPriceWant.setSelection(1);
					return;
				} else {
					// Without a decimal point the price is limited to three characters: "1234"
					// becomes "123".
					if(!s.toString().contains(".") && s.toString().trim().length() > 3){
						s = s.toString().subSequence(0, 3);
						edtAskPriceWant.setText(s);
						edtAskPriceWant.setSelection(s.toString().trim().length());
					}
				}

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_submmit_ask_price:
				// Nothing is sent if the phone check fails or no car model was received.
				if(checkInput()){
					if(carDetailInfoModel != null){
						showProgressDialog(R.string.progress_commit);
						MobclickAgent.onEvent(AskLowestPriceActivity.this, "car_getprice_sub");
						EventBuilder.trackEvent("cardetail_counselpricesubmit");
						EventBuilder.createNamed("cardetailintra")
								.addParam2("clicktype", "cardetail_counselpricesubmit")
								.addParam2("ucarid", carDetailInfoModel.getUcarID() + "")
								.report();
						// The number is saved before the request completes, so it is pre-filled
						// next time even if the request fails.
						AppPreferences.setAskCarPricePhoneNum(edtAskPhone.getText().toString());
						CarApiClient.getInstance().getLowerPrice(carDetailInfoModel.getUcarID(),
								edtAskPhone.getText().toString(), edtAskPriceWant.getText().toString(), "", 0, reqPriceModelCallBack);
					}
				}
				break;
		}
	}

	/**
	 * Rejects a blank number or one shorter than 11 characters, with a toast. The length is
	 * measured on the untrimmed text, and any 11 or more characters pass.
	 */
	private boolean checkInput() {
		boolean result = true;
		if (CommonUtil.isNullOrEmpty(edtAskPhone.getText().toString().trim()) ||
				edtAskPhone.getText().toString().length() < 11) {
			result = false;
			ToastUtil.showShortToast("请输入正确手机号");
		}
		return result;
	}

	/**
	 * Handles the getLowerPrice reply. Both paths dismiss the progress dialog shown at submit.
	 */
	VolleyReqTask.ReqCallBack<GetLowerPriceModel> reqPriceModelCallBack = new VolleyReqTask.ReqCallBack<GetLowerPriceModel>() {

		@Override
		public void onSuccess(GetLowerPriceModel data) {
			dismissProgressDialog();
            // Reports mission "3005" to SignManager together with the member info from the reply.
            SignManager.getInstance().notifyMissionCompleted(AskLowestPriceActivity.this, "3005",data.getData().getMemberInfo());
            List<LowerPriceModel> recomCarList = data.getData().getCarList();
			Intent intent = new Intent(AskLowestPriceActivity.this, AskPriceSuccessActivity.class);
			intent.putExtra(AskPriceSuccessActivity.ASK_PRICE_PHONE_NUM, edtAskPhone.getText().toString());
			// The list is cast to Serializable so it can travel as an extra, and
			// AskPriceSuccessActivity reads it under the same key.
			intent.putExtra(AskPriceSuccessActivity.ASK_PRICE_RECOM_CAR, (Serializable) recomCarList);
			startActivity(intent);
			// Finishing removes the form, so going back from the success screen does not return to
			// it.
			finish();

		}

		@Override
		public void onFailure(GetLowerPriceModel result) {
			dismissProgressDialog();
			// On failure the user stays on the form and sees the server's message.
			ToastUtil.showShortToast(result.getMsg());
		}
	};
}
