/*
 * Supplies the rows of a category list, each showing one Sortbean's name, and draws the row at the
 * selected position in the highlight colour with all others in black. Rows are reused through a
 * ViewHolder kept in the view's tag, and the 推荐 row also gets an icon, coloured or grey to match
 * its state.
 */
package com.example.admin.orderdishes.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.admin.orderdishes.R;
import com.example.admin.orderdishes.beans.Sortbean;

import java.util.ArrayList;

public class LeftAdapter extends BaseAdapter {
	/**
	 * Backing list kept as the reference passed in; getCount and getView read it directly, so it
	 * must not be null.
	 */
	ArrayList<Sortbean> lefts = null;
	private Context mContext;
	LayoutInflater inflater = null;

	// 得到当前选中的项position
	private int selectPositon = -1;

	/**
	 * Starts with no row highlighted, because the selected position begins at -1 and no row index
	 * can equal it.
	 */
	public LeftAdapter(Context mContext, ArrayList<Sortbean> lefts) {
		this.mContext = mContext;
		this.lefts = lefts;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return lefts.size();
	}

	@Override
	public Object getItem(int position) {
		return lefts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the index, so it changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sort_left_adapter, parent,
					false);
			holder = new ViewHolder();
			holder.leftTest = (TextView) convertView
					.findViewById(R.id.left_sort_content);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Looked up on every call, not only on inflation, because a reused row still holds the
		// previous category's text.
		Sortbean category = lefts.get(position);
		holder.leftTest.setText(category.getName());

		// Both branches set the text colour because rows are recycled. Without this, a reused row
		// would keep the old highlight. Only the "推荐" row gets an icon, coloured or grey to match;
		// it is cleared first, so a reused row of another category shows none.
		holder.leftTest.setCompoundDrawables(null, null, null, null);
		if (selectPositon == position) {
			// The icon is chosen by the row's trimmed displayed text, so only a category named
			// exactly 推荐 gets one.
			if ("推荐".equals(holder.leftTest.getText().toString().trim())) {
				Drawable left = mContext.getResources().getDrawable(R.drawable.hoticon);
				left.setBounds(0, 0, left.getMinimumWidth(),
						left.getMinimumHeight());
				holder.leftTest.setCompoundDrawables(left, null, null, null);
			}
			holder.leftTest.setTextColor(mContext.getResources().getColor(
					R.color.text));
		} else {
			if ("推荐".equals(holder.leftTest.getText().toString().trim())) {
				Drawable left = mContext.getResources().getDrawable(
						R.drawable.hoticongrey);
				left.setBounds(0, 0, left.getMinimumWidth(),
						left.getMinimumHeight());
				holder.leftTest.setCompoundDrawables(left, null, null, null);
			}
			holder.leftTest.setTextColor(mContext.getResources().getColor(
					R.color.black));
		}

		return convertView;
	}

	/**
	 * Only stores the index; the new highlight appears once the adapter is notified of a change or
	 * its rows are next drawn.
	 */
	public void setSelectedPosition(int positon) {
		selectPositon = positon;
	}

	static class ViewHolder {
		TextView leftTest;
		RelativeLayout layout;
	}
}
