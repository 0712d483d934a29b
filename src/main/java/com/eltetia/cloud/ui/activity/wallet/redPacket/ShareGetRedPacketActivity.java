/*
 * Shows the current user's shared red-packet history in a pull-to-refresh list. A header shows the
 * user's avatar, name and packet count, and a tip line ends in a phrase that opens
 * SystemAwardActivity. onCreate builds the views before the first fetch, because
 * getRedPacketHistory writes into the header views and the adapter. Refresh and load-more both go
 * through getRedPacketHistory and share pageNum and the redPackets list: refresh resets both, and
 * load-more uses the list size as the next offset. onResume hides the new-user red-packet entry
 * based on a per-user preference.
 */
package com.eltetia.cloud.ui.activity.wallet.redPacket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ShareReadPacketBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.SystemAwardActivity;
import com.eltetia.cloud.ui.adapter.ShareRedPaHistoryRvAdapter;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享得红包
 */
public class ShareGetRedPacketActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    private TextView hometitleFanhui;
    private ImageView  ivUserCover;
    private TextView tvUser;
    private TextView tvRedpNum;
    private TextView tvMoneyNum;
    private TextView tvNewRedp;
    private RefreshRecyclerView rrvHistory;
    /**
     * Holds every page received since the last refresh; after each successful fetch the adapter is
     * handed this whole list.
     */
    private List<ShareReadPacketBean> redPackets;
    private ShareRedPaHistoryRvAdapter adapter;
    /**
     * Sent to findShareList as an offset: 0 for the first page, then the number of items already
     * loaded.
     */
    private int pageNum=0;
    private int pageSize=10;
    private TextView redbacket_tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_get_red_packet);
        redPackets=new ArrayList<>();
        initView();
        getRedPacketHistory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        int user=-1;
        // The key ends with the user id, so each account keeps its own state. A missing key yields
        // -1, so the entry stays visible only when the stored value is exactly 0.
        user=SharedPreferencesControl.getInteger(this,"new_user_redp_state"+SharedPreferencesControl.getInstance().getUserId(),-1);
        if (user!=0){
            tvNewRedp.setVisibility(View.GONE);
        }
    }

    private void initView() {
        hometitleFanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        ivUserCover = (ImageView) findViewById(R.id.iv_user_cover);
        tvUser = (TextView) findViewById(R.id.tv_user);
        tvRedpNum = (TextView) findViewById(R.id.tv_redp_num);
        tvMoneyNum = (TextView) findViewById(R.id.tv_money_num);
        tvNewRedp = (TextView) findViewById(R.id.tv_new_redp);
        rrvHistory = (RefreshRecyclerView) findViewById(R.id.rrv_history);
        redbacket_tip=findViewById(R.id.redbacket_tip);
        // Must run after redbacket_tip is looked up, because getFlagText writes into it.
        getFlagText("红包金额已自动存入");
        rrvHistory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rrvHistory.setOnRefreshListener(this);
        rrvHistory.setOnLoadMoreListener(this);
        adapter = new ShareRedPaHistoryRvAdapter(this);
        rrvHistory.setAdapter(adapter);

        hometitleFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        tvNewRedp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShareGetRedPacketActivity.this,NewUserRedPacketActivity.class));
            }
        });
    }

    private SpannableString getFlagText(String s){
        String string = "奖励得钱系统";
        int length=string.length();
        SpannableString spannableString = new SpannableString( "奖励得钱系统");
        // The span covers the whole phrase, from index 0 to its length.
        spannableString.setSpan( new ShuoMClickableSpan("奖励得钱系统",this),0,length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        redbacket_tip.setText(s);
        redbacket_tip.append(spannableString);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // the phrase would not respond to taps.
        redbacket_tip.setMovementMethod(LinkMovementMethod.getInstance());
        return spannableString;
    }
    /**
     * Link span for the tip phrase; a tap starts SystemAwardActivity from the context given at
     * construction.
     */
    class ShuoMClickableSpan extends ClickableSpan {
        String string;
        Context context;
        public ShuoMClickableSpan(String string, Context context) {
            this.string = string;
            this.context = context;
        }

        /**
         * Only the color is set and super is not called, so the default link underline is not
         * applied.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            //设置文字颜色
              ds.setColor(Color.parseColor("#346abc"));
        }

        @Override
        public void onClick(View widget) {
                Intent intent=new Intent(context,SystemAwardActivity.class);
                context.startActivity(intent);
        }
    }
    public void getRedPacketHistory() {
        new WalletPresenter().findShareList(pageNum,pageSize,new BaseCallBack<BaseResponse<List<ShareReadPacketBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ShareReadPacketBean>> model) {
                super.onSuccess(model);
                // A non-zero status code leaves the list, the header and the loading indicators as
                // they are.
                if (model.getStatusCode() == 0) {
                    rrvHistory.setLoadingMore(false);
                    rrvHistory.setRefreshing(false);
                    // Header fields are filled only when pageNum is 0, so load-more responses do
                    // not overwrite them. The count is the size of that first response, e.g. 7
                    // items gives "7个红包".
                    if (pageNum==0){
                        tvRedpNum.setText(model.getData().size()+"个红包");
                        tvUser.setText(SharedPreferencesControl.getInstance().getmainhomeBean().getName()+"共收到");
                        Glide.with(ShareGetRedPacketActivity.this).load(FileHttpHelper.qiniuHostUrl+SharedPreferencesControl.getInstance().getmainhomeBean().getHead()).apply(new RequestOptions().circleCrop()).into(ivUserCover);
                    }
                    // Because new items are appended and then the full list is passed, the adapter
                    // always receives everything loaded so far, not just the new page.
                    redPackets.addAll(model.getData());
                    adapter.loadData(redPackets);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        pageNum=0;
        // Clearing before the request keeps the refreshed first page from being appended after the
        // old items.
        redPackets.clear();
        getRedPacketHistory();
    }

    @Override
    public void onLoadMore() {
        // With two pages of 10 loaded, the next request is sent with pageNum 20.
        pageNum=redPackets.size();
        getRedPacketHistory();
    }
}
