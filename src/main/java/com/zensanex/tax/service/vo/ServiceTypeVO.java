/*
 * One service category: id, provider id, name and image.
 */
package com.zensanex.tax.service.vo;

public class ServiceTypeVO {

	/**
	 * 类别id
	 */
	public String id;
	/**
	 * 服务提供商id
	 */
	public String creator;
	/**
	 * 名称
	 */
	public String name;
	/**
	 * 图片
	 */
	public String image;
	
}
