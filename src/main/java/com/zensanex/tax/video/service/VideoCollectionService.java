/*
 * Fetches the favourites list with a GET to URL. getCollectionVideo sets result to a
 * CollectionResult first, so the response has a holder with its favourite list.
 */
package com.zensanex.tax.video.service;

import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.common.network.baseparam.BaseParam;
import com.zensanex.tax.video.result.CollectionResult;

public class VideoCollectionService extends ApiService{

    /**
     * URL is public and mutable, so each call uses whatever value it holds at that moment.
     */
    public String URL = "/favourite";

    public static class CollectionParam extends BaseParam {

    }

     public void getCollectionVideo(ServiceListener l) {
        result = new CollectionResult();
        super.getWithApi(URL, l);
    }

}
