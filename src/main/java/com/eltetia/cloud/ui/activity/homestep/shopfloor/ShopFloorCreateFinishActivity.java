/*
 * Shows the finished step of opening a shop. onCreate titles the screen and recolours the step
 * views from step 2 to step 5 and labels 2 and 3 to show the flow complete. Back only closes the
 * screen. The manage button opens ShopFloorListActivity with "ISmy" set to 1.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class ShopFloorCreateFinishActivity extends BaseActivity {
    View step2;
    ImageView step3;
    View step4;
    ImageView step5;
    TextView tv03, tv02, tv01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_floor_create_finish);
        TextView tVshopeidtTitle = findViewById(R.id.hometitle_name);
        tVshopeidtTitle.setText("开店完成");

        step2 = findViewById(R.id.step_02);
        step3 = findViewById(R.id.step_03);
        step4 = findViewById(R.id.step_04);
        step5 = findViewById(R.id.step_05);
        // Steps 3 and 5 are icons and steps 2 and 4 are plain views, so icons get images and the
        // others get background colours.
        step5.setImageResource(R.mipmap.jd_btn_1241);
        step4.setBackgroundColor(ContextCompat.getColor(this, R.color.title_bar_bg));
        step3.setImageResource(R.mipmap.jd_btn_1239);
        step2.setBackgroundColor(ContextCompat.getColor(this, R.color.title_bar_bg));
        tv02 = findViewById(R.id.tv_02);
        tv02.setTextColor(ContextCompat.getColor(this, R.color.text_color_028));
        tv03 = findViewById(R.id.tv_03);
        tv03.setTextColor(ContextCompat.getColor(this, R.color.text_color_028));
        findViewById(R.id.hometitle_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.manage_tbn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShopFloorCreateFinishActivity.this, ShopFloorListActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("ISmy", 1);
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing here means Back from the list does not return to this completion
                // screen.
                finish();
            }
        });


    }
}
