/*
 * Second page of the sell-car flow: shows and edits one SellCarModel shared with the controller.
 * Pickers for type and city return through onActivityResult, which copies the choice into the
 * model, saves the draft and redraws. The date and colour dialogs write straight into the model.
 * Typed fields are only read into the model by readInputs: on next, before a picker opens, and on
 * back. Next checks the fields in a fixed order and reports only the first problem. It saves the
 * draft and then flips to the intro page.
 */
package com.lorvalix.taocheapp.sell.ui.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.model.BrandSelectedModel;
import com.ralvadex.netlib.model.CitySelectedModel;
import com.ralvadex.netlib.model.SellCarModel;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.common.ui.BrandSelectedActivity;
import com.lorvalix.taocheapp.common.ui.CitySelectedActvity;
import com.lorvalix.taocheapp.common.ui.model.BrandSelectedView;
import com.lorvalix.taocheapp.util.SellCarUtil;
import com.lorvalix.taocheapp.util.ToastUtil;
import com.lorvalix.taocheapp.widget.AnimationViewFlipper;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * 车辆信息: the second sell-car page. The car type comes from the brand, series and type picker,
 * the city from the city picker, the first registration ("yyyy-MM") from a date dialog and the
 * colour from car_color; mileage (typed in 万公里, kept in km), price (万元) and phone are typed.
 * Everything is kept in the SellCarModel, and a draft is stored before each picker leaves the
 * page, since the controller reloads the draft when the host resumes.
 */
public class InfoCarUiModel {

	/** Requests the pickers are started for on the host activity. */
	public static final int REQUEST_CAR_TYPE = 1020;
	public static final int REQUEST_CITY = 1021;

	private Context context;
	private BaseActivity activity;
	private View rootView;
	private SellCarMainController stepContainer;
	private SellCarModel carModel;

	private TextView carTypeText;
	private TextView cityText;
	private TextView regText;
	private TextView colorText;
	private EditText mileageEdit;
	private EditText priceEdit;
	private EditText phoneEdit;

	public InfoCarUiModel(Context context, BaseActivity activity, SellCarModel carModel, SellCarMainController stepContainer) {
		this.context = context;
		this.activity = activity;
		this.carModel = carModel;
		// The controller; it saves the draft and owns the flipper and tabs.
		this.stepContainer = stepContainer;
		this.rootView = LayoutInflater.from(context).inflate(R.layout.sell_car_info, null);
		bindViews();
		bindListeners();
		// With a null model the fields stay blank; setCarModel followed by onResume fills them
		// later.
		if (carModel != null) {
			onResume();
		}
	}

	private void bindViews() {
		carTypeText = (TextView) rootView.findViewById(R.id.info_car_type);
		cityText = (TextView) rootView.findViewById(R.id.info_car_city);
		regText = (TextView) rootView.findViewById(R.id.info_car_reg);
		colorText = (TextView) rootView.findViewById(R.id.info_car_color);
		mileageEdit = (EditText) rootView.findViewById(R.id.info_car_mileage);
		priceEdit = (EditText) rootView.findViewById(R.id.info_car_price);
		phoneEdit = (EditText) rootView.findViewById(R.id.info_car_phone);
	}

