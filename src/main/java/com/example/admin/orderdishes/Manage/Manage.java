/*
 * Shows the user's orders in a pull-up list, loading them ten at a time from the server and
 * appending each non-empty page to one accumulated list. Every onResume rebuilds the adapter,
 * resets to page 1 and fetches again, so returning to the screen discards earlier pages.
 * lookOrders reads the shared page field when it is called, so the pull-up listener must change
 * page before calling it. An edit button toggles the adapter's delete mode.
 */
package com.example.admin.orderdishes.Manage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.admin.orderdishes.R;
import com.example.admin.orderdishes.Tools.Actionbar;
import com.example.admin.orderdishes.Tools.ListAdapter;
import com.example.admin.orderdishes.beans.Order;
import com.example.admin.orderdishes.utils.ExitApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class Manage extends Actionbar {
	private TextView edit;
	private PullToRefreshListView listView;
	private ListAdapter adapter;
	private ArrayList<Order> data = new ArrayList<>();
	/**
	 * loadMore holds every row fetched since the last resume and is what the adapter shows after a
	 * successful load; data only holds the latest page.
	 */
	private ArrayList<Order> loadMore = new ArrayList<>();
	private Gson gson = new Gson();
	private int page = 1;
	/**
	 * True while the list is in normal mode; the edit button flips it and the adapter's delete
	 * mode together.
	 */
	private boolean flag  = true;

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
			case 1:
				adapter.setOrderList(data);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage);
		initCustomActionBar("我的订单");

		ExitApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onResume() {
		Log.i("yfb", "asdad");
		listView = (PullToRefreshListView) findViewById(R.id.orderList);
		// Only pull-up is enabled, matching the one listener callback that does any work.
		listView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		
		edit = (TextView) findViewById(R.id.edit);
		edit.setVisibility(View.VISIBLE);
		edit.setText("编辑");
		
		data.clear();
		loadMore.clear();
		adapter = new ListAdapter(this,data);
       	listView.setAdapter(adapter);
       	page = 1;
       	lookOrders();

		
		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(flag){
					adapter.setDelete(true);
					edit.setText("完成");
					flag = false;
				}else{
					adapter.setDelete(false);
					edit.setText("编辑");
					flag = true;
				}
			}
		});
		
		 //上拉下拉监听器
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
               // The page number goes up before the request; it is stepped back if the request
               // fails, not if that page comes back empty.
               page++;
                lookOrders();
            }
        });
		super.onResume();
	}
	
	public  void  lookOrders(){
		
		AsyncHttpClient client  = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("page",page);
		params.put("pageSize","10");
		client.post("http://server.example:6088/OrderDishes/order/dataList", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// Stopping the refresh indicator first ensures it ends whether or not the body
				// parses.
				listView.onRefreshComplete();
				String result = new String(response);
				try {
					JSONObject json = new JSONObject(result);
					Log.i("yfb", json.toString());
					// A missing rows key parses as an empty list. For example, page 1 with 10 rows
					// and then page 2 with 4 leaves loadMore at 14, while data holds just the 4.
					data = gson.fromJson(json.optString("rows", "[]"), new TypeToken<ArrayList<Order>>() {}.getType());
					if(!data.isEmpty()){
						loadMore.addAll(data);
						adapter.setOrderList(loadMore);
						adapter.notifyDataSetChanged();
					}else{
						Toast.makeText(Manage.this, "没有数据", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A body that is not a JSON object is only logged, and the list is left
					// unchanged.
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				listView.onRefreshComplete();
				page--;
				Toast.makeText(Manage.this, "服务器连接失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
