/*
 * Serializable dish record whose fields, including price and monthly sales volume, are all kept as
 * strings.
 */
package com.example.admin.orderdishes.beans;

import java.io.Serializable;

public class SortProBean implements Serializable{
	public String id;
	public String name;
	public String pic;
	public String price;
	public String remark;
	public String salesVolumeOfMonth;
	public String typeid;
	public String isrecommended;	
}
