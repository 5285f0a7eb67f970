/*
 * Response holder for the top-news call; its data field holds the returned news items.
 */
package com.zensanex.tax.home.result;

import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.home.vo.HomeNewsVO;

import java.util.ArrayList;

public class HomeNewsResult extends BaseResult{

	 public ArrayList<HomeNewsVO> data;
	
}
