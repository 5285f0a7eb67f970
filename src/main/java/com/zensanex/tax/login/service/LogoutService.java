/*
 * Calls "logout" with a GET. The static logout() sends that request from a new instance, passing a
 * null listener.
 */
package com.zensanex.tax.login.service;

import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.common.network.baseresult.BaseResult;

public class LogoutService extends ApiService
{

    public void logout(ServiceListener listener)
    {
        result = new BaseResult();
        super.getWithApi("logout",listener);
    }

    public static void logout()
    {
        new LogoutService().logout(null);
    }

}
