/*
 * Drives one activity whose mode is fixed at launch by a boolean extra: registration or password
 * reset. The mode picks the title, the submit label, whether the protocol link shows, which SMS
 * endpoint sendCode calls and which service submit sends to. Both paths read the mobile, captcha
 * and password fields inherited from LoginBaseVC. sendCode returns early until the captcha check
 * passes, and a new captcha is fetched after every send, whether it succeeds or fails. A
 * successful registration result is cast to a login result and passed to finishLogin, while a
 * successful reset only closes the screen.
 */
package com.zensanex.tax.login.vc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.NetworkResponse;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zensanex.tax.R;
import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.common.util.StringUtil;
import com.zensanex.tax.login.service.ChangePwdService;
import com.zensanex.tax.login.service.LoginService;
import com.zensanex.tax.login.service.RegisterService;
import com.zensanex.tax.login.service.SendsmsService;

/**
 * One screen for two jobs: registering a mobile, which logs in with the new token, and resetting
 * a password, which returns to the log-in screen. Both send an SMS code first.
 */
public class RegisterVC extends LoginBaseVC implements View.OnClickListener {

    /**
     * Intent key read back in onCreate; a caller that leaves it out gets registration, because the
     * default used there is false.
     */
    private static final String EXTRA_RESET = "reset";

    /**
     * Set once in onCreate and read by every branch below; nothing changes it later.
     */
    private boolean reset;
    private EditText smsCodeEdit;

    public static void launch(Context context, boolean reset) {
        Intent intent = new Intent(context, RegisterVC.class);
        intent.putExtra(EXTRA_RESET, reset);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setupViews so the labels and the protocol link's visibility already match
        // the mode.
        reset = getIntent().getBooleanExtra(EXTRA_RESET, false);
        setContentView(R.layout.login_register);
        setupViews();
        setupListeners();
        // Fetched at start because sendCode returns early until checkCaptcha passes.
        loadCaptcha();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        customNavBar.titleView.setText(reset ? "找回密码" : "注册");
        ((Button) findViewById(R.id.register_submit)).setText(reset ? "重置密码" : "注册");
        // In reset mode the protocol link is gone, so the protocol branch of onClick can only be
        // reached during registration.
        findViewById(R.id.register_protocol).setVisibility(reset ? View.GONE : View.VISIBLE);
        smsCodeEdit = (EditText) findViewById(R.id.register_sms_code);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        findViewById(R.id.register_send_code).setOnClickListener(this);
        findViewById(R.id.register_submit).setOnClickListener(this);
        findViewById(R.id.register_protocol).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only three views get this listener, so any view that is not send-code or submit is taken
        // to be the protocol link.
        if (v.getId() == R.id.register_send_code) {
            sendCode();
        } else if (v.getId() == R.id.register_submit) {
            submit();
        } else {
            startActivity(new Intent(this, ServiceProtocolVC.class));
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void sendCode() {
        // The checks short-circuit: the captcha is checked only once the mobile passes, so at most
        // one complaint shows per tap.
        if (!checkMobile() || !checkCaptcha()) {
            return;
        }
        SendsmsService service = new SendsmsService();
        // Tags the request with this activity's hash, as every request on these screens does, so
        // requests can be grouped per screen.
        service.groupTag = hashCode();
        SendsmsService.SendsmsParam param = new SendsmsService.SendsmsParam();
        param.mobile = text(mobileEdit);
        param.captcha_code = text(captchaCodeEdit);
        param.captcha_hash = captchaHash;
        service.param = param;
        ApiService.ServiceListener listener = new ApiService.ServiceListener() {
            @Override
            public void onServiceSuccess(ApiService service, BaseResult result) {
                serviceSuccess(service, result);
                showToast("验证码已发送");
                // The server takes a captcha once: the next send needs a new one.
                loadCaptcha();
            }

            @Override
            public void onServiceFailed(ApiService service, NetworkResponse response) {
                serviceFailed(service, response);
                // Loaded again on failure too, matching the success path, so the next attempt uses
                // a fresh captcha.
                loadCaptcha();
            }
        };
        // The loading state shows before either endpoint is called; the inherited serviceSuccess
        // or serviceFailed runs first in each callback.
        showCommitLoading();
        // Reset and registration ask for the SMS code at different endpoints with the same params.
        if (reset) {
            service.sendSMSForPWD(listener);
        } else {
            service.sendSMS(listener);
        }
    }

    private void submit() {
        // The checks run in order and stop at the first failure: mobile, then a code that
        // StringUtil.isFourDigits accepts, then the password. For example, a code of "123" stops
        // at the second check and shows its toast.
        if (!checkMobile() || !check(StringUtil.isFourDigits(text(smsCodeEdit)), "请输入4位短信验证码") || !checkPassword()) {
            return;
        }
        hideKeyBoard(getCurrentFocus());
        ApiService.ServiceListener listener = new ApiService.ServiceListener() {
            @Override
            public void onServiceSuccess(ApiService service, BaseResult result) {
                serviceSuccess(service, result);
                // One listener serves both services, so the reset flag decides how the result is
                // read.
                if (reset) {
                    showToast("密码已重置，请登录");
                    finish();
                } else {
                    // Only the registration path reaches this cast, so the register service's
                    // result has to be a LoginResult.
                    finishLogin((LoginService.LoginResult) result);
                }
            }

            @Override
            public void onServiceFailed(ApiService service, NetworkResponse response) {
                serviceFailed(service, response);
            }
        };
        showCommitLoading();
        // Both params carry the mobile, the SMS code and the new password; only the service class
        // and the call differ.
        if (reset) {
            ChangePwdService service = new ChangePwdService();
            service.groupTag = hashCode();
            ChangePwdService.ChangePwdParam param = new ChangePwdService.ChangePwdParam();
            param.mobile = text(mobileEdit);
            param.verify_code = text(smsCodeEdit);
            param.password = text(passwordEdit);
            service.param = param;
            service.changePwd(listener);
        } else {
            RegisterService service = new RegisterService();
            service.groupTag = hashCode();
            RegisterService.RegisterParam param = new RegisterService.RegisterParam();
            param.mobile = text(mobileEdit);
            param.verify_code = text(smsCodeEdit);
            param.password = text(passwordEdit);
            service.param = param;
            service.registerUser(listener);
        }
    }
}
