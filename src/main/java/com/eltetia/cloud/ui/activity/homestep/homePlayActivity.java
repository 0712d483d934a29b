/*
 * Shows a fixed start page in a WebView below the title bar, with JavaScript, zoom controls and
 * DOM storage enabled. The back button in the title bar finishes the activity.
 */
package com.eltetia.cloud.ui.activity.homestep;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class homePlayActivity extends BaseActivity implements OnClickListener {

	private TextView backBtn;
	private TextView titleName;

	private WebView play_webView; // 玩乐web

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_play);
		backBtn = (TextView) findViewById(R.id.hometitle_fanhui);
		backBtn.setOnClickListener(this);
		titleName = (TextView) findViewById(R.id.hometitle_name);
		titleName.setText("家门口.吃喝玩乐");

		play_webView = (WebView) findViewById(R.id.play_webView);
		play_webView.getSettings().setJavaScriptEnabled(true);
		play_webView.getSettings().setSupportZoom(true);
		play_webView.getSettings().setBuiltInZoomControls(true);
		play_webView.getSettings().setDomStorageEnabled(true);
		// Loading each clicked link in this same WebView and returning true keeps navigation
		// inside the app instead of handing URLs to another app.
		play_webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		play_webView.loadUrl("http://i.meituan.com/?city=beijing");
	}

	@Override
	public void onClick(View v) {
		// Only the back button is given this listener; any other id does nothing.
		switch (v.getId()) {
		case R.id.hometitle_fanhui:
			finish();
			break;

		default:
			break;
		}
	}
}
