/*
 * Base activity for screens that carry their own title bar: onCreate drops the window title, and
 * after setContentView a subclass calls initCustomActionBar, which needs title and back views in
 * that layout.
 */
package com.example.admin.orderdishes.Tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.admin.orderdishes.R;

public class Actionbar extends Activity {
	ActionBar mActionbar;
	TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so subclasses call
		// super.onCreate first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@SuppressLint("NewApi")
	public boolean initCustomActionBar(String name) {
		title = (TextView) findViewById(R.id.title);
		title.setText(name);
		findViewById(R.id.back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Actionbar.this.finish();

					}
				});

		return true;
	}

}
