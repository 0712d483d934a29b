/*
 * Shows a goods list screen: a title bar whose back control closes the screen, and an XRecycleView
 * with a vertical linear layout, load-more turned on and this activity registered for its refresh
 * and load-more callbacks, filled by UseredHuoMainAdapter.
 */
package com.eltetia.cloud.ui.activity.newmian.useredstore;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

/**
 * 用户零售商品列表
 */

public class UseredGoodsMainActivity extends BaseActivity implements View.OnClickListener, XRecycleView.OnRefreshAndLoadMoreListener {
    private TextView back_btn;
    private TextView title;
    private XRecycleView ugoods_list;
    private UseredHuoMainAdapter listadapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actviity_useredgoodslist);
        back_btn=findViewById(R.id.hometitle_fanhui);
        back_btn.setOnClickListener(this);
        title=findViewById(R.id.hometitle_name);
        ugoods_list=findViewById(R.id.ugoods_list);
        // A RecyclerView lays out no rows until it has a layout manager.
        ugoods_list.setLayoutManager(new LinearLayoutManager(this));
        ugoods_list.setLoadMoreEnabled(true);
        ugoods_list.setRefreshAndLoadMoreListener(this);
        // The activity itself is the context, which the adapter later uses to start the detail
        // screen.
        listadapter=new UseredHuoMainAdapter(this);

        ugoods_list.setAdapter(listadapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the back control is wired to this listener; finish returns to the previous
            // screen.
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
