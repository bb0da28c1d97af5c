/*
 * Opens a WebView from the layout and loads SeverUrl.MAIN into it with default settings, since
 * none are changed here.
 */
package com.example.admin.orderdishes.Setting;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.example.admin.orderdishes.R;
import com.example.admin.orderdishes.utils.SeverUrl;

/**
 * Shows the restaurant's page from the server.
 */
public class YifaceWebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yiface_web_view);
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.loadUrl(SeverUrl.MAIN);
	}
}
