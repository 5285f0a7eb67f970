/*
 * Hosts a PersonalInfoView that lays out the profile fields, and redraws it each time the base
 * activity reports that the profile changed.
 */
package com.zensanex.tax.mine.vc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zensanex.tax.R;
import com.zensanex.tax.approot.AppBaseActivity;
import com.zensanex.tax.login.view.PersonalInfoView;

/**
 * The profile screen: each field of the stored profile, opening its editor or picker.
 */
public class PersonalInfoVC extends AppBaseActivity {

    private PersonalInfoView personalInfoView;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, PersonalInfoVC.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_personal_info);
        setupViews();
        setupListeners();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // Kept in a field because onPersonalInfoChanged needs it after setup.
        personalInfoView = (PersonalInfoView) findViewById(R.id.personal_info_view);
    }

    @Override
    protected void onPersonalInfoChanged() {
        personalInfoView.refreshContent();
    }
}
