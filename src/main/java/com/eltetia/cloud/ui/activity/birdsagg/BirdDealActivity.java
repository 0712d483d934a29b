/*
 * Shows an information screen with a fixed title, built from the activity_bird_deal layout, whose
 * back control closes it.
 */
package com.eltetia.cloud.ui.activity.birdsagg;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.eltetia.cloud.R;

public class BirdDealActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bird_deal);
        ((TextView)findViewById(R.id.hometitle_name)).setText("砸蛋须知");

        // The back control only finishes the activity, so nothing is returned to the caller.
        findViewById(R.id.hometitle_fanhui).setOnClickListener(v ->finish());
    }
}
