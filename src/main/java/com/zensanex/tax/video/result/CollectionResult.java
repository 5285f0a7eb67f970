/*
 * Response holder for the favourites request, adding a list of CollectionVO items in favourite on
 * top of BaseResult.
 */
package com.zensanex.tax.video.result;

import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.video.vo.CollectionVO;

import java.util.ArrayList;

public class CollectionResult extends BaseResult{

    public ArrayList<CollectionVO> favourite;
}
