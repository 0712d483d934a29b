/*
 * Shows a fixed guide screen of three headings and three paragraphs, filled from either the
 * community or the property string resources according to the "type" extra, with a back button
 * that closes it.
 */
package com.eltetia.cloud.ui.activity.community;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.R;

public class CommunityTipActivity extends Activity {
    private int type;
    private TextView maintip_text1, maintip_text2, maintip_text3, maintip_content1,
            maintip_content2, maintip_content3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communitytip);
        // A missing extra defaults to 0, which selects the community texts.
        type=getIntent().getIntExtra("type",0);
        TextView hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        maintip_text1 = (TextView) findViewById(R.id.maintip_text1);
        maintip_text2 = (TextView) findViewById(R.id.maintip_text2);
        maintip_text3 = (TextView) findViewById(R.id.maintip_text3);
        maintip_content1 = (TextView) findViewById(R.id.maintip_content1);
        maintip_content2 = (TextView) findViewById(R.id.maintip_content2);
        maintip_content3 = (TextView) findViewById(R.id.maintip_content3);
        // Only 0 and 1 are handled. Any other type leaves the title and all six text fields with
        // whatever the layout itself sets, while the back button still works.
        if(type==0){
            hometitle_name.setText("居委会/村委会须知");
            maintip_text1.setText(R.string.community_text1);
            maintip_text2.setText(R.string.community_text2);
            maintip_text3.setText(R.string.community_text3);
            maintip_content1.setText(R.string.community_content1);
            maintip_content2.setText(R.string.community_content2);
            maintip_content3.setText(R.string.community_content3);
        }else if(type==1){
            hometitle_name.setText("小区物业须知");
            maintip_text1.setText(R.string.property_text1);
            maintip_text2.setText(R.string.property_text2);
            maintip_text3.setText(R.string.property_text3);
            maintip_content1.setText(R.string.property_content1);
            maintip_content2.setText(R.string.property_content2);
            maintip_content3.setText(R.string.property_content3);
        }
        findViewById(R.id.hometitle_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
