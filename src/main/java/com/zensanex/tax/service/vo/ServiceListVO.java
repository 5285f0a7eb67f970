package com.zensanex.tax.service.vo;

/**
 * One service as returned in a category's service list.
 */
public class ServiceListVO {

	/**
	 * 服务id
	 */
	public String id;
	/**
	 * 提供商id
	 */
	public String creator;
	/**
	 * 授权商id
	 */
	public String approver;
	/**
	 * 分类Id
	 */
	public String category;
	/**
	 * 服务名称
	 */
	public String name;
	/**
	 * 服务详情
	 */
	public String detail;
	/**
	 * 图片url
	 */
	public String image;
	/**
	 * 授权状态
	 */
	public String status;
	/**
	 * 授权时间
	 */
	public String approved_time;

}
