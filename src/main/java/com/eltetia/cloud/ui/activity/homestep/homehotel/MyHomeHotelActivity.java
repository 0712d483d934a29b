/*
 * Runs the "我的" screen: two tabs share one frame, and the title bar's right button opens the
 * favourites list. The left tab shows a MyHomeHotelFragment with identity 1, and the right tab
 * shows YourismSeatOrderFragment.newInstance(0, 1). A tab button swaps the underline and text
 * colours and then replaces the frame's fragment through setTabSelection. onCreate opens tab 0 but
 * sets no tab styling, so the first look comes from the layout.
 */
package com.eltetia.cloud.ui.activity.homestep.homehotel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.ui.activity.homestep.tourism.YourismSeatOrderFragment;

/*
“我的”页面
* */


public class MyHomeHotelActivity extends BaseActivity implements View.OnClickListener {
    private FragmentManager mFragmentManager;
    private YourismSeatOrderFragment hotelseatfragment;
    private MyHomeHotelFragment homehotelfragment;
    private View hotel_line, hotel_line2;
    private TextView hometitle_fanhui, orderlift_btn, orderright_btn, hometitle_qita;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myhotellist);
        mFragmentManager = getSupportFragmentManager();

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        TextView hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("我的");
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("收藏");
        hometitle_qita.setOnClickListener(this);

        orderlift_btn = (TextView) findViewById(R.id.orderlift_btn);
        orderlift_btn.setOnClickListener(this);
        orderright_btn = (TextView) findViewById(R.id.orderright_btn);
        orderright_btn.setOnClickListener(this);


        hotel_line = findViewById(R.id.hotel_line);
        hotel_line2 = findViewById(R.id.hotel_line2);

        setTabSelection(0);
    }

    /**
     * Every call builds a new fragment and replaces whatever the frame holds, so tapping the
     * active tab again recreates it. An index other than 0 or 1 commits an empty transaction.
     */
    public void setTabSelection(int index) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        switch (index) {
            case 0:
                homehotelfragment = new MyHomeHotelFragment();
                Bundle arguments = new Bundle();
                arguments.putInt("identity", 1);
                homehotelfragment.setArguments(arguments);
                transaction.replace(R.id.myorderframe, homehotelfragment);

                break;
            case 1:
                hotelseatfragment = YourismSeatOrderFragment.newInstance(0, 1);
                transaction.replace(R.id.myorderframe, hotelseatfragment);
                break;

            default:
                break;
        }

        // commitAllowingStateLoss lets the swap go through even after the activity's state has
        // been saved, but the change may be lost if that state is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.orderlift_btn:
                // The active tab gets the visible underline and colour #fe7200, and the other gets
                // #676767. INVISIBLE keeps the hidden underline's space, so the layout does not
                // shift.
                hotel_line.setVisibility(View.VISIBLE);
                hotel_line2.setVisibility(View.INVISIBLE);
                orderlift_btn.setTextColor(Color.parseColor("#fe7200"));
                orderright_btn.setTextColor(Color.parseColor("#676767"));
                setTabSelection(0);

                break;
            case R.id.orderright_btn:
                hotel_line2.setVisibility(View.VISIBLE);
                hotel_line.setVisibility(View.INVISIBLE);
                orderright_btn.setTextColor(Color.parseColor("#fe7200"));
                orderlift_btn.setTextColor(Color.parseColor("#676767"));
                setTabSelection(1);

                break;


            case R.id.hometitle_qita://跳转到收藏列表
                Intent intent = new Intent(this, HotelCollectActivity.class);
                // The coordinates come from ChatglobalDef's static fields and are passed as the
                // longitude and latitude extras.
                intent.putExtra("longitude",ChatglobalDef.longitude);
                intent.putExtra("latitude",ChatglobalDef.latitude);
                startActivity(intent);
                break;
        }
    }

}
