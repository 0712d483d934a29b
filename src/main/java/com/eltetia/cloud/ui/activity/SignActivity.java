/*
 * Provides an on-screen signature pad: a SignView is created at the full physical screen size and
 * added to the draw_lins container. The reset and undo buttons forward to the view's clear and
 * deleteOneStep, and save takes the view's bitmap and swaps the pad for an ImageView showing it.
 */
package com.eltetia.cloud.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.widget.SignView;

public class SignActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in initTextView; onClick relies on it being set before any button is pressed.
     */
    private SignView signView;
    /**
     * Holds the drawing view first, then the saved-image preview after a save.
     */
    private LinearLayoutCompat linearLayoutCompat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);

        //清除
        TextView resetText = findViewById(R.id.reset_text);
        resetText.setOnClickListener(this);
        //还原
        TextView deleteText = findViewById(R.id.delete_text);
        deleteText.setOnClickListener(this);
        //保存
        TextView saveText = findViewById(R.id.save_text);
        saveText.setOnClickListener(this);

        TextView mTitleView = findViewById(R.id.hometitle_name);
        mTitleView.setText("在线签字");

        linearLayoutCompat = findViewById(R.id.draw_lins);

        initTextView();
    }

    /**
     * 初始化画布
     */
    private void initTextView() {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics includes the system bars, so the canvas matches the whole display rather
        // than the app window.
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        signView = new SignView(this, dm.widthPixels, dm.heightPixels);
        linearLayoutCompat.addView(signView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reset_text:
                //清除画布
                signView.clear();
                break;
            case R.id.delete_text:
                //撤销上一笔
                signView.deleteOneStep();
                break;
            case R.id.save_text:
                //保存
                Bitmap bitmap = signView.getBitmap();

                // Removes the drawing view so only the preview remains in the container.
                linearLayoutCompat.removeAllViews();
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getRealMetrics(dm);
                ImageView imageView = new ImageView(this);
                linearLayoutCompat.addView(imageView);
                // Adding the view with no params gives it the container's default
                // LinearLayoutCompat.LayoutParams, which makes this cast valid.
                LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) imageView.getLayoutParams();
                // The preview is half the real screen in each direction, e.g. 540 by 1170 on a
                // 1080 by 2340 display.
                layoutParams.width = dm.widthPixels / 2;
                layoutParams.height = dm.heightPixels / 2;
                imageView.setLayoutParams(layoutParams);
                imageView.setImageBitmap(bitmap);
                break;
        }
    }
}
