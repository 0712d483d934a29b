/*
 * Presents a screen with four rows and a back button, and sets its title in onCreate. Each row
 * opens ESDataActivity with its own fixed title and web address, passed as the "webtitle" and
 * "weburl" extras that ESDataActivity reads. All five views share this activity as their click
 * listener, and onClick chooses the action by view id.
 */
package com.eltetia.cloud.ui.activity.epidemicsituation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class ESDataDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView hometitleFanhui;
    private TextView hometitleName;
    private RelativeLayout esdata_rela1, esdata_rela2, esdata_rela3, esdata_rela4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esdatadetail);

        hometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        // The activity is registered as the click listener on all five views, so every tap lands
        // in onClick below.
        hometitleFanhui.setOnClickListener(this);

        hometitleName = (TextView) findViewById(R.id.hometitle_name);
        hometitleName.setText("疫情查看");

        esdata_rela1 = (RelativeLayout) findViewById(R.id.esdata_rela1);
        esdata_rela1.setOnClickListener(this);
        esdata_rela2 = (RelativeLayout) findViewById(R.id.esdata_rela2);
        esdata_rela2.setOnClickListener(this);
        esdata_rela3 = (RelativeLayout) findViewById(R.id.esdata_rela3);
        esdata_rela3.setOnClickListener(this);
        esdata_rela4 = (RelativeLayout) findViewById(R.id.esdata_rela4);
        esdata_rela4.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each row builds a new intent, so pressing back in the opened page returns here. Ids
        // outside these five cases do nothing.
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.esdata_rela1:
                Intent intent1 = new Intent(this, ESDataActivity.class);
                // These extra names must match the keys ESDataActivity reads, or the opened page
                // gets a null title and address.
                intent1.putExtra("webtitle", "全国疫情查看");
                intent1.putExtra("weburl", "http://t.cn/A6PTpXwL");
                startActivity(intent1);
                break;
            case R.id.esdata_rela2:
                Intent intent2 = new Intent(this, ESDataActivity.class);
                intent2.putExtra("webtitle", "周边疫情查看");
                intent2.putExtra("weburl", "http://t.cn/A6P1xu21");
                startActivity(intent2);
                break;
            case R.id.esdata_rela3:
                Intent intent3 = new Intent(this, ESDataActivity.class);
                intent3.putExtra("webtitle", "小区疫情查看");
                intent3.putExtra("weburl", "http://t.cn/A6P8r8al");
                startActivity(intent3);
                break;
            case R.id.esdata_rela4:
                Intent intent4 = new Intent(this, ESDataActivity.class);
                intent4.putExtra("webtitle", "患者同行查看");
                // Unlike the other three rows, this address is a full https link, not a short
                // link.
                intent4.putExtra("weburl", "https://2019ncov.133.cn/virus-trip/Vue/virusTrip/home?ptid=dxys");
                startActivity(intent4);
                break;

        }
    }
}
