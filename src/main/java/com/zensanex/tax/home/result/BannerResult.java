/*
 * Response holder carrying the list of banner entries in its pictures field.
 */
package com.zensanex.tax.home.result;

import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.home.vo.BannerVO;

import java.util.List;

public class BannerResult extends BaseResult {

	public List<BannerVO> pictures;
}
