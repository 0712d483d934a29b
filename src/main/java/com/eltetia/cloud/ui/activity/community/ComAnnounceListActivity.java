/*
 * Shows a paged, pull-to-refresh list of community notices for one notice type. Pages of ten rows
 * come from CommunityPresenter and are appended to a shared list that the adapter displays. Each
 * resume runs the header refresh, which after a one-second delay clears the list, resets page to
 * 1, bumps requestSeq and reloads. The footer trigger advances page and appends the next page. The
 * launch extras looktype and noticeType decide the title, whether the publish button shows, and
 * which screen a tapped row opens.
 */
package com.eltetia.cloud.ui.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CMInformationInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区通知通告列表
 */
public class ComAnnounceListActivity extends BaseActivity implements View.OnClickListener, XListView.Callback {

    private XListView cminformation_list;
    private List<CMInformationInfo.CMInformationlist> inforlist = new ArrayList<>();
    private CommunityInforListAdapter listadapter;
    private int page = 1;
    /**
     * Refresh generation counter: each request captures it, and a reply is dropped if a refresh
     * has since incremented it. Footer loads do not increment it, so several pages of one
     * generation all apply.
     */
    private int requestSeq;
    private int looktype;//0 发布  1 查看
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    private TextView tip_txt,hometitle_qita;

    private int noticeType;//1居民点对点通知通告 2通知
    private CardView cardview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informationlist);
        looktype=getIntent().getIntExtra("looktype",0);
        // The default is the field's current value, which is 0 here. Without the extra, no title
        // branch matches, and both the publish button and row taps do nothing.
        noticeType=getIntent().getIntExtra("noticeType",noticeType);
        TextView title=(TextView)findViewById(R.id.hometitle_name);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        hometitle_qita=(TextView)findViewById(R.id.hometitle_qita);
        hometitle_qita.setText("发布");

        hometitle_qita.setOnClickListener(this);
        cardview = (CardView) findViewById(R.id.cardview);
        tip_txt = (TextView) findViewById(R.id.tip_txt);
        // In view-only mode every row opens the detail screen whatever noticeType is; otherwise
        // rows open the matching publish screen with the row's id.
        if (looktype==1){
            hometitle_qita.setVisibility(View.GONE);
            title.setText("内部通知");
        }
        else {
            hometitle_qita.setVisibility(View.VISIBLE);
            if (noticeType==1){
                title.setText("居民点对点通知通告");
            }
            else if (noticeType==2){
                title.setText("通知");
            }
        }
        nocontent_rela=(RelativeLayout) findViewById(R.id.nocontent_rela);
        nocontent_tip=(TextView)findViewById(R.id.nocontent_tip);
        cminformation_list=(XListView) findViewById(R.id.cminformation_list);
        listadapter=new CommunityInforListAdapter(this,inforlist,0);
        cminformation_list.setAdapter(listadapter);
        cminformation_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        cminformation_list.setfootView(false);
        cminformation_list.showHeader(true);
        cminformation_list.showFooter(true);
        cminformation_list.setIsAutoLoadMore(false);
        cminformation_list.setCallback(this);
        cminformation_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (looktype==1){
                    Intent mainIntent = new Intent(ComAnnounceListActivity.this, ComNoticeAnnounceDetailActivity.class);
                    // Subtracting one skips the header row that XListView shows before the data,
                    // so position 1 maps to inforlist index 0.
                    mainIntent.putExtra("infoId",inforlist.get(position-1).getId());
                    startActivity(mainIntent);
                }
                else {
                    if (noticeType==1){
                        Intent mainIntent = new Intent(ComAnnounceListActivity.this, ComAnnouncePublishActivity.class);
                        mainIntent.putExtra("infoId",inforlist.get(position-1).getId());
                        startActivity(mainIntent);
                    }
                    else if(noticeType==2){
                        Intent mainIntent = new Intent(ComAnnounceListActivity.this, ComNoticeAnnouncePublishActivity.class);
                        mainIntent.putExtra("infoId",inforlist.get(position-1).getId());
                        startActivity(mainIntent);
                    }
                }

            }
        });
    }

    @Override
    protected void onResume() {

        // Refreshing on every resume reloads from page 1 whenever the screen comes back, for
        // example after returning from a publish screen.
        onHeaderTriggerd();
        super.onResume();
    }

    private void getAnnounctionlist(){
        // Captured before the asynchronous call so the callback can tell whether a newer refresh
        // replaced this request.
        final int seq=requestSeq;
        new CommunityPresenter().getInformationlistinfo(noticeType, ChatglobalDef.communityid, 0, page, 10, new BaseCallBack<BaseResponse<CMInformationInfo>>() {
            @Override
            public void onSuccess(BaseResponse<CMInformationInfo> model) {
                super.onSuccess(model);
                if(seq!=requestSeq)
                    return;
                if(model.getStatusCode()==0){

                    // After a refresh the list was just cleared, so page 1 replaces the content;
                    // after a footer trigger this appends.
                    inforlist.addAll(model.getData().getList());
                    if (noticeType == 1) {
                        cardview.setVisibility(View.VISIBLE);
                        tip_txt.setText("由管理员根据居委会/村委会相关领导授意，向社区所有居民发送点对点相关通知通告。此通知通告会出现在居委会/村委会“居民”功能选项处，所有社区报备居民均可看到。");
                    }
                    // This checks the accumulated list, not the current page. If page 1 held 10
                    // rows and page 2 returns 0, the list stays visible and only the footer hides,
                    // because 0 < 10.
                    if(inforlist!=null&&inforlist.size()>0){
                        cminformation_list.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        // With fewer than 10 rows in this page there is no further page, so the
                        // load-more footer is hidden.
                        if(model.getData().getList().size()<10){
                            cminformation_list.showFooter(false);
                        }
                        else {
                            cminformation_list.showFooter(true);
                        }
                    }
                    else {
                        cminformation_list.setVisibility(View.GONE);

                        // For noticeType 1 no empty-state view appears; the list is hidden and the
                        // tip card is shown instead.
                        if (noticeType != 1) {
                            nocontent_rela.setVisibility(View.VISIBLE);
                            nocontent_tip.setText("暂无数据");
                        }
                    }

                    listadapter.notifyDataSetChanged();
                    // Enabled only after the first successful load, since onCreate turned it off.
                    cminformation_list.setfootView(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:{
                finish();
                break;
            }
            case R.id.hometitle_qita:{
                if (noticeType == 1) {
                    startActivity(new Intent(ComAnnounceListActivity.this, ComAnnouncePublishActivity.class));
                }
                else if(noticeType==2){
                    startActivity(new Intent(ComAnnounceListActivity.this, ComNoticeAnnouncePublishActivity.class));
                }
            }
        }
    }

    @Override
    public void onHeaderTriggerd() {
        // Refresh runs after a 1000 ms delay on a Handler bound to the main thread's looper.
        new  Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(inforlist!=null)
                    inforlist.clear();
                page=1;
                // Incrementing before the request invalidates any reply still in flight, including
                // a pending footer load.
                requestSeq++;
                getAnnounctionlist();
                // Notifying straight after the clear shows an empty list while the request is
                // pending. headerFinished is also called at this point, before the reply arrives.
                listadapter.notifyDataSetChanged();
                cminformation_list.headerFinished();
            }
        },1000);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // page advances before the request is sent, so a failed or non-zero-status reply
                // still leaves the counter on the next page.
                page++;
                getAnnounctionlist();
                cminformation_list.footerFinished();
            }
        },1000);
    }
}
