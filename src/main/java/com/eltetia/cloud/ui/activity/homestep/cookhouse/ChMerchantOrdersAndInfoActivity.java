/*
 * A merchant screen that swaps two fragments in fl_content: the order list and the merchant info
 * page. It needs a CookhouseBean, either serialized in the COOKHOUSE_INFO extra or fetched for the
 * stored user id. Views and the first fragment are set up only once that bean is present, so a
 * failed or empty fetch leaves the tabs unwired. mTab records which fragment is shown. Both
 * fragments are created lazily and reused on later tab switches.
 */
package com.eltetia.cloud.ui.activity.homestep.cookhouse;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CookhouseBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.fragment.cookhouse.ChMerchantAllOrderFragment;
import com.eltetia.cloud.ui.fragment.cookhouse.ChMerchantInfoFragment;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;

public class ChMerchantOrdersAndInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvOrderList, mTvMyInfo;

    /**
     * Obtained in onCreate before either branch, because initView may run later from the network
     * callback and needs it.
     */
    private FragmentManager mFragmentManager;
    /**
     * Each tab fragment is created on first use and kept for the activity's lifetime, so switching
     * back reuses the same instance.
     */
    private ChMerchantAllOrderFragment mTab1Fragment;
    private ChMerchantInfoFragment mTab2Fragment;

    /**
     * Extra key under which callers can pass a serialized CookhouseBean to skip the lookup.
     */
    public static final String COOKHOUSE_INFO = "cookhouse_info";
    private CookhouseBean mCookhouseInfo;


    /**
     * 1 means the order list is shown and 2 the info page. It starts at 1 because initView always
     * shows the order list first.
     */
    private int mTab = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ch_merchant_orders_and_info);

        mCookhouseInfo = (CookhouseBean) getIntent().getSerializableExtra(COOKHOUSE_INFO);

        mFragmentManager = getSupportFragmentManager();

        // Both branches end in initView. The fetch branch postpones it until a successful
        // response.
        if (mCookhouseInfo == null) {

            getMyCookhouseInfo();
        } else {
            initView();
        }
    }


    /**
     * Binds the two tab labels and places the order-list fragment. It runs once per creation, from
     * one of the two paths in onCreate.
     */
    private void initView() {

        mTvOrderList = (TextView) findViewById(R.id.tv_order_list);
        mTvMyInfo = (TextView) findViewById(R.id.tv_my_info);

        mTvOrderList.setOnClickListener(this);
        mTvMyInfo.setOnClickListener(this);


        if (mTab1Fragment == null) {
            mTab1Fragment = new ChMerchantAllOrderFragment();
        }

        // The fetched cookhouse can arrive after the screen was put away or left, so the commit
        // may come after the state is saved; once the screen is gone it is dropped.
        mFragmentManager.beginTransaction()
                .replace(R.id.fl_content, mTab1Fragment)
                .commitAllowingStateLoss();
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_order_list:

                // Tapping the tab already shown asks the fragment to reload its data instead of
                // replacing it. The fragment exists here because the tab is clickable only after
                // initView has created it.
                if (mTab == 1) {
                    mTab1Fragment.refreCurrentData();

                } else {

                    mTab = 1;

                    if (mTab1Fragment == null) {

                        mTab1Fragment = new ChMerchantAllOrderFragment();
                    }

                    // A plain commit is used here because taps only arrive while the screen is in
                    // front.
                    mFragmentManager.beginTransaction()
                            .replace(R.id.fl_content, mTab1Fragment)
                            .commit();
                }

                break;

            case R.id.tv_my_info:

                // The info tab has no reload; tapping it while it is shown does nothing.
                if (mTab != 2) {

                    mTab = 2;

                    if (mTab2Fragment == null) {
                        mTab2Fragment = ChMerchantInfoFragment.newInstance(0);
                    }

                    mFragmentManager.beginTransaction()
                            .replace(R.id.fl_content, mTab2Fragment)
                            .commit();
                }
                break;
        }
    }


    /**
     * 获取商家信息
     */
    private void getMyCookhouseInfo() {

        CookHousePresenter cookHousePresenter = new CookHousePresenter();

        // Only onSuccess is overridden. A non-zero status code or null data leaves the screen
        // without tabs or content.
        cookHousePresenter.findKitchen(SharedPreferencesControl.getInstance().getUserId(), new BaseCallBack<BaseResponse<CookhouseBean>>() {

            @Override
            public void onSuccess(BaseResponse<CookhouseBean> model) {
                super.onSuccess(model);

                if (model.getStatusCode() == 0) {
                    mCookhouseInfo = model.getData();

                    if (mCookhouseInfo != null) {
                        initView();
                    }
                }
            }
        });
    }

}
