/*
 * Binds the generic profile editor to the company field: it gives the company label for title and
 * hint, and reads and writes PersonalInfoResult.company.
 */
package com.zensanex.tax.login.vc;

import android.content.Context;
import android.content.Intent;

import com.zensanex.tax.login.service.PersonalInfoService;

public class CompanyEditorVC extends PersonalInfoEditorVC {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, CompanyEditorVC.class));
    }

    @Override
    protected String title() {
        return "公司";
    }

    @Override
    protected String read(PersonalInfoService.PersonalInfoResult personalInfo) {
        return personalInfo.company;
    }

    @Override
    protected void write(PersonalInfoService.PersonalInfoResult personalInfo, String value) {
        personalInfo.company = value;
    }

    @Override
    protected String check(String value) {
        // Only empty text is refused; save trims the text first, so spaces alone count as empty.
        return value.isEmpty() ? "请输入公司名称" : null;
    }
}
