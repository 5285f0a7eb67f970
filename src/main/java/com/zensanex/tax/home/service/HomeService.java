/*
 * Fetches top lessons by GET from its URL after setting result to a fresh HomeResult instance.
 */
package com.zensanex.tax.home.service;

import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.home.result.HomeResult;

public class HomeService extends ApiService {
     
    public String URL = "/lesson/top";
	
    public void getHomeList(ApiService.ServiceListener listener) {
        result = new HomeResult();
		super.getWithApi(URL, listener);
	}
}
