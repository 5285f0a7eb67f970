/*
 * Holds the editing flow shared by the single-field profile screens; each subclass supplies only a
 * label, how to read and write its field, and a check. onCreate builds the views, fills the text
 * box from the stored profile, and then wires the save button. Save trims the text, runs the
 * subclass check, turns an edited copy into the commit request through JSON, and changes the
 * stored account only in the success callback.
 */
package com.zensanex.tax.login.vc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.NetworkResponse;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.zensanex.tax.R;
import com.zensanex.tax.approot.AppBaseActivity;
import com.zensanex.tax.approot.AppConstants;
import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.login.service.CommitPersonalInfoService;
import com.zensanex.tax.login.service.PersonalInfoService;
import com.zensanex.tax.login.vo.UserAccountVO;

/**
 * Edits one field of the stored profile. Saving checks the text and, when it passes, sends the
 * profile with only that field changed; once the server accepts it the profile is stored, the
 * change broadcast and the screen closed.
 */
public abstract class PersonalInfoEditorVC extends AppBaseActivity {

    /**
     * The only input; its trimmed text is what save checks and writes.
     */
    private EditText fieldText;

    /**
     * Used both as the nav bar title and, after a fixed prompt prefix, as the hint.
     */
    protected abstract String title();

    /**
     * Supplies the field's current value to fill the box; a null value leaves the box empty.
     */
    protected abstract String read(PersonalInfoService.PersonalInfoResult personalInfo);

    /**
     * Called only on the clone made in save, never on the stored profile itself.
     */
    protected abstract void write(PersonalInfoService.PersonalInfoResult personalInfo, String value);

    /**
     * What is wrong with the value, or null when it may be saved.
     */
    protected abstract String check(String value);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_field_editor);
        setupViews();
        setupListeners();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        customNavBar.titleView.setText(title());
        fieldText = (EditText) findViewById(R.id.field_text);
        fieldText.setHint("请输入" + title());
        // The stored profile must already exist when this screen opens, since it is passed
        // straight to read.
        fieldText.setText(read(UserAccountVO.sharedInstance().getPersonalInfo()));
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Trimming happens before the check, so leading and trailing spaces are never
                // saved.
                save(fieldText.getText().toString().trim());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void save(String value) {
        // A non-null message stops the save and is shown as a toast; nothing is sent.
        String wrong = check(value);
        if (wrong != null) {
            showToast(wrong);
            return;
        }
        // A clone is edited, so the stored profile changes only once the server accepts it.
        final PersonalInfoService.PersonalInfoResult personalInfo = UserAccountVO.sharedInstance().getPersonalInfo().clone();
        // After this call only this one field differs from the stored profile.
        write(personalInfo, value);

        Gson gson = new Gson();
        CommitPersonalInfoService service = new CommitPersonalInfoService();
        service.groupTag = hashCode();
        // The JSON round trip copies the profile's fields into the request params by matching
        // names; Gson drops any field the params class lacks.
        service.param = NBSGsonInstrumentation.fromJson(gson, NBSGsonInstrumentation.toJson(gson, personalInfo),
                CommitPersonalInfoService.CommitPersonalInfoParam.class);
        // The loading indicator appears only after the check has passed.
        showCommitLoading();
        service.commitPersonalInfo(new ApiService.ServiceListener() {
            @Override
            public void onServiceSuccess(ApiService service, BaseResult result) {
                serviceSuccess(service, result);
                showToast("保存成功");
                // The clone replaces the stored profile only here; it is then saved to storage and
                // announced with changePersonalInfoAction.
                UserAccountVO.sharedInstance().setPersonalInfo(personalInfo);
                UserAccountVO.sharedInstance().saveUserAccount();
                sendBroadcast(new Intent(AppConstants.changePersonalInfoAction));
                // The screen closes only on success; on failure it stays open with the typed text
                // so the user can try again.
                finish();
            }

            @Override
            public void onServiceFailed(ApiService service, NetworkResponse response) {
                serviceFailed(service, response);
            }
        });
    }
}
