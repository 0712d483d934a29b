/*
 * Hosts the user store as five tabs over a single container, us_framelayout. setTabSelection first
 * resets every tab icon to its unselected image, then builds a fresh fragment for the index,
 * replaces the container with it and marks that tab selected; tab clicks and the launch extra
 * "position" both go through it. On each resume findMainSUGoodsNum asks the server for the cart
 * count and shows or hides a number badge.
 */
package com.eltetia.cloud.ui.activity.newmian.useredstore;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FSCartNumBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.StoreRoomContract;

/**
 * 用户店铺
 */

public class UseredStoreActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_tab_useredstore1;
    private TextView tv_tab_useredstore2;
    private TextView tv_tab_useredstore3;
    private TextView tv_tab_useredstore4;
    private TextView tv_tab_red_num3;
    private ImageView iv_icon_main;
    private LinearLayout ll_tab_useredstoremain;
    private FragmentManager mFragmentManager;

    /**
     * Each field holds the fragment most recently created for its tab; a new instance replaces it
     * every time that tab is chosen.
     */
    private US_HomePageFragment hpfragment;
    private US_ClassifyFragment classifyfragment;
    private US_LiveTvFragment livetvfragment;
    private US_ShoppingFragment shopfragment;
    private US_MyFragment myfragment;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useredstore);
        // A value outside 0 to 4 matches no case in setTabSelection, so icons are reset and an
        // empty transaction commits, leaving the container empty at launch.
        position = this.getIntent().getIntExtra("position", 0);//未传入时默认为0
        mFragmentManager = getSupportFragmentManager();

        tv_tab_useredstore1 = (TextView) findViewById(R.id.tv_tab_useredstore1);
        tv_tab_useredstore1.setOnClickListener(this);
        tv_tab_useredstore2 = (TextView) findViewById(R.id.tv_tab_useredstore2);
        tv_tab_useredstore2.setOnClickListener(this);
        tv_tab_useredstore3 = (TextView) findViewById(R.id.tv_tab_useredstore3);
        tv_tab_useredstore3.setOnClickListener(this);
        tv_tab_useredstore4= (TextView) findViewById(R.id.tv_tab_useredstore4);
        tv_tab_useredstore4.setOnClickListener(this);
        tv_tab_red_num3 = (TextView) findViewById(R.id.tv_tab_red_num3);
        iv_icon_main= (ImageView) findViewById(R.id.iv_icon_main);
        ll_tab_useredstoremain = (LinearLayout) findViewById(R.id.ll_tab_useredstoremain);
        ll_tab_useredstoremain.setOnClickListener(this);
        // Must follow the lookups above, because setTabToUncheck touches all tab views.
        setTabSelection(position);
    }

    @Override
    protected void onResume() {
        // Queried on every resume, not only on create, so the badge picks up cart changes made on
        // other screens.
        findMainSUGoodsNum();
        super.onResume();
    }

    public void setTabSelection(int index) {
        // Resetting all icons first leaves only the one set below in its selected state.
        setTabToUncheck();

        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        // Example: index 3 creates a US_ShoppingFragment, swaps it in and gives
        // tv_tab_useredstore3 its selected icon. Reselecting the current tab still builds a new
        // fragment, so its state starts over.
        switch (index) {
            case 0:
                hpfragment=new US_HomePageFragment();
                mFragmentTransaction.replace(R.id.us_framelayout, hpfragment);
                tv_tab_useredstore1.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.jd_btn_1311, 0, 0);
                break;
            case 1:
                classifyfragment=new US_ClassifyFragment();
                mFragmentTransaction.replace(R.id.us_framelayout, classifyfragment);
                tv_tab_useredstore2.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.jd_btn_1313, 0, 0);
                break;
            case 2:
                livetvfragment=new US_LiveTvFragment();
                mFragmentTransaction.replace(R.id.us_framelayout, livetvfragment);
                // The center tab is an ImageView, so its state is shown with setImageResource
                // rather than a compound drawable.
                iv_icon_main.setImageResource(R.mipmap.jd_btn_1319);
                break;
            case 3:
                shopfragment=new US_ShoppingFragment();
                mFragmentTransaction.replace(R.id.us_framelayout, shopfragment);
                tv_tab_useredstore3.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.jd_btn_1315, 0, 0);
                break;
            case  4:
                myfragment=new US_MyFragment();
                mFragmentTransaction.replace(R.id.us_framelayout, myfragment);
                tv_tab_useredstore4.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.jd_btn_1317, 0, 0);
                break;
        }
        // Unlike commit, this does not throw when state was already saved, such as a tap arriving
        // after onSaveInstanceState; the change can then be lost if the activity is restored.
        mFragmentTransaction.commitAllowingStateLoss();
    }
    /***
     * 查询用户购物车数量
     */
    public void findMainSUGoodsNum() {
        StoreRoomContract storeRoomContract = new StoreRoomContract();
        // Only onSuccess is overridden, and the badge changes only when the status code is 0.
        // Example: num 3 shows the badge with text "3", num 0 hides it.
        storeRoomContract.getSuCartNum(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<FSCartNumBean>>() {
            @Override
            public void onSuccess(BaseResponse<FSCartNumBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if (model.getData().getNum() > 0) {
                        tv_tab_red_num3.setVisibility(View.VISIBLE);
                        tv_tab_red_num3.setText(model.getData().getNum() + "");
                    } else {
                        tv_tab_red_num3.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        // View numbers and tab indices differ: the center area is index 2, tv_tab_useredstore1 and
        // 2 map to 0 and 1, and tv_tab_useredstore3 and 4 map to 3 and 4.
        switch (v.getId()){
            case R.id.ll_tab_useredstoremain:
                setTabSelection(2);
                break;
            case R.id.tv_tab_useredstore1:
                setTabSelection(0);
                break;
            case R.id.tv_tab_useredstore2:
                setTabSelection(1);
                break;
            case R.id.tv_tab_useredstore3:
                setTabSelection(3);
                break;
            case R.id.tv_tab_useredstore4:
                setTabSelection(4);
                break;
        }
    }

    /**
     * Every tab gets its unselected image here; setTabSelection then sets one back to selected.
     */
    private void setTabToUncheck() {
        tv_tab_useredstore1.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.jd_btn_1310, 0, 0);
        tv_tab_useredstore2.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.jd_btn_1312, 0, 0);
        iv_icon_main.setImageResource(R.mipmap.jd_btn_1318);
        tv_tab_useredstore3.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.jd_btn_1314, 0, 0);
        tv_tab_useredstore4.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.jd_btn_1316, 0, 0);

    }
}
