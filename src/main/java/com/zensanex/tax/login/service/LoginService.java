/*
 * Logs in with a POST to "/login", sending mobile, password and the captcha hash and code from
 * LoginParam. LoginResult adds a token field, and RegisterService also uses it as its reply type.
 */
package com.zensanex.tax.login.service;

import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.common.network.baseparam.BaseParam;
import com.zensanex.tax.common.network.baseresult.BaseResult;

public class LoginService extends ApiService
{
    public void login(ServiceListener listener)
    {
        result = new LoginResult();
        super.postWithApi("/login", listener);
    }

    public static class LoginResult extends BaseResult
    {
        public String token;
    }

    public static class LoginParam extends BaseParam
    {
        public String mobile;
        public String password;
        public String captcha_hash;
        public String captcha_code;
    }
}
