/*
 * Shows the restaurant's tables in a grid and routes a tap to the right screen. Each onResume
 * posts the table request again, parses the bare JSON array reply into data, and signals the
 * handler to attach a fresh GridAdapter. Tapping a table whose flag is "1" opens OrderDetails for
 * its ord_id; any other table opens New_table with its id.
 */
package com.example.admin.orderdishes.Query;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.example.admin.orderdishes.OrderDishes.New_table;
import com.example.admin.orderdishes.OrderDishes.OrderDetails;
import com.example.admin.orderdishes.R;
import com.example.admin.orderdishes.Tools.Actionbar;
import com.example.admin.orderdishes.Tools.GridAdapter;
import com.example.admin.orderdishes.beans.Table;
import com.example.admin.orderdishes.utils.ExitApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class Query extends Actionbar {
    private GridView gridView;
    private Gson gson = new Gson();
    /**
     * Replaced as a whole by each response, and starts empty. Clicks index into whichever list is
     * current at that moment.
     */
    private ArrayList<Table> data = new ArrayList<>();
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.query);
        //实例化标题栏样式
        initCustomActionBar("查台");
        //为了使释放资源及时，将其存起来
        ExitApplication.getInstance().addActivity(this);
        //实例化台位列表
        gridView = (GridView) findViewById(R.id.tableList);
        //设置监听
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passing flag "3" makes OrderDetails simply finish on back, returning here, where
                // onResume reloads the tables.
                if ("1".equals(data.get(position).flag)) {
                    Intent intent = new Intent();
                    intent.setClass(Query.this,OrderDetails.class);
                    intent.putExtra("id", data.get(position).ord_id);
                    intent.putExtra("flag", "3");
                    startActivity(intent);
                }else {
                    Intent intent = new Intent();
                    intent.setClass(Query.this,New_table.class);
                    intent.putExtra("tablenumber", data.get(position).id);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * The request carries no parameters.
     */
    public void lookTable() {//查询当前餐厅内所有的台
        AsyncHttpClient client = new AsyncHttpClient();
//发送查询的请求，查询当前所有的台
        RequestParams params = new RequestParams();
        client.post("http://www.orderserver.example:6088/OrderDishes/table/check", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                // The reply is a bare array, which JSONObject cannot parse directly. It is
                // therefore wrapped as the value of "rows" and read back out as a string for Gson.
                result = "{\"rows\":" + result + "}";
                try {
                    JSONObject object = new JSONObject(result);
                    data = gson.fromJson(object.optString("rows", "[]"), new TypeToken<ArrayList<Table>>() {
                    }.getType());
                    // An empty list still goes on to the handler, so the grid is reset to empty
                    // rather than keeping the old tables.
                    if (data.isEmpty()) {
                        Toast.makeText(Query.this, "没有数据", Toast.LENGTH_SHORT).show();
                    }
                    // The adapter is set through a handler message rather than directly inside
                    // this callback.
                    handler.sendEmptyMessage(1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(Query.this, "服务器连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        lookTable();
    }

    //用于设置台位列表的adapter
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A new adapter is built each time over the current data list.
                    gridView.setAdapter(new GridAdapter(Query.this, data));
                    break;
                default:
                    break;
            }
        }
    };
}
