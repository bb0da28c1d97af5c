/*
 * Hub screen in which each of six entry views opens its own screen through one shared click
 * listener. On creation it registers with ExitApplication and hands itself to MyAppliction. Back
 * calls ExitApplication.exit, which finishes every registered screen rather than just this one.
 */
package com.example.admin.orderdishes.MainMenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.admin.orderdishes.Manage.Manage;
import com.example.admin.orderdishes.Merge.Merge;
import com.example.admin.orderdishes.OrderDishes.New_table;
import com.example.admin.orderdishes.Query.Query;
import com.example.admin.orderdishes.R;
import com.example.admin.orderdishes.Setting.Setting;
import com.example.admin.orderdishes.transfer.Transfer;
import com.example.admin.orderdishes.utils.ExitApplication;
import com.example.admin.orderdishes.utils.MyAppliction;

/**
 * Main menu: one entry per job. Back leaves the whole app.
 */
public class Main_menu extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu);
        // This registration is what lets exit finish this screen together with the others.
        ExitApplication.getInstance().addActivity(this);
        // Setting finishes this screen through the application on logout.
        ((MyAppliction) getApplication()).setActivity(this);
        // Each id here needs a matching case in onClick. An id without one is clickable but does
        // nothing.
        int[] entries = {R.id.order_dishes, R.id.transfer, R.id.query, R.id.merge, R.id.manage, R.id.setting};
        for (int id : entries) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_dishes:
                startActivity(new Intent(this, New_table.class));
                break;
            case R.id.transfer:
                startActivity(new Intent(this, Transfer.class));
                break;
            case R.id.query:
                startActivity(new Intent(this, Query.class));
                break;
            case R.id.merge:
                startActivity(new Intent(this, Merge.class));
                break;
            case R.id.manage:
                startActivity(new Intent(this, Manage.class));
                break;
            case R.id.setting:
                startActivity(new Intent(this, Setting.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so exit alone does the finishing, and this screen is
        // included because onCreate added it.
        ExitApplication.getInstance().exit();
    }
}
