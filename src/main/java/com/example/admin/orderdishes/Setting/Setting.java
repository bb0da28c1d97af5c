/*
 * Settings screen with three tappable views: the about text opens About, the friend row opens
 * YifaceWebViewActivity, and the logout button asks for confirmation first. On confirmation it
 * wipes the private "user" preferences, starts Login with clear-top, and then finishes both the
 * activity returned by the application object and itself.
 */
package com.example.admin.orderdishes.Setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.admin.orderdishes.Login.Login;
import com.example.admin.orderdishes.R;
import com.example.admin.orderdishes.Tools.Actionbar;
import com.example.admin.orderdishes.utils.MyAppliction;

public class Setting extends Actionbar {
	private TextView about;
	private Button exit_login;
	private RelativeLayout friend;
	/**
	 * Private "user" preferences; logout clears every key in them, not only login fields.
	 */
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		initCustomActionBar("设置");

		sp = getSharedPreferences("user", MODE_PRIVATE);

		about = (TextView) findViewById(R.id.about);
        friend=(RelativeLayout) findViewById(R.id.friend);
		exit_login = (Button) findViewById(R.id.exit_login);

		about.setClickable(true);
		about.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(Setting.this, About.class);
				startActivity(intent);
			}
		});
		exit_login.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Setting.this, AlertDialog.THEME_HOLO_LIGHT);
				builder.setTitle("确认退出");
				builder.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// commit() writes synchronously, so the preferences are already
								// empty when Login is started just below.
								sp.edit().clear().commit();
								Intent mintent = new Intent(Setting.this,
										Login.class);
								// 关闭后面的activity
								mintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(mintent);
								// Relies on the application object being MyAppliction; the
								// activity it returns is finished along with this one, so neither
								// stays behind Login.
								MyAppliction application = (MyAppliction) getApplication();
								application.getActivity().finish();
								Setting.this.finish();
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Cancelling only closes the dialog; the preferences and the
								// current screen are left as they are.
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
		});
		
		friend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent friendView=new Intent(Setting.this,YifaceWebViewActivity.class);
				startActivity(friendView);
			}
		});
	}
}
