/*
 * Shows a read-only agreement text. The caller passes a title and an index, the index picks one
 * asset file name, and that file's whole content is loaded into a TextView.
 */
package com.eltetia.cloud.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

import java.io.IOException;
import java.io.InputStream;

public class RegistorDealActivity extends BaseActivity implements View.OnClickListener {

    private TextView contentTv;
    private TextView titleTv;
    private TextView backTv;
    /**
     * Index 0 maps to dealContent.txt and 1 to shop_floor.txt; any other index throws in initView.
     */
    String[] urls = {"dealContent.txt", "shop_floor.txt"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_egistor_deal);
        initView();

    }


    private void initView() {
        contentTv = findViewById(R.id.deal_content_tv);
        titleTv = findViewById(R.id.hometitle_name);
        backTv = findViewById(R.id.hometitle_fanhui);
        backTv.setOnClickListener(this);

        // Falls back to 0, the first asset, when the extra is missing.
        int postion = getIntent().getIntExtra("index_postion", 0);
        String title = getIntent().getStringExtra("index_title");
        titleTv.setText(title);
        getContentText(urls[postion]);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }

    public void getContentText(String url) {
        try {
            InputStream in = getAssets().open(url);
            // Uses available() as the size of the whole asset and fills the buffer with a single
            // read.
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            in.close();
            // Decodes with the platform default charset.
            String result = new String(buffer);
            contentTv.setText(result);
        } catch (IOException e) {
            // On failure the TextView keeps whatever the layout gave it.
            e.printStackTrace();
        }
    }
}
