/*
 * Builds a full-width drop-down holding a single-choice ListView. The list is filled either with
 * tables through SingleChoiceAdapter or with three fixed pay types. Each constructor calls init
 * first, which inflates the layout and assigns choicesingle, and only then attaches its own row
 * listener, which records the choice. The confirm button posts message 1 with that choice when one
 * was made, and it always dismisses the window.
 */
package com.example.admin.orderdishes.Tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.admin.orderdishes.Adapter.SingleChoiceAdapter;
import com.example.admin.orderdishes.R;
import com.example.admin.orderdishes.beans.Table;

import java.util.ArrayList;

/**
 * A single-choice list under a view: tables, or the ways to pay. Confirming sends message 1 to the
 * handler with the chosen table id or pay type as obj.
 */
public class Popup_dialog extends PopupWindow {
	private ListView choicesingle;
	/**
	 * Null until a row is tapped. It then holds a table id or a pay-type string, depending on
	 * which constructor ran.
	 */
	private String choice;

	public Popup_dialog(Context context, final ArrayList<Table> tables, Handler handler) {
		final SingleChoiceAdapter adapter = new SingleChoiceAdapter(context, tables);
		// init must run before the listener below, because init is what assigns choicesingle.
		init(context, handler, adapter);
		choicesingle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter is given the tapped position so it can mark that row, and is then
				// redrawn.
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetChanged();
				choice = tables.get(position).id;
			}
		});
	}

	public Popup_dialog(final Context context, Handler handler) {
		final String[] types = {"支付宝支付", "微信支付", "现金支付"};
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.single_choice,
				R.id.left_sort_content, types) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The superclass fills in the text. The colour is set on every row, so a recycled
				// row loses an old highlight.
				View row = super.getView(position, convertView, parent);
				// The chosen row is coloured like SingleChoiceAdapter colours a chosen table.
				((TextView) row.findViewById(R.id.left_sort_content)).setTextColor(context.getResources()
						.getColor(types[position].equals(choice) ? R.color.text : R.color.black));
				return row;
			}
		};
		init(context, handler, adapter);
		choicesingle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getView matches rows by text, so notifyDataSetChanged repaints the chosen type
				// in the highlight colour.
				choice = types[position];
				adapter.notifyDataSetChanged();
			}
		});
	}

	private void init(Context context, final Handler handler, BaseAdapter adapter) {
		View view = LayoutInflater.from(context).inflate(R.layout.popup_dialog, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// A background lets a touch outside the window dismiss it.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
		choicesingle = (ListView) view.findViewById(R.id.choicesingle);
		choicesingle.setAdapter(adapter);
		view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming with nothing chosen just closes the window, and the handler gets no
				// message.
				if (choice != null) {
					handler.obtainMessage(1, choice).sendToTarget();
				}
				dismiss();
			}
		});
	}

	public void showPopupWindow(View parent) {
		showAsDropDown(parent);
	}
}
