/*
 * Search item; cells show name and image, and tag slots with id.
 */
package com.zensanex.tax.search.vo;

public class SearchVO {
	public String name;
	public String image;
	public String volume;
	public String id;
}
