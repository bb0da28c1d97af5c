/*
 * Defines the server base URL and builds each endpoint constant by appending a relative path to
 * MAIN. Changing the host or port therefore only means editing MAIN, and every request address
 * follows from it.
 */
package com.example.admin.orderdishes.utils;

/**
 * All fields are compile-time constant strings, so Java inlines their values into calling classes,
 * which must be recompiled after an edit. LOOK_TABLE and QUERY_TURN resolve to the same
 * table/check path.
 */
public class SeverUrl {
    //服务器主URL
    public static final String MAIN = "http://www.server.example:6088/OrderDishes/";

    //1.登陆
    public static final String LOGIN = MAIN + "user/doLogin";
    //获取点菜页面的数据
    public static final String TYPE_TYPE = MAIN + "menu/dataList";
    //菜品类型列表
    public static final String TYPE = MAIN + "menutype/dataList";
    //3.订单列表
    public static final String LOOK_ORDER = MAIN + "order/dataList";
    //4.餐桌详情
    public static final String LOOK_TABLE = MAIN + "table/check";
    //5.翻桌
    public static final String CHANGETABLE = MAIN + "order/changeTable";
    //6.查询菜单销量
    public static final String SALE_COUNT = MAIN + "menu/queryHots";

    //7.查看账单详情
    public static final String ORDER_DETAIL = MAIN + "order/getId";

    //8.点菜
    public static final String CREATE_ORDER = MAIN + "order/order";

    //9.取消订单
    public static final String CANCLE_ORDER = MAIN + "order/delete";

    //查询桌次
    public static final String QUERY_TURN = MAIN + "table/check";

    //开桌
    public static final String TABLE_START = MAIN + "table/start";

    //查询合桌桌号
    public static final String LOOK_TOGETHER = MAIN + "table/beforeMerge";

    //取消合桌
    public static final String CLEAR_TABLE = MAIN + "table/clearTable";

    //合桌
    public static final String ACTION_TOGETHER = MAIN + "table/merge";

    //清台并修改订单收银信息
    public static final String CLEAR_MODIFY_TABLE = MAIN + "order/finish";

    //结账
    public static final String PAY = MAIN + "order/pay";


}
