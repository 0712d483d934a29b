/*
 * First step of a two-level position picker. It lists the top-level categories from
 * NoticeUtils.allpostion and, on a tap, opens PositionType2Activity with the tapped index as
 * "positionType1". It publishes itself in the static instance field so that the second step can
 * close it once a choice is confirmed. onDestroy clears that field only if it still points at this
 * object.
 */
package com.eltetia.cloud.ui.activity.notice.findtalents;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.ui.adapter.PositionTypeAdapter;
import com.eltetia.cloud.utils.NoticeUtils;
import com.eltetia.cloud.view.MyListview;

/**
 * Describe :选择职位
 */

public class PositionType1Activity extends BaseActivity implements View.OnClickListener {
    private TextView hometitle_fanhui, hometitle_name;
    private MyListview type1_list;
    private PositionTypeAdapter adapter;
    private int positionType1, positionType2;
    /**
     * Static handle to the live first-step screen, set in onCreate. PositionType2Activity reads it
     * to finish this screen after confirming.
     */
    public static PositionType1Activity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_positiontype1);
        instance = this;

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);

        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("选择职位");
        type1_list = (MyListview) findViewById(R.id.type1_list);
        adapter = new PositionTypeAdapter(this, NoticeUtils.allpostion);
        type1_list.setAdapter(adapter);
        type1_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PositionType1Activity.this, PositionType2Activity.class);
                // The raw list index is passed on, and PositionType2Activity uses it to index
                // NoticeUtils.postion, so that array has to follow the same order as allpostion.
                intent.putExtra("positionType1", position);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // If a newer instance has already replaced the field, a late onDestroy from an older one
        // must not null it out.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
