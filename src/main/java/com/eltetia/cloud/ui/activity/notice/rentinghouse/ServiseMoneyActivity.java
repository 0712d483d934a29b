/*
 * Shows a user's total reward money and a paged list of reward records, with pull-to-refresh,
 * load-more and a jump to MoneyToPursActivity. getAllReward fetches the total and getReward
 * fetches one page, appending it to allsystemlist, the list the adapter was built on. The page
 * field is shared: a refresh clears the list and resets page to 1, while load-more increments it
 * before fetching. The header and footer callbacks and the return from MoneyToPursActivity all
 * drive these same two methods.
 */
package com.eltetia.cloud.ui.activity.notice.rentinghouse;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.RewardMoneyListBean;
import com.eltetia.cloud.http.bean.TotalRewardBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.MoneyToPursActivity;
import com.eltetia.cloud.ui.adapter.SystemAwardAdapter;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class ServiseMoneyActivity extends BaseActivity implements View.OnClickListener, XListView.Callback {
    private ImageView hometitle_jiantou;
    private TextView homeblog_fanhui;

    private TextView allaward_text, rentingmoney_btn, noaward_text;
    private XListView systemaward_xlist;
    private SystemAwardAdapter adapter;
    private List<RewardMoneyListBean.RewardMoneyBean> systemlist = new ArrayList<>();
    /**
     * Backing list passed to SystemAwardAdapter; it is appended to, never reassigned, so
     * notifyDataSetChanged sees every page loaded.
     */
    private List<RewardMoneyListBean.RewardMoneyBean> allsystemlist = new ArrayList<>();
    /**
     * One-based page index sent to getRewardList; for example, two load-mores after the first load
     * request page 3.
     */
    private int page = 1;

    private WalletPresenter walletPresenter;
    /**
     * Sent to MoneyToPursActivity; it stays 0.0 until getAllReward succeeds.
     */
    private double rewardTotalMoney;
    private int rewardType;
    long userId;

    private static final int MONEYTOPURS_BACK = 20000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servisemoney);
        walletPresenter = new WalletPresenter();
        // A missing extra gives 0, which getReward and getAllReward replace with the stored user
        // id.
        userId = getIntent().getLongExtra("userId", 0);
        hometitle_jiantou = (ImageView) findViewById(R.id.hometitle_jiantou);
        hometitle_jiantou.setOnClickListener(this);
        homeblog_fanhui = (TextView) findViewById(R.id.homeblog_fanhui);
        homeblog_fanhui.setOnClickListener(this);
        allaward_text = (TextView) findViewById(R.id.allaward_text);
        rentingmoney_btn = (TextView) findViewById(R.id.rentingmoney_btn);
        rentingmoney_btn.setOnClickListener(this);
        noaward_text = (TextView) findViewById(R.id.noaward_text);
        systemaward_xlist = (XListView) findViewById(R.id.systemaward_xlist);
        adapter = new SystemAwardAdapter(this, allsystemlist);
        systemaward_xlist.setAdapter(adapter);
        systemaward_xlist.setOverScrollMode(View.OVER_SCROLL_NEVER);
        systemaward_xlist.setfootView(false);
        systemaward_xlist.showHeader(true);
        systemaward_xlist.showFooter(true);
        systemaward_xlist.setIsAutoLoadMore(false);
        systemaward_xlist.setCallback(this);
        // onCreate loads the total and the first page; later loads come from the header and
        // footer callbacks or onActivityResult.
        noaward_text.setVisibility(View.VISIBLE);
        getAllReward();
        getReward();
    }

    public void getReward() {
        if (userId == 0) {
            userId = SharedPreferencesControl.getInstance().getUserId2();
        }
        // Requests page `page` with a page size of 20; the -1 argument is passed through
        // unchanged.
        walletPresenter.getRewardList(userId, -1, page, 20, new BaseCallBack<BaseResponse<RewardMoneyListBean>>() {
            @Override
            public void onSuccess(BaseResponse<RewardMoneyListBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Pages are appended, so callers must clear the list and reset page to 1
                    // before reloading from the start.
                    allsystemlist.addAll(model.getData().getList());
                    if (allsystemlist.size()>0){
                        noaward_text.setVisibility(View.GONE);
                        systemaward_xlist.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                        systemaward_xlist.setfootView(true);
                        // A page shorter than 10 records hides the footer, which ends load-more;
                        // for example, a page of 7 hides it, and a page of 12 leaves it visible.
                        if (model.getData().getList().size()<10){
                            systemaward_xlist.showFooter(false);
                        }
                    }else {
                        noaward_text.setVisibility(View.VISIBLE);
                        systemaward_xlist.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    public void getAllReward() {
        if (userId == 0) {
            userId = SharedPreferencesControl.getInstance().getUserId2();
        }
        walletPresenter.getRewardMoney(userId, new BaseCallBack<BaseResponse<TotalRewardBean>>() {
            @Override
            public void onSuccess(BaseResponse<TotalRewardBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Kept in a field because the withdrawal button needs the total after this
                    // callback has finished.
                    rewardTotalMoney = model.getData().getRewardTotalMoney();
                    allaward_text.setText(model.getData().getRewardTotalMoney() + "");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homeblog_fanhui:
            case R.id.hometitle_jiantou:
                finish();
                break;
            case R.id.rentingmoney_btn:
                Intent intent = new Intent(this, MoneyToPursActivity.class);
                intent.putExtra("rewardTotalMoney", rewardTotalMoney);
                startActivityForResult(intent, MONEYTOPURS_BACK);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the total and restarts the list from page 1 whatever resultCode the withdrawal
        // screen returns.
        if (requestCode == MONEYTOPURS_BACK) {
            getAllReward();
            allsystemlist.clear();
            page = 1;
            getReward();
        }

    }

    @Override
    public void onHeaderTriggerd() {
        // Waits 2000 ms before reloading; headerFinished is called right after the requests are
        // sent, not when their responses arrive.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getAllReward();
                allsystemlist.clear();
                page = 1;
                getReward();
                systemaward_xlist.headerFinished();
            }
        }, 2000);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is advanced before the request, and footerFinished runs without waiting
                // for the response, as in the header callback.
                page++;
                getReward();
                systemaward_xlist.footerFinished();
            }
        }, 2000);
    }
}
