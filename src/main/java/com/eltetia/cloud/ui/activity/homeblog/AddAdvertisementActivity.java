/*
 * Lets the user pick one of two styles, 0 or 1, and returns the choice to the caller. The starting
 * choice comes from the style extra. Each of the two rows has two clickable views that pick the
 * same style, and the chosen row shows one image while the other row shows the other. Publish
 * returns the choice with result code 1, while back finishes without setting a result.
 */
package com.eltetia.cloud.ui.activity.homeblog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class AddAdvertisementActivity extends BaseActivity implements View.OnClickListener {

    private TextView hometitle_fanhui;
    private TextView hometitle_name;
    private LinearLayout alltype_linear1;
    private LinearLayout alltype_linear2;
    private LinearLayout type_linear1;
    private LinearLayout type_linear2;
    private ImageView type_linear_im1;
    private ImageView type_linear_im2;
    private Button btn_addadver_publish;

    /**
     * -1 means no style is chosen: if the extra is missing and nothing is tapped, onCreate sets
     * neither image and publish returns -1.
     */
    private int style = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addadvertisement);

        style = getIntent().getIntExtra("style",style);

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("选择样式");

        alltype_linear1 = (LinearLayout) findViewById(R.id.alltype_linear1);
        alltype_linear1.setOnClickListener(this);
        alltype_linear2 = (LinearLayout) findViewById(R.id.alltype_linear2);
        alltype_linear2.setOnClickListener(this);
        type_linear1 = (LinearLayout) findViewById(R.id.type_linear1);
        type_linear1.setOnClickListener(this);
        type_linear2 = (LinearLayout) findViewById(R.id.type_linear2);
        type_linear2.setOnClickListener(this);

        type_linear_im1 = (ImageView) findViewById(R.id.type_linear_im1);
        type_linear_im2 = (ImageView) findViewById(R.id.type_linear_im2);

        btn_addadver_publish = (Button) findViewById(R.id.btn_addadver_publish);
        btn_addadver_publish.setOnClickListener(this);

        // Only 0 and 1 mark a row; the click cases below set the same image pairs.
        if (style == 0) {
            type_linear_im1.setImageResource(R.mipmap.pub_txxc_image_201);
            type_linear_im2.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
        } else if (style == 1) {
            type_linear_im1.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
            type_linear_im2.setImageResource(R.mipmap.pub_txxc_image_201);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui: {
                finish();
            }
            break;
            // The outer row and its inner area both pick style 0, so a tap anywhere in the first
            // row counts.
            case R.id.alltype_linear1:
            case R.id.type_linear1: {
                style = 0;
                type_linear_im1.setImageResource(R.mipmap.pub_txxc_image_201);
                type_linear_im2.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
            }
            break;
            case R.id.alltype_linear2:
            case R.id.type_linear2: {
                style = 1;
                type_linear_im1.setImageResource(R.mipmap.pub_zjj_btn_nor_124);
                type_linear_im2.setImageResource(R.mipmap.pub_txxc_image_201);
            }
            break;
            case R.id.btn_addadver_publish: {
                // The style goes back in the style extra with result 1, and the caller reads it
                // from the returned intent.
                Intent intent = new Intent();
                intent.putExtra("style",style);
                setResult(1, intent);
                finish();
            }
            break;
        }
    }
}
