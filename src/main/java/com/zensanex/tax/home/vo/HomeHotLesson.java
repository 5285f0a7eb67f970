/*
 * Plain data holder for a hot lesson as shown by HomeCell.
 */
package com.zensanex.tax.home.vo;

/**
 * Description: 首页热门课程对象
 */

public class HomeHotLesson {

    public String id;
    public String title;
    public String detail;
    public String volume;
    public String image;
}
