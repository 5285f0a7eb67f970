/*
 * A profile panel of six PersonalInfoButton rows whose values come from the PersonalInfoResult
 * held by UserAccountVO. refreshContent copies name, email and company as they are, gender and
 * vocation as display text, and the joined address. Tapping a row opens the name, email or company
 * editor screen, or a new gender, vocation or address picker dialog.
 */
package com.zensanex.tax.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zensanex.tax.R;
import com.zensanex.tax.approot.BaseFrameLayout;
import com.zensanex.tax.approot.FieldMeta;
import com.zensanex.tax.login.vc.CompanyEditorVC;
import com.zensanex.tax.login.vc.EmailEditorVC;
import com.zensanex.tax.login.vc.NameEditorVC;
import com.zensanex.tax.login.vo.UserAccountVO;

@NBSInstrumented
public class PersonalInfoView extends BaseFrameLayout implements View.OnClickListener
{
    private Context context;

    public PersonalInfoView(Context context)
    {
        this(context, null);
    }

    public PersonalInfoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.personal_info_view_layout, this, true);
        injectFields();

        // Fields are injected before the first refresh and the listener binding because both use
        // the buttons, and the panel shows the stored profile as soon as it is built.
        refreshContent();
        bindClickListeners();
    }

    @FieldMeta(value = R.id.btn_name)
    private PersonalInfoButton nameButton;

    @FieldMeta(value = R.id.btn_gender)
    private PersonalInfoButton genderButton;

    @FieldMeta(value = R.id.btn_email)
    private PersonalInfoButton emailButton;

    @FieldMeta(value = R.id.btn_company)
    private PersonalInfoButton companyButton;

    @FieldMeta(value = R.id.btn_vocation)
    private PersonalInfoButton vocationButton;

    @FieldMeta(value = R.id.btn_address)
    private PersonalInfoButton addressButton;

    private void bindClickListeners()
    {
        nameButton.setOnClickListener(this);
        genderButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
        companyButton.setOnClickListener(this);
        vocationButton.setOnClickListener(this);
        addressButton.setOnClickListener(this);
    }

    /**
     * Public so that an owner can re-read the stored profile after it changes. Each row fetches it
     * again from UserAccountVO.
     */
    public void refreshContent()
    {
        // An exception stops the refresh where it happens and is dropped. For example, if
        // getPersonalInfo() returns null, the first row throws and every row keeps its previous
        // value. A null address from getCompanyAddress shows as empty, with the arrow visible.
        try
        {
            nameButton.setContent(UserAccountVO.sharedInstance().getPersonalInfo().realName);
            genderButton.setContent(UserAccountVO.sharedInstance().getPersonalInfo().getGenderDes());
            emailButton.setContent(UserAccountVO.sharedInstance().getPersonalInfo().email);
            companyButton.setContent(UserAccountVO.sharedInstance().getPersonalInfo().company);
            vocationButton.setContent(UserAccountVO.sharedInstance().getPersonalInfo().getVocationDes());
            addressButton.setContent(UserAccountVO.sharedInstance().getPersonalInfo().getCompanyAddress());
        }
        catch (Exception exc)
        {

        }
    }

    @Override
    public void onClick(View v)
    {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Buttons are matched by identity against the injected fields. The address dialog needs
        // context to be an AppBaseActivity, because its constructor casts it.
        if (v == nameButton)
        {
            NameEditorVC.launch(context);
        }
        else if (v == emailButton)
        {
            EmailEditorVC.launch(context);
        }
        else if (v == companyButton)
        {
            CompanyEditorVC.launch(context);
        }
        else if (v == genderButton)
        {
            new GenderPickerDialog(context).show();
        }
        else if (v == vocationButton)
        {
            (new VocationPickerDialog(context)).show();
        }
        else if (v == addressButton)
        {
            (new AddressPickerDialog(context)).show();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
