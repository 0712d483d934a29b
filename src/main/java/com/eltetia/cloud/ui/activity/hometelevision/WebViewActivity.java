/*
 * Loads the address from the URLS extra into a WebView and sets the title bar from URLSNAME.
 * JavaScript, DOM storage, zoom and built-in zoom controls are turned on. Links open inside this
 * WebView. The hardware back key steps back through page history before leaving the screen, while
 * the title button closes it at once. onDestroy destroys the WebView first.
 */
package com.eltetia.cloud.ui.activity.hometelevision;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

/**
 * 网页：打开 URLS 给出的地址，标题为 URLSNAME（隐私政策、电视节目、搜索等）
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private TextView backBtn;
    private TextView titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_page);
        String url = getIntent().getStringExtra("URLS");
        String name = getIntent().getStringExtra("URLSNAME");
        backBtn = (TextView) findViewById(R.id.hometitle_fanhui);
        backBtn.setText(getString(R.string.callback));
        backBtn.setOnClickListener(this);
        titleName = (TextView) findViewById(R.id.hometitle_name);
        // A missing name gives an empty title instead of a null one.
        titleName.setText(name == null ? "" : name);

        webView = (WebView) findViewById(R.id.wv_webview_page);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        // Together with setSupportZoom, this allows pinch zoom and shows the WebView's own zoom
        // controls.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the link here keeps every followed link in this
                // screen.
                view.loadUrl(url);
                return true;
            }
        });
        // A null URLS extra leaves the page blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键先回到网页的上一页
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Unlike the hardware back key, this closes the screen even when the page has history.
        if (v.getId() == R.id.hometitle_fanhui) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity finishes tearing down.
        webView.destroy();
        super.onDestroy();
    }
}
