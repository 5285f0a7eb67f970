/*
 * Response holder for the lesson call; its data field holds the lesson entries that HomeVCFragment
 * renders.
 */
package com.zensanex.tax.home.result;

import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.home.vo.HomeHotLesson;

import java.util.ArrayList;

public class HomeResult extends BaseResult {
     
	 public ArrayList<HomeHotLesson> data;
	 
	 
}
