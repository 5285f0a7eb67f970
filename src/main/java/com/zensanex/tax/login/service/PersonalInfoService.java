/*
 * Loads the user profile with a GET to "/user-profile" into PersonalInfoResult, whose seven string
 * fields match the ones CommitPersonalInfoService saves. The result checks whether the profile is
 * complete and makes independent copies through Gson for editing. It also turns gender and
 * vocation into display text through PersonalInfoConfigVO and joins province and city into one
 * address.
 */
package com.zensanex.tax.login.service;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.common.network.baseparam.BaseParam;
import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.login.vo.PersonalInfoConfigVO;

public class PersonalInfoService extends ApiService
{
    public void getPersonalInfo(ServiceListener listener)
    {
        result = new PersonalInfoResult();
        super.getWithApi("/user-profile", listener);
    }

    @NBSInstrumented
    public static class PersonalInfoResult extends BaseResult
    {
        public String realName;
        public String email;
        public String gender;
        public String company;
        public String vocation;
        public String companyProvince;
        public String companyCity;

        /**
         * Returns true only when all seven fields are non-empty. TextUtils.isEmpty treats null and
         * "" alike, so a field that is missing from the reply counts as unfinished, the same as a
         * blank one.
         */
        public boolean isFinished()
        {
            if     (TextUtils.isEmpty(realName))
              return false;

            if     (TextUtils.isEmpty(email))
              return false;

            if     (TextUtils.isEmpty(gender))
              return false;

            if     (TextUtils.isEmpty(company))
              return false;

            if    (TextUtils.isEmpty(vocation))
              return false;

            if      (TextUtils.isEmpty(companyProvince))
              return false;

            if     (TextUtils.isEmpty(companyCity))
              return false;

            return true;
        }

        // copies the result through a JSON round trip
        @Override
        public PersonalInfoResult clone()
        {
            // Editing the copy's fields never changes this instance, so a caller can edit it and
            // store it only when it chooses to.
            Gson gson = new Gson();
            String str = NBSGsonInstrumentation.toJson(gson, this);
            return NBSGsonInstrumentation.fromJson(gson, str, PersonalInfoResult.class);
        }

        public String getGenderDes()
        {
            return PersonalInfoConfigVO.sharedInstance().genderDes(gender);
        }

        public String getVocationDes()
        {
            return PersonalInfoConfigVO.sharedInstance().vocationDes(vocation);
        }

        public String getCompanyAddress()
        {
            // Returns null when no province is set. Otherwise the two values are joined with no
            // separator, so province "A" and city "B" give "AB".
            if   (companyProvince != null)
            {
                return companyProvince + companyCity;
            }
            return null;
        }

    }

    public static class PersonalInfoParam extends BaseParam
    {

    }
}
