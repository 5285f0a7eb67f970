/*
 * Fetches one service's detail: getServiceDetail installs a fresh ServiceDetailResult as the
 * inherited result, then hands the path and listener to getWithApi. ServiceDetailParam carries the
 * item id.
 */
package com.zensanex.tax.service.service;

import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.common.network.baseparam.BaseParam;
import com.zensanex.tax.service.result.ServiceDetailResult;

public class ServiceDetailService extends ApiService{
	
	public String URL = "/services/detail?";

	public void getServiceDetail(ApiService.ServiceListener serviceListener) {
		result = new ServiceDetailResult();
		super.getWithApi(URL, serviceListener);
	}
	
	public static class ServiceDetailParam extends BaseParam{
		
		public String serviceItemId;
	}
	
}
