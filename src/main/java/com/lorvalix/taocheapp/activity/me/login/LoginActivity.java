/*
 * Checks the phone and password form locally, sends UserLogin, stores the returned session, then
 * hands off to SignManager for the member info. The progress dialog stays up from the request
 * until the login either fails or the member-info fetch finishes.
 */
package com.lorvalix.taocheapp.activity.me.login;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ralvadex.commonlib.net.NetRequest;
import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.netlib.model.MemberInfoModel;
import com.ralvadex.netlib.netModel.GetAuthLoginModel;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.activity.me.sign.SignManager;
import com.lorvalix.taocheapp.util.ShareAuthHelper;
import com.lorvalix.taocheapp.util.ToastUtil;

/**
 * The app's own login: phone and password sent as UserLogin; the session is stored through
 * ShareAuthHelper, then the member info is fetched. With isRedirect the screen SignManager holds as
 * pending opens in its place; otherwise RESULT_OK (with the caller's type) goes back.
 */
public class LoginActivity extends BaseActivity {

    private EditText mPhone;
    private EditText mPassword;
    /**
     * From the isRedirect extra; passed to SignManager for both of its flags.
     */
    private boolean mIsRedirect;
    /**
     * The caller's type extra, returned unchanged in the result intent.
     */
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_login);
        addCenter(TITLE_CENTER_TITLE, R.string.title_login);
        mIsRedirect = getIntent().getBooleanExtra("isRedirect", false);
        mType = getIntent().getIntExtra("type", 0);
        mPhone = (EditText) findViewById(R.id.edt_login_phone);
        mPassword = (EditText) findViewById(R.id.edt_login_password);
        findViewById(R.id.btn_login_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        String phone = mPhone.getText().toString().trim();
        String password = mPassword.getText().toString();
        // The phone is trimmed first, then must be exactly 11 digits starting with 1:
        // "13812345678" passes, "+8613812345678" and "1381234567" fail.
        if (!phone.matches("1\\d{10}")) {
            ToastUtil.showShortToast(getString(R.string.tip_please_input_correct_phone_num));
            return;
        }
        // The password is not trimmed and needs at least 6 characters; shorter input, including
        // empty, shows login_password_empty.
        if (password.length() < 6) {
            ToastUtil.showShortToast(getString(R.string.login_password_empty));
            return;
        }
        showProgressDialog(R.string.login_in_progress);
        NetRequest request = new NetRequest();
        request.setMethod(1);
        request.setUrl("UserLogin");
        request.setClazz(GetAuthLoginModel.class);
        ContentValues params = new ContentValues();
        params.put("phone", phone);
        params.put("password", password);
        request.setParams(params);
        request.execute(new VolleyReqTask.ReqCallBack() {
            @Override
            public void onSuccess(Object obj) {
                GetAuthLoginModel model = (GetAuthLoginModel) obj;
                // The session is stored before onLoggedIn, so the member-info request that follows
                // runs after it is saved.
                ShareAuthHelper.saveLoginInfo(model.getData().getUsername(), model.getData().getTicket(),
                        model.getData().getAppUK());
                onLoggedIn();
            }

            @Override
            public void onFailure(Object obj) {
                // Only the failure path dismisses the dialog here; on success it stays until
                // onRequestFinish.
                dismissProgressDialog();
                ToastUtil.showShortToast(((GetAuthLoginModel) obj).getMsg());
            }
        });
    }

    /** SignManager opens the pending screen and finishes this one when redirecting; else it ends here. */
    private void onLoggedIn() {
        Intent data = new Intent();
        data.putExtra("type", mType);
        // The result is set before the fetch, so it is already in place whichever path finishes
        // this screen.
        setResult(RESULT_OK, data);
        SignManager.getInstance().fetchMemberInfo(this, mIsRedirect, mIsRedirect, new SignManager.OnRequestResultListener() {
            @Override
            public void onRequestSuccess(MemberInfoModel response) {
            }

            @Override
            public void onRequestFinish() {
                dismissProgressDialog();
                // When redirecting, SignManager may already have finished this screen, so finish
                // is called only if it is not already finishing.
                if (!isFinishing()) {
                    finish();
                }
            }
        });
    }
}
