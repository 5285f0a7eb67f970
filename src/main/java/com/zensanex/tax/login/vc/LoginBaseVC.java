package com.zensanex.tax.login.vc;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.android.volley.NetworkResponse;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zensanex.tax.R;
import com.zensanex.tax.approot.AppBaseActivity;
import com.zensanex.tax.approot.AppConstants;
import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.common.util.StringUtil;
import com.zensanex.tax.home.view.AsyncImageView;
import com.zensanex.tax.login.service.ImageCaptchaService;
import com.zensanex.tax.login.service.LoginService;
import com.zensanex.tax.login.service.PersonalInfoService;
import com.zensanex.tax.login.vo.UserAccountVO;

/**
 * What the log-in and register screens share: the mobile and password fields, the captcha image
 * with its code, the checks with their messages, and finishing a log-in with a token. Every such
 * screen closes once a log-in succeeds.
 */
public abstract class LoginBaseVC extends AppBaseActivity {

    protected EditText mobileEdit;
    protected EditText passwordEdit;
    protected EditText captchaCodeEdit;
    protected AsyncImageView captchaImage;
    /**
     * Pairs with the code typed for the image now shown; null until one has loaded.
     */
    public String captchaHash;

    @Override
    protected void setupViews() {
        super.setupViews();
        mobileEdit = (EditText) findViewById(R.id.login_mobile);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        captchaCodeEdit = (EditText) findViewById(R.id.login_captcha_code);
        captchaImage = (AsyncImageView) findViewById(R.id.login_captcha_image);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        captchaImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                loadCaptcha();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * The server takes a captcha for one request only, right or wrong, so a request that fails
     * with one loads the next.
     */
    protected void loadCaptcha() {
        ImageCaptchaService service = new ImageCaptchaService();
        service.groupTag = hashCode();
        service.param = new ImageCaptchaService.ImageCaptchaParam();
        service.getImageCaptha(new ApiService.ServiceListener() {
            @Override
            public void onServiceSuccess(ApiService service, BaseResult result) {
                serviceSuccess(service, result);
                ImageCaptchaService.ImageCaptchaResult captcha = (ImageCaptchaService.ImageCaptchaResult) result;
                // Hash and code are reset together, so an old code is never sent with the new
                // hash.
                captchaHash = captcha.captcha_hash;
                captchaCodeEdit.setText("");
                captchaImage.setImgUrl(captcha.url);
            }

            @Override
            public void onServiceFailed(ApiService service, NetworkResponse response) {
                // On failure captchaHash and the image keep their previous values.
                serviceFailed(service, response);
            }
        });
    }

    protected String text(EditText edit) {
        // Trimmed, so leading or trailing spaces in any field are never checked or sent.
        return edit.getText().toString().trim();
    }

    /**
     * Toasts the message when the check fails.
     */
    protected boolean check(boolean valid, String message) {
        // When callers chain checks with ||, only the first failing one toasts, since the rest are
        // skipped.
        if (!valid) {
            showToast(message);
        }
        return valid;
    }

    protected boolean checkMobile() {
        return check(StringUtil.isPhone(text(mobileEdit)), "请输入正确的手机号");
    }

    protected boolean checkPassword() {
        return check(StringUtil.isValidPassword(text(passwordEdit)), "密码至少6位");
    }

    protected boolean checkCaptcha() {
        return check(StringUtil.isAlphaNum4(text(captchaCodeEdit)), "请输入4位图形验证码");
    }

    /**
     * Keeps the token, reads the profile into the stored account, then tells every screen.
     */
    protected void finishLogin(LoginService.LoginResult loginResult) {
        // Set before the profile request, so a BaseData made for it reads the new token.
        UserAccountVO.sharedInstance().setLoginResult(loginResult);
        PersonalInfoService service = new PersonalInfoService();
        service.groupTag = hashCode();
        service.param = new PersonalInfoService.PersonalInfoParam();
        service.getPersonalInfo(new ApiService.ServiceListener() {
            @Override
            public void onServiceSuccess(ApiService service, BaseResult result) {
                serviceSuccess(service, result);
                UserAccountVO.sharedInstance().setPersonalInfo((PersonalInfoService.PersonalInfoResult) result);
                // Stored once the profile has arrived; if that request fails, no broadcast is
                // sent.
                UserAccountVO.sharedInstance().saveUserAccount();
                sendBroadcast(new Intent(AppConstants.loginSuccessAction));
            }

            @Override
            public void onServiceFailed(ApiService service, NetworkResponse response) {
                serviceFailed(service, response);
            }
        });
    }

    @Override
    protected void onLoginSuccess() {
        // Replaces the base reaction to a log-in by closing this screen.
        finish();
    }
}
