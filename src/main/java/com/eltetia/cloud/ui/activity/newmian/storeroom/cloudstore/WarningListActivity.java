/*
 * Builds the screen for adding warning items. It has a title bar with a back label and a menu
 * icon, a list backed by a WarningListAdapter, and an action bar with a select-all checkbox and a
 * count. Only two clicks lead anywhere. The add button opens a confirmation dialog whose OK path
 * launches EarlyWarningActivity, and the back label closes the screen. The other views that
 * register this activity as their listener reach the switch but match no case.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.view.dialog.AddWarningDialog;
import com.eltetia.cloud.view.xlistview.XListView;

/**
 * 添加预警宝贝界面
 */
public class WarningListActivity extends BaseActivity implements View.OnClickListener {
    private TextView hometitle_fanhui, text_title,addwarning,warningtext1,warningtext2,warningtext3,warningselect_num;
    private RelativeLayout warningrela1,warningrela2;
    private ImageView hometitle_menu3;
    private XListView warninglist;
    private WarningListAdapter adapter;
    private CheckBox warning_select;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warninglist);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText("返回");
        hometitle_fanhui.setOnClickListener(this);
        text_title = (TextView) findViewById(R.id.hometitle_name);
        text_title.setText("添加预警宝贝");
        hometitle_menu3 = (ImageView) findViewById(R.id.hometitle_menu3);
        hometitle_menu3.setVisibility(View.VISIBLE);
        hometitle_menu3.setImageResource(R.mipmap.jh_btn_5186);
        hometitle_menu3.setOnClickListener(this);
        warninglist = (XListView) findViewById(R.id.warninglist);
        // The adapter receives only the activity as its context; no items are supplied to it here.
        adapter = new WarningListAdapter(this);
        warninglist.setAdapter(adapter);
        addwarning=(TextView)findViewById(R.id.addwarning);
        addwarning.setOnClickListener(this);
        warningrela1=(RelativeLayout)findViewById(R.id.warningrela1);
        warningrela1.setOnClickListener(this);
        warningrela2=(RelativeLayout)findViewById(R.id.warningrela2);
        warningrela2.setOnClickListener(this);
        // The delete label gets a click listener, but the take-down and put-up labels and the
        // checkbox are only looked up.
        warningtext3=(TextView)findViewById(R.id.warningtext3);//删除
        warningtext3.setOnClickListener(this);
        warningtext2=(TextView)findViewById(R.id.warningtext2);//下架
        warningtext1=(TextView)findViewById(R.id.warningtext1);//上架
        warning_select=(CheckBox)findViewById(R.id.warning_select);//全选
        warningselect_num=(TextView)findViewById(R.id.warningselect_num);//全选个数

    }

    @Override
    public void onClick(View view) {
        // Only the add button and the back label have cases; clicks from the menu icon, the two
        // bar rows and the delete label end here with no action.
        switch (view.getId()) {
            case R.id.addwarning:
                showWarningDialog();
                break;

            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }

    private void showWarningDialog() {
        // The dialog is final so that both anonymous listeners below can dismiss it.
        final AddWarningDialog dialog = new AddWarningDialog(this);
        dialog.setBtnok("确定");
        dialog.setBtncancel("取消");
        dialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the warning setup screen and then dismisses the dialog; this activity is
                // not finished, so it stays on the back stack.
                Intent warningintent = new Intent(WarningListActivity.this, EarlyWarningActivity.class);
                startActivity(warningintent);
                dialog.dismiss();
            }
        });
        dialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog and leaves the screen unchanged.
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
