/*
 * Fetches one lesson's details with a GET to URL. Before delegating to ApiService, getVideo sets
 * the inherited result to a fresh VideoResult.
 */
package com.zensanex.tax.video.service;

import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.common.network.baseparam.BaseParam;
import com.zensanex.tax.video.result.VideoResult;

public class VideoService extends ApiService{

    public String URL = "/lesson";

    public static class VideoServiceParam extends BaseParam {

        /**
         * lessonId identifies the lesson whose details are requested.
         */
        public String lessonId;
    }

    public void getVideo(ServiceListener l) {
        result = new VideoResult();
        super.getWithApi(URL, l);
    }
}
