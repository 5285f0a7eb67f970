/*
 * Runs the search call: getSearch installs a fresh SearchResult as the inherited result, then
 * passes the "/search?" path and listener to getWithApi.
 */
package com.zensanex.tax.search.service;

import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.common.network.baseparam.BaseParam;
import com.zensanex.tax.search.result.SearchResult;

public class SearchService extends ApiService {

	public String URL = "/search?";
	
	
	public static class SearchParam extends BaseParam{
		public String type;
		public String keyword;
	}

	
	public void getSearch(final ServiceListener listener){
		result = new SearchResult();
		super.getWithApi(URL, listener);
	}
	
	
}
