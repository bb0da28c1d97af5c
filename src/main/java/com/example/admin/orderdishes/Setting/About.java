/*
 * Shows the about screen by inflating the about layout and setting the custom bar title through
 * Actionbar.
 */
package com.example.admin.orderdishes.Setting;

import android.os.Bundle;

import com.example.admin.orderdishes.R;
import com.example.admin.orderdishes.Tools.Actionbar;

public class About extends Actionbar{
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		initCustomActionBar("关于");
	}
}
