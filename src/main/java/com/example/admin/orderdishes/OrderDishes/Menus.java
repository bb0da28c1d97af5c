/*
 * Runs the ordering screen: categories on the left, the dishes of the chosen category on the
 * right, and a cart kept in the static map Constants.cartList, keyed by dish id. Each server reply
 * is parsed in its callback and stored in lefts or rights. The callback then posts a numbered
 * message to handler, which rebuilds adapters and refreshes the cart count and total.
 * Zero-quantity cart entries are pruned before counting, totalling or ordering. The back key and
 * the back button both ask before clearing the table, and only a successful clear finishes the
 * screen.
 */
package com.example.admin.orderdishes.OrderDishes;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.admin.orderdishes.Adapter.LeftAdapter;
import com.example.admin.orderdishes.Adapter.RightAdapter;
import com.example.admin.orderdishes.Adapter.ShopCarttAdapter;
import com.example.admin.orderdishes.R;
import com.example.admin.orderdishes.Tools.Actionbar;
import com.example.admin.orderdishes.beans.Details;
import com.example.admin.orderdishes.beans.NumPrice;
import com.example.admin.orderdishes.beans.SortProBean;
import com.example.admin.orderdishes.beans.Sortbean;
import com.example.admin.orderdishes.utils.Constants;
import com.example.admin.orderdishes.utils.ExitApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class Menus extends Actionbar implements View.OnClickListener {
    private ListView leftView, rightView;
    private ImageView shopcart;
    private TextView shopnum, pro_price, number, peoplenumber, confirm_order;
    private RelativeLayout item;
    LeftAdapter left;
    RightAdapter right;
    ShopCarttAdapter adapter;
    /**
     * Category list: index 0 and 1 are the two fixed entries getType inserts, and later indices
     * are the server's categories.
     */
    ArrayList<Sortbean> lefts = null;
    ArrayList<SortProBean> rights = null;
    private PopupWindow pop = null;
    private Gson gson = new Gson();
    private TextView title;
    private Button back;
    /**
     * Messages 1, 2 and 4 are sent from this class. The handler is also handed to RightAdapter and
     * ShopCarttAdapter.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg){
            switch (msg.what) {
                // 展示分类
                case 1:
                    // Builds the category adapter from the list getType just put in lefts and
                    // highlights index 0, the recommended entry. It then loads that entry's dishes
                    // so the right side is filled at start.
                    left = new LeftAdapter(Menus.this, lefts);
                    left.setSelectedPosition(0);
                    leftView.setAdapter(left);
                    // 初始查询左侧第一项所选中的数据--（推荐）
                    if (!lefts.isEmpty()){
                        getTypeSon("isrecommended", lefts.get(0).getId(),
                                "http://orderdishes.example:6088/OrderDishes/menu/dataList");
                    }
                        break;
                // 展示右侧菜单
                case 2:
                    // A new adapter is built on every load because getTypeSon replaces rights with
                    // a new list rather than refilling the old one.
                    right = new RightAdapter(Menus.this, rights, handler);
                    rightView.setAdapter(right);
                    break;
                // 对之前加入购物车中的数据状态修改
                case 3:
                    // 清除购物车中数量为0的数据
                    clearData();
                    // 修改shopnum
                    shopnum.setText(Constants.cartList.size()+"");
                    // 修改总价
                    pro_price.setText("￥"+getTotalPrice());
                    break;
                // Does the same recount as case 3, but is sent after the popup's clear button has
                // emptied the whole cart.
                case 4:
                    // 清除购物车中数量为0的数据
                    clearData();
                    // 修改shopnum
                    shopnum.setText(Constants.cartList.size()+"");
                    // 修改总价
                    pro_price.setText("￥"+getTotalPrice());
                    // 当清除购物车的时候同时更新右边的菜单 (none until a dish list has come)
                    if (right != null) {
                        // Gives the current dish list back to the adapter after the cart was
                        // emptied.
                        right.setRights(rights);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menus);
        ExitApplication.getInstance().addActivity(this);
        leftView = (ListView) findViewById(R.id.sort_left);
        rightView = (ListView) findViewById(R.id.sort_pro_right);
        shopcart = (ImageView) findViewById(R.id.shopcart);
        item = (RelativeLayout) findViewById(R.id.item);
        number = (TextView) findViewById(R.id.number);
        peoplenumber = (TextView) findViewById(R.id.people_number);
        confirm_order = (TextView) findViewById(R.id.confirm_order);

        title = (TextView) findViewById(R.id.title);
        title.setText("点餐");
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(this);
        shopnum = (TextView) findViewById(R.id.shopnum);
        pro_price = (TextView) findViewById(R.id.pro_price);

        if (getIntent() != null){
            number.setText(getIntent().getStringExtra("tablenumber"));
            peoplenumber.setText(getIntent().getStringExtra("people"));
        }

        // 初始化数据
        lefts = new ArrayList<>();
        // Both lists start empty so they are not null before the first reply; getType later
        // replaces lefts.
        rights = new ArrayList<>();
        getType();
        // 选择分类菜单
        leftView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions 0 and 1 are the entries getType inserted. Position 0 queries dataList
                // with isrecommended, 1 queries queryHots, and any other position filters dataList
                // by that category's id. For example, position 3 is the second category the server
                // returned.
                left.setSelectedPosition(position);
                left.notifyDataSetInvalidated();
                // 根据所选位置调用不同的接口
                if (position == 0){
                    getTypeSon("isrecommended", lefts.get(0).getId(), "http://orderdishes.example:6088/OrderDishes/menu/dataList");
                }else if (position == 1){
                    getTypeSon("count", lefts.get(1).getId(), "http://orderdishes.example:6088/OrderDishes/menu/queryHots");
                }else{
                    getTypeSon("typeid", lefts.get(position).getId(), "http://orderdishes.example:6088/OrderDishes/menu/dataList");
                }
                left.notifyDataSetChanged();
            }
        });
        shopcart.setOnClickListener(this);

        confirm_order.setOnClickListener(this);
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // 点击返回按钮
            case R.id.back:
                // This is the same confirmation as onBackPressed. The positive button asks the
                // server to clear the table, and the screen closes only if that succeeds.
                AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
                builder.setTitle("是否清台");
                builder.setPositiveButton("清台", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        clearTable();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
                break;
            case R.id.shopcart:
                // pop also serves as an open flag: a tap shows the cart popup when none is open
                // and closes it otherwise.
                if (pop == null) {
                    pop = showPop();
                }else{
                    pop.dismiss();
                    pop = null;
                }
                break;
            case R.id.confirm_order:
                // 清除购物车中数量为0的数据
                clearData();
                // The check runs after pruning, so a cart holding only zero-quantity dishes counts
                // as empty.
                if (Constants.cartList.isEmpty()){
                    Toast.makeText(Menus.this, "您还没有选择美食", Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(Menus.this, ConfirmOrder.class);
                    // ConfirmOrder reads these keys. The table number goes out as tableid, the
                    // summed price as text, and the dish list as a Serializable ArrayList.
                    intent.putExtra("tableid", getIntent().getStringExtra("tablenumber"));
                    intent.putExtra("peoplenumber", getIntent().getStringExtra("people"));
                    intent.putExtra("totalprice", getTotalPrice()+"");
                    intent.putExtra("detail", getProducts());
                    startActivity(intent);
                }
                break;
        }
    }

    // 创建购物车
    public PopupWindow showPop(){
        // Inflates the cart layout into a full-width popup whose height is the screen height less
        // 150 pixels, e.g. 1770 on a 1920-pixel screen. The adapter gets a new list holding the
        // same NumPrice objects the map holds.
        View view = LayoutInflater.from(this).inflate(R.layout.shopcart, null);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        final PopupWindow po = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, dm.heightPixels-150);
        // A background drawable is set together with setOutsideTouchable so that a touch outside
        // the popup dismisses it.
        po.setBackgroundDrawable(new BitmapDrawable());
        po.setOutsideTouchable(true);
        ImageView image = (ImageView) view.findViewById(R.id.cancle);
        TextView clear = (TextView) view.findViewById(R.id.clear_cart);
        ListView list = (ListView) view.findViewById(R.id.shop_list);
        adapter = new ShopCarttAdapter(Menus.this, getCartList(), handler);
        list.setAdapter(adapter);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                po.dismiss();
                pop = null;
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared map is emptied before message 4 is sent, so the recount shows 0 items
                // and a total of 0.
                Constants.cartList.clear();
                handler.sendEmptyMessage(4);
                po.dismiss();
                pop = null;
            }
        });
        // Every way of closing, an outside touch included, hides the item view.
        po.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                item.setVisibility(View.GONE);
            }
        });
        po.showAtLocation(shopcart, Gravity.TOP, 0, 0);
        return po;
    }

    // 查询所有的类型
    public void getType(){
        // Loads the categories. A missing rows field is read as "[]" and gives an empty list
        // before the fixed entries are added.
        String url = "http://orderdishes.example:6088/OrderDishes/menutype/dataList";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String info = new String(responseBody);
                try {
                    JSONObject jo = new JSONObject(info);
                    lefts = gson.fromJson(jo.optString("rows", "[]"), new TypeToken<ArrayList<Sortbean>>(){}.getType());
                    // 追加菜单项 销量  推荐
                    Sortbean s = new Sortbean();
                    s.id = "1";
                    s.name = "销量";
                    // Inserting at index 0 twice pushes the first entry down, so the final order
                    // is 推荐, then 销量, then the server's categories; onItemClick's position checks
                    // rely on this.
                    lefts.add(0, s);
                    Sortbean s1 = new Sortbean();
                    s1.id = "1";
                    s1.name = "推荐";
                    lefts.add(0, s1);
                    handler.sendEmptyMessage(1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(Menus.this, "服务器连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 查询右侧二级菜单
    public void getTypeSon(String key, String value, final String url){
        // Loads the dishes for one category. key names the filter parameter; for "count" nothing
        // is added, so queryHots receives an empty form.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        if (!"count".equals(key)) {
            params.put(key, value);
        }
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String info = new String(responseBody);
                try {
                    JSONObject jo = new JSONObject(info);
                    rights = gson.fromJson(jo.optString("rows", "[]"), new TypeToken<ArrayList<SortProBean>>(){}.getType());
                    // An empty result still posts message 2, so the previous category's dishes are
                    // replaced by an empty list rather than left on screen.
                    if (rights.isEmpty()){
                        Toast.makeText(Menus.this, "没有数据", Toast.LENGTH_SHORT).show();
                    }
                    handler.sendEmptyMessage(2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(Menus.this, "服务器连接失败", Toast.LENGTH_SHORT).show();
            }
        });

    }
    private void clearData(){
        // Removes cart entries whose quantity is 0 through the iterator, because removing from the
        // map inside a for-each loop would throw ConcurrentModificationException.
        Iterator<Map.Entry<String, NumPrice>> it = Constants.cartList.entrySet().iterator();
        while (it.hasNext()){
            Map.Entry<String, NumPrice> m = it.next();
            if (m.getValue().number == 0){
                it.remove();
            }
        }
    }
    private int getTotalPrice(){
        // Sums price × quantity over the cart: dishes at 12 × 2 and 8 × 1 give 32. Zero-quantity
        // entries add nothing, so the sum is the same before and after clearData.
        int total_price = 0;
        Collection<NumPrice> values = Constants.cartList.values();
        for (NumPrice n:values){
            total_price += n.price*n.number;
        }
        return total_price;
    }
    @Override
    protected void onDestroy() {
        // The cart map is static, so it is emptied here to keep its contents from outliving this
        // screen.
        super.onDestroy();
        // 退出的时候清空购物车
        Constants.cartList.clear();
    }
    // 构建进入订单详情的list
    private ArrayList<Details> getProducts(){
        // Turns each cart entry into a Details with the dish id as menuid and the quantity as
        // text. For example, key "15" with number 3 becomes menuid "15" and num "3". The list
        // follows the map's iteration order.
        ArrayList<Details> list = new ArrayList<Details>();
        for (Map.Entry<String, NumPrice> s:Constants.cartList.entrySet()){
            Details d = new Details();
            d.menuid = s.getKey();
            d.num = s.getValue().number+"";
            list.add(d);
        }
        return list;
    }
    // 构建购物车列表
    private ArrayList<NumPrice> getCartList(){
        // Copies the map's values into a list that the cart adapter can index.
        ArrayList<NumPrice> list = new ArrayList<>();
        Collection<NumPrice> values = Constants.cartList.values();
        for (NumPrice n:values){
            list.add(n);
        }
        return list;
    }

    // 点击清桌
    public void clearTable(){
        // Asks the server to clear this table by its number. getBoolean and getString throw when
        // success or msg is missing, and the catch only prints, so such a reply leaves the screen
        // open with no message. On success finish() ends the activity, and onDestroy then empties
        // the cart.
        String url = "http://orderdishes.example:6088/OrderDishes/table/clearTable";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("id", getIntent().getStringExtra("tablenumber"));
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String info = new String(responseBody);
                try {
                    JSONObject jo = new JSONObject(info);
                    if (jo.getBoolean("success")){
                        Toast.makeText(Menus.this, jo.getString("msg"), Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        Toast.makeText(Menus.this, jo.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(Menus.this, "服务器连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {
        // super.onBackPressed() is never called, so the back key only opens the clear-table dialog
        // and cannot close the screen by itself.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("是否清台");
        builder.setPositiveButton("清台", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                clearTable();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }
}
