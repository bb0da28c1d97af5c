/*
 * Moves an order from one table to another. On create it asks the server for tables with Flag 0,
 * and the reply sets hasFreeTables or noFreeTables, which decide what the table button does. The
 * picker gets the free-table list and the handler; a message with what 1 on that handler stores
 * the chosen id in tableid and shows it on the button. The transfer button posts the typed old
 * table number and tableid, and on success opens OrderDetails with flag "3" for the returned order
 * and finishes.
 */
package com.example.admin.orderdishes.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.admin.orderdishes.OrderDishes.OrderDetails;
import com.example.admin.orderdishes.R;
import com.example.admin.orderdishes.Tools.Actionbar;
import com.example.admin.orderdishes.Tools.Popup_dialog;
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

public class Transfer extends Actionbar{
	private Button chooseTable; //选择的新的桌号
	private TextView orderNumber; //原来的订单号
	private Button transferTable; //转台按钮
	private EditText mine_number;//输入的原来的桌号
	private Gson gson = new Gson();
	/**
	 * Set true once a reply lists at least one table; nothing resets it, so later clicks always
	 * open the picker.
	 */
	private boolean hasFreeTables = false;
	private boolean noFreeTables = false;
	/**
	 * Empty until the picker's message arrives; the transfer button refuses to post while it is
	 * empty.
	 */
	private String tableid = "";
	/**
	 * Replaced wholesale by each lookTable reply; the picker receives whatever list is current
	 * when it opens.
	 */
	private ArrayList<Table> data=new ArrayList<Table>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer);
		initCustomActionBar("转台");
		ExitApplication.getInstance().addActivity(this);	
		chooseTable=(Button)findViewById(R.id.chooseTable);
		orderNumber=(TextView)findViewById(R.id.orderNumber);
		transferTable=(Button)findViewById(R.id.transferTable);
		mine_number=(EditText)findViewById(R.id.mine_number);
		mine_number.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		// Starts the search now; until a reply sets a flag, the choose button takes its last
		// branch.
		lookTable();
		
		
		chooseTable.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With hasFreeTables the picker opens under the button; otherwise noFreeTables
				// gives a no-tables toast, and with neither flag the search is re-sent.
				if (hasFreeTables) {
					Popup_dialog popupWindow = new Popup_dialog(Transfer.this,data,handler);
					popupWindow.showPopupWindow(chooseTable);
				} else{
					if (noFreeTables) {
						Toast.makeText(Transfer.this, "没有空桌", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(Transfer.this, "正在搜索空桌,稍后重试", Toast.LENGTH_SHORT).show();
						lookTable();
					}
					
				}
			}
		});
		
		transferTable.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The checks run in order: the old table number must be non-blank after trimming,
				// then a new table must have been picked, and only then is changeTable called.
				if (TextUtils.isEmpty(mine_number.getText().toString().trim())) {
					Toast.makeText(Transfer.this, "请输入原桌号！", Toast.LENGTH_SHORT).show();
				}else{
					if (TextUtils.isEmpty(tableid)) {
						Toast.makeText(Transfer.this, "桌号不能为空！", Toast.LENGTH_SHORT).show();
					}else{
						changeTable();
					}
				}
			}
		});
	}
	
	public void lookTable() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.add("Flag", "0");
		client.post(
				"http://orderdishes.example:6088/OrderDishes/table/check",
				params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String result = new String(responseBody);
						// the server returns a bare array, wrap it so it can be read as an object
						String res = "{\"rows\":" + result + "}";
						try {
							JSONObject object = new JSONObject(res);
							Log.i("Transfer", object.toString());
							// optString turns the rows array back into text, e.g. a body
							// [{"id":"3"}] becomes {"rows":[{"id":"3"}]} and then [{"id":"3"}]
							// again, which Gson reads into an ArrayList of Table.
							data = gson.fromJson(
									object.optString("rows", "[]"),
									new TypeToken<ArrayList<Table>>() {
									}.getType());
							if (data.isEmpty()) {
								Toast.makeText(Transfer.this, "没有数据",Toast.LENGTH_SHORT).show();
								// Both flags are set only here. After a JSON or network error both
								// stay false, so the button reports that the search is in progress
								// and searches again.
								noFreeTables = true;
								}else{
									hasFreeTables = true;
								}
					    } catch (JSONException e) {
							 e.printStackTrace();
						}
					}
		
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						Toast.makeText(Transfer.this, "服务器连接失败",Toast.LENGTH_SHORT).show();
					}
				});
	}
	
	public void changeTable() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// The old table is sent as typed but trimmed; the new one is the id picked from the popup.
		params.add("oldTableid", mine_number.getText().toString().trim());
		params.add("newTableid", tableid);
		client.post(
				"http://orderdishes.example:6088/OrderDishes/order/changeTable",
				params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String result = new String(responseBody);
						try {
							JSONObject object = new JSONObject(result);
					    	// Tests the raw text, not a key: any reply containing the substring
					    	// error, even inside a value, takes this branch, and optString then
					    	// shows an empty toast if there is no error key.
					    	if (result.contains("error")) {
					    		Toast.makeText(Transfer.this, object.optString("error"),Toast.LENGTH_SHORT).show();
							}else {
							    Intent intent = new Intent();
								intent.setClass(Transfer.this, OrderDetails.class);
								// A reply without ord_id throws JSONException here, which is only
								// logged, so the screen stays open.
								intent.putExtra("id", object.getString("ord_id"));
								intent.putExtra("flag", "3");
								startActivity(intent);
								Transfer.this.finish();
							}
					    } catch (JSONException e) {
							 e.printStackTrace();
						}
					}
		
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						Toast.makeText(Transfer.this, "服务器连接失败",Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Created on the activity's thread, so handleMessage runs there and may update chooseTable;
	 * only what 1 is acted on, and its obj must be a String table id.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				tableid = (String) msg.obj;
				chooseTable.setText(tableid + "号桌");
				break;
			default:
				break;
			}
		};
	};

}
