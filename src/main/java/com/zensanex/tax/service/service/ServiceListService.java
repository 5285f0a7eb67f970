/*
 * Fetches the services of one category: getServiceList installs a fresh ServiceListResult as the
 * inherited result, then passes the path and listener to getWithApi. ServiceListParam carries the
 * category id.
 */
package com.zensanex.tax.service.service;

import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.common.network.baseparam.BaseParam;
import com.zensanex.tax.service.result.ServiceListResult;

public class ServiceListService extends ApiService{

	public String URL = "/services/list?";
	
	public void getServiceList(ApiService.ServiceListener serviceListener) {
		result = new ServiceListResult();
		super.getWithApi(URL, serviceListener);
	}
	
	public static class ServiceListParam extends BaseParam{
		public String serviceCategoryId;
	}
	
}
