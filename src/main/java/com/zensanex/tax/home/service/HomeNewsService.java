/*
 * Fetches top news by GET from its URL after setting result to a fresh HomeNewsResult;
 * HomeNewsParam adds no fields to BaseParam.
 */
package com.zensanex.tax.home.service;

import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.common.network.baseparam.BaseParam;
import com.zensanex.tax.home.result.HomeNewsResult;

public class HomeNewsService extends ApiService {

	public String URL = "/news/top";
	
	public void getHomeNews(ApiService.ServiceListener listener) {
		result = new HomeNewsResult();
		super.getWithApi(URL, listener);
	}
	
	public static class HomeNewsParam extends BaseParam {
		
	}
}
