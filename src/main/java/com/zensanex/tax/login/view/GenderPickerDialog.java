/*
 * Shows a modal wheel picker of gender descriptions and, on confirm, submits the chosen gender as
 * part of the account's personal info. The constructor inflates the layout and fills the wheel
 * from the shared config's description list. The wheel listener maps the selected index onto the
 * parallel list of gender codes. show() creates the dialog, and either button dismisses it; only
 * the confirm button then builds an updated personal-info object and sends it. On success the
 * object becomes the account's info and a change broadcast goes out.
 */
package com.zensanex.tax.login.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zensanex.tax.R;
import com.zensanex.tax.approot.AppBaseActivity;
import com.zensanex.tax.approot.AppConstants;
import com.zensanex.tax.common.util.DensityUtil;
import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.common.wheelpicker.WheelAdapter;
import com.zensanex.tax.common.wheelpicker.WheelChangeListener;
import com.zensanex.tax.common.wheelpicker.WheelView;
import com.zensanex.tax.login.service.CommitPersonalInfoService;
import com.zensanex.tax.login.service.PersonalInfoService;
import com.zensanex.tax.login.vo.PersonalInfoConfigVO;
import com.zensanex.tax.login.vo.UserAccountVO;

import java.util.ArrayList;

@NBSInstrumented
public class GenderPickerDialog implements View.OnClickListener, WheelChangeListener {
    private Context context;
    /**
     * Code value of the selection, not its display text. It changes only in onWheelChanged, so
     * confirming without turning the wheel sends the first code.
     */
    private String gender;

    private View contentView;
    private WheelView wheelPicker;
    private TextView affirmButton;
    private TextView cancelButton;
    /**
     * Null until show() runs; reset to null by dismiss() and by any button click.
     */
    private AlertDialog dialog;
    private AppBaseActivity activity;

    /**
     * initViews() must run before bindListeners() and the adapter setup, since both use the view
     * fields it assigns.
     */
    public GenderPickerDialog(Context context) {
        this.context = context;
        initViews();
        bindListeners();

        // Throws ClassCastException for any context that is not an AppBaseActivity; the activity
        // is needed for toasts, service callbacks and the broadcast.
        activity = (AppBaseActivity) this.context;
        ArrayList<String> arrGenderDes = PersonalInfoConfigVO.sharedInstance().getArrGenderDes();
        // The wheel shows descriptions; entry i of arrGenderDes pairs with entry i of arrGender,
        // which is what gets submitted.
        wheelPicker.setViewAdapter(new WheelAdapter<String>(this.context, arrGenderDes.toArray(new String[arrGenderDes.size()])));
        gender = PersonalInfoConfigVO.sharedInstance().getArrGender().get(0);
    }
    //region init
    private void initViews(){
        // Inflated without a parent because it is placed into the dialog window later, in show().
        contentView = LayoutInflater.from(context).inflate(R.layout.whell_gender_picker_layout, null);
        affirmButton = (TextView) contentView.findViewById(R.id.dialog_button_affirm);
        cancelButton = (TextView) contentView.findViewById(R.id.dialog_button_cancel);
        wheelPicker = (WheelView) contentView.findViewById(R.id.gender_picker_wheel);
    }

    private void bindListeners(){
        cancelButton.setOnClickListener(this);
        affirmButton.setOnClickListener(this);
        wheelPicker.addChangingListener(this);
    }
    //endregion

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        // Maps the wheel index to a code, for example index 1 gives "FEMALE".
        gender = PersonalInfoConfigVO.sharedInstance().getArrGender().get(newValue);
    }

    //region response click event
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Runs for both buttons, before the choice is acted on, and expects show() to have set the
        // dialog.
        dialog.dismiss();
        dialog = null;
        // Any exception thrown while building or sending the request is caught and dropped, and
        // the tracing exit call still runs.
        try {
            if (v == affirmButton) {
                commitGender();
            }
        } catch (Exception e) {
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void commitGender() {
        PersonalInfoService.PersonalInfoResult personalInfo = UserAccountVO.sharedInstance().getPersonalInfo().clone();
        personalInfo.gender = gender;

        Gson gson = new Gson();
        // The JSON round trip converts the personal-info result into the commit parameter type;
        // Gson fills each parameter field whose name matches a serialized field.
        String json = NBSGsonInstrumentation.toJson(gson, personalInfo);

        CommitPersonalInfoService service = new CommitPersonalInfoService();
        service.param = NBSGsonInstrumentation.fromJson(gson, json, CommitPersonalInfoService.CommitPersonalInfoParam.class);
        service.commitPersonalInfo(new ApiService.ServiceListener() {
            @Override
            public void onServiceSuccess(ApiService service, BaseResult result) {
                activity.serviceSuccess(service, result);
                activity.showToast("保存成功");

                // The edited object becomes the account's info only after the server accepts it;
                // setPersonalInfo keeps it in memory and does not write preferences.
                UserAccountVO.sharedInstance().setPersonalInfo(personalInfo);

                Intent intent = new Intent();
                // Receivers registered for changePersonalInfoAction can reload the displayed info.
                intent.setAction(AppConstants.changePersonalInfoAction);
                activity.sendBroadcast(intent);
            }

            @Override
            public void onServiceFailed(ApiService service, NetworkResponse r) {
                activity.serviceFailed(service, r);
            }
        });
    }
    //endregion

    //region 显示弹框
    public void show(){
        // Closes a dialog that is already showing, so repeated show() calls do not stack windows.
        dismiss();

        dialog = new AlertDialog.Builder(context).create();
        // Only the two buttons can close the dialog; back presses and outside touches are ignored.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Content and size are applied after dialog.show() because AlertDialog installs its own
        // content when first shown, which would replace a view set earlier.
        android.view.Window window = dialog.getWindow();
        // A transparent window background lets the layout's own background define the visible
        // shape.
        window.setBackgroundDrawableResource(R.color.ColorTransparent);
        window.setContentView(contentView);
        WindowManager.LayoutParams params = window.getAttributes();
        // Only the width is overridden; the height stays as the window sets it.
        params.width = DensityUtil.getDialogWidth(context);
        window.setAttributes(params);
    }

    /**
     * Does nothing when no dialog exists or it is already hidden.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
    //endregion
}
