/*
 * Hosts a two-tab screen that swaps one of two fragments into a single frame. Tab 0 shows
 * MemoryDetailFragment, and tab 1 shows ImgManangeFragment with the upload action visible. Tab
 * taps call setTabSelection and move the underline indicator, and onCreate starts on tab 0.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

public class StoreImageManageActivity extends BaseActivity implements View.OnClickListener {

    private TextView text_back;
    private TextView text_title;
    private TextView hometitle_qita;//右上角

    private MemoryDetailFragment fragmentdetail;
    private ImgManangeFragment fragmentimg;

    private RelativeLayout memory_rela;
    private RelativeLayout img_rela;
    private TextView imgmanage_line1;
    private TextView imgmanage_line2;

    private FragmentManager mFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainimgmanage);

        text_back = findViewById(R.id.hometitle_fanhui);
        text_back.setText("返回");
        text_back.setOnClickListener(this);
        text_title = this.findViewById(R.id.hometitle_name);
        text_title.setText("空间详情");

        hometitle_qita = findViewById(R.id.hometitle_qita);
        hometitle_qita.setText("上传");
        hometitle_qita.setOnClickListener(this);

        memory_rela = this.findViewById(R.id.memory_rela);
        memory_rela.setOnClickListener(this);
        img_rela = this.findViewById(R.id.img_rela);
        img_rela.setOnClickListener(this);
        imgmanage_line1 = this.findViewById(R.id.imgmanage_line1);
        imgmanage_line2 = this.findViewById(R.id.imgmanage_line2);
        mFragmentManager = getSupportFragmentManager();
        setTabSelection(0);
    }


    /**
     * Each call builds a new fragment and replaces whatever is in img_framelayout, so the previous
     * tab's fragment and its state are discarded; an index other than 0 or 1 commits an empty
     * transaction.
     */
    public void setTabSelection(int index) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        switch (index) {
            case 0:
                // The upload action is hidden on tab 0 and shown on tab 1.
                hometitle_qita.setVisibility(View.GONE);
                fragmentdetail = new MemoryDetailFragment();
                transaction.replace(R.id.img_framelayout, fragmentdetail);

                break;
            case 1:
                hometitle_qita.setVisibility(View.VISIBLE);
                fragmentimg = new ImgManangeFragment();
                transaction.replace(R.id.img_framelayout, fragmentimg);

                break;

        }
        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state; the change is then lost if that saved state is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.memory_rela:
                setTabSelection(0);
                // Underlines are switched here rather than in setTabSelection, so the initial call
                // from onCreate leaves them as the layout defines.
                imgmanage_line1.setVisibility(View.VISIBLE);
                imgmanage_line2.setVisibility(View.INVISIBLE);
                break;
            case R.id.img_rela:
                setTabSelection(1);
                imgmanage_line2.setVisibility(View.VISIBLE);
                imgmanage_line1.setVisibility(View.INVISIBLE);
                break;

        }
    }
}
