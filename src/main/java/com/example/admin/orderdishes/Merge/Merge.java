/*
 * Merges one table into another in two server steps. Entering the source table number and tapping
 * the target button posts it to a pre-merge lookup; a non-empty list of tables opens a
 * Popup_dialog anchored on that button, which is given the same handler. A message 1 on that
 * handler records the chosen target id. Tapping merge then posts both ids and, on success, opens
 * OrderDetails for the returned order and closes this screen.
 */
package com.example.admin.orderdishes.Merge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class Merge extends Actionbar {
	private Gson gson = new Gson();
	private ArrayList<Table> data = new ArrayList<>();
	private EditText selectTable;
	private Button targetTable,mergeTable;
	/**
	 * Holds the target table id from the last message 1. It is empty until one arrives and is sent
	 * as newTableid.
	 */
	private String tableid = ""; 
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
			// An empty lookup result lands here and does nothing, so no picker appears.
			case -1:
				break;
			case 2:
				Popup_dialog popupWindow = new Popup_dialog(Merge.this,data,handler);
				popupWindow.showPopupWindow(targetTable);
				break;
			case 1:
				// obj must be a String; any other type would throw ClassCastException here.
				tableid = (String) msg.obj;
				targetTable.setText(tableid + "号桌");
				break;
			case 9:
				Toast.makeText(Merge.this, "该餐桌没有其他就餐的客人，无法并台！", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merge);
		initCustomActionBar("并台");
		ExitApplication.getInstance().addActivity(this);
		selectTable = (EditText) findViewById(R.id.selectTable);
		selectTable.setInputType(InputType.TYPE_CLASS_NUMBER);
		targetTable = (Button) findViewById(R.id.targetTable);
		mergeTable = (Button) findViewById(R.id.mergeTable);
		targetTable.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The lookup needs a source table, so an empty field stops here with a prompt
				// before any request is made.
				if(TextUtils.isEmpty(selectTable.getText().toString().trim())){
					Toast.makeText(Merge.this, "请输入被并桌位", Toast.LENGTH_SHORT).show();
					return;
				}
				lookTable();
			}
		});
		mergeTable.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(TextUtils.isEmpty(selectTable.getText().toString().trim())){
					Toast.makeText(Merge.this, "请输入被并桌位", Toast.LENGTH_SHORT).show();
					return;
				}
				// This checks the button's visible text, not tableid itself.
				if(TextUtils.isEmpty(targetTable.getText().toString().trim())){
					Toast.makeText(Merge.this, "请输入目标桌位", Toast.LENGTH_SHORT).show();
					return;
				}
				togetherTable();
			}
		});
	}

	public  void  lookTable(){
		AsyncHttpClient client  = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.add("id",selectTable.getText().toString().trim());
		client.post("http://server.example:6088/OrderDishes/table/beforeMerge", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				String result = new String(response);
				// Any occurrence of the substring in the raw body counts as the server's refusal
				// and is checked before parsing; otherwise the body must be a JSON array of
				// tables.
				if(result.contains("error")){
					handler.sendEmptyMessage(9);
				}else{
					// data is replaced, not appended to, so the popup built for message 2 lists
					// only this lookup's tables.
					data = gson.fromJson(result, new TypeToken<ArrayList<Table>>() {}.getType());
					if(data.isEmpty()){
						handler.sendEmptyMessage(-1);
					}else{
						handler.sendEmptyMessage(2);
					}
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Toast.makeText(Merge.this, "服务器连接失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	//合并餐桌
	public  void  togetherTable(){
		AsyncHttpClient client  = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.add("oldTableid",selectTable.getText().toString().trim());
		params.add("newTableid",tableid);
		client.post("http://server.example:6088/OrderDishes/table/merge", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				String result = new String(response);
				try {
					// The body is parsed as a JSON object before the error check, so a reply that
					// is not an object goes to the catch and the screen stays open.
					JSONObject json = new JSONObject(result);
					if(result.contains("error")){
						Toast.makeText(Merge.this, json.optString("error"), Toast.LENGTH_SHORT).show();
					}else{
						Intent intent = new Intent();
						intent.setClass(Merge.this, OrderDetails.class);
						// getString throws if ord_id is missing, which also ends in the catch
						// without leaving this screen.
						intent.putExtra("id", json.getString("ord_id"));
						intent.putExtra("flag", "3");
						startActivity(intent);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Toast.makeText(Merge.this, "服务器连接失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
