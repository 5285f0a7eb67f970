/*
 * Result of the category request: BaseResult plus the service categories in data.
 */
package com.zensanex.tax.service.result;

import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.service.vo.ServiceTypeVO;

import java.util.ArrayList;

public class ServiceTypeResult extends BaseResult{

	public ArrayList<ServiceTypeVO> data;

}