	private void bindListeners() {
		carTypeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the typed fields into the model first, so the draft saved here holds them.
				saveInputs();
				Intent intent = new Intent(activity, BrandSelectedActivity.class);
				intent.putExtra(BrandSelectedView.KEY_REQUEST_ID, BrandSelectedView.REQUEST_SERIALS_FLOW);
				activity.startActivityForResult(intent, REQUEST_CAR_TYPE);
			}
		});
		cityText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveInputs();
				Intent intent = new Intent(activity, CitySelectedActvity.class);
				// The current city id goes to the picker, 0 or less when none is chosen yet.
				intent.putExtra(CitySelectedActvity.SELECTED_CITY, carModel.getCity_id());
				activity.startActivityForResult(intent, REQUEST_CITY);
			}
		});
		regText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar now = Calendar.getInstance();
				// The dialog opens at the current year and month on day 1; only the year and month
				// are kept.
				new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
						// DatePicker months start at 0, so month 0 becomes "-01" and month 11
						// becomes "-12". No draft is saved here; the value reaches the draft on
						// the next save.
						carModel.setCar_reg(String.format("%d-%02d", year, month + 1));
						regText.setText(carModel.getCar_reg());
					}
				}, now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1).show();
			}
		});
		colorText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String[] colors = context.getResources().getStringArray(R.array.car_color);
				new AlertDialog.Builder(context).setTitle(R.string.sell_info_choose_color)
						.setItems(colors, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The colour is kept as the array's display text, not as an index.
								carModel.setCar_color_str(colors[which]);
								colorText.setText(colors[which]);
							}
						}).show();
			}
		});
		rootView.findViewById(R.id.info_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The typed fields must be in the model before checkInputs, which reads only the
				// model.
				readInputs();
				// A string resource id, or 0 when all fields pass.
				int error = checkInputs();
				if (error != 0) {
					ToastUtil.showShortToastById(error);
					return;
				}
				// The draft is saved before the page changes, so it survives the switch.
				stepContainer.saveNewCar();
				AnimationViewFlipper flipper = stepContainer.getFlipper();
				// Only advances from this page, so repeated taps do not skip further.
				if (flipper != null && flipper.getDisplayedChild() == 1) {
					// The tab is moved together with the flipper, so the two stay in step.
					stepContainer.selectTab(2);
					flipper.showNext();
				}
			}
		});
	}

	/**
	 * The string of the first missing or wrong field, or 0 when the car can go on to its intro.
	 */
	private int checkInputs() {
		// Checks run in the order of the page: name, city, registration, mileage, price, phone.
		// The first failure is the one shown.
		int error = SellCarUtil.getCarNameError(CommonUtil.nullToEmpty(carModel.getCar_name()));
		if (error != 0) {
			return error;
		}
		// A city id of 0 or less means no city was picked.
		if (carModel.getCity_id() <= 0) {
			return R.string.sell_info_no_city;
		}
		if (CommonUtil.isNullOrEmpty(carModel.getCar_reg())) {
			return R.string.sell_info_no_reg;
		}
		// Also empty when readInputs could not parse the typed mileage.
		if (CommonUtil.isNullOrEmpty(carModel.getCar_mileage())) {
			return R.string.sell_info_no_mileage;
		}
		// Price is only checked for presence, not parsed.
		if (CommonUtil.isNullOrEmpty(carModel.getCar_price())) {
			return R.string.sell_info_no_price;
		}
		// Needs exactly 11 digits starting with 1; spaces, a leading + or 10 digits fail.
		if (carModel.getCar_user_phone() == null || !carModel.getCar_user_phone().matches("1\\d{10}")) {
			return R.string.sell_info_no_phone;
		}
		return 0;
	}

	/** The typed fields into the model; mileage from 万公里 to km. */
	private void readInputs() {
		String mileage = mileageEdit.getText().toString().trim();
		try {
			// 万公里 to km: "3.5" gives 3.5 × 10000 = 35000, stored as "35000"; empty text stays "".
			carModel.setCar_mileage(mileage.length() == 0 ? "" : String.valueOf(Math.round(Double.parseDouble(mileage) * 10000)));
		} catch (NumberFormatException e) {
			// Text that is not a number, such as "abc", clears the mileage, so checkInputs later
			// reports it missing.
			carModel.setCar_mileage("");
		}
		carModel.setCar_price(priceEdit.getText().toString().trim());
		carModel.setCar_user_phone(phoneEdit.getText().toString().trim());
	}

	private void saveInputs() {
		readInputs();
		stepContainer.saveNewCar();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker changes nothing and also skips the redraw.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		if (requestCode == REQUEST_CAR_TYPE) {
			BrandSelectedModel model = (BrandSelectedModel) data.getSerializableExtra(BrandSelectedView.KEY_BRAND_SELECTED_MODEL);
			// Only a result down to a car type (id above 0) is taken; a brand or series alone is
			// ignored.
			if (model != null && model.getCarTypeId() > 0) {
				carModel.setCar_id(model.getCarTypeId());
				carModel.setBrandId(model.getSerialsId());
				carModel.setSeriesName(model.getSerialsNmae());
				// The shown car name is the series name, a space, then the type name.
				carModel.setCar_name(model.getSerialsNmae() + " " + model.getCarTypeName());
				stepContainer.saveNewCar();
			}
		} else if (requestCode == REQUEST_CITY) {
			CitySelectedModel city = (CitySelectedModel) data.getSerializableExtra(CitySelectedActvity.CITY_SELECTED_MODEL);
			// Only a real city (id above 0) replaces the stored one.
			if (city != null && city.getCityId() > 0) {
				carModel.setCity_id(city.getCityId());
				carModel.setCar_reg_address(city.getCityName());
				stepContainer.saveNewCar();
			}
		}
		// Redraws from the model, which also puts the saved typed values back into their fields.
		onResume();
	}

	/** Shows the model's data. */
	public void onResume() {
		carTypeText.setText(CommonUtil.nullToEmpty(carModel.getCar_name()));
		cityText.setText(CommonUtil.nullToEmpty(carModel.getCar_reg_address()));
		regText.setText(CommonUtil.nullToEmpty(carModel.getCar_reg()));
		colorText.setText(CommonUtil.nullToEmpty(carModel.getCar_color_str()));
		String mileage = carModel.getCar_mileage();
		try {
			// km back to 万公里: "35000" gives "3.5", and "100000" gives "10" (stripTrailingZeros
			// yields 1E+1, and toPlainString prints it plainly). Dividing by 10000 always
			// terminates, so divide needs no rounding mode.
			mileageEdit.setText(CommonUtil.isNullOrEmpty(mileage) ? ""
					: new BigDecimal(mileage).divide(new BigDecimal(10000)).stripTrailingZeros().toPlainString());
		} catch (NumberFormatException e) {
			// A stored mileage that is not a number shows as an empty field.
			mileageEdit.setText("");
		}
		priceEdit.setText(CommonUtil.nullToEmpty(carModel.getCar_price()));
		phoneEdit.setText(CommonUtil.nullToEmpty(carModel.getCar_user_phone()));
	}

	public void setCarModel(SellCarModel carModel) {
		// Only swaps the reference; the fields keep the old values until onResume.
		this.carModel = carModel;
	}

	/** Back to the photo page, keeping what was typed. */
	public void goBack() {
		AnimationViewFlipper flipper = stepContainer.getFlipper();
		if (flipper != null) {
			// The page flips back first and the typed fields are saved after. With no flipper,
			// nothing is saved.
			flipper.showPrevious();
			saveInputs();
		}
	}

	public View getRootView() {
		return rootView;
	}
}
