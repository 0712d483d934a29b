/*
 * Shows a worker's orders and info as two tabs in one fl_content container, switched by the two
 * tab labels or by a "WorkerAdd" string event. mTab records the visible tab so that tapping the
 * current tab does nothing. Each fragment is created on first use and kept in a field, and the
 * info fragment is given the launch intent's from_index. The starting tab comes from the
 * "IntExtra" extra unless a restored fragment is already in the container.
 */
package com.eltetia.cloud.ui.activity.homestep.hourlyworker;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HourlyWorkerOrdersActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which HwPlaceAnOrderActivity reads the worker object it is given.
     */
    public static final String WORKER_INFO = "worker_info";
    private TextView mTvOrderList;
    private TextView mTvMyInfo;
    private FragmentManager mFragmentManager;
    private WhWorkerAllOrderFragment mTab1Fragment;
    private WhWorkerInfoFragment mTab2Fragment;
    /**
     * 1 means the order list tab is showing and 2 the info tab; onClick and onAdd check it before
     * replacing the content.
     */
    private int mTab = 1;
    /**
     * Read from "from_index" in onCreate (0 if absent) and copied into the arguments of each info
     * fragment that is created.
     */
    int fromIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hourly_worker_order);
        mFragmentManager = getSupportFragmentManager();
        // Read before initView because initView may build the info fragment, which needs this
        // value.
        fromIndex = getIntent().getIntExtra("from_index",0);
        initView();
        register(this);
    }

    private void initView() {

        mTvOrderList = (TextView) findViewById(R.id.tv_order_list);
        mTvMyInfo = (TextView) findViewById(R.id.tv_my_info);
        mTvOrderList.setOnClickListener(this);
        mTvMyInfo.setOnClickListener(this);

        mTab = getIntent().getIntExtra("IntExtra",1);
        // After recreation the manager already holds the old fragment in fl_content, and adding
        // another would stack a second one, so only mTab is rebuilt from the fragment's type. The
        // fragment fields stay null in that case, so the next tab switch creates a new instance.
        Fragment restored = mFragmentManager.findFragmentById(R.id.fl_content);
        if (restored != null) {
            mTab = restored instanceof WhWorkerInfoFragment ? 2 : 1;
            return;
        }
        if (mTab == 2) {
            if (mTab2Fragment == null) {
                mTab2Fragment = new WhWorkerInfoFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("from_index",fromIndex);
                mTab2Fragment.setArguments(bundle);
            }
            mFragmentManager.beginTransaction().add(R.id.fl_content, mTab2Fragment).commit();
        } else {
            if (mTab1Fragment == null) {
                mTab1Fragment = new WhWorkerAllOrderFragment();
            }
            mFragmentManager.beginTransaction().add(R.id.fl_content, mTab1Fragment).commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order_list:
                if (mTab == 1) {
                    return;
                }
                mTab = 1;
                if (mTab1Fragment == null) {
                    mTab1Fragment = new WhWorkerAllOrderFragment();
                }
                // replace removes whichever fragment is in fl_content, including a restored one
                // that the fields do not reference.
                mFragmentManager.beginTransaction().replace(R.id.fl_content, mTab1Fragment).commit();
                break;
            case R.id.tv_my_info:
                if (mTab == 2) {
                    return;
                }
                mTab = 2;
                if (mTab2Fragment == null) {
                    mTab2Fragment = new WhWorkerInfoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("from_index",fromIndex);
                    mTab2Fragment.setArguments(bundle);
                }
                mFragmentManager.beginTransaction().replace(R.id.fl_content, mTab2Fragment).commit();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregister(this);
        // EventBus delivers this String to every subscriber registered for String events when this
        // screen is destroyed.
        EventBus.getDefault().post("WorkerAdd");
    }

    @Subscribe
    public void onAdd(String str) {
        // Every String posted on the bus reaches this handler, so only the "WorkerAdd" value
        // switches to the info tab.
        if (str.equals("WorkerAdd")) {
            if (mTab != 2) {
                mTab = 2;
                if (mTab2Fragment == null) {
                    mTab2Fragment = new WhWorkerInfoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("from_index",fromIndex);
                    mTab2Fragment.setArguments(bundle);
                }
                // commitAllowingStateLoss lets the switch go through even if the event arrives
                // after the activity state was saved, where commit would throw an exception.
                mFragmentManager.beginTransaction().replace(R.id.fl_content, mTab2Fragment).commitAllowingStateLoss();
            }
        }
    }
}
