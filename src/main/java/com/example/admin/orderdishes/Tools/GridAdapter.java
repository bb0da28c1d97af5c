/*
 * Binds each Table to a gridcontent cell. The cell shows the full picture when flag is exactly "1"
 * and the empty one otherwise, and it is labelled with the id plus "号桌", so table "3" reads "3号桌".
 * Cells are recycled through convertView, and the item id is the position.
 */
package com.example.admin.orderdishes.Tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.orderdishes.R;
import com.example.admin.orderdishes.beans.Table;

import java.util.ArrayList;

/**
 * Grid of tables: a used table (flag "1") shows as full, any other as empty.
 */
public class GridAdapter extends BaseAdapter {
	private ArrayList<Table> tables;
	private LayoutInflater inflater;

	public GridAdapter(Context context, ArrayList<Table> tables) {
		this.tables = tables;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return tables.size();
	}

	@Override
	public Object getItem(int position) {
		return tables.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gridcontent, parent, false);
		}
		Table table = tables.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.grid_image);
		// "1".equals keeps a null flag from throwing and shows it as empty, like "0" or any other
		// value.
		image.setImageResource("1".equals(table.flag) ? R.drawable.full : R.drawable.empty);
		((TextView) convertView.findViewById(R.id.grid_text)).setText(table.id + "号桌");
		return convertView;
	}
}
