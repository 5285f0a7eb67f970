/*
 * Search response body whose data field holds the returned search items.
 */
package com.zensanex.tax.search.result;

import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.search.vo.SearchVO;

import java.util.ArrayList;

public class SearchResult extends BaseResult{
	public ArrayList<SearchVO> data;
}
