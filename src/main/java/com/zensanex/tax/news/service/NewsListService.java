/*
 * Fetches the news list by GET on a relative path, setting result to a new NewsResult before every
 * request; the param class adds nothing to BaseParam.
 */
package com.zensanex.tax.news.service;

import com.zensanex.tax.common.network.baseparam.BaseParam;
import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.news.result.NewsResult;

public class NewsListService extends ApiService {

    public String URL = "/news/list";

    public void getNewsList(ServiceListener serviceListener){
        result = new NewsResult();

        super.getWithApi(URL, serviceListener);
    }

    public static class NewsListParam extends BaseParam {
    }
}
