/*
 * Lists the user's own grab records, 20 per page, in an XListView with a pull-to-refresh header
 * and a load-more footer. Every onResume triggers a header refresh, which after a one-second delay
 * clears the list and requests page 1; a footer pull requests page + 1. Each successful reply is
 * appended to the list the adapter reads, page becomes the requested number, and the footer is
 * hidden once a page comes back shorter than 20. When nothing has loaded, the card is swapped for
 * a no-data placeholder.
 */
package com.eltetia.cloud.ui.activity.qianggift;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.MyGiftListInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.QiangGiftPreseter;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyQiangPrizeListActivity extends BaseActivity implements View.OnClickListener, XListView.Callback {
    private XListView mygift_list;
    private CardView mygift_cardview;
    private MyQiangPrizeListAdapter adapter;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    /**
     * Number of the last page that loaded with status 0; only the reply callback changes it, apart
     * from the reset to 1 in a refresh.
     */
    private int page = 1;
    /**
     * The same instance is given to the adapter, so changes here show once notifyDataSetChanged is
     * called.
     */
    private List<MyGiftListInfo.MyGiftInfo> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mygiftlist);
        ((TextView)findViewById(R.id.hometitle_name)).setText("我的记录");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        mygift_cardview=findViewById(R.id.mygift_cardview);
        nocontent_rela =findViewById(R.id.nocontent_rela);
        nocontent_tip=findViewById(R.id.nocontent_tip);
        mygift_list=findViewById(R.id.mygift_list);
        adapter= new MyQiangPrizeListAdapter(this,list);
        mygift_list.setAdapter(adapter);
        mygift_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mygift_list.setfootView(false);
        mygift_list.showHeader(true);
        mygift_list.showFooter(true);
        mygift_list.setIsAutoLoadMore(false);
        mygift_list.setCallback(this);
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
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads from page 1, dropping pages loaded earlier.
        onHeaderTriggerd();
    }

    private void getMygiftlist(final int reqPage){
        QiangGiftPreseter preseter=new QiangGiftPreseter();
        preseter.getMyList(reqPage, 20, new BaseCallBack<BaseResponse<MyGiftListInfo>>() {
            @Override
            public void onSuccess(BaseResponse<MyGiftListInfo> model) {
                super.onSuccess(model);
                if ((model.getStatusCode() == 0)) {
                    // Only a status 0 reply moves page; a failed or non-zero reply leaves both
                    // page and list as they were.
                    page = reqPage;
                    if (reqPage == 1) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // Appends the page to the list. A refresh clears the list before sending the
                    // request and again when its reply arrives.
                    list.addAll(model.getData().getList());
                    if(list!=null && list.size()>0){
                        mygift_cardview.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                        mygift_list.setfootView(true);
                        if(list.size() < 20){
                            mygift_list.showFooter(false);
                        }else{
                            mygift_list.showFooter(true);
                        }
                        // This later check on the page's own size decides the footer. Example: a
                        // page of 20 after 20 loaded keeps it shown, while a page of 7 hides it
                        // whatever the total.
                        if(model.getData().getList().size() < 20){
                            mygift_list.showFooter(false);
                        }else{
                            mygift_list.showFooter(true);
                        }
                    }else {
                        mygift_cardview.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无数据");
                    }
                }
            }
        });
    }

    @Override
    public void onHeaderTriggerd() {
        // The work waits one second, and headerFinished is called right after the request is sent,
        // before its reply.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(list !=null){
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                getMygiftlist(page);
                mygift_list.headerFinished();
            }
        }, 1000);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The next page is requested, and page moves on to it only when its reply arrives,
                // so a failed page is asked again on the next pull.
                getMygiftlist(page + 1);
                mygift_list.footerFinished();
            }
        },1000);
    }
}
