/*
 * Shows reward withdrawals in two modes, chosen by the "userId" extra. Without the extra, userId
 * becomes "-1" and the screen lists all users under "提现管理"; with it, the list and title cover that
 * one user. In all-users mode, tapping a row starts this same activity for that row's user, and
 * tapping an avatar opens the user's home. initData fetches one page of bills per call, and the
 * load-more callback advances page and calls it again until an empty page arrives.
 */
package com.eltetia.cloud.ui.activity.wallet.reward;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BillBean;
import com.eltetia.cloud.http.bean.BillDetailBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.WalletPresenter;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;

/**
 * 用于展示系统得钱提现
 */
public class RewardWithDrawlListActivity extends BaseActivity {

    BaseQuickAdapter adapter;

    /**
     * These four filter values are fixed and passed unchanged to getWallerBill for every page.
     */
    private int findType = 21;//  交易类型 传21
    private int currencyType = 0;//  货币类型  传0
    private String beginTime = "null";//  开始 结束 时间
    private String endTime = "null";
    String userId;
    String name;

    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_with_drawl_list);
        userId = getIntent().getStringExtra("userId");
        name = getIntent().getStringExtra("userName");
        // A missing extra falls back to "-1", which init and the row click use to detect all-users
        // mode.
        if (userId == null) {
            userId = "-1";
        }
        init();
        initData();
    }

    TextView title;

    private void init() {
        findViewById(R.id.hometitle_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title = ((TextView) findViewById(R.id.hometitle_name));
        // In per-user mode a null userName would show as "null的提现记录".
        if (!userId.equals("-1")) {
            title.setText(name + "的提现记录");
        }else {
            title.setText("提现管理");
        }

        // Province names indexed by each bill's proTypeId; an index outside the array throws while
        // the row binds.
        String[] pro_str = getResources().getStringArray(R.array.area_pro);
        RecyclerView view = (RecyclerView) findViewById(R.id.recycleview);
        view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BaseQuickAdapter<BillBean, BaseViewHolder>(R.layout.adapter_withdrawal_history) {
            // The name is HTML-escaped and joined with a grey font suffix of "(" + province +
            // house number + ")". The result is rendered through Html.fromHtml into name_tv.
            // String.valueOf turns a null name into the text "null".
            @Override
            protected void convert(BaseViewHolder helper, BillBean item) {

                // 用户名需转义后再拼入 HTML
                String s =
                        TextUtils.htmlEncode(String.valueOf(item.getName())) +
                                "<font color=\"#999999\">"
                                + "(" + pro_str[item.getProTypeId()] + item.getHouseNumber() + ")"
                                + "</font>";
                // The avatar URL is the file host URL plus the bill's head path, and the image is
                // cropped to a circle.
                Glide.with(RewardWithDrawlListActivity.this).load(FileHttpHelper.qiniuHostUrl + item.getHead()).apply(new RequestOptions().transforms(new CircleCrop(), new CircleCrop())).into((ImageView) helper.getView(R.id.icon_im));
                helper.setText(R.id.name_tv, Html.fromHtml(s));
                helper.setText(R.id.time_tv, item.getTime());
                helper.setText(R.id.money_tv, item.getTradeMoney() + "元");
                helper.setText(R.id.type_tv, "奖励金额提现到钱包成功");

                // Makes the avatar a child click target, so its tap goes to the child listener
                // rather than the row listener.
                helper.addOnClickListener(R.id.icon_im);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BillBean bean = (BillBean) adapter.getData().get(position);
                // bean.getUserId() must parse as a long, or the tap throws NumberFormatException.
                GotoOtherHouseHelper.gotoOther(RewardWithDrawlListActivity.this, Long.parseLong(bean.getUserId()));
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drill-down happens only from the all-users list; in a per-user list row taps do
                // nothing, so this screen opens itself at most one level deep.
                if (userId.equals("-1")) {
                    BillBean bean = (BillBean) adapter.getData().get(position);
                    Intent intent = new Intent(RewardWithDrawlListActivity.this, RewardWithDrawlListActivity.class);
                    intent.putExtra("userId", bean.getUserId());
                    intent.putExtra("userName", bean.getName());
                    startActivity(intent);
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                initData();
            }
        }, view);
        view.setAdapter(adapter);
    }

    private void initData() {
        // The page size is 10, and beginTime and endTime are passed as the literal string "null".
        new WalletPresenter().getWallerBill(userId, findType, currencyType, beginTime, endTime, page, 10, new BaseCallBack<BaseResponse<BillDetailBean>>() {
            @Override
            public void onSuccess(BaseResponse<BillDetailBean> model) {
                super.onSuccess(model);
                // A non-zero status code leaves the list and the load-more state as they are.
                if (model.getStatusCode() == 0) {
                    BillDetailBean data = model.getData();
                    // loadMoreComplete runs first to finish the current load-more request. A null
                    // or empty list then calls loadMoreEnd, which stops further page requests;
                    // e.g. if page 4 returns no items, loading stops there.
                    adapter.loadMoreComplete();
                    if (data.getList() != null&&data.getList().size()>0) {
                        adapter.addData(data.getList());
                    }else {
                        adapter.loadMoreEnd();
                    }
                }
            }
        });
    }
}
