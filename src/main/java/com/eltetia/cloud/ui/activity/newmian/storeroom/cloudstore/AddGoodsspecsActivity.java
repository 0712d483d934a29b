/*
 * Goods specification screen: it sets up the title bar and binds three buttons to this activity as
 * click listener.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class AddGoodsspecsActivity extends BaseActivity implements View.OnClickListener {

    private TextView text_back;
    private TextView text_title;
    private ImageView btnadd_more;
    private TextView customcolor_btn;
    private TextView edit_finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addspecs);
        text_back = findViewById(R.id.hometitle_fanhui);
        text_back.setText("返回");
        text_back.setOnClickListener(this);
        text_title = findViewById(R.id.hometitle_name);
        text_title.setText("商品规格");
        customcolor_btn = findViewById(R.id.customcolor_btn);
        customcolor_btn.setOnClickListener(this);
        btnadd_more = findViewById(R.id.btnadd_more);
        btnadd_more.setOnClickListener(this);
        edit_finish = findViewById(R.id.edit_finish);
        edit_finish.setOnClickListener(this);

    }

    /**
     * Only the back button has a branch here and closes the screen. Clicks from customcolor_btn,
     * btnadd_more and edit_finish reach this method but match no id, so nothing happens.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.hometitle_fanhui){
            finish();
        }
    }
}
