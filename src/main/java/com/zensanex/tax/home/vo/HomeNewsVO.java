/*
 * Plain data holder for a home news item: id, title and description.
 */
package com.zensanex.tax.home.vo;

public class HomeNewsVO {
    public String id;
    public String title;
    public String description;
}
