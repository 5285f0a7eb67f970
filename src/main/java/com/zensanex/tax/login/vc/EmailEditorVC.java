/*
 * Binds the generic profile editor to the email field of PersonalInfoResult and uses the email
 * label as title and hint.
 */
package com.zensanex.tax.login.vc;

import android.content.Context;
import android.content.Intent;

import com.zensanex.tax.common.util.StringUtil;
import com.zensanex.tax.login.service.PersonalInfoService;

public class EmailEditorVC extends PersonalInfoEditorVC {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, EmailEditorVC.class));
    }

    @Override
    protected String title() {
        return "邮箱";
    }

    @Override
    protected String read(PersonalInfoService.PersonalInfoResult personalInfo) {
        return personalInfo.email;
    }

    @Override
    protected void write(PersonalInfoService.PersonalInfoResult personalInfo, String value) {
        personalInfo.email = value;
    }

    @Override
    protected String check(String value) {
        // StringUtil.isEmail decides whether an address passes; the text is already trimmed when
        // it arrives here.
        return StringUtil.isEmail(value) ? null : "请输入正确的邮箱";
    }
}
