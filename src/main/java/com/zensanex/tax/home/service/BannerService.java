/*
 * Requests the banner list by POST to its URL after setting result to a fresh BannerResult;
 * BannerParam adds nothing to BaseParam.
 */
package com.zensanex.tax.home.service;

import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.common.network.baseparam.BaseParam;
import com.zensanex.tax.home.result.BannerResult;

public class BannerService extends ApiService {

	public String URL = "/homepage/banner-list";
	
	public void getBannerDetail(ApiService.ServiceListener listener) {
		result = new BannerResult();
		super.postWithApi(URL, listener);
	}
	
	public static class BannerParam extends BaseParam {
		
	}
}
