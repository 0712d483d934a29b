/*
 * Shows a fixed text page: onCreate sets the layout, initView sets the title and fills four text
 * blocks from string resources, and tapping the back text closes the activity.
 */
package com.eltetia.cloud.ui.activity.homestep.washcar;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class WashCarinfoActivity extends BaseActivity implements View.OnClickListener {


    private TextView two_accomtext;
    private TextView three_accomtext;
    private TextView four_accomtext;
    private TextView bottom_accomtext;
    private TextView titleTv;
    private TextView backTv;
    private TextView contentTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_washcardeal);
        // initView must run after setContentView, because every findViewById in it searches the
        // layout set here.
        initView();
    }

    private void initView() {
        two_accomtext = (TextView) findViewById(R.id.two_accomtext);
        three_accomtext = (TextView) findViewById(R.id.three_accomtext);
        four_accomtext = (TextView) findViewById(R.id.four_accomtext);
        bottom_accomtext = (TextView) findViewById(R.id.bottom_accomtext);
        titleTv = (TextView)findViewById(R.id.hometitle_name);
        titleTv.setText("共享洗车工细则及约定");
        backTv = (TextView)findViewById(R.id.hometitle_fanhui);
        // Only this view is given the activity as its listener, so onClick needs to check just
        // this id.
        backTv.setOnClickListener(this);

        // The body text is read from string resources by id, so its wording is changed in
        // resources rather than here.
        two_accomtext.setText(R.string.two_washtext);
        three_accomtext.setText(R.string.three_washtext);
        four_accomtext.setText(R.string.four_washtext);
        bottom_accomtext.setText(R.string.bottom_washtext);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.hometitle_fanhui){
            this.finish();
        }
    }
}
