/*
 * Lists information posts page by page in a RecyclerView through BaseQuickAdapter, and opens
 * CmInformationPublishActivity either for a tapped post or for a new one. The looktype extra
 * chooses the feed: 1 fetches news type 1 for ChatglobalDef.propertyid, and any other value
 * fetches type 0 for communityid. Each page is appended to inforlist, which is then passed to the
 * adapter. Load-more raises the page and a failed reply rolls it back. The EventBus string
 * "Information_refrence" clears the list and reloads from page 1; register in onCreate and
 * unregister in onDestroy bound that subscription.
 */
package com.eltetia.cloud.ui.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.eltetia.cloud.control.ChatglobalDef;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CMInformationInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CommunityPresenter;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CommunityInforListActivity extends BaseActivity implements View.OnClickListener {

    private BaseQuickAdapter quickAdapter;
    private List<CMInformationInfo.CMInformationlist> inforlist = new ArrayList<>();

    /**
     * One-based page number of the next request; refresh resets it to 1.
     */
    private int page = 1;
    /**
     * 1 selects the property feed; any other value, including the default 0, selects the community
     * feed.
     */
    private int looktype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao_xiu);
        initView();
        // The first page is requested before registering, so a refresh event can arrive only after
        // this fetch has been sent.
        getNewsinfolist();
        register(this);
    }

    private void initView() {
        looktype = getIntent().getIntExtra("looktype", 0);
        TextView mHometitleName = (TextView) findViewById(R.id.hometitle_name);
        mHometitleName.setText("首页资讯管理");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView mHometitleQita = (TextView) findViewById(R.id.hometitle_qita);
        mHometitleQita.setVisibility(View.VISIBLE);
        mHometitleQita.setText("发布");
        mHometitleQita.setOnClickListener(this);

        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Binds each row: the title, the date line, and a cover and video button chosen by
        // newsFormat.
        quickAdapter = new BaseQuickAdapter<CMInformationInfo.CMInformationlist, BaseViewHolder>(R.layout.item_mcmainnews2) {
            @Override
            protected void convert(BaseViewHolder helper, CMInformationInfo.CMInformationlist item) {
                helper.setText(R.id.itemmcnews_title, item.getTitle());
                // The date line is set when refreshTime is present and cleared otherwise.
                if (item.getRefreshTime() != null) {
                    helper.setText(R.id.itemmcnews_content, DateFormatUtils.format(DateTimeUtils.timeStrToSecond(item.getRefreshTime())));
                } else {
                    helper.setText(R.id.itemmcnews_content, "");
                }
                if (item.getNewsFormat() == 0) {// 0 文字
                    // In BaseQuickAdapter, setGone with false sets the view to GONE, so text-only
                    // posts hide both the cover and the video button.
                    helper.setGone(R.id.itemmcnews_videobtn, false);
                    helper.setGone(R.id.itemmcnews_cover, false);
                } else if (item.getNewsFormat() == 1 || item.getNewsFormat() == 2) {// 1 单图 2 多图
                    helper.setVisible(R.id.itemmcnews_cover, true);
                    helper.setGone(R.id.itemmcnews_videobtn, false);
                    // For image posts the cover is the first entry of the comma-separated URL
                    // list, prefixed with imghostUrl and a '/'.
                    Glide.with(CommunityInforListActivity.this).load(RetrofitHelper.imghostUrl + '/' +  item.getImgUrls().split(",")[0])
                            .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
                            .into((ImageView) helper.getView(R.id.itemmcnews_cover));
                } else if (item.getNewsFormat() == 3) {// 3 视频
                    helper.setVisible(R.id.itemmcnews_cover, true);
                    helper.setVisible(R.id.itemmcnews_videobtn, true);
                    Glide.with(CommunityInforListActivity.this).load(RetrofitHelper.imghostUrl + '/' +  item.getCoverUrl())
                            .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
                            .into((ImageView) helper.getView(R.id.itemmcnews_cover));
                }

            }
        };
        // The adapter shows this view while it has no rows.
        View emptyview = LayoutInflater.from(this).inflate(R.layout.noblog_linear, null);
        TextView noinfotip = (TextView) emptyview.findViewById(R.id.nocontent_tip);
        noinfotip.setText("暂无资讯");
        quickAdapter.setEmptyView(emptyview);
        mRecyclerView.setAdapter(quickAdapter);
        // Binding to mRecyclerView lets the adapter fire this when scrolling nears the end, and
        // the page rolls back if the request fails.
        quickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getNewsinfolist();
            }
        }, mRecyclerView);
        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(CommunityInforListActivity.this, CmInformationPublishActivity.class);
                // Position i is used as an index into inforlist, so this relies on the adapter
                // rows keeping the same order as that list.
                intent.putExtra("infoId", inforlist.get(i).getId());
                intent.putExtra("looktype", looktype);
                startActivity(intent);
            }
        });
    }

    private void getNewsinfolist() {
        int newstype = 0;
        long comid = 0;
        // The feed choice sets both the news type and the owner id passed to the request.
        if (looktype == 1) {
            newstype = 1;
            comid = ChatglobalDef.propertyid;
        } else {
            newstype = 0;
            comid = ChatglobalDef.communityid;
        }
        // The first argument is 0 and the page size is 10.
        new CommunityPresenter().getInformationlistinfo(0, comid, newstype, page, 10, new BaseCallBack<BaseResponse<CMInformationInfo>>() {
            @Override
            public void onSuccess(BaseResponse<CMInformationInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // A null list adds nothing, but the adapter is still refreshed and its
                    // load-more state is reset.
                    if (model.getData().getList() != null) {
                        inforlist.addAll(model.getData().getList());
                    }
                    // Passes the whole accumulated list each time, not just the new page.
                    quickAdapter.setNewData(inforlist);
                    quickAdapter.loadMoreComplete();
                    // Load-more stops only after a page comes back empty. A short page, say 4
                    // rows, still allows one more request.
                    if (model.getData().getList() != null && model.getData().getList().size() == 0) {
                        quickAdapter.setEnableLoadMore(false);
                    }
                } else if (page > 1) {
                    page--;
                    quickAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                // No infoId is put in this intent, so the publish screen opens without an existing
                // post.
                Intent intent = new Intent(CommunityInforListActivity.this, CmInformationPublishActivity.class);
                intent.putExtra("looktype", looktype);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregister(this);
    }

    @Subscribe
    public void refrence(String refrence) {
        // Any other string posted on the bus is ignored.
        if ("Information_refrence".equals(refrence)) {
            inforlist.clear();
            // Clearing and notifying before the fetch empties the screen at once, so the empty
            // view shows until the first page arrives.
            quickAdapter.notifyDataSetChanged();
            page = 1;
            getNewsinfolist();
        }

    }
}
