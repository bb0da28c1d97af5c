/*
 * Binds each order dish to a menu_item row, showing the name, the price after a yuan sign and the
 * count after an "x". A dish with price "28" and num "2" reads "￥28" and "x2". Rows are recycled
 * through convertView, and an item's id is just its position.
 */
package com.example.admin.orderdishes.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.admin.orderdishes.R;
import com.example.admin.orderdishes.beans.DetailList;

import java.util.ArrayList;

/**
 * The dishes of an order: name, unit price and count.
 */
public class MenuAdapter extends BaseAdapter {
	private ArrayList<DetailList> list;
	private LayoutInflater inflater;

	public MenuAdapter(Context context, ArrayList<DetailList> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row still holds its old texts, and all three setText calls below overwrite
		// them.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.menu_item, parent, false);
		}
		DetailList detail = list.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(detail.getName());
		((TextView) convertView.findViewById(R.id.price)).setText("￥" + detail.getPrice());
		((TextView) convertView.findViewById(R.id.number)).setText("x" + detail.getNum());
		return convertView;
	}
}
