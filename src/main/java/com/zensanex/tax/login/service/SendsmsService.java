/*
 * Asks the server to send an SMS verify code with a POST, either to "/register/send-verify-code"
 * for sign-up or to "/find-password/send-verify-code" for a password reset. Both calls send the
 * mobile, captcha_code and captcha_hash from SendsmsParam, and both set a plain BaseResult.
 */
package com.zensanex.tax.login.service;

import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.common.network.baseparam.BaseParam;
import com.zensanex.tax.common.network.baseresult.BaseResult;

public class SendsmsService extends ApiService
{
    public void sendSMS(ServiceListener listener)
    {
        result = new BaseResult();
        super.postWithApi("/register/send-verify-code", listener);
    }

    public void sendSMSForPWD(ServiceListener listener)
    {
        result = new BaseResult();
        super.postWithApi("/find-password/send-verify-code", listener);
    }

    public static class SendsmsParam extends BaseParam
    {
        public String mobile;
        public String captcha_code;
        public String captcha_hash;
    }
}
