/*
 * On start, reads the "account" key of the private "user" preferences, and any stored value skips
 * the form and goes straight to Main_menu. Otherwise a click posts the account and password to
 * SeverUrl.LOGIN. A JSON reply whose success is true stores the trimmed account and moves on,
 * while a false one shows the reply's msg. toMainMenu finishes this screen, so Back from the menu
 * does not come back to the login form.
 */
package com.example.admin.orderdishes.Login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.admin.orderdishes.MainMenu.Main_menu;
import com.example.admin.orderdishes.R;
import com.example.admin.orderdishes.utils.SeverUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher screen. A waiter whose account is kept in the "user" preferences goes straight on to
 * the main menu; the others log in against the server first.
 */
public class Login extends Activity implements View.OnClickListener {
    private EditText account, password;
    private Button login;
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("user", MODE_PRIVATE);
        if (sp.getString("account", null) != null) {
            toMainMenu();
            // Returning before setContentView leaves every field null, but nothing is on screen to
            // click and finish has already been called.
            return;
        }
        setContentView(R.layout.login);
        account = (EditText) findViewById(R.id.account);
        password = (EditText) findViewById(R.id.password);
        login = (Button) findViewById(R.id.login);
        login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The trimmed account is what gets sent and stored, while the password goes as typed.
        final String name = account.getText().toString().trim();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("account", name);
        params.put("password", password.getText().toString());
        client.post(SeverUrl.LOGIN, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject jo = new JSONObject(new String(responseBody));
                    if (jo.optBoolean("success")) {
                        // commit writes synchronously, so the account is saved before the next
                        // screen starts and reads it.
                        sp.edit().putString("account", name).commit();
                        toMainMenu();
                    } else {
                        Toast.makeText(Login.this, jo.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply that isn't JSON is only logged, so there is no toast and the form
                    // stays as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(Login.this, "服务器连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void toMainMenu() {
        startActivity(new Intent(this, Main_menu.class));
        finish();
    }
}
