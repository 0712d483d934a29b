/*
 * Shows a cooperation screen whose title bar has a back label that closes it and a right-hand
 * label that opens ShopFloorDealActivity, while the image button opens ShopFloorCreateActivity.
 * The only data passed on is ChatglobalDef.communityidName, sent to the create screen under the
 * "user_type" extra. That value should therefore be set before the image button is pressed.
 */
package com.eltetia.cloud.ui.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.eltetia.cloud.R;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorCreateActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloor.ShopFloorDealActivity;

public class MCCooperateAvtivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mccooperate_avtivity);

        // Closing with finish returns to whichever screen started this one, and nothing here is
        // saved first.
        findViewById(R.id.hometitle_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("家庭隐形超市合作");
        TextView hometitle_right = findViewById(R.id.hometitle_right);
        hometitle_right.setText("超市须知");
        hometitle_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MCCooperateAvtivity.this, ShopFloorDealActivity.class));
            }
        });

        findViewById(R.id.image_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shopFloorCreateIntent = new Intent(MCCooperateAvtivity.this, ShopFloorCreateActivity.class);
                // The value is read from ChatglobalDef.communityidName when the button is clicked,
                // not when the screen is created. A change made while this screen is open is
                // therefore picked up.
                shopFloorCreateIntent.putExtra("user_type", ChatglobalDef.communityidName);
                startActivity(shopFloorCreateIntent);
            }
        });
    }
}
