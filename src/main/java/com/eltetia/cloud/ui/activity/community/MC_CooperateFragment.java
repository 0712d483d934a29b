/*
 * Inflates a static culture-services page, sets its title in code and makes its back button finish
 * the hosting activity.
 */
package com.eltetia.cloud.ui.activity.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;

/**
 * 文化合作
 */
public class MC_CooperateFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.adapter_mc_coprate_layout, container, false);
        inflate.findViewById(R.id.hometitle_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Finishing the activity closes every fragment it hosts, not only this one.
              getActivity().finish();
            }
        });
        TextView tv_title = inflate.findViewById(R.id.hometitle_name);
        tv_title.setText("文化服务");
        return inflate;
    }
}
