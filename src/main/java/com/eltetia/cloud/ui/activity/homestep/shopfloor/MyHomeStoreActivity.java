/*
 * Shows the home-store screen and lets the user pick a location through LocationGetActivity, then
 * returns the chosen latitude and longitude to its own caller. onClick starts the picker for a
 * result, and onActivityResult parses the returned string and finishes with result code 33.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.utils.NumberUtil;

public class MyHomeStoreActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Latitude and longitude parsed from the picker's reply, held only until they are sent back in
     * the result intent.
     */
    private TextView hometitle_name;    private double latitude;
    private double longitude;
    private LinearLayout mylocation_linear;
    /**
     * Request code that links the picker launch to its reply in onActivityResult.
     */
    private static final int BACK_StoreMYLOCATION=1000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myhomestepstore);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("我家门口超市");
        mylocation_linear = findViewById(R.id.mylocation_linear);
        mylocation_linear.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.mylocation_linear:
                Intent intent = new Intent(this, LocationGetActivity.class);
                // act 3 is passed unchanged to LocationGetActivity.
                intent.putExtra("act", 3);
                startActivityForResult(intent, BACK_StoreMYLOCATION);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case BACK_StoreMYLOCATION:
                // Only result code 20 is handled, and data is assumed to be non-null in that case;
                // any other code leaves this screen open.
                if (resultCode == 20) {
                    Bundle b = data.getExtras();
                    String latLng = b.getString("latLng");
                    // Without a latLng extra the method returns without setting a result or
                    // finishing.
                    if(latLng==null){
                        return;
                    }
                    String latLngs[]=latLng.split("@");
                   latitude = NumberUtil.doublepoit(Double.parseDouble(latLngs[2]));
                   longitude = NumberUtil.doublepoit(Double.parseDouble(latLngs[3]));
                    Intent  intent=new Intent();
                    intent.putExtra("latitude",latitude);
                    intent.putExtra("longitude",longitude);
                    // Result code 33 carries the two coordinates back to the caller, and finish
                    // closes this screen right away.
                    setResult(33,intent);
                    finish();
                }
                break;
            default:
                break;

        }
    }
}
