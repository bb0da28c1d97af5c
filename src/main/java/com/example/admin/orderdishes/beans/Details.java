/*
 * Serializable order line that pairs a menu id with a quantity, both kept as strings.
 */
package com.example.admin.orderdishes.beans;

import java.io.Serializable;

public class Details implements Serializable{
	public String menuid;// 菜单id
	public String num;// 数量
}
