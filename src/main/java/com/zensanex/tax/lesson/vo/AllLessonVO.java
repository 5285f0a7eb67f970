/*
 * Plain holder for one lesson entry, with id, title, image and volume all stored as strings.
 */
package com.zensanex.tax.lesson.vo;

public class AllLessonVO {
    public String id;
    public String title;
    public String image;
    public String volume;
}
