/*
 * The form state lives in three fields: mBrandModel from the brand picker, mCarTypeId from the
 * car-type picker that opens automatically after it, and mCityId. onClick starts the pickers for
 * result and onActivityResult fills the fields. valuate checks them in order before calling
 * CarApiClient.getValuationResult, and a successful reply goes to showResult, which picks the
 * result screen.
 */
package com.lorvalix.taocheapp.valuation.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.BrandSelectedModel;
import com.ralvadex.netlib.model.CitySelectedModel;
import com.ralvadex.netlib.model.ValuationDetailModelData;
import com.ralvadex.netlib.netModel.GetValuationDetailModel;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.common.ui.BrandSelectedActivity;
import com.lorvalix.taocheapp.common.ui.CarTypeSelectedActivity;
import com.lorvalix.taocheapp.common.ui.CitySelectedActvity;
import com.lorvalix.taocheapp.common.ui.model.BrandSelectedView;
import com.lorvalix.taocheapp.common.ui.model.CarTypeSelectedUiModel;
import com.lorvalix.taocheapp.util.CityManager;
import com.lorvalix.taocheapp.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Home's valuate tab: the user picks the brand and series (BrandSelectedActivity), then the car
 * type (CarTypeSelectedActivity), the city (buy-car city to start with), the first registration
 * and the mileage; the valuation opens the same result screens as the car page's.
 */
public class ValuateCarFragment extends Fragment implements View.OnClickListener {

    /**
     * Request codes that tell onActivityResult which picker replied; they must differ from one
     * another.
     */
    private static final int REQUEST_BRAND = 1;
    private static final int REQUEST_CAR_TYPE = 2;
    private static final int REQUEST_CITY = 3;
    /** How many years back the first registration can go. */
    private static final int YEAR_COUNT = 15;

    private TextView mCarTypeText;
    private TextView mCityText;
    private Spinner mYearSpinner;
    private Spinner mMonthSpinner;
    private EditText mMileageEdit;

