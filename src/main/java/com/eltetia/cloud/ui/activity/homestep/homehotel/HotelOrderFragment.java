/*
 * Hosts a two-tab order screen. The back title button finishes the activity. The two tab buttons
 * swap an underline, recolor their labels and call setTabSelection, which puts a new
 * MyHomeHotelFragment or YourismSeatOrderFragment into the orderframe container. initview selects
 * tab 0 at start, so the hotel list shows without a tap.
 */
package com.eltetia.cloud.ui.activity.homestep.homehotel;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.ui.activity.homestep.tourism.YourismSeatOrderFragment;

/***
 * 酒店/景点订单界面
 */
public class HotelOrderFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private TextView hometitle_fanhui;
    private TextView orderlift_btn;
    private TextView orderright_btn;
    /**
     * Taken from the host activity rather than from this fragment, so the tab content replaces
     * whatever sits in the activity's orderframe.
     */
    private FragmentManager mFragmentManager;
    private MyHomeHotelFragment homehotelfragment;
    private YourismSeatOrderFragment hotelseatfragment;
    private View hotel_line;
    private View hotel_line2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_hotelorder,container,false);
        initview();
        return view;
    }

    private void initview() {
        mFragmentManager = getActivity().getSupportFragmentManager();
        hometitle_fanhui = (TextView) view.findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        TextView hometitle_name = (TextView) view.findViewById(R.id.hometitle_name);
        hometitle_name.setText("订单");
        orderlift_btn = (TextView) view.findViewById(R.id.orderlift_btn);
        orderlift_btn.setOnClickListener(this);
        orderright_btn = (TextView) view.findViewById(R.id.orderright_btn);
        orderright_btn.setOnClickListener(this);
        hotel_line=view.findViewById(R.id.hotel_line);
        hotel_line2=view.findViewById(R.id.hotel_line2);
        // Starts on the first tab; the initial underline and label colors come from the layout,
        // not from this call.
        setTabSelection(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                getActivity().finish();
                break;
            case R.id.orderlift_btn:
                hotel_line.setVisibility(View.VISIBLE);
                hotel_line2.setVisibility(View.INVISIBLE);
                // The first color marks the chosen tab and the second marks the other one; the
                // right-tab branch mirrors this.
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
        }
    }

    /**
     * 切换订单页签
     * @param index 0:酒店民宿订单 1:YourismSeatOrderFragment
     */
    public void setTabSelection(int index) {
        // Each call builds a fresh fragment and replaces the container content, so tapping the
        // current tab again reloads it; an index other than 0 or 1 commits an empty transaction.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        switch (index) {
            case 0:
                homehotelfragment = new MyHomeHotelFragment();
                Bundle bundle1=new Bundle();
                // The list fragment receives this identity argument; the value 2 is passed as is.
                bundle1.putInt("identity",2);
                homehotelfragment.setArguments(bundle1);
                transaction.replace(R.id.orderframe, homehotelfragment);
                break;
            case 1:
                hotelseatfragment =  YourismSeatOrderFragment.newInstance(0,2);
                transaction.replace(R.id.orderframe, hotelseatfragment);
                break;
        }
        // Allows the commit after the activity state is saved instead of throwing, but the change
        // can then be lost when the state is restored.
        transaction.commitAllowingStateLoss();
    }
}
