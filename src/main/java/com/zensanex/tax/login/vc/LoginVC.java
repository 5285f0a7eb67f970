/*
 * Logs a user in: onCreate lays out the form, wires the buttons and loads a first captcha. Submit
 * checks mobile, password and captcha in that order, stops at the first failure and its toast, and
 * then sends all four values. Success hands the result to finishLogin; failure shows the error and
 * loads a fresh captcha. The register and forgot-password links both open RegisterVC, with a flag
 * saying which was tapped.
 */
package com.zensanex.tax.login.vc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.NetworkResponse;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zensanex.tax.R;
import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.login.service.LoginService;

/**
 * Logs in with mobile, password and captcha; links to registering and to resetting the password.
 */
public class LoginVC extends LoginBaseVC implements View.OnClickListener {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginVC.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_login);
        setupViews();
        setupListeners();
        // A captcha has to load before the first submit, or captchaHash is still null when the
        // request is built.
        loadCaptcha();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        customNavBar.titleView.setText("登录");
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        findViewById(R.id.login_submit).setOnClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(this);
        findViewById(R.id.login_forget_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.login_submit) {
            login();
        } else {
            // Any click other than submit is one of the two links; the flag is true only for
            // forgot-password.
            RegisterVC.launch(this, v.getId() == R.id.login_forget_password);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void login() {
        // Short-circuiting stops at the first bad field, so at most one toast is shown.
        if (!checkMobile() || !checkPassword() || !checkCaptcha()) {
            return;
        }
        hideKeyBoard(getCurrentFocus());
        LoginService service = new LoginService();
        service.groupTag = hashCode();
        LoginService.LoginParam param = new LoginService.LoginParam();
        param.mobile = text(mobileEdit);
        param.password = text(passwordEdit);
        // The hash belongs to the image shown now and pairs with the code typed for it.
        param.captcha_hash = captchaHash;
        param.captcha_code = text(captchaCodeEdit);
        service.param = param;
        showCommitLoading();
        service.login(new ApiService.ServiceListener() {
            @Override
            public void onServiceSuccess(ApiService service, BaseResult result) {
                serviceSuccess(service, result);
                // finishLogin fetches the profile before the login is stored and broadcast.
                finishLogin((LoginService.LoginResult) result);
            }

            @Override
            public void onServiceFailed(ApiService service, NetworkResponse response) {
                serviceFailed(service, response);
                // Gets a new image and clears the typed code, so a retry does not reuse the spent
                // hash and code.
                loadCaptcha();
            }
        });
    }
}