    /**
     * Kept from the brand step, because the car-type reply carries only the type and the label
     * also needs the brand and series names.
     */
    private BrandSelectedModel mBrandModel;
    /**
     * 0 until a car type is picked; valuate treats any value of 0 or below as nothing chosen.
     */
    private int mCarTypeId;
    /**
     * String id in the form sent to the API; set from CityManager when the view is created and
     * replaced only by a positive city id from the picker.
     */
    private String mCityId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_valuate_car, container, false);
        mCarTypeText = (TextView) view.findViewById(R.id.txt_valuate_car_type);
        mCityText = (TextView) view.findViewById(R.id.txt_valuate_city);
        mYearSpinner = (Spinner) view.findViewById(R.id.spn_valuate_year);
        mMonthSpinner = (Spinner) view.findViewById(R.id.spn_valuate_month);
        mMileageEdit = (EditText) view.findViewById(R.id.edt_valuate_mileage);
        mCarTypeText.setOnClickListener(this);
        mCityText.setOnClickListener(this);
        view.findViewById(R.id.btn_valuate_submit).setOnClickListener(this);

        List<String> years = new ArrayList<String>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Newest year first: the list runs from the current year down to fourteen years earlier,
        // fifteen entries in all.
        for (int i = 0; i < YEAR_COUNT; i++) {
            years.add(String.valueOf(thisYear - i));
        }
        List<String> months = new ArrayList<String>();
        for (int i = 1; i <= 12; i++) {
            // Two-digit months "01" to "12", so the joined registration value always has a
            // two-digit month.
            months.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        mYearSpinner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, years));
        mMonthSpinner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, months));

        // Runs on every onCreateView, so a city picked earlier is replaced by the buy-car city
        // when the view is recreated.
        mCityId = CityManager.getBuyCarCityId();
        mCityText.setText(CityManager.getBuyCarCityName());
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txt_valuate_car_type) {
            Intent intent = new Intent(getActivity(), BrandSelectedActivity.class);
            // Tags the request with REQUEST_RETURN_RESULT under KEY_REQUEST_ID; the reply comes
            // back to onActivityResult as REQUEST_BRAND.
            intent.putExtra(BrandSelectedView.KEY_REQUEST_ID, BrandSelectedView.REQUEST_RETURN_RESULT);
            startActivityForResult(intent, REQUEST_BRAND);
        } else if (id == R.id.txt_valuate_city) {
            Intent intent = new Intent(getActivity(), CitySelectedActvity.class);
            intent.putExtra("unlimited", false);
            startActivityForResult(intent, REQUEST_CITY);
        } else if (id == R.id.btn_valuate_submit) {
            valuate();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a reply without data, changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_BRAND) {
            mBrandModel = (BrandSelectedModel) data.getSerializableExtra(BrandSelectedView.KEY_BRAND_SELECTED_MODEL);
            // Only a series id above 0 leads on to the car-type picker, which gets the series id,
            // series name and brand picture. Otherwise the brand choice is stored but no type is
            // asked for.
            if (mBrandModel != null && mBrandModel.getSerialsId() > 0) {
                Intent intent = new Intent(getActivity(), CarTypeSelectedActivity.class);
                intent.putExtra(CarTypeSelectedUiModel.CAR_SERIALS_ID, mBrandModel.getSerialsId());
                intent.putExtra(CarTypeSelectedUiModel.CAR_SERIALS_NAME, mBrandModel.getSerialsNmae());
                intent.putExtra(CarTypeSelectedUiModel.BRAND_PIC, mBrandModel.getBrandPic());
                startActivityForResult(intent, REQUEST_CAR_TYPE);
            }
        } else if (requestCode == REQUEST_CAR_TYPE) {
            // A reply without CAR_TYPE_ID sets mCarTypeId to 0, which valuate rejects.
            mCarTypeId = data.getIntExtra(CarTypeSelectedUiModel.CAR_TYPE_ID, 0);
            // The label joins the brand name, series name and type name with spaces, taking the
            // first two from the model saved at the brand step.
            mCarTypeText.setText(mBrandModel.getBrandName() + " " + mBrandModel.getSerialsNmae() + " "
                    + data.getStringExtra(CarTypeSelectedUiModel.CAR_TYPE_NAME));
        } else if (requestCode == REQUEST_CITY) {
            CitySelectedModel city = (CitySelectedModel) data.getSerializableExtra("CitySelectedModel");
            // A city id of 0 or below is ignored, and the previous city stays.
            if (city != null && city.getCityId() > 0) {
                mCityId = String.valueOf(city.getCityId());
                mCityText.setText(city.getCityName());
            }
        }
    }

    private void valuate() {
        String mileage = mMileageEdit.getText().toString().trim();
        // Checks run car type, then city, then mileage, and only the first failure is toasted.
        // Mileage is only checked for being non-empty after trimming; its text goes to the API as
        // typed.
        if (mCarTypeId <= 0) {
            ToastUtil.showShortToast("请选择品牌车型");
            return;
        }
        if (TextUtils.isEmpty(mCityId)) {
            ToastUtil.showShortToast("请选择城市");
            return;
        }
        if (TextUtils.isEmpty(mileage)) {
            ToastUtil.showShortToast("请输入行驶里程");
            return;
        }
        // Year and month joined with a dash, giving a four-digit year, a dash and a two-digit
        // month.
        String year = mYearSpinner.getSelectedItem() + "-" + mMonthSpinner.getSelectedItem();
        CarApiClient.getInstance().getValuationResult(mCityId, String.valueOf(mCarTypeId), year, mileage, "2",
                new VolleyReqTask.ReqCallBack<GetValuationDetailModel>() {
                    @Override
                    public void onSuccess(GetValuationDetailModel model) {
                        // Replies that arrive after the fragment has left its activity are
                        // dropped, as are replies without data.
                        if (getActivity() == null || model == null || model.getData() == null) {
                            return;
                        }
                        showResult(model.getData());
                    }

                    @Override
                    public void onFailure(GetValuationDetailModel model) {
                        if (getActivity() == null) {
                            return;
                        }
                        // The server's message is shown when present, otherwise the
                        // valuation_car_fail_system string. The getActivity check above matters
                        // because getString needs an attached fragment.
                        ToastUtil.showShortToast(model == null || TextUtils.isEmpty(model.getMsg())
                                ? getString(R.string.valuation_car_fail_system) : model.getMsg());
                    }
                });
    }

    /**
     * A made valuation (Succeed "1") opens the buyer's result, any other the no-data page, as from
     * the car page.
     */
    private void showResult(ValuationDetailModelData data) {
        Intent intent = new Intent();
        // Comparing from the literal makes a null Succeed fall through to the no-data page rather
        // than throw.
        if ("1".equals(data.getSucceed())) {
            intent.setClass(getActivity(), ValuationBuyerDetailActivity.class);
            intent.putExtra(ValuationBuyerDetailActivity.IDENTITY_TYPE, "2");
        } else {
            intent.setClass(getActivity(), ValuationDetailNoDataActivity.class);
            intent.putExtra("seller_page", false);
        }
        // Both screens get the same WHERE_FROM tag and the whole result model, keyed by
        // ValuationBuyerDetailActivity's constants even for the no-data page.
        intent.putExtra(ValuationBuyerDetailActivity.WHERE_FROM, "valuate_tab");
        intent.putExtra(ValuationBuyerDetailActivity.VALUATION_RESULT_MODEL, data);
        startActivity(intent);
    }
}
