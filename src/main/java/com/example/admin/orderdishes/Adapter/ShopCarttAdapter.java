/*
 * Lists cart entries (NumPrice) with name, count and unit price. Each press of plus or minus
 * changes a count in three places at once: a new NumPrice under the same id in the shared
 * Constants.cartList, the row's own object in cartItems, and the TextView. Message 4 then goes to
 * the handler given at construction. Pressing minus at 0 instead removes the entry from cartItems,
 * which is the caller's own list because the constructor keeps the reference.
 */
package com.example.admin.orderdishes.Adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.admin.orderdishes.R;
import com.example.admin.orderdishes.beans.NumPrice;
import com.example.admin.orderdishes.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class ShopCarttAdapter extends BaseAdapter implements View.OnClickListener{

	private Context mContext;
	LayoutInflater inflater = null;

	List<NumPrice> cartItems;
	Handler handler;

	public ShopCarttAdapter(Context mContext, ArrayList<NumPrice> cartItems,Handler handler) {
		this.mContext = mContext;
		this.cartItems = cartItems;
		this.handler=handler;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return cartItems.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shop_cart_item,
					parent, false);
			holder = new ViewHolder();

			holder.sort_name = (TextView) convertView.findViewById(R.id.name);
			holder.select_num = (TextView) convertView
					.findViewById(R.id.num);
			holder.sale_price = (TextView) convertView.findViewById(R.id.price);
			holder.T_min = (ImageView) convertView.findViewById(R.id.minus);
			holder.T_add = (ImageView) convertView.findViewById(R.id.add);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final NumPrice numprice=cartItems.get(position);
		holder.sort_name.setText(numprice.name);
		// Count and price are read from the NumPrice itself, so onClick must keep numprice.number
		// current for a redraw to show the right count.
		holder.select_num.setText(numprice.number+"");

		// Shows the stored unit price, not the price multiplied by the count.
		holder.sale_price.setText("￥" + numprice.price);

		holder.T_add.setTag(holder);
		holder.T_add.setTag(R.id.product_num, numprice);
		holder.T_min.setTag(holder);
		holder.T_min.setTag(R.id.product_num, numprice);
		holder.T_add.setOnClickListener(this);
		holder.T_min.setOnClickListener(this);

		return convertView;
	}

	@Override
	public void onClick(View v) {
		ViewHolder holder = (ViewHolder) v.getTag();
		// Both tags are set in getView: the plain tag holds the row's ViewHolder, the
		// R.id.product_num tag holds its NumPrice.
		NumPrice bean = (NumPrice) v.getTag(R.id.product_num);
		switch (v.getId()) {
		case R.id.minus:
			String productNumber = holder.select_num.getText().toString()
					.trim();
			// An item is removed only by pressing minus while it already shows 0: from 1, one
			// press shows 0 and keeps the row, and a second press removes it.
			if ("0".equals(productNumber)) {
				Toast.makeText(mContext, "移除美食", Toast.LENGTH_SHORT).show();
				// Only cartItems changes here and no message goes to the handler;
				// notifyDataSetChanged then redraws the list without the row.
				cartItems.remove(bean);
				notifyDataSetChanged();
			} else {
				//更新缓存
				NumPrice info=new NumPrice();
				info.number=Integer.parseInt(productNumber)-1;
				info.price = bean.price;
				info.name = bean.name;
				info.id = bean.id;
				Constants.cartList.put(bean.id, info);
				// Keeps the listed object in step with cartList, since getView rebuilds the count
				// from it on every redraw.
				bean.number = info.number;

				holder.select_num.setText((Integer.parseInt(productNumber) - 1)
						+ "");
				handler.sendEmptyMessage(4);

			}
			break;
		case R.id.add:
			String productNumber1 = holder.select_num.getText().toString()
			.trim();
			//更新缓存
			NumPrice info1=new NumPrice();
			// Example: a row showing 2 writes number 3 under the same id to cartList and to the
			// row's object, shows 3, and sends message 4.
			info1.number=Integer.parseInt(productNumber1)+1;
			info1.price = bean.price;
			info1.name = bean.name;
			info1.id = bean.id;
			Constants.cartList.put(bean.id, info1);
			bean.number = info1.number;
			holder.select_num.setText((Integer.parseInt(productNumber1) + 1) +"");
			handler.sendEmptyMessage(4);
			break;
		}
	}

	static class ViewHolder {
		TextView sort_name;
		TextView select_num;
		TextView sale_price;
		ImageView T_min;
		ImageView T_add;
	}
}
