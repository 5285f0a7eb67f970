/*
 * Requests the lesson list with a GET to "/lesson/list", after setting the service's result to a
 * new AllLessonResult; AllLessonParam adds no fields.
 */
package com.zensanex.tax.lesson.service;

import com.zensanex.tax.common.network.service.ApiService;
import com.zensanex.tax.common.network.baseparam.BaseParam;
import com.zensanex.tax.lesson.result.AllLessonResult;

public class AllLessonService extends ApiService{
    public String URL = "/lesson/list";
    public void getLesson(ServiceListener listener)
    {
        result = new AllLessonResult();
        super.getWithApi(URL, listener);
    }

    public static class AllLessonParam extends BaseParam{

    }
}
