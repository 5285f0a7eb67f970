/*
 * Saves the user profile with a PUT to "/user-profile". CommitPersonalInfoParam has the same seven
 * profile fields, under the same names, as PersonalInfoService.PersonalInfoResult. A caller can
 * therefore turn a profile into request params through a JSON round trip. The reply type adds no
 * fields.
 */
package com.zensanex.tax.login.service;

import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.common.network.baseparam.BaseParam;
import com.zensanex.tax.common.network.baseresult.BaseResult;

public class CommitPersonalInfoService extends ApiService
{
   public void commitPersonalInfo(ServiceListener listener)
   {
       result = new CommitPersonalInfoResult();
       super.putWithApi("/user-profile", listener);
   }

    public static class CommitPersonalInfoResult extends BaseResult
    {

    }

    public static class CommitPersonalInfoParam extends BaseParam
    {
        public String realName;
        public String email;
        public String gender;
        public String company;
        public String vocation;
        public String companyProvince;
        public String companyCity;
    }
}
