/*
 * Sends a POST to "find-password" with the mobile, verify_code and password from ChangePwdParam.
 * The service's result is set to a plain BaseResult, so the reply declares no extra fields.
 */
package com.zensanex.tax.login.service;

import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.common.network.baseparam.BaseParam;
import com.zensanex.tax.common.network.baseresult.BaseResult;

public class ChangePwdService extends ApiService{
    public void changePwd(ServiceListener listener)
    {
        result = new BaseResult();
        super.postWithApi("find-password", listener);
    }
    public static class ChangePwdParam extends BaseParam
    {
       public String mobile;
       public String verify_code;
       public String password;
    }
}
