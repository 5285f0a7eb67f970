/*
 * Result type for the news list request, carrying the fetched items in data.
 */
package com.zensanex.tax.news.result;

import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.news.vo.NewsVO;

import java.util.ArrayList;

public class NewsResult extends BaseResult{
    public ArrayList<NewsVO> data;
}
