/*
 * Shows in a WebView the page whose address comes in the launching Intent's web extra, with
 * JavaScript, zoom controls and single-column layout turned on, plus a back button that closes the
 * screen.
 */
package com.zalrorix.portals_package3468;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

public class WebViewActivity extends Activity implements OnClickListener {

	private WebView web;
	private ProgressDialog mpDialog;
	private Button back;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cooparation_webview);

		findView();
		init();
		listen();

	}

	/**
	 * Settings are applied here, before init calls loadUrl, so the first load already uses them.
	 */
	private void findView() {
		web = (WebView) findViewById(R.id.webView);
		back = (Button) findViewById(R.id.bnt_product_rec_back);

		// -------------webView的缩放功能-----------------
		WebSettings ws = web.getSettings();
		ws.setJavaScriptEnabled(true);

		web.getSettings().setSupportZoom(true);

		web.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		web.getSettings().setBuiltInZoomControls(true);
		// --用来设置WebView的布局排版方式 ,单列显示。
		WebSettings webSettings = web.getSettings();
		// SINGLE_COLUMN makes the page's content lay out in one column sized to the view's width.
		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	private void init() {
		mpDialog = new ProgressDialog(this);
		mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mpDialog.setMessage("正在加载...");
		mpDialog.setIndeterminate(false);
		mpDialog.setCancelable(true);
		mpDialog.show();
		// The caller's web extra is passed straight to loadUrl without further checks.
		String webString = getIntent().getStringExtra("web");
		web.loadUrl(webString);
		mpDialog.dismiss();
	}

	private void listen() {
		back.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bnt_product_rec_back:
			finish();
			break;
		default:
			break;
		}
	}
}
