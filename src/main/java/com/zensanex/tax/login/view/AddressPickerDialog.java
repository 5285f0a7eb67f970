/*
 * A province and city picker with two wheels that saves the chosen company address to the user
 * profile. The province wheel lists every province from ProvinceListVO, and the city wheel lists
 * the cities of the selected province. onWheelChanged keeps selectedProvince and selectedCity in
 * step with the wheels. Confirm sends an edited copy of the stored profile through
 * CommitPersonalInfoService; on success it stores that copy and broadcasts
 * changePersonalInfoAction. show wraps the same contentView in a new AlertDialog each time.
 */
package com.zensanex.tax.login.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import com.zensanex.tax.login.vo.ProvinceListVO;
import com.zensanex.tax.login.vo.UserAccountVO;

import java.util.ArrayList;

@NBSInstrumented
public class AddressPickerDialog implements View.OnClickListener, WheelChangeListener
{
    private Context context;
    private AlertDialog dialog;
    private View contentView;

    private TextView cancelButton;
    private TextView confirmButton;
    private WheelView provinceWheel;
    private WheelView cityWheel;

    private String selectedProvince;
    private String selectedCity;
    
    private AppBaseActivity activity;

    public AddressPickerDialog(Context context)
    {
        this.context = context;

        initViews();
        bindListeners();

        // context must be an AppBaseActivity, or this cast throws ClassCastException. The activity
        // is later used to report the save result and send the broadcast.
        activity = (AppBaseActivity) this.context;

        ArrayList<String> allProvince = ProvinceListVO.sharedInstance().allProvince();
        provinceWheel.setViewAdapter(new WheelAdapter<String>(this.context, allProvince.toArray(new String[allProvince.size()])));

        // The selection starts at the first province and its first city, so confirming without
        // scrolling saves those. An empty province or city list makes get(0) throw.
        selectedProvince = ProvinceListVO.sharedInstance().allProvince().get(0);
        ArrayList<String> citys = ProvinceListVO.sharedInstance().allCitys(selectedProvince);
        cityWheel.setViewAdapter(new WheelAdapter<String>(this.context, citys.toArray(new String[citys.size()])));
        
        selectedCity = ProvinceListVO.sharedInstance().allCitys(selectedProvince).get(0);
    }

    private void initViews()
    {
        // Inflated with no parent because show later sets this view as the dialog window's
        // content.
        contentView = LayoutInflater.from(context).inflate(R.layout.whell_address_picker_layout, null);
        confirmButton = (TextView) contentView.findViewById(R.id.dialog_button_affirm);
        cancelButton = (TextView) contentView.findViewById(R.id.dialog_button_cancel);
        provinceWheel = (WheelView) contentView.findViewById(R.id.province_picker_wheel);
        cityWheel = (WheelView) contentView.findViewById(R.id.city_picker_wheel);
    }

    private void bindListeners()
    {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue)
    {
        // A province change rebuilds the city wheel and resets the city to index 0. For example,
        // moving to province index 3 selects allProvince().get(3) and that province's first city.
        if (wheel == provinceWheel)
        {
            selectedProvince = ProvinceListVO.sharedInstance().allProvince().get(newValue);
            ArrayList<String> citys = ProvinceListVO.sharedInstance().allCitys(selectedProvince);
            cityWheel.setViewAdapter(new WheelAdapter<String>(context, citys.toArray(new String[citys.size()])));
            
            selectedCity = ProvinceListVO.sharedInstance().allCitys(selectedProvince).get(0);
            cityWheel.setCurrentItem(0);
        }
        else
        {
        	// The city index is looked up in the current province's list, which matches the city
        	// wheel's adapter because both are rebuilt together.
        	selectedCity = ProvinceListVO.sharedInstance().allCitys(selectedProvince).get(newValue); 
        }
    }

    @Override
    public void onClick(View v)
    {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The dialog is closed and dropped before either button is handled; cancel does nothing
        // more.
        dialog.dismiss();
        dialog = null;

        // Any exception from building or sending the request is caught and dropped.
        try
        {
            if (v == confirmButton)
            {
                submitPersonalInfo();
            }
        }
        catch (Exception e)
        {

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void submitPersonalInfo()
    {
        // The code works on a clone, so the stored profile changes only after the server accepts
        // the save.
        final PersonalInfoService.PersonalInfoResult personalInfo = UserAccountVO.sharedInstance().getPersonalInfo().clone();
        personalInfo.companyProvince =  selectedProvince;
        personalInfo.companyCity = selectedCity;
        
        // the edited profile becomes the request params through JSON
        Gson gson = new Gson();
        // Gson matches fields by name, and CommitPersonalInfoParam has the same seven profile
        // fields, so all seven carry over and any other fields are dropped.
        String jsonString = NBSGsonInstrumentation.toJson(gson, personalInfo);
        CommitPersonalInfoService service = new CommitPersonalInfoService();
        service.param = NBSGsonInstrumentation.fromJson(gson, jsonString, CommitPersonalInfoService.CommitPersonalInfoParam.class);
        service.commitPersonalInfo(new ApiService.ServiceListener()
        {
            @Override
            public void onServiceSuccess(ApiService service, BaseResult result)
            {
                activity.serviceSuccess(service, result);
                activity.showToast("保存成功");
                
                // The edited copy replaces the stored profile, and the broadcast then tells
                // receivers of changePersonalInfoAction about the change.
                UserAccountVO.sharedInstance().setPersonalInfo(personalInfo);
                
                Intent intent = new Intent();
                intent.setAction(AppConstants.changePersonalInfoAction);
                activity.sendBroadcast(intent);
            }

            @Override
            public void onServiceFailed(ApiService service, NetworkResponse response)
            {
                // On failure the stored profile is left unchanged.
                activity.serviceFailed(service, response);
            }
        });
    }

    public void show()
    {
        // Any earlier dialog that is still showing is closed first. The new dialog can't be
        // cancelled with back or an outside touch, so only the buttons close it.
        dismiss();
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.ColorTransparent);
        // Set after show() so that it replaces the layout the AlertDialog builds when first shown.
        // The window is then widened to the full screen width over a transparent background.
        window.setContentView(contentView);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtil.getScreenWidth(context);
        window.setAttributes(lp);
    }

    public void dismiss()
    {
        // With no dialog, or one that is already hidden, this does nothing.
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
            dialog = null;
        }
    }
}
