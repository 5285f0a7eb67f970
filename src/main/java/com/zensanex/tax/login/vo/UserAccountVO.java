/*
 * Keeps the signed-in user's login result and personal info in one lazily created instance, backed
 * by a JSON string in preferences. sharedInstance() restores both fields from the stored JSON on
 * first use. setLoginResult and logout write the whole object back, while setPersonalInfo updates
 * memory only until the next save. Logout clears both fields, saves, and broadcasts the logout
 * action.
 */
package com.zensanex.tax.login.vo;

import android.content.Intent;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zensanex.tax.approot.AppConstants;
import com.zensanex.tax.approot.MyApplication;
import com.zensanex.tax.common.util.DebugLog;
import com.zensanex.tax.common.storage.PreferenceStore;
import com.zensanex.tax.login.service.LoginService;
import com.zensanex.tax.login.service.PersonalInfoService;

@NBSInstrumented
public class UserAccountVO {
    private static UserAccountVO mInstance;
    protected DebugLog mLogger;
    private LoginService.LoginResult loginResult;
    private PersonalInfoService.PersonalInfoResult personalInfo;

    public static UserAccountVO sharedInstance() {
        if (mInstance == null) {
            mInstance = new UserAccountVO();
            mInstance.mLogger = DebugLog.getInstance(mInstance.getClass().getName());
            mInstance.loadUserAccount();
        }
        return mInstance;
    }

    //region 登出
    public void logout() {
        // Clearing before saving means the stored JSON no longer holds a token, so isLogin() stays
        // false after a restart.
        loginResult = null;
        personalInfo = null;
        saveUserAccount();

        Intent intent = new Intent();
        intent.setAction(AppConstants.logoutAction);
        MyApplication.getContext().sendBroadcast(intent);
    }

    public boolean isLogin() {
        // A login result without a token counts as logged out, including the empty one
        // loadUserAccount creates.
        return loginResult != null && loginResult.token != null;
    }
    //endregion

    //region save & load
    public void saveUserAccount() {
        Gson gson = new Gson();
        String json = NBSGsonInstrumentation.toJson(gson, this);
        PreferenceStore.saveUserAccount(json);
    }

    public void loadUserAccount() {
        String json = PreferenceStore.getUserAccount();
        // When nothing is stored, both fields stay null.
        if (json != null) {
            Gson gson = new Gson();
            UserAccountVO instance = NBSGsonInstrumentation.fromJson(gson, json, UserAccountVO.class);
            loginResult = instance.loginResult;
            personalInfo = instance.personalInfo;

            // Fills in a part missing from the stored JSON, so a partial record still yields a
            // usable object.
            if (loginResult == null)
                loginResult = new LoginService.LoginResult();

            if (personalInfo == null)
                personalInfo = new PersonalInfoService.PersonalInfoResult();
        }
    }
    //endregion

    //region getter && setter
    public LoginService.LoginResult getLoginResult() {
        return loginResult;
    }

    public void setLoginResult(LoginService.LoginResult loginResult) {
        this.loginResult = loginResult;
        saveUserAccount();
    }

    public PersonalInfoService.PersonalInfoResult getPersonalInfo() {
        // Never returns null; an empty info object is created on demand but not saved.
        if (personalInfo == null)
            personalInfo = new PersonalInfoService.PersonalInfoResult();
        return personalInfo;
    }

    public void setPersonalInfo(PersonalInfoService.PersonalInfoResult personalInfo) {
        // Kept in memory only; it is persisted the next time saveUserAccount runs, for example
        // through setLoginResult or logout.
        this.personalInfo = personalInfo;
    }
    //endregion
}
