/*
 * Serializable dish record holding an id, a name, a double price and an int count.
 */
package com.example.admin.orderdishes.beans;

import java.io.Serializable;

public class NumPrice implements Serializable{
	public String id;
	public String name;
	public double price;
	public int number;
}
