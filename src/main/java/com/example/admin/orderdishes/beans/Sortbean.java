package com.example.admin.orderdishes.beans;

import java.io.Serializable;

/**
 * A dish category of the menu's left list.
 */
public class Sortbean implements Serializable {
	public String id;
	public String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
