/*
 * Shows the signed-in user's name, company and gender icon, and opens the personal info, favorites
 * and settings screens from three buttons. createView inflates the layout, then setupViews binds
 * the annotated fields and setupListeners wires the buttons. onResume fills the labels from the
 * account cached in UserAccountVO, and when the inherited isMovingToWindow flag is set it clears
 * the flag and calls onRefresh. onRefresh and onRetry fetch the profile from the server only while
 * logged in. A successful fetch replaces and saves the cached profile, then fills the labels
 * again.
 */
package com.zensanex.tax.mine.vc;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zensanex.tax.R;
import com.zensanex.tax.approot.AppBaseFragment;
import com.zensanex.tax.approot.FieldMeta;
import com.zensanex.tax.common.control.CustomNavBar;
import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.login.service.PersonalInfoService;
import com.zensanex.tax.login.vo.UserAccountVO;
import com.zensanex.tax.video.vc.CollectionVC;

public class MineVCFragment extends AppBaseFragment {

    /**
     * Each view field names its layout id in FieldMeta and no line here assigns them, so they
     * depend on autoInjectAllFields in setupViews and stay null until createView has run.
     */
    @FieldMeta(value = R.id.custom_nav_bar)
    private CustomNavBar navBar;

    @FieldMeta(value = R.id.img_gender)
    private ImageView genderImage;

    @FieldMeta(value = R.id.tv_name)
    private TextView nameText;

    @FieldMeta(value = R.id.tv_company)
    private TextView companyText;

    @FieldMeta(value = R.id.btn_personal_info)
    private View      personalInfoButton;

    @FieldMeta(value = R.id.btn_my_favorite)
    private View      favoriteButton;

    @FieldMeta(value = R.id.btn_setting)
    private View      settingButton;

    @Override
    public View createView() {
        // mContentView is set before setupViews, and setupViews runs before setupListeners,
        // because the listeners are attached to button fields that are only bound during
        // setupViews.
        mContentView = View.inflate(getActivity(), R.layout.home_item_mine_fragment, null);

        setupViews();
        setupListeners();

        return mContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any exception here is swallowed and the labels keep their previous text. Any gender
        // other than "FEMALE", in any letter case, null among them, gets the male icon.
        try {
            nameText.setText(UserAccountVO.sharedInstance().getPersonalInfo().realName);
            companyText.setText(UserAccountVO.sharedInstance().getPersonalInfo().company);
            if ("FEMALE".equalsIgnoreCase(UserAccountVO.sharedInstance()
                    .getPersonalInfo().gender))
                genderImage.setImageResource(R.mipmap.gender_female);
            else
                genderImage.setImageResource(R.mipmap.gender_male);
        } catch (Exception e) {

        }

        // The flag is cleared before refreshing, so later resumes show cached data without another
        // request unless the flag is set again.
        if (isMovingToWindow) {
            isMovingToWindow = false;
            onRefresh();
        }
    }

    @Override
    protected void onRetry() {
        super.onRetry();

        // This has the same login check as onRefresh, so a logged out retry sends no profile
        // request.
        if (UserAccountVO.sharedInstance().isLogin()) {
            loadPersonalInfo();
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();

        if (UserAccountVO.sharedInstance().isLogin()) {
            loadPersonalInfo();
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        autoInjectAllFields();

        // INVISIBLE hides the back button but keeps its space in the nav bar layout.
        navBar.backBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * Each call uses a fresh service and param object. A failure only goes to serviceFailed and
     * leaves the cached profile and the labels unchanged.
     */
    private void loadPersonalInfo() {
        PersonalInfoService service = new PersonalInfoService();
        service.param = new PersonalInfoService.PersonalInfoParam();
        service.getPersonalInfo(new ApiService.ServiceListener() {
            @Override
            public void onServiceSuccess(ApiService service, BaseResult result) {
                MineVCFragment.this
                        .serviceSuccess(service, result);

                // The cast is outside the try, so a result of another type throws here before
                // anything is stored. The profile is saved before the labels change, so the cache
                // keeps it even if a label update throws.
                UserAccountVO.sharedInstance().setPersonalInfo(
                        (PersonalInfoService.PersonalInfoResult) result);
                UserAccountVO.sharedInstance().saveUserAccount();

                try {
                    // This repeats the label update from onResume, using the profile just stored.
                    nameText.setText(UserAccountVO.sharedInstance()
                            .getPersonalInfo().realName);
                    companyText.setText(UserAccountVO.sharedInstance()
                            .getPersonalInfo().company);
                    if ("FEMALE".equalsIgnoreCase(UserAccountVO.sharedInstance()
                            .getPersonalInfo().gender))
                        genderImage.setImageResource(R.mipmap.gender_female);
                    else
                        genderImage.setImageResource(R.mipmap.gender_male);
                } catch (Exception e) {

                }
            }

            @Override
            public void onServiceFailed(ApiService service,
                                        NetworkResponse response) {
                MineVCFragment.this.serviceFailed(service, response);
            }
        });
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();

        personalInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each launch is wrapped in the trace engine's enter and exit calls, and the exit
                // call is skipped if launch throws.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                PersonalInfoVC.launch(getActivity());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CollectionVC.launch(getActivity());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                SettingVC.launch(getActivity());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

}
