/*
 * Serializable order summary of id and ispay, where ListAdapter treats only "0" as unsettled.
 */
package com.example.admin.orderdishes.beans;

import java.io.Serializable;

/**
 * 订单实体类
 */
public class Order implements Serializable {
	public String id; // 订单
	public String ispay; // 是否结算
}
