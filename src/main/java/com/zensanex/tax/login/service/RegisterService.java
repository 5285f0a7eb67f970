/*
 * Registers a user with a POST to "/register", using the mobile, verify_code and password from
 * RegisterParam. The result is set to LoginService.LoginResult, the same type a login reply uses,
 * including its token field.
 */
package com.zensanex.tax.login.service;

import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.common.network.baseparam.BaseParam;

public class RegisterService extends ApiService
{

    public void registerUser(ServiceListener listener)
    {
        result = new LoginService.LoginResult();
        super.postWithApi("/register", listener);
    }

    public static class RegisterParam extends BaseParam
    {
        public String mobile;
        public String verify_code;
        public String password;
    }

}
