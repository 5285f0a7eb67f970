/*
 * Public-field holder for one news item, whose title and source NewsListAdapter displays.
 */
package com.zensanex.tax.news.vo;

public class NewsVO {
    public String id;
    public String title;
    public String source;
    public String url;
}
