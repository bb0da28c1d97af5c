/*
 * Holds one static map that serves as the app-wide local order cart, shared by any code that reads
 * or edits it.
 */
package com.example.admin.orderdishes.utils;

import com.example.admin.orderdishes.beans.NumPrice;

import java.util.HashMap;

public class Constants {
    //这个点餐本地购物车来用来展示被点菜品的目标应该使用的一个缓存集合
    public static HashMap<String, NumPrice> cartList = new HashMap<>();

}
