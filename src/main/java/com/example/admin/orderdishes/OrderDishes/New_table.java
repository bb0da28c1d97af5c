/*
 * Collects a table number and a headcount, asks the server to open that table, and then moves to
 * the menu screen carrying both values as tablenumber and people. The table field can be prefilled
 * from an incoming tablenumber extra. Both values are kept in fields, so the callbacks in order()
 * forward what was read at the last tap.
 */
package com.example.admin.orderdishes.OrderDishes;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import com.example.admin.orderdishes.R;
import com.example.admin.orderdishes.Tools.Actionbar;
import com.example.admin.orderdishes.utils.ExitApplication;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class New_table extends Actionbar implements View.OnClickListener {
    private Button openTable;
    private AutoCompleteTextView tableNumber, peopleNumber;

    private String table;
    private String people = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_table);
        initCustomActionBar("点餐");
        ExitApplication.getInstance().addActivity(this);
        openTable = (Button) findViewById(R.id.openTable);
        tableNumber = (AutoCompleteTextView) findViewById(R.id.tableNumber);
        peopleNumber = (AutoCompleteTextView) findViewById(R.id.peopleNumber);
        // Prefills the table number only when the caller passed one; otherwise the field stays as
        // the layout defines it.
        if (getIntent().getStringExtra("tablenumber") != null) {
            tableNumber.setText(getIntent().getStringExtra("tablenumber"));
        }
        openTable.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.openTable:
                // Both fields are trimmed first, so input of only spaces counts as empty and stops
                // before any request is sent.
                table = tableNumber.getText().toString().trim();
                people = peopleNumber.getText().toString().trim();
                if (TextUtils.isEmpty(table)){
                    Toast.makeText(this, "请输入桌号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(people)){
                    Toast.makeText(this, "请输入人数", Toast.LENGTH_SHORT).show();
                    return;
                }
                order();
                break;
        }
    }
    /**
     * Posts the table as id and the headcount as num; both were checked to be non-empty in
     * onClick.
     */
    public void order(){
        String url = "http://orderdishes.example:6088/OrderDishes/table/start";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("id",table);
        params.put("num",people);
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String info = new String(bytes);
                try {
                    JSONObject jo = new JSONObject(info);
                    // Any reply whose text contains "error" anywhere, as a key or inside a value,
                    // is treated as a refusal. The error field is shown, or empty text if that key
                    // is absent, and the screen stays. Otherwise the reply only has to parse as a
                    // JSON object.
                    if (info.contains("error")){
                        Toast.makeText(New_table.this, jo.optString("error", ""), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(New_table.this, Menus.class);
                    intent.putExtra("tablenumber", table);
                    intent.putExtra("people", people);
                    startActivity(intent);
                    // This screen finishes once the menu starts, so it is not left underneath it.
                    New_table.this.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // On a connection failure or a non-2xx status the menu is still opened with the
                // typed values, and the failure message is shown after that.
                Intent intent = new Intent();
                intent.setClass(New_table.this, Menus.class);
                intent.putExtra("tablenumber", table);
                intent.putExtra("people", people);
                startActivity(intent);
                New_table.this.finish();
                Toast.makeText(New_table.this, "服务器连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
