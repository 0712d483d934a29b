/*
 * Lists the user's saved pharmacies page by page and lets the user open or remove each one.
 * initData requests the current page and appends the results to collects, which is the list the
 * adapter shows; the page and pages fields drive the load-more callback. Tapping a row loads that
 * pharmacy's full record and opens PharmacyDetailActivity with it. Tapping the row's tv_visit view
 * deletes the saved entry and reloads from page 0.
 */
package com.eltetia.cloud.ui.activity.homestep.pharmacy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseListBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PharmacyBean;
import com.eltetia.cloud.http.bean.PharmacyCollect;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.PharmacyContract;
import com.eltetia.cloud.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class PharmacyCollectActivity extends BaseActivity {
    boolean loadMore = true;
    BaseQuickAdapter adapter;
    /**
     * The same instance is passed to setNewData, so click positions from the adapter index
     * straight into it.
     */
    List<PharmacyCollect> collects = new ArrayList<>();
    /**
     * Zero-based index of the page last requested; pages holds the total page count from the most
     * recent response.
     */
    int page = 0;
    int pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pharmacy_collect);

        initView();
        initData();
    }

    private void initView() {

        findViewById(R.id.hometitle_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.hometitle_name)).setText("我的收藏");
        RecyclerView recyclerView = findViewById(R.id.collect_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BaseQuickAdapter<PharmacyCollect, BaseViewHolder>(R.layout.item_collect_pharmcy) {
            @Override
            protected void convert(BaseViewHolder helper, PharmacyCollect item) {
                // A null picture skips loading; otherwise only the first key of the
                // comma-separated list is shown.
                if (item.getPicture() != null) {
                    String[] images = item.getPicture().split(",");
                    Glide.with(PharmacyCollectActivity.this)
                            .applyDefaultRequestOptions(new RequestOptions()
                                    .transforms(new CenterCrop(), new RoundedCorners(DisplayUtils.dp2px(PharmacyCollectActivity.this, 5))))
                            .load(FileHttpHelper.qiniuHostUrl + images[0])
                            .into((ImageView) helper.getView(R.id.iv_cover));
                }
                helper.setText(R.id.tv_name, item.getName());
                // open type 0: open all day
                if (item.getOpenType() == 0) {
                    helper.setText(R.id.tv_open_type, "开放时间: 全天");
                } else {
                    helper.setText(R.id.tv_open_type, "开放时间: " + item.getOpenTime() + "-" + item.getCloseTime());
                }
                // distribution mode 0: free delivery, otherwise delivery above a minimum amount
                if (item.getDistributionMode() == 0) {
                    helper.setText(R.id.tv_send_type, "配送方式: 免费配送");
                } else {
                    helper.setText(R.id.tv_send_type, "配送方式: 满额配送");
                }
                helper.setVisible(R.id.tv_visit, true);
                helper.setText(R.id.tv_visit, "取消收藏");
                // Registering tv_visit as a child click routes its taps to the item-child listener
                // rather than the row click.
                helper.addOnClickListener(R.id.tv_visit);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's userId string is parsed as a long in getInfo, so a non-numeric value
                // throws NumberFormatException.
                getInfo(collects.get(position).getUserId());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_visit:
                        deleteCollect(collects.get(position).getId());
                        break;
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After a 500 ms delay the page is advanced before the check: with pages = 3 and
                // page 0 loaded, the next calls request pages 1 and 2, and once page reaches 3 no
                // request is made.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        if (page < pages) {
                            initData();
                        }
                        adapter.loadMoreEnd();
                    }
                }, 500);
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        // Results are appended rather than replaced, and pages is refreshed from every response.
        new PharmacyContract().findPharmacyCollectList(page, new BaseCallBack<BaseResponse<BaseListBean<PharmacyCollect>>>() {
            @Override
            public void onSuccess(BaseResponse<BaseListBean<PharmacyCollect>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0 && model.getData() != null) {
                    pages = model.getData().getPages();
                    collects.addAll(model.getData().getList());
                    // Passing the same collects list again re-binds the adapter to it, so it shows
                    // every page loaded so far.
                    adapter.setNewData(collects);
                    adapter.loadMoreComplete();
                    // A single-page result (pages = 1) on page 0 keeps load-more enabled, because
                    // 0 < 1; only page >= pages ends it here.
                    if (page < pages) {
                        loadMore = true;
                    } else {
                        loadMore = false;
                        adapter.loadMoreEnd();
                    }
                }
            }
        });
    }

    private void deleteCollect(String id) {
        new PharmacyContract().delPharmacyCollect(id, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Resetting the page and clearing the list before reloading stops the
                    // refreshed first page from being added on top of old entries.
                    page = 0;
                    collects.clear();
                    adapter.notifyDataSetChanged();
                    initData();
                }
            }
        });
    }

    private void getInfo(String userId) {
        // The response is only acted on when the status code is 0; otherwise nothing opens.
        new PharmacyContract().findPharmacyinfo(Long.parseLong(userId), new BaseCallBack<BaseResponse<PharmacyBean>>() {
            @Override
            public void onSuccess(BaseResponse<PharmacyBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    PharmacyBean data = model.getData();
                    Intent intent = new Intent(PharmacyCollectActivity.this, PharmacyDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The detail screen receives the whole bean as a Serializable under the key
                    // "PharmacyBean".
                    bundle.putSerializable("PharmacyBean", data);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

    }
}
