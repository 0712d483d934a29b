/*
 * Lists the delivery method names in NoticeUtils.alldeliveryname and hands the tapped one back to
 * the calling screen. Tapping a row puts its index and name into a result intent with result code
 * DELIVERYBACK and closes the screen. The back button closes it without setting a result.
 */
package com.eltetia.cloud.ui.activity.notice.noticesecondhand;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.ui.adapter.DeliveryListAdapter;
import com.eltetia.cloud.utils.NoticeUtils;
import com.eltetia.cloud.view.MyListview;

public class DeliveryListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed to setResult as the result code, so a caller reading onActivityResult gets 2000 after
     * a pick.
     */
    private static int DELIVERYBACK = 2000;
    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private MyListview deliverylist;
    private DeliveryListAdapter listadpetr;
    private String deliveryname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_list);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("选择快递方式");

        deliverylist = (MyListview) findViewById(R.id.deliverylist);
        // The adapter and the click handler index the same array, so a row's position maps
        // straight to its name.
        listadpetr = new DeliveryListAdapter(this, NoticeUtils.alldeliveryname);
        deliverylist.setAdapter(listadpetr);
        deliverylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                deliveryname = NoticeUtils.alldeliveryname[position];
                Intent intent = new Intent();
                intent.putExtra("position", position);
                intent.putExtra("deliveryname", deliveryname);
                // Extras are "position" and "deliveryname"; finish right after delivers them to
                // the caller.
                setResult(DELIVERYBACK, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                // No result is set here, so the caller receives the default RESULT_CANCELED.
                finish();
                break;
        }
    }
}
