package com.example.admin.orderdishes.beans;

import java.io.Serializable;

public class Table implements Serializable {
	public String id; // 桌号
	public String num; // 存放人数
	public String description; // 描述
	/**
	 * Transfer requests tables with Flag "0" to list the free ones.
	 */
	public String flag; // 使用标志    0未使用    1被使用中的表格
	public String ord_id; // 订单的编号
}
