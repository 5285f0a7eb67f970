/*
 * Fields of one favourite lesson, all held as strings.
 */
package com.zensanex.tax.video.vo;

/**
 * One favourite lesson.
 */
public class CollectionVO {
    public String id;
    public String title;
    public String image;
    public String volume;
}
