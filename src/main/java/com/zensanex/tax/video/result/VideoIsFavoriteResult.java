/*
 * Response holder for the lesson favourite check, whose favor flag carries the answer.
 */
package com.zensanex.tax.video.result;

import com.zensanex.tax.common.network.baseresult.BaseResult;

public class VideoIsFavoriteResult extends BaseResult{

    public boolean favor;
}
