package com.example.admin.orderdishes.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetail implements Serializable{
	public String id; // 订单id
	public String ordertime; // 下单时间
	public ArrayList<OrderDetails> details; // 菜单
	public ArrayList<OrderDetails> detailsTwo;
	public OrderDetails det;
	public String amount; // 订单总金额
	public String channel; // 支付渠道
	public String ispay; // 是否结算   0 否      1是
	public String discount; // 折扣
	public String payamount; // 实付金额
	public String tableid; // 桌号
	public String personnum; // 计划入住人数
	public String userid;
	public String remark;

	/**
	 * Non-static inner class: each instance holds a hidden reference to its OrderDetail.
	 */
	public class OrderDetails implements Serializable {
		public String orderid; // 订单id
		public String num; // 菜单数
		public DetailsMenu menu; // 订餐菜单
	}
	

	/**
	 * Non-static inner class. The price is text, so convert it before any arithmetic.
	 */
	public class DetailsMenu implements Serializable {
		public String name; // 菜品名称
		public String price; // 菜品单价
	}
}
