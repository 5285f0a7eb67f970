/*
 * Binds the generic profile editor to the real name in PersonalInfoResult and uses the name label
 * as title and hint.
 */
package com.zensanex.tax.login.vc;

import android.content.Context;
import android.content.Intent;

import com.zensanex.tax.common.util.StringUtil;
import com.zensanex.tax.login.service.PersonalInfoService;

public class NameEditorVC extends PersonalInfoEditorVC {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, NameEditorVC.class));
    }

    @Override
    protected String title() {
        return "姓名";
    }

    @Override
    protected String read(PersonalInfoService.PersonalInfoResult personalInfo) {
        return personalInfo.realName;
    }

    @Override
    protected void write(PersonalInfoService.PersonalInfoResult personalInfo, String value) {
        personalInfo.realName = value;
    }

    @Override
    protected String check(String value) {
        // StringUtil.isValidName decides; the toast tells the user a name needs at least two
        // characters.
        return StringUtil.isValidName(value) ? null : "姓名至少两个字";
    }
}
