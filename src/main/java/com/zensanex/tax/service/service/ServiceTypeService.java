/*
 * Fetches the service categories: getServiceTypeLlit installs a fresh ServiceTypeResult as the
 * inherited result, then passes the path and listener to getWithApi. ServiceTypeParam carries no
 * fields.
 */
package com.zensanex.tax.service.service;

import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.common.network.baseparam.BaseParam;
import com.zensanex.tax.service.result.ServiceTypeResult;

public class ServiceTypeService extends ApiService {

	
	public String URL = "/services/categories";
	
	public void getServiceTypeLlit(ApiService.ServiceListener serviceListener) {
		result = new ServiceTypeResult();
		super.getWithApi(URL, serviceListener);
	}
	
	public static class ServiceTypeParam extends BaseParam{
		
	}
}
