/*
 * Plain data holder for a banner entry: id, image URL and description.
 */
package com.zensanex.tax.home.vo;

public class BannerVO {

    public String id;
    public String imageUrl;
    public String description;


}
