/*
 * Shows a fixed hotel-search web page in an in-app WebView, with a back control that closes the
 * screen. onCreate sets the title, configures the WebView and loads the page. Its WebViewClient
 * keeps followed links in the same view.
 */
package com.eltetia.cloud.ui.activity.homestep;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

/**
 * 酒店
 */
public class HomeHotelActivity extends BaseActivity implements View.OnClickListener {

    private TextView backBtn;
    private WebView hotel_webView;
    private TextView titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_hotel);

        backBtn = (TextView) findViewById(R.id.hometitle_fanhui);
        backBtn.setOnClickListener(this);
        titleName = (TextView) findViewById(R.id.hometitle_name);
        titleName.setText("家门口·酒店");

        hotel_webView = (WebView) findViewById(R.id.hotel_webView);
        // Wide viewport together with overview mode lays the page out at its own viewport width
        // and starts it zoomed out to fit the screen.
        hotel_webView.getSettings().setUseWideViewPort(true);
        hotel_webView.getSettings().setLoadWithOverviewMode(true);
        hotel_webView.getSettings().setJavaScriptEnabled(true);//设置使用够执行JS脚本
        hotel_webView.getSettings().setSupportZoom(true);//设置是否支持缩放
        hotel_webView.getSettings().setBuiltInZoomControls(true);//设置内置缩放控件，若为false，则该WebView不可缩放
        hotel_webView.getSettings().setDomStorageEnabled(true);//打开本地缓存提供JS调用,至关重要
        hotel_webView.loadUrl("http://i.meituan.com/awp/h5/hotel/search/search.html?stid_b=1&cevent=imt%2Fhomepage%2Fcategory1%2F20");
        hotel_webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps link navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back control is the only id handled.
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }
}
