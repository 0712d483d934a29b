/*
 * Lists users' accumulated reward totals page by page. Tapping a row's avatar opens that user's
 * home, and tapping the row opens their SystemAwardActivity detail. onCreate sets up the title bar
 * and adapter before the first getDate call. After that, the adapter's load-more callback drives
 * each later page by increasing page and calling getDate again. The title bar's right button opens
 * RewardWithDrawlListActivity without extras, which that screen treats as the all-users withdrawal
 * list.
 */
package com.eltetia.cloud.ui.activity.wallet.reward;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseListBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.RewardInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.SystemAwardActivity;
import com.eltetia.cloud.utils.DisplayUtils;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.widget.CommonShapeDrawable;

/**
 * 用于展示系统得钱管理
 */
public class RewardManageActivity extends BaseActivity implements View.OnClickListener {

    BaseQuickAdapter adapter;

    /**
     * 1-based page index; it is compared with the server's total page count to decide when to stop
     * loading.
     */
    int page = 1;
    /**
     * Parsed as an int for each request, so it must stay numeric; -1 is sent as-is as the
     * request's user id.
     */
    String userId = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_manage);
        init();
        getDate();
    }

    private void init() {
        // Province names indexed by each row's proId; the array is read once here and captured by
        // the adapter.
        String[] prs = getResources().getStringArray(R.array.area_pro);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.hometitle_name)).setText("系统得钱管理");
        TextView view = (TextView) findViewById(R.id.hometitle_right);
        view.setText("提现管理");
        view.setTextColor(ContextCompat.getColor(this, R.color.white));
        view.setPadding(DisplayUtils.dp2px(this, 10),
                DisplayUtils.dp2px(this, 3),
                DisplayUtils.dp2px(this, 10),
                DisplayUtils.dp2px(this, 3));
        // Gives the "提现管理" button a filled background with 10dp rounded corners, to match the
        // 10dp/3dp padding above.
        view.setBackground(new CommonShapeDrawable.Builder()
                .setRadius(DisplayUtils.dp2px(this, 10))
                .setBackgroundColor(ContextCompat.getColor(this, R.color.home_album_back_color1))
                .create());
        view.setOnClickListener(this);

        adapter = new BaseQuickAdapter<RewardInfo, BaseViewHolder>(R.layout.adapter_reqard_item) {
            @Override
            protected void convert(BaseViewHolder helper, RewardInfo item) {
                helper.setText(R.id.name_tv, item.getUserName());
                // proId must be a valid index into area_pro, or binding the row throws. The text
                // reads "(" + province + house number + ")".
                helper.setText(R.id.house_num_tv, "(" + prs[item.getProId()] + item.getHouseNumber() + ")");
                helper.setText(R.id.money_tv, item.getRewardTotalMoney() + "元");
                helper.setText(R.id.type_tv, "奖励钱包余额");

                Glide.with(RewardManageActivity.this).load(FileHttpHelper.qiniuHostUrl + item.getUserHead()).apply(new RequestOptions().transforms(new CenterCrop(), new CircleCrop())).into((ImageView) helper.getView(R.id.icon_im));
                // Registering the avatar as a child click target sends its taps to the child
                // listener instead of the row click.
                helper.addOnClickListener(R.id.icon_im);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RewardInfo info = (RewardInfo) adapter.getData().get(position);
                // getUserId returns a string that must parse as a long, or the tap throws
                // NumberFormatException.
                GotoOtherHouseHelper.gotoOther(RewardManageActivity.this, Long.parseLong(info.getUserId()));
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RewardInfo info = (RewardInfo) adapter.getData().get(position);
                Intent intent = new Intent(RewardManageActivity.this, SystemAwardActivity.class);
                intent.putExtra("userId", Long.parseLong(info.getUserId()));
                startActivity(intent);
            }
        });
        RecyclerView recycleView = (RecyclerView) findViewById(R.id.recycleview);
        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleView.setAdapter(adapter);
        // Bound to recycleView so the adapter can detect scrolling to the end; each trigger
        // advances page before fetching.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getDate();
            }
        }, recycleView);

    }

    public void getDate() {
        new RewardViewModel().findTotalRewardMoneyList(Integer.parseInt(userId), page, new BaseCallBack<BaseResponse<BaseListBean<RewardInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<BaseListBean<RewardInfo>> model) {
                super.onSuccess(model);
                // A non-zero status code neither adds rows nor changes the load-more state.
                if (model.getStatusCode() == 0) {
                    // Rows are appended, so earlier pages stay in the list.
                    adapter.addData(model.getData().getList());
                    adapter.loadMoreComplete();
                    // Example: with 3 total pages, after page 3 arrives 3 <= 3 holds and load-more
                    // is switched off. With 1 page it ends right after the first fetch.
                    if ( model.getData().getPages() <=page){
                        adapter.loadMoreEnd();
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                startActivity(new Intent(this,RewardWithDrawlListActivity.class));
                break;
        }
    }
}
