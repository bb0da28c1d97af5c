/*
 * Stand-in for the app's backend server, which can't be had here. It answers the app's
 * form-encoded POSTs under http://<host>:6088/OrderDishes/ on 127.0.0.1 (stubs/hosts points the
 * code's host names here), doing the work on state held in memory and seeded at start. Paying is
 * a billing stand-in: order/pay only makes a code and leaves the order unpaid.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderServer {
    private static final String BASE = "/OrderDishes/";
    /** A system property: while "true", every request is answered 503, as by a server that is down. */
    public static final String DOWN = "orderdishes.stub.down";

    static class MenuType {
        String id, name;
        MenuType(String id, String name) { this.id = id; this.name = name; }
    }

    static class Dish {
        String id, name, pic, price, remark, salesVolumeOfMonth, typeid, isrecommended;
        Dish(String id, String name, String price, String typeid, String isrecommended, int sales) {
            this.id = id; this.name = name; this.price = price; this.typeid = typeid;
            this.isrecommended = isrecommended; this.salesVolumeOfMonth = "" + sales;
            this.pic = "images/" + id + ".png";
            this.remark = "";
        }
    }

    static class Table {
        String id, num = "0", description, flag = "0", ord_id;
        Table(String id, String description) { this.id = id; this.description = description; }
    }

    static class Detail {
        String orderid, num;
        Map<String, String> menu = new LinkedHashMap<>();
    }

    static class Order {
        String id, ordertime, amount, channel, ispay = "0", discount, payamount, tableid, personnum, userid, remark;
        List<Detail> details = new ArrayList<>();
    }

    /** What order/order receives as "data". */
    static class NewOrder {
        String discount, remark, tableid;
        List<Map<String, String>> details;
    }

    private final Gson gson = new Gson();
    private final Map<String, String> users = new HashMap<>();
    private final List<MenuType> types = new ArrayList<>();
    private final Map<String, Dish> dishes = new LinkedHashMap<>();
    private final Map<String, Table> tables = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private int nextOrder = 1;
    private final byte[] picture;

    OrderServer() throws IOException {
        users.put("admin", "123456");
        String[][] typeRows = {{"1", "热菜"}, {"2", "凉菜"}, {"3", "主食"}, {"4", "饮料"}};
        for (String[] t : typeRows) types.add(new MenuType(t[0], t[1]));
        Dish[] seed = {
                new Dish("1", "宫保鸡丁", "28", "1", "1", 120),
                new Dish("2", "鱼香肉丝", "24", "1", "0", 95),
                new Dish("3", "红烧肉", "38", "1", "1", 150),
                new Dish("4", "拍黄瓜", "12", "2", "0", 60),
                new Dish("5", "凉拌木耳", "16", "2", "1", 40),
                new Dish("6", "米饭", "2", "3", "0", 300),
                new Dish("7", "扬州炒饭", "18", "3", "0", 80),
                new Dish("8", "酸梅汤", "8", "4", "1", 70),
        };
        for (Dish d : seed) dishes.put(d.id, d);
        for (int i = 1; i <= 30; i++) tables.put("" + i, new Table("" + i, i <= 20 ? "大厅" : "包间"));
        picture = Files.readAllBytes(Paths.get("stubs/server/dish.png"));
    }

    /** Starts the server once per JVM, whichever class loader asks. */
    public static synchronized void start() throws IOException {
        if (System.getProperty("orderdishes.stub.port") != null) return;
        final OrderServer state = new OrderServer();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 6088), 0);
        http.createContext(BASE, exchange -> state.handle(exchange));
        http.start();
        System.setProperty("orderdishes.stub.port", "6088");
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stub server on http://127.0.0.1:6088" + BASE);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(BASE.length());
        try {
            if (Boolean.getBoolean(DOWN)) {
                ex.sendResponseHeaders(503, -1);
            } else if (path.startsWith("images/")) {
                reply(ex, "image/png", picture);
            } else if (path.isEmpty()) {
                reply(ex, "text/html; charset=UTF-8", page().getBytes(StandardCharsets.UTF_8));
            } else {
                Object answer;
                synchronized (this) {
                    answer = answer(path, form(ex));
                }
                if (answer == null) {
                    ex.sendResponseHeaders(404, -1);
                } else {
                    reply(ex, "application/json; charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            }
        } finally {
            ex.close();
        }
    }

    private Object answer(String path, Map<String, String> p) {
        switch (path) {
            case "user/doLogin": {
                String password = users.get(p.get("account"));
                boolean ok = password != null && password.equals(p.get("password"));
                return json("success", ok, "msg", ok ? "登录成功" : "账号或密码错误");
            }
            case "menutype/dataList":
                return json("rows", types);
            case "menu/dataList": {
                List<Dish> found = new ArrayList<>();
                for (Dish d : dishes.values()) {
                    if ("1".equals(p.get("isrecommended")) ? "1".equals(d.isrecommended) : d.typeid.equals(p.get("typeid"))) {
                        found.add(d);
                    }
                }
                return json("rows", found);
            }
            case "menu/queryHots": {
                List<Dish> hots = new ArrayList<>(dishes.values());
                hots.sort((a, b) -> Integer.parseInt(b.salesVolumeOfMonth) - Integer.parseInt(a.salesVolumeOfMonth));
                return json("rows", hots);
            }
            case "table/start": {
                Table t = tables.get(p.get("id"));
                if (t == null) return json("error", "没有这张桌子");
                if ("1".equals(t.flag)) return json("error", "该桌正在使用");
                t.flag = "1";
                t.num = p.get("num");
                return json("success", true, "msg", "开台成功");
            }
            case "table/clearTable": {
                Table t = tables.get(p.get("id"));
                if (t == null) return json("success", false, "msg", "没有这张桌子");
                free(t);
                return json("success", true, "msg", "清台成功");
            }
            case "table/check": {
                List<Table> found = new ArrayList<>();
                for (Table t : tables.values()) {
                    if (p.get("Flag") == null || t.flag.equals(p.get("Flag"))) found.add(t);
                }
                return found;
            }
            case "order/order":
                return order(gson.fromJson(p.get("data"), NewOrder.class));
            case "order/getId": {
                Order o = orders.get(p.get("id"));
                return o == null ? json() : json("data", o);
            }
            case "order/pay": {
                Order o = orders.get(p.get("id"));
                if (o == null) return json("success", false, "msg", "没有这个订单");
                return json("success", true, "qrcode", p.get("channel") + ":" + o.id + ":" + o.payamount);
            }
            case "order/finish": {
                Order o = orders.get(p.get("id"));
                if (o == null) return json("success", false, "msg", "没有这个订单");
                o.ispay = "1";
                Table t = tables.get(o.tableid);
                if (t != null && o.id.equals(t.ord_id)) free(t);
                return json("success", true, "msg", "结账成功");
            }
            case "order/changeTable": {
                Table from = tables.get(p.get("oldTableid"));
                Table to = tables.get(p.get("newTableid"));
                if (from == null || from.ord_id == null) return json("error", "原桌没有订单");
                if (to == null || "1".equals(to.flag)) return json("error", "新桌不是空桌");
                Order o = orders.get(from.ord_id);
                to.flag = "1";
                to.num = from.num;
                to.ord_id = o.id;
                o.tableid = to.id;
                free(from);
                return json("ord_id", o.id);
            }
            case "table/beforeMerge": {
                Table t = tables.get(p.get("id"));
                if (t == null || !"1".equals(t.flag)) return json("error", "该桌没有在使用");
                List<Table> others = new ArrayList<>();
                for (Table o : tables.values()) {
                    if ("1".equals(o.flag) && o != t) others.add(o);
                }
                return others;
            }
            case "table/merge": {
                Table from = tables.get(p.get("oldTableid"));
                Table to = tables.get(p.get("newTableid"));
                if (from == null || !"1".equals(from.flag)) return json("error", "被并桌没有在使用");
                if (to == null || to == from || to.ord_id == null) return json("error", "目标桌没有订单");
                Order target = orders.get(to.ord_id);
                Order old = from.ord_id == null ? null : orders.remove(from.ord_id);
                if (old != null) {
                    for (Detail d : old.details) {
                        d.orderid = target.id;
                        target.details.add(d);
                    }
                    price(target);
                }
                free(from);
                return json("ord_id", target.id);
            }
            case "order/dataList": {
                List<Map<String, String>> newest = new ArrayList<>();
                for (Order o : orders.values()) {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("id", o.id);
                    row.put("ispay", o.ispay);
                    newest.add(0, row);
                }
                int size = Integer.parseInt(p.get("pageSize"));
                int from = Math.min((Integer.parseInt(p.get("page")) - 1) * size, newest.size());
                return json("rows", newest.subList(from, Math.min(from + size, newest.size())));
            }
            case "order/delete": {
                Order o = orders.get(p.get("id"));
                if (o == null) return json("success", false, "msg", "没有这个订单");
                if (!"1".equals(o.ispay)) return json("success", false, "msg", "订单未结算，不能删除");
                orders.remove(o.id);
                return json("success", true, "msg", "删除成功");
            }
            default:
                return null;
        }
    }

    private Object order(NewOrder n) {
        Table t = tables.get(n.tableid);
        if (t == null || !"1".equals(t.flag)) return json("success", false, "msg", "该桌没有开台");
        Order o = new Order();
        o.id = "" + nextOrder++;
        o.ordertime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        o.tableid = t.id;
        o.personnum = t.num;
        o.remark = n.remark;
        o.discount = n.discount == null || n.discount.isEmpty() ? "0" : n.discount;
        o.userid = "admin";
        for (Map<String, String> item : n.details) {
            Dish dish = dishes.get(item.get("menuid"));
            Detail d = new Detail();
            d.orderid = o.id;
            d.num = item.get("num");
            d.menu.put("name", dish.name);
            d.menu.put("price", dish.price);
            o.details.add(d);
            dish.salesVolumeOfMonth = "" + (Integer.parseInt(dish.salesVolumeOfMonth) + Integer.parseInt(d.num));
        }
        price(o);
        orders.put(o.id, o);
        t.ord_id = o.id;
        return json("success", true, "orderId", o.id);
    }

    /** amount = Σ price × num; payamount = amount − discount. */
    private static void price(Order o) {
        BigDecimal amount = BigDecimal.ZERO;
        for (Detail d : o.details) {
            amount = amount.add(new BigDecimal(d.menu.get("price")).multiply(new BigDecimal(d.num)));
        }
        o.amount = amount.toPlainString();
        o.payamount = amount.subtract(new BigDecimal(o.discount)).toPlainString();
    }

    private static void free(Table t) {
        t.flag = "0";
        t.num = "0";
        t.ord_id = null;
    }

    private String page() {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>点餐</title></head><body><h1>菜单</h1><ul>");
        for (Dish d : dishes.values()) html.append("<li>").append(d.name).append(" ￥").append(d.price).append("</li>");
        return html.append("</ul></body></html>").toString();
    }

    /** A reply object of the given keys and values, in that order. */
    private static Map<String, Object> json(Object... keysAndValues) {
        Map<String, Object> reply = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) reply.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return reply;
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void reply(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
