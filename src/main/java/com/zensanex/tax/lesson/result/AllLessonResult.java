/*
 * Response type for the lesson list request; data holds one AllLessonVO per lesson.
 */
package com.zensanex.tax.lesson.result;

import com.zensanex.tax.common.network.baseresult.BaseResult;
import com.zensanex.tax.lesson.vo.AllLessonVO;

import java.util.ArrayList;

public class AllLessonResult extends BaseResult{
    public ArrayList<AllLessonVO> data;
}
