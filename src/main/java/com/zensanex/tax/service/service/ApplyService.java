/*
 * Sends the apply-for-service request: putApplyService installs a fresh ServiceDetailResult as the
 * inherited result, then hands the path and listener to putWithApi. ApplyServiceParam carries the
 * item id.
 */
package com.zensanex.tax.service.service;

import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.common.network.baseparam.BaseParam;
import com.zensanex.tax.service.result.ServiceDetailResult;

public class ApplyService extends ApiService {

	
	public String URL = "/services/apply";
	
	public void putApplyService(ApiService.ServiceListener serviceListener) {
		result = new ServiceDetailResult();
		super.putWithApi(URL, serviceListener);
	}
	
	public static class ApplyServiceParam extends BaseParam {
		public String serviceItemId;
	}
}
