/*
 * Adds a report form below the car's summary rows on the shared text page and sends the report
 * through CarApiClient. onCreate reads the car, adds the rows, inflates the form and creates one
 * radio button per reason. submit checks the reason and phone, fills a ReportModel from the car,
 * the user and the form, and waits under a progress dialog. Success closes the page; failure keeps
 * the form so it can be sent again.
 */
package com.lorvalix.taocheapp.common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.TaocheApplicationLike;
import com.lorvalix.taocheapp.util.ShareAuthHelper;
import com.lorvalix.taocheapp.util.ToastUtil;
import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.CarDetailInfoModel;
import com.ralvadex.netlib.model.ReportModel;

/**
 * Reporting a listing as false: shows the car the detail page hands over (REPORT_DATA), takes a
 * reason (numbered from 1 in the order of report_reasons), a remark and the reporter's phone, and
 * sends the report; a sent report finishes with RESULT_OK for the car page.
 */
public class ReportActivity extends TextPageActivity {

    public static final String REPORT_DATA = "REPORT_DATA";

    /**
     * Set only after the null check in onCreate, and submit reads it without checking.
     */
    private CarDetailInfoModel mCar;
    private RadioGroup mReasons;
    private EditText mRemark;
    private EditText mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCenter(TITLE_CENTER_TITLE, "举报");
        CarDetailInfoModel model = (CarDetailInfoModel) getIntent().getSerializableExtra(REPORT_DATA);
        // Without a car there is nothing to report, so the page closes at once and the rest of the
        // setup is skipped.
        if (model == null) {
            finish();
            return;
        }
        mCar = model;
        setHeading(model.getBrandName() + " " + model.getCarName(), "车源编号：" + model.getUcarSerialNumber());
        addRow("报价", model.getDisPlayPrice() + "万");
        addRow("所在城市", model.getCityName());
        addRow("发布时间", model.getCarPublishTime());
        // The form goes into the parent of the rows' container, after its existing children, so it
        // shows below the car rows. Inflating with that parent and attachToRoot false gives it the
        // parent's layout params, and addView does the attaching.
        ViewGroup page = (ViewGroup) findViewById(R.id.layout_text_page_items).getParent();
        View form = LayoutInflater.from(this).inflate(R.layout.layout_report_form, page, false);
        page.addView(form);
        mReasons = (RadioGroup) form.findViewById(R.id.rg_report_reason);
        String[] reasons = getResources().getStringArray(R.array.report_reasons);
        for (int i = 0; i < reasons.length; i++) {
            RadioButton reason = new RadioButton(this);
            // Ids start at 1 so each equals its reason number: the third string gets id 3 and is
            // sent as reason 3. This also keeps them clear of -1, which RadioGroup returns when
            // nothing is checked.
            reason.setId(i + 1);
            reason.setText(reasons[i]);
            mReasons.addView(reason);
        }
        mRemark = (EditText) form.findViewById(R.id.edt_report_remark);
        mPhone = (EditText) form.findViewById(R.id.edt_report_phone);
        form.findViewById(R.id.btn_report_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_report_submit) {
            submit();
        }
    }

    private void submit() {
        String phone = mPhone.getText().toString().trim();
        // Below 1 means no reason is checked. The reason is checked before the phone, so a form
        // missing both asks for the reason first.
        if (mReasons.getCheckedRadioButtonId() <= 0) {
            ToastUtil.showShortToastById(R.string.report_choose_reason);
            return;
        }
        if (!CommonUtil.isPhoneNumber(phone)) {
            ToastUtil.showShortToast(getResources().getString(R.string.tip_please_input_correct_phone_num));
            return;
        }
        ReportModel report = new ReportModel();
        // The car id is held as text and parsed to int here. The serial number and user id are
        // sent as empty strings when null.
        report.setUcarid(Integer.parseInt(mCar.getUcarID()));
        report.setUcarsererialnumber(CommonUtil.nullToEmpty(mCar.getUcarSerialNumber()));
        report.setUserid(CommonUtil.nullToEmpty(TaocheApplicationLike.getInstance().getUserId()));
        // User type is "1" when logged in, otherwise "0".
        report.setUsertype(ShareAuthHelper.isLoggedIn() ? "1" : "0");
        report.setUsertel(phone);
        report.setRemark(mRemark.getText().toString().trim());
        report.setReason(mReasons.getCheckedRadioButtonId());
        // Both callbacks below dismiss this dialog.
        showProgressDialog(R.string.progress_commit);
        CarApiClient.getInstance().reportCar(report, new VolleyReqTask.ReqCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                dismissProgressDialog();
                ToastUtil.showShortToastById(R.string.report_success);
                // RESULT_OK tells the car page the report went through; the failure path sets no
                // result.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(BaseBean result) {
                dismissProgressDialog();
                // The server's message is shown, and the page stays open with its input intact.
                ToastUtil.showShortToast(result.getMsg());
            }
        });
    }
}
