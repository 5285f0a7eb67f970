/*
 * Checks the request plumbing through real services against the stub server. GET params go into
 * the query, PUT params go into the body, and the login token is sent along. A cancelled request
 * fails with status 999, and a request that gets no answer fails with 1000.
 */
package com.zensanex.tax.common;

import com.zensanex.tax.AppTestCase;
import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.home.service.HomeService;
import com.zensanex.tax.login.service.CommitPersonalInfoService;
import com.zensanex.tax.login.service.PersonalInfoService;
import com.zensanex.tax.login.vo.UserAccountVO;
import com.zensanex.tax.search.result.SearchResult;
import com.zensanex.tax.search.service.SearchService;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ApiServiceTest extends AppTestCase {

    @Test
    public void getParamsGoInTheQueryAndPutParamsInTheBodyWithTheToken() {
        SearchService search = new SearchService();
        SearchService.SearchParam query = new SearchService.SearchParam();
        query.type = "LESSON";
        query.keyword = "增值";
        search.param = query;
        // The search params travel in the query, and the stub answers with one matching lesson.
        SearchResult found = (SearchResult) call(search::getSearch);
        assertEquals(1, found.data.size());
        assertEquals("增值税基础入门", found.data.get(0).name);

        logIn();
        CommitPersonalInfoService commit = new CommitPersonalInfoService();
        CommitPersonalInfoService.CommitPersonalInfoParam body = new CommitPersonalInfoService.CommitPersonalInfoParam();
        body.realName = "李四";
        commit.param = body;
        // Sent after logIn, so the token is present; the name is then read back through the
        // profile service to show it was stored.
        call(commit::commitPersonalInfo);
        PersonalInfoService profile = new PersonalInfoService();
        assertEquals("李四", ((PersonalInfoService.PersonalInfoResult) call(profile::getPersonalInfo)).realName);

        // Without the token header the server does not know the user.
        UserAccountVO.sharedInstance().logout();
        // After logout the same call fails with 401.
        assertEquals(401, failure(new CommitPersonalInfoService()::commitPersonalInfo).statusCode);
    }

    @Test
    public void aCancelReports999AndNoReplyReports1000() {
        HomeService home = new HomeService();
        // The request is cancelled right after it is sent, and the listener then gets status 999.
        assertEquals(999, failure(listener -> {
            home.getHomeList(listener);
            home.cancel();
        }).statusCode);

        assertEquals(1000, failure(new NowhereService()::get).statusCode);
    }

    /** A service whose server does not answer. */
    static class NowhereService extends ApiService {
        /**
         * A result object is set before the request, as getWithApi uses it. The url points at
         * localhost port 1, so no server answers and the reply is the 1000 failure.
         */
        void get(ServiceListener listener) {
            result = new BaseResult();
            getWithApi("http://localhost:1/", listener);
        }
    }
}
