/*
 * Shows the table, headcount and total handed over by the menu screen, lets staff add a remark and
 * a discount, and submits the order. onClick builds a CreateOrder from the intent's tableid and
 * detail extras plus the two text fields, and createOrder posts it. The reply decides between two
 * outcomes: the shared cart is emptied and OrderDetails opens, or the button comes back with a
 * message. The total and headcount are only displayed and are not put into the request.
 */
package com.example.admin.orderdishes.OrderDishes;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.admin.orderdishes.R;
import com.example.admin.orderdishes.Tools.Actionbar;
import com.example.admin.orderdishes.beans.CreateOrder;
import com.example.admin.orderdishes.beans.Details;
import com.example.admin.orderdishes.utils.Constants;
import com.example.admin.orderdishes.utils.ExitApplication;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrder extends Actionbar implements View.OnClickListener{
    private TextView total_price, total_people, table_number;
    private EditText remark, discount;
    private Button create_order;
    private Gson gson = new Gson();
    @Override
    protected void onCreate(Bundle arg) {
        super.onCreate(arg);
        setContentView(R.layout.confirm_order);
        initCustomActionBar("确认下单");
        ExitApplication.getInstance().addActivity(this);
        total_price = (TextView) findViewById(R.id.total_price);
        total_people = (TextView) findViewById(R.id.total_people);
        table_number = (TextView) findViewById(R.id.table_number);
        remark = (EditText) findViewById(R.id.remark);
        discount = (EditText) findViewById(R.id.discount);
        create_order = (Button) findViewById(R.id.create_order);

        if (getIntent() != null){
            // The total arrives as a string that Menus already summed, e.g. "36", which is shown
            // as "￥36". The discount typed here goes to the server but is never subtracted from
            // this figure.
            total_price.setText("￥"+getIntent().getStringExtra("totalprice"));
            total_people.setText(getIntent().getStringExtra("peoplenumber"));
            table_number.setText(getIntent().getStringExtra("tableid"));
        }

        create_order.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.create_order:
                String re = remark.getText().toString().trim();
                String dis= discount.getText().toString().trim();
                CreateOrder co = new CreateOrder();
                // tableid holds the table number that Menus forwarded. detail is the
                // ArrayList<Details> that Menus put in as a Serializable extra, with one entry per
                // cart dish whose quantity is not 0.
                co.tableid = getIntent().getStringExtra("tableid");
                co.remark = re;
                co.discount = dis;
                co.details = (ArrayList<Details>) getIntent().getSerializableExtra("detail");

                // The whole CreateOrder travels as JSON text in the single form field "data". The
                // button stays disabled until a reply that leaves this page open.
                create_order.setEnabled(false);
                createOrder(gson.toJson(co));
                Log.i("yfb", gson.toJson(co));
                break;
        }
    }

    /**
     * Posts the JSON to the order endpoint without blocking. onClick has already disabled the
     * button, and every path except a completed success enables it again.
     */
    public void createOrder(String detail){
        String url = "http://orderdishes.example:6088/OrderDishes/order/order";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("data", detail);
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String info = new String(responseBody);
                try {
                    // A body that is not a JSON object throws JSONException; the catch re-enables
                    // the button and only prints the stack trace.
                    JSONObject jo = new JSONObject(info);
                    Log.i("yfb", jo.toString());
                    // optBoolean gives false when success is missing, so such a reply takes the
                    // else branch. optString then shows empty text if msg is absent.
                    if (jo.optBoolean("success")){
                        // 到达提交订单这一步后直接清空购物车
                        Constants.cartList.clear();
                        // 提交订单进入订单详情页面
                        // 1.结束当前页面
                        finish();
                        // 2.跳转到订单详情页面 并传递订单Id和flag
                        Intent intent = new Intent(ConfirmOrder.this, OrderDetails.class);
                        // 添加activity如果存在就结束之前创建的activity
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // finish() does not stop this method, so the intent is still built and
                        // started. get throws JSONException when orderId is absent, which lands in
                        // the catch after the cart was already cleared. The id is turned into text
                        // whatever its JSON type, e.g. 57 becomes "57".
                        intent.putExtra("id", ""+jo.get("orderId"));
                        intent.putExtra("flag", "1");
                        startActivity(intent);
                    }else{
                        create_order.setEnabled(true);
                        Toast.makeText(ConfirmOrder.this, jo.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    create_order.setEnabled(true);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Runs on a connection failure or a non-2xx status, so the same order can be sent
                // again.
                create_order.setEnabled(true);
                Toast.makeText(ConfirmOrder.this, "服务器连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
