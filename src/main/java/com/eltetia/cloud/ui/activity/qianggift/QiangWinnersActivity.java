/*
 * Shows the list of winners, 10 per page, using the same refresh and load-more pattern as the
 * personal record list but tracking page differently. Each resume or header pull clears the list
 * and fetches page 1 after a one-second delay, while a footer pull raises page before fetching.
 * Replies are appended to the list shared with QiangWinnersAdapter. Tapping a row passes that
 * row's user id to GotoOtherHouseHelper.gotoOther.
 */
package com.eltetia.cloud.ui.activity.qianggift;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.MyGiftListInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.QiangGiftPreseter;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class QiangWinnersActivity extends BaseActivity implements View.OnClickListener, XListView.Callback {

    private XListView mygift_list;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    private QiangWinnersAdapter adapter;
    /**
     * Raised before the request is sent, so it already holds the new number when the reply
     * arrives.
     */
    private int page = 1;
    /**
     * Shared with the adapter; the click listener also indexes it by row.
     */
    private List<MyGiftListInfo.MyGiftInfo> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiangwinners);
        ((TextView)findViewById(R.id.hometitle_name)).setText("抢中名单");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        nocontent_rela =findViewById(R.id.nocontent_rela);
        nocontent_tip=findViewById(R.id.nocontent_tip);
        mygift_list=findViewById(R.id.winnergift_list);
        adapter= new QiangWinnersAdapter(this,list);
        mygift_list.setAdapter(adapter);
        mygift_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mygift_list.setfootView(false);
        mygift_list.showHeader(true);
        mygift_list.showFooter(true);
        mygift_list.setIsAutoLoadMore(false);
        mygift_list.setCallback(this);
        mygift_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // The click position runs one ahead of the list index, so i-1 picks the tapped
                // item.
                GotoOtherHouseHelper.gotoOther(QiangWinnersActivity.this,list.get(i-1).getUserId());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        onHeaderTriggerd();
    }

    private void getwinnergiftlist(){
        QiangGiftPreseter preseter=new QiangGiftPreseter();
        preseter.getwinner(page, 10, new BaseCallBack<BaseResponse<List<MyGiftListInfo.MyGiftInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<List<MyGiftListInfo.MyGiftInfo>> model) {
                super.onSuccess(model);
                if ((model.getStatusCode() == 0)) {
                    // Here the reply data is the list of winners itself, appended as it stands.
                    list.addAll(model.getData());
                    if(list!=null && list.size()>0){
                        mygift_list.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        // This uses the page size, not the accumulated total. Example: 10 then 3
                        // winners gives 3, so the footer is hidden.
                        if(model.getData().size() < 10){
                            mygift_list.showFooter(false);
                        }else{
                            mygift_list.showFooter(true);
                        }
                    }else {
                        mygift_list.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无数据");
                    }
                    // Notified on both branches, so the rows match the list even when it is empty.
                    adapter.notifyDataSetChanged();
                    mygift_list.setfootView(true);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }

    @Override
    public void onHeaderTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing before the request means the old rows disappear during the wait for
                // page 1.
                if(list !=null){
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                getwinnergiftlist();
                // headerFinished runs right after the request is sent, not when its reply comes
                // back.
                mygift_list.headerFinished();
            }
        }, 1000);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // page is never rolled back when a request fails, so the next pull asks for the
                // page after it.
                page++;
                getwinnergiftlist();
                mygift_list.footerFinished();
            }
        },1000);
    }
}
