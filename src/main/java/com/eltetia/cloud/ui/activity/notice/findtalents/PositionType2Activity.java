/*
 * Second step of the position picker. It shows the sub-positions of the category whose index
 * arrives as "positionType1" and lets the user mark one of them. The adapter reports taps through
 * setdefultClick, which stores the index and hands it back to the adapter as the marked row. On
 * confirm it finishes the first step if that is still alive, then broadcasts both indices under
 * the action "findtalents.positiontype.txt" and closes itself.
 */
package com.eltetia.cloud.ui.activity.notice.findtalents;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.ui.adapter.PositionType2Adapter;
import com.eltetia.cloud.utils.NoticeUtils;
import com.eltetia.cloud.view.MyListview;

/**
 * Describe :选择职位
 */

public class PositionType2Activity extends BaseActivity implements View.OnClickListener, PositionType2Adapter.CallbackAddr {
    private TextView hometitle_fanhui, hometitle_name, hometitle_qita;
    private MyListview type1_list;
    private PositionType2Adapter adapter;
    /**
     * positionType2 starts at 0. If the user confirms without tapping a row, the broadcast carries
     * 0 as the sub-position.
     */
    private int positionType1, positionType2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_positiontype1);

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);

        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("选择职位");

        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setText("确定");
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setOnClickListener(this);

        // The fallback is the field's own initial value 0, so a missing extra selects the first
        // category.
        positionType1 = getIntent().getIntExtra("positionType1", positionType1);
        type1_list = (MyListview) findViewById(R.id.type1_list);
        adapter = new PositionType2Adapter(this, NoticeUtils.postion[positionType1], this);
        // The marked position starts at -1, a value no row index can take. Later it follows
        // setdefultClick.
        adapter.setdefualtposition(-1);
        type1_list.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                //发送广播,关闭选择职位Activity
                if (PositionType1Activity.instance != null) {
                    PositionType1Activity.instance.finish();
                }
                // Receivers registered for this action string get both indices as int extras. The
                // first-step screen has already been told to finish, so it does not stay behind
                // this one.
                Intent intent = new Intent("findtalents.positiontype.txt");
                intent.putExtra("positionType1", positionType1);
                intent.putExtra("positionType2", positionType2);
                sendBroadcast(intent);
                finish();
                break;
        }
    }

    /**
     * Adapter callback: stores the tapped row for the broadcast and passes it back to the adapter
     * as the new marked position.
     */
    @Override
    public void setdefultClick(View v, int position) {
        positionType2 = position;
        adapter.setdefualtposition(position);
    }
}
