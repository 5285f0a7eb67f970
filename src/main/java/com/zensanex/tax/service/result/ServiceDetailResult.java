/*
 * Holds one service item's fields (ids, category, name, detail, image, approval status and time,
 * web page address) on top of BaseResult; the apply and detail requests both use it as their
 * result.
 */
package com.zensanex.tax.service.result;

import com.zensanex.tax.common.network.baseresult.BaseResult;

public class ServiceDetailResult extends BaseResult {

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
	 * 服务分类id
	 */
	public String category;
	/**
	 * 服务名
	 */
	public String name;
	/**
	 * 详情
	 */
	public String detail;
	/**
	 * 图片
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

	/**
	 * web详情页地址
	 */
	public String url;

	/**
	 * 是否已经申请了该服务
	 */
	public boolean applied;

}
