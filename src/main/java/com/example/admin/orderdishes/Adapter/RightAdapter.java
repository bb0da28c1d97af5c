/*
 * Builds the dish rows of a list: name, monthly sales, price, an image loaded through Universal
 * Image Loader, and a count read from the shared Constants.cartList by dish id. The plus and minus
 * buttons carry their row's ViewHolder and SortProBean as view tags. onClick uses these tags to
 * put a fresh NumPrice into cartList, update the count on screen and send message 3 to the handler
 * given at construction. setRights swaps the whole list and redraws.
 */
package com.example.admin.orderdishes.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.example.admin.orderdishes.beans.SortProBean;
import com.example.admin.orderdishes.utils.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RightAdapter extends BaseAdapter implements View.OnClickListener {
	LayoutInflater inflater = null;

	private Context mContext;
	List<SortProBean> rights;
	private Handler handler;

	public RightAdapter(Context mContext, List<SortProBean> rights,Handler handler) {
		this.mContext = mContext;
		this.rights = rights;
		this.handler=handler;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Replaces the list reference and calls notifyDataSetChanged so the ListView redraws from the
	 * new dishes at once.
	 */
	public void setRights(List<SortProBean> rights) {
		this.rights = rights;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rights.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the SortProBean at that position.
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
			convertView = inflater.inflate(R.layout.sort_right_pro_adapter,
					parent, false);
			holder = new ViewHolder();

			holder.pro_image = (ImageView) convertView
					.findViewById(R.id.sort_pro_image);
			holder.sort_name = (TextView) convertView.findViewById(R.id.name);
			holder.sale_num = (TextView) convertView
					.findViewById(R.id.sales_count);
			holder.sale_price = (TextView) convertView.findViewById(R.id.price);
			holder.select_num = (TextView) convertView
					.findViewById(R.id.product_num);
			holder.T_min = (ImageView) convertView.findViewById(R.id.minus);
			holder.T_add = (ImageView) convertView.findViewById(R.id.add);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The count comes from cartList by dish id on every bind, so a reused row or a swapped
		// list shows the cart's current number, and a dish not in the cart shows 0.
		final SortProBean bean = rights.get(position);
		//从缓存中得到数据更新数量
		if (Constants.cartList.containsKey(bean.id)) {
			holder.select_num.setText(Constants.cartList.get(bean.id).number
					+ "");
		} else {
			holder.select_num.setText("0");

		}

		// Caches each image in memory and on disk; RGB_565 stores 2 bytes per pixel instead of 4,
		// giving up transparency.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		// The image address is a fixed base followed by the bean's pic value.
		ImageLoader.getInstance().displayImage("http://www.orderhost.example:6088/OrderDishes/" + bean.pic, holder.pro_image,
						options);

		holder.sort_name.setText(bean.name);
		holder.sale_num.setText("月销" + bean.salesVolumeOfMonth);

		holder.sale_price.setText("￥" + bean.price);

		// The untagged slot holds the ViewHolder and the R.id.product_num slot holds the dish;
		// both are reset on each bind so a recycled button acts on the dish now shown.
		holder.T_add.setTag(holder);
		holder.T_add.setTag(R.id.product_num, bean);
		holder.T_min.setTag(holder);
		holder.T_min.setTag(R.id.product_num, bean);
		holder.T_add.setOnClickListener(this);
		holder.T_min.setOnClickListener(this);

		return convertView;
	}

	@Override
	public void onClick(View v) {
		ViewHolder holder = (ViewHolder) v.getTag();
		SortProBean bean = (SortProBean) v.getTag(R.id.product_num);
		switch (v.getId()) {
		case R.id.minus:
			// The current count is taken from the row's TextView, not from cartList, so that text
			// must hold a plain integer.
			String productNumber = holder.select_num.getText().toString()
					.trim();
			// At zero the only effect is a short toast, so the count never goes below 0.
			if ("0".equals(productNumber)) {
				Toast.makeText(mContext, "不能再少了", Toast.LENGTH_SHORT).show();
			} else {
				//更新缓存
				NumPrice info=new NumPrice();
				// Example: the row shows 3, so a NumPrice with number 2 replaces the dish's
				// cartList entry; the price is parsed from the bean's string, and an entry that
				// reaches 0 stays in the map.
				info.number=Integer.parseInt(productNumber)-1;
				info.price = Double.parseDouble(bean.price);
				info.name = bean.name;
				info.id = bean.id;
				Constants.cartList.put(bean.id, info);

				holder.select_num.setText((Integer.parseInt(productNumber) - 1)
						+ "");
				handler.sendEmptyMessage(3);

			}
			break;
		case R.id.add:
			String productNumber1 = holder.select_num.getText().toString()
			.trim();
			//更新缓存
			NumPrice info1=new NumPrice();
			// There is no upper limit: a row showing 5 stores 6, shows 6, then message 3 goes to
			// the handler.
			info1.number=Integer.parseInt(productNumber1)+1;
			info1.price = Double.parseDouble(bean.price);
			info1.name = bean.name;
			info1.id = bean.id;
			Constants.cartList.put(bean.id, info1);
			holder.select_num.setText((Integer.parseInt(productNumber1) + 1) +"");
			handler.sendEmptyMessage(3);
			break;
		}
	}

	static class ViewHolder {
		ImageView pro_image;
		TextView sort_name;
		TextView sale_num;
		TextView sale_price;
		TextView select_num;
		ImageView T_min;
		ImageView T_add;
	}
}
