/*
 * Serializable order-creation payload: discount, remark, table id and a list of Details lines.
 */
package com.example.admin.orderdishes.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class CreateOrder implements Serializable{
	public String discount;// 折扣金额
	public String remark;// 备注
	public String tableid;// 桌号    与预定信息表格关联
	public ArrayList<Details> details;// 菜单列表
}
