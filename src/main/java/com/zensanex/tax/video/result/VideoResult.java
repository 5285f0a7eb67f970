/*
 * Response holder for one lesson's details and its episodes. SelectionsFragmentVC and
 * IntroduceFragmentVC read an instance through the static VideoVC.videoResult.
 */
package com.zensanex.tax.video.result;

import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.video.vo.VideoTitleVO;

import java.util.ArrayList;

public class VideoResult extends BaseResult {

    public String id;

    public String volume;

    public String title;

    public String image;

    /**
     * The play count is kept as text and is concatenated as is into the introduction view.
     */
    public String play_count;

    public String share_url;

    public String teacher_image;

    public String teacher_detail;

    public String detail;

    /**
     * SelectionsFragmentVC binds its adapter to this list and reads each entry's url when an
     * episode is picked.
     */
    public ArrayList<VideoTitleVO> episodes;
}
