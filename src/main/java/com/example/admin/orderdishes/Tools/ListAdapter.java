/*
 * Binds a list of orders to rows that show the order id, an image and a status label, in one of
 * two modes switched by setDelete. In delete mode, settled orders show a delete icon instead of
 * the label; the icon posts the order id to the server and, on a success reply, drops that order
 * from the list and redraws. Unsettled orders never get the icon. A tap on any row opens
 * OrderDetails for that order with flag "2". The adapter holds the caller's list itself, so
 * removals also change the caller's list.
 */
package com.example.admin.orderdishes.Tools;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.admin.orderdishes.OrderDishes.OrderDetails;
import com.example.admin.orderdishes.R;
import com.example.admin.orderdishes.beans.Order;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ListAdapter extends BaseAdapter {
	private ArrayList<Order> orderList = new ArrayList<Order>();
	private LayoutInflater inflater;
	private Context context;
	/**
	 * false shows every order read-only; true shows delete icons on settled orders.
	 */
	private boolean delete = false;

	public ListAdapter(Context mContext, ArrayList<Order> OrderList) {

		// Stores the reference, not a copy; a null list makes getCount throw.
		this.orderList = OrderList;
		this.context = mContext;
		inflater = LayoutInflater.from(mContext);
	}

	public void setOrderList(ArrayList<Order> OrderList) {
		this.orderList = OrderList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orderList.size();
	}

	@Override
	public Object getItem(int position) {

		return orderList.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Ids are positions, so they shift when cancle removes an earlier order.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Rows are reused: the Holder is built once per inflated view and read back from its tag
		// afterwards, so every branch below resets image, status visibility and delete-icon
		// visibility to avoid showing a previous order's state.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listcontent, null);
			holder = new Holder();
			holder.tv = (TextView) convertView.findViewById(R.id.list_text);
			holder.img = (ImageView) convertView.findViewById(R.id.list_image);
			holder.order_delete = (ImageView) convertView
					.findViewById(R.id.order_delete);
			holder.status = (TextView) convertView.findViewById(R.id.list_status);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.tv.setText("订单编号:  " + orderList.get(position).id);

		if (delete) {
			// Here and in the read-only branch, only the exact string "0" counts as unsettled;
			// null or any other value, e.g. "1", takes the settled branch.
			if ("0".equals(orderList.get(position).ispay)) {
				holder.img.setImageResource(R.drawable.waitting);
				holder.status.setVisibility(View.VISIBLE);
				holder.order_delete.setVisibility(View.GONE);
				holder.status.setText("待结算");
			} else {
				holder.img.setImageResource(R.drawable.order_list_bg);
				holder.status.setVisibility(View.GONE);
				holder.order_delete.setVisibility(View.VISIBLE);
				// The plain tag carries the order id and the R.id.delete_num tag carries the
				// position; the listener reads both back from the clicked view.
				holder.order_delete.setTag(orderList.get(position).id);
				holder.order_delete.setTag(R.id.delete_num, position);
				holder.order_delete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						cancle((String) v.getTag(), (Integer) v
								.getTag(R.id.delete_num));
					}
				});
			}
		} else {
			if ("0".equals(orderList.get(position).ispay)) {
				holder.img.setImageResource(R.drawable.waitting);
				holder.status.setVisibility(View.VISIBLE);
				holder.order_delete.setVisibility(View.GONE);
				holder.status.setText("待结算");
			} else {
				holder.img.setImageResource(R.drawable.finish);
				holder.status.setVisibility(View.VISIBLE);
				holder.order_delete.setVisibility(View.GONE);
				holder.status.setText("已完成");
			}
		}

		// Set again on every bind, so a reused row opens the order now at this position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, OrderDetails.class);
				intent.putExtra("id", orderList.get(position).id);
				intent.putExtra("flag" , "2");
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Caches a row's views; getView reads and writes the fields directly.
	 */
	private class Holder {
		TextView tv = null;
		ImageView img = null;
		ImageView order_delete = null;
		TextView status = null; // 待结算|| 已完成

		public TextView getTv() {
			return tv;
		}

		public void setTv(TextView tv) {
			this.tv = tv;
		}
		
		public TextView getStatus() {
			return status;
		}
		
		public void setStatus(TextView status) {
			this.status = status;
		}

		public ImageView getImg() {
			return img;
		}

		public void setImg(ImageView img) {
			this.img = img;
		}

	}

	/**
	 * 
	 * @param isDelete
	 *            true means goto delete ,or goto query.
	 */
	public void setDelete(boolean isDelete) {
		// Redraws so the visible rows switch mode at once.
		delete = isDelete;
		notifyDataSetChanged();
	}

	/**
	 * Posts the order id. On success, removes the row of that order, wherever earlier removals have
	 * moved it.
	 */
	public void cancle(final String id, final int position) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.add("id", id);

		client.post("http://orderdishes.example:6088/OrderDishes/order/delete", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// The body must be JSON with a boolean success and a msg string; a missing
						// success key throws JSONException, which is only logged, so no toast
						// appears.
						String result = new String(responseBody);
						try {
							JSONObject object = new JSONObject(result);
							if (object.getBoolean("success")) {
								Toast.makeText(context,
										object.getString("msg"), Toast.LENGTH_SHORT).show();
								// Matches by id and removes only the first match; breaking right
								// after remove keeps the for-each iterator from throwing
								// ConcurrentModificationException.
								for (Order order : orderList) {
									if (order.id.equals(id)) {
										orderList.remove(order);
										break;
									}
								}
								notifyDataSetChanged();
							} else {
								Toast.makeText(context,
										object.getString("msg"), Toast.LENGTH_SHORT).show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						// A network or HTTP failure leaves the list unchanged.
						Toast.makeText(context, "服务器连接失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

}
