/*
 * Shows the current user's repair requests for the property in ChatglobalDef.propertyid as a paged
 * list. onCreate builds the adapter and then fetches page 1. Each load-more scroll bumps page and
 * fetches again, and the results are appended to inforlist. The adapter is handed that same list,
 * and item clicks index into it to open BaoxiuDetailActivity. A failed page rolls page back so the
 * next load-more asks for the same number again.
 */
package com.eltetia.cloud.ui.activity.property;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaoxiuListBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.PropertyPresenter;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class BaoxiuListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Raw-typed adapter shared by initView and the network callback; it must exist before
     * getbaoxiulist runs, which the call order in onCreate ensures.
     */
    BaseQuickAdapter quickAdapter;
    /**
     * Grows across pages and is never cleared here; adapter rows line up with it because the
     * adapter is given this same list.
     */
    private List<BaoxiuListBean> inforlist = new ArrayList<>();
    /**
     * One-based page number sent with each request; the page size is fixed at 10.
     */
    private int page =1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao_xiu);
        initView();
        getbaoxiulist();
    }

    private void initView() {
        ((TextView) findViewById(R.id.hometitle_name)).setText("报修管理");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        RecyclerView recyview = findViewById(R.id.recycle_view);
        recyview.setLayoutManager(new LinearLayoutManager(this));
         quickAdapter = new BaseQuickAdapter<BaoxiuListBean, BaseViewHolder>(R.layout.item_mcmainnews2) {
            @Override
            protected void convert(BaseViewHolder helper, BaoxiuListBean item) {
                helper.setText(R.id.itemmcnews_title, item.getContent());
                // A null time leaves the content text as the layout or a reused row already had
                // it.
                if(item.getTime()!=null){
                    helper.setText(R.id.itemmcnews_content, DateFormatUtils.format(DateTimeUtils.timeStrToSecond(item.getTime())));
                }

                if(!TextUtils.isEmpty(item.getPicture())){
                    helper.setVisible(R.id.itemmcnews_cover,true);
                    // Picture holds one path or a comma-separated list, and only the first entry
                    // is shown; e.g. "a.jpg,b.jpg" loads imghostUrl + "/a.jpg".
                    if(item.getPicture().contains(",")){
                        RequestOptions mapRequestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25));
                        Glide.with(BaoxiuListActivity.this).load(RetrofitHelper.imghostUrl + "/" + item.getPicture().split(",")[0]).apply(mapRequestOptions).into((ImageView) helper.getView(R.id.itemmcnews_cover));
                    }else{
                        RequestOptions mapRequestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25));
                        Glide.with(BaoxiuListActivity.this).load(RetrofitHelper.imghostUrl + "/" + item.getPicture()).apply(mapRequestOptions).into((ImageView) helper.getView(R.id.itemmcnews_cover));
                    }
                    }else{
                    // setGone with false takes the cover out of the layout, so a reused row that
                    // showed an image does not keep it.
                    helper.setGone(R.id.itemmcnews_cover,false);
                }

            }
        };


        // The adapter shows this view whenever it holds no items.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.noblog_linear, null);
        TextView textView = emptyView.findViewById(R.id.nocontent_tip);
        textView.setText("暂无报修");
        quickAdapter.setEmptyView(emptyView);
        recyview.setAdapter(quickAdapter);
        // Passing recyview lets the adapter fire this at the end of the list; page is raised
        // before the request so it asks for the next page.
        quickAdapter.setOnLoadMoreListener(() -> {
            page++;
            getbaoxiulist();
        }, recyview);
        quickAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(BaoxiuListActivity.this, BaoxiuDetailActivity.class);
            // The adapter position is used directly as an index into inforlist, which holds only
            // while no header rows shift positions.
            intent.putExtra("baoxiuinfo", inforlist.get(position));
            startActivity(intent);
        });
    }

    private void getbaoxiulist() {
        PropertyPresenter presenter = new PropertyPresenter();
        // Sends a leading 1, the selected property id, the stored user id, the current page and a
        // page size of 10.
        presenter.getbaoxiulistinfo(1, ChatglobalDef.propertyid, SharedPreferencesControl.getInstance().getUserId2(), page, 10, new BaseCallBack<BaseResponse<List<BaoxiuListBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BaoxiuListBean>> model) {
                super.onSuccess(model);
                // Status code 0 is the only success case; any other code counts as a failed page.
                if(model.getStatusCode()==0){
                    if(model.getData()!=null) {
                        inforlist.addAll(model.getData());
                    }
                    // Handing over the whole accumulated list again redraws every row rather than
                    // appending just the new page.
                    quickAdapter.setNewData(inforlist);
                    quickAdapter.loadMoreComplete();
                    // Only a missing or empty page turns load-more off; a short page that still
                    // has items leaves it on.
                    if (model.getData() == null || model.getData().size() == 0) {
                        quickAdapter.setEnableLoadMore(false);
                    }
                } else {
                    // Undoes the load-more increment so the failed page is requested again; page
                    // never drops below 1.
                    if (page > 1) {
                        page--;
                    }
                    quickAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.hometitle_fanhui){
            finish();
        }
    }
}
