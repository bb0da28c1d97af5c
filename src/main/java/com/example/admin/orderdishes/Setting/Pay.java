/*
 * Turns the "code" extra into a black-and-white QR bitmap shown in the ico view. A clear-table tap
 * posts the "id" extra to SeverUrl.CLEAR_MODIFY_TABLE. The reply's msg is always shown, and a
 * success reply opens Main_menu and finishes this screen.
 */
package com.example.admin.orderdishes.Setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.admin.orderdishes.MainMenu.Main_menu;
import com.example.admin.orderdishes.R;
import com.example.admin.orderdishes.Tools.Actionbar;
import com.example.admin.orderdishes.utils.ExitApplication;
import com.example.admin.orderdishes.utils.SeverUrl;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the payment code that OrderDetails received as a QR image. Clearing the table settles the
 * order and frees its table.
 */
public class Pay extends Actionbar implements View.OnClickListener {
	/**
	 * Side length in pixels of both the QR matrix and the bitmap, so a single index formula serves
	 * both.
	 */
	private static final int QR_SIZE = 240;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay);
		initCustomActionBar("支付");
		ExitApplication.getInstance().addActivity(this);
		ImageView qr = (ImageView) findViewById(R.id.ico);
		try {
			qr.setImageBitmap(qrImage(getIntent().getStringExtra("code")));
		} catch (WriterException e) {
			e.printStackTrace();
		}
		findViewById(R.id.clear_table).setOnClickListener(this);
	}

	/**
	 * Copies the bit matrix into a row-major pixel array, with set modules black and the rest
	 * white. For example, point x=5, y=2 lands at index 2*240+5 = 485.
	 */
	private Bitmap qrImage(String code) throws WriterException {
		BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
		int[] pixels = new int[QR_SIZE * QR_SIZE];
		for (int y = 0; y < QR_SIZE; y++) {
			for (int x = 0; x < QR_SIZE; x++) {
				pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		return Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
	}

	@Override
	public void onClick(View v) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// The id is read from the intent at tap time and names the order whose table is cleared.
		params.put("id", getIntent().getStringExtra("id"));
		client.post(SeverUrl.CLEAR_MODIFY_TABLE, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject jo = new JSONObject(new String(responseBody));
					Toast.makeText(Pay.this, jo.optString("msg"), Toast.LENGTH_SHORT).show();
					// The msg toast comes first, so the server's text shows whether or not the
					// table was cleared.
					if (jo.optBoolean("success")) {
						startActivity(new Intent(Pay.this, Main_menu.class));
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Toast.makeText(Pay.this, "服务器连接失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
