/*
 * Sends lesson favourite requests through ApiService. Each method first sets the inherited result
 * field to the holder for that call's response, then delegates. Favouriting and unfavouriting use
 * PUT with a MessageResult, and the check uses GET with a VideoIsFavoriteResult.
 */
package com.zensanex.tax.video.service;

import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.common.network.baseparam.BaseParam;
import com.zensanex.tax.common.network.baseresult.MessageResult;
import com.zensanex.tax.video.result.VideoIsFavoriteResult;

public class LessonFavorService extends ApiService {

    public static class LessonFavorParam extends BaseParam {
        public String lessonId;
    }

    public void setFavorLesson(ServiceListener l) {
        // The holder must be assigned before putWithApi, because a holder left over from an
        // earlier call on this service would be of the wrong type.
        result = new MessageResult();
        super.putWithApi("/lesson/favor", l);
    }

    public void setUnFavorVideo(ServiceListener l){
        result = new MessageResult();
        super.putWithApi("/lesson/unfavor", l);
    }

    public void  checkIsFavorVideo(ServiceListener l){
        // This check expects a favor flag back, so it uses a different holder from the two PUT
        // calls.
        result =new VideoIsFavoriteResult();
        super.getWithApi("/lesson/isfavor?", l);
    }

}
