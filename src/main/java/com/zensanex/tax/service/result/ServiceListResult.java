/*
 * Result of the service list request: BaseResult plus the service items in data.
 */
package com.zensanex.tax.service.result;

import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.service.vo.ServiceListVO;

import java.util.ArrayList;

public class ServiceListResult extends BaseResult{

	public ArrayList<ServiceListVO> data;
	
	
}
