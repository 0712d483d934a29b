/*
 * Shows one tab's paged news list and opens NewsDetailActivity for a tapped item. newInstance
 * stores the tab's type in the arguments, onCreate reads it into mNewsType, and getNewsDate
 * requests the current page of that type. The reply is merged into mNewsList, which the adapter
 * reads directly. Pull-to-refresh resets page to 1 and empties the list before fetching; load-more
 * raises page and appends, and a failed request lowers page again. Each row's layout is chosen by
 * the item's newsFormat.
 */
package com.eltetia.cloud.ui.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.control.WebStatusCode;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.DayNewsBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.NewsContract;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class NewsListFragment extends BaseFragment implements XRecycleView.OnRefreshAndLoadMoreListener {
    private XRecycleView mRrvContent;
    private NewsAdapter mAdapter;
    /**
     * Shared by the request callback, the adapter and the refresh handlers. It lives as long as
     * the fragment instance rather than its view, which lets onCreateView skip the fetch when
     * items are already held.
     */
    private List<DayNewsBean.DayNews> mNewsList = new ArrayList<>();
    private View mRootview;
    /**
     * The 1-based number of the page to request; onLoadMore raises it before fetching, and a
     * failed fetch takes it back.
     */
    private int page = 1;
    private int mNewsType;

    /**
     * Instances come from newInstance, and the system keeps their arguments when it recreates them,
     * so "news_type" is always present in the arguments.
     */
    public NewsListFragment() {

    }

    /**
     * Stores the type under "news_type", which onCreate reads back; NewsMainActivity passes 0, 1
     * and 2 for its three tabs.
     */
    public static NewsListFragment newInstance(int key) {
        NewsListFragment f = new NewsListFragment();
        Bundle b = new Bundle();
        b.putInt("news_type", key);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNewsType = getArguments().getInt("news_type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootview = inflater.inflate(R.layout.fragment_news_list, container, false);
        initView(mRootview);
        // The current page is requested only while the list is still empty.
        if (mNewsList.isEmpty()) {
            getNewsDate();
        }
        return mRootview;
    }

    private void initView(View view) {
        mRrvContent = (XRecycleView) view.findViewById(R.id.rrv_content);
        mRrvContent.setReFreshEnabled(true);
        mRrvContent.setLoadMoreEnabled(true);
        mRrvContent.setRefreshAndLoadMoreListener(this);
        mRrvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new NewsAdapter();
        mRrvContent.setAdapter(mAdapter);

    }

    /**
     * Issues one request for mNewsType and the current page, with 10 as the last number passed to
     * getnews. The callback reads page when the reply arrives, not when the request was made.
     */
    private void getNewsDate() {
        BaseCallBack<BaseResponse<DayNewsBean>> news = new BaseCallBack<BaseResponse<DayNewsBean>>() {
            @Override
            public void onSuccess(BaseResponse<DayNewsBean> model) {
                super.onSuccess(model);
                // Status 0 is success. On page 1 the old items are dropped first, so a refresh
                // replaces the list, while any later page is appended; for example, 10 items plus
                // a page-2 reply of 10 gives 20. For other codes, the server's message is shown
                // only when WebStatusCode.getCodeType returns true for them.
                if (model.getStatusCode() == 0) {
                    if (mNewsList.size() != 0 && page==1) {
                        mNewsList.clear();
                    }
                    mNewsList.addAll(model.getData().getList());
                    if (mNewsList.size() > 0) {
                        mAdapter.notifyItemRangeChanged(0, mNewsList.size());
                        // The item animator is removed once the list holds items, so later adapter
                        // notifications redraw rows without animation.
                        mRrvContent.setItemAnimator(null);
                    }
                } else if (WebStatusCode.getCodeType(model.getStatusCode())) {
                    ToastUtil.showToast(model.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<DayNewsBean>> call, Throwable t) {
                System.out.println("--------model-----");
                // Takes back the increment made by onLoadMore, so the next load-more asks for the
                // same page again. For example, a failed page 3 leaves page at 2, and the retry
                // requests 3. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                super.onFailure(call, t);
            }
        };
        NewsContract contract = new NewsContract();
        contract.getnews(mNewsType, page, 10, news);
    }

    private class NewsAdapter extends RecyclerView.Adapter<ViewHolder> {


        @Override
        public int getItemCount() {
            return mNewsList == null ? 0 : mNewsList.size();
        }

        /**
         * The view type is the item's newsFormat, so rows of different formats are recycled in
         * separate pools.
         */
        @Override
        public int getItemViewType(int position) {
            return mNewsList.get(position).getNewsFormat();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // Formats 1, 2 and 3 have their own layouts. Format 0 and any unknown value use the
            // type-1 layout, whose single cover onBindViewHolder hides for 0.
            switch (viewType) {
                case 1:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_type1, parent, false);
                    break;
                case 2:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_type2, parent, false);
                    break;
                case 3:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_type3, parent, false);
                    break;
                case 0:
                default:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_type1, parent, false);
                    break;
            }
            return new ViewHolder(view, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            DayNewsBean.DayNews news = mNewsList.get(position);
            SimpleDateFormat fm=new SimpleDateFormat("2018-02-02 17:02:01");
            if (news.getRefreshTime() != null) {
                // refreshTime is turned into seconds by DateTimeUtils and then formatted by
                // DateFormatUtils. A null time sets empty text, so a recycled row does not keep
                // another item's time.
                holder.tvTime.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(news.getRefreshTime()).longValue()));
            } else {
                holder.tvTime.setText("");
            }
            holder.tvTitle.setText(news.getTitle());
            holder.tvComment.setText(news.getCommentCount() + "评");
            switch (getItemViewType(position)) {
                case 0:
                    holder.ivCover.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.ivCover.setVisibility(View.VISIBLE);
                    try {
                        // Only the first comma-separated name is shown, loaded from
                        // RetrofitHelper.imghostUrl plus "/" plus that name, centre-cropped and
                        // then given corners of radius 20. If anything throws, such as a null
                        // imgUrls, the view is cleared so no recycled picture stays.
                        String[] imgUrls = news.getImgUrls().split(",");

                        Glide.with(getContext())
                                .load(RetrofitHelper.imghostUrl + "/" + imgUrls[0])
                                .apply(new RequestOptions()
                                        .transforms(new CenterCrop(), new RoundedCorners(20)))
                                .into(holder.ivCover);
                    } catch (Exception e) {
                        Glide.with(getContext()).clear(holder.ivCover);
                    }

                    break;
                case 2:
                    try {
                        // Needs at least three comma-separated names. With fewer, indexing throws
                        // at the first missing one, the catch ends the case, and any pictures
                        // already requested stay.
                        String[] imgUrls = news.getImgUrls().split(",");
                        Glide.with(getContext())
                                .load(RetrofitHelper.imghostUrl + "/" + imgUrls[0])
                                .apply(new RequestOptions()
                                        .transforms(new CenterCrop(), new RoundedCorners(20)))
                                .into(holder.ivCover1);
                        Glide.with(getContext())
                                .load(RetrofitHelper.imghostUrl + "/" + imgUrls[1])
                                .apply(new RequestOptions()
                                        .transforms(new CenterCrop(), new RoundedCorners(20)))
                                .into(holder.ivCover2);
                        Glide.with(getContext())
                                .load(RetrofitHelper.imghostUrl + "/" + imgUrls[2])
                                .apply(new RequestOptions()
                                        .transforms(new CenterCrop(), new RoundedCorners(20)))
                                .into(holder.ivCover3);
                    } catch (Exception e) {
                    }
                    break;
                case 3:
                    try {

                        // Format 3 uses coverUrl whole, without splitting it, appended to the
                        // image host.
                        Glide.with(getContext())
                                .load(RetrofitHelper.imghostUrl + "/" + news.getCoverUrl())
                                .apply(new RequestOptions()
                                        .transforms(new CenterCrop(), new RoundedCorners(20)))
                                .into(holder.ivCover);
                    } catch (Exception e) {
                    }
                    break;
            }
            // position is captured when the row is bound. The item at that index is sent as the
            // "news_info" extra, which NewsDetailActivity reads with getSerializableExtra, so
            // DayNews must be Serializable for the cast to succeed.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                    intent.putExtra("news_info", (Serializable) mNewsList.get(position));
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Finds the views common to all layouts, then either the single iv_cover or, for type 2, the
     * three numbered covers. The other set stays null in that holder, so binding must touch only
     * the covers that match the row's type.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvComment;
        public TextView tvTime;
        public TextView tvDelete;
        public ImageView ivCover;
        public ImageView ivCover1;
        public ImageView ivCover2;
        public ImageView ivCover3;

        //普通ViewHolder
        public ViewHolder(View itemView, int type) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvComment = (TextView) itemView.findViewById(R.id.tv_comment);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
            //单张封面
            if (type != 2) {
                ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            }
            //item_type2
            else {
                ivCover1 = (ImageView) itemView.findViewById(R.id.iv_cover1);
                ivCover2 = (ImageView) itemView.findViewById(R.id.iv_cover2);
                ivCover3 = (ImageView) itemView.findViewById(R.id.iv_cover3);
            }


        }
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // After a 1000 ms delay, the page is reset and the list is emptied and redrawn before
        // fetching, so page 1's reply is shown alone. setReFreshComplete runs right after the
        // request is issued, not when its reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page=1;
                if(mNewsList!=null){
                    mNewsList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                getNewsDate();
                mRrvContent.setReFreshComplete();
            }
        }, 1000);

    }

    //上拉加载
    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // page is raised before fetching so the request asks for the next page; as with
                // refresh, setloadMoreComplete runs right after the request is issued.
                page++;
                getNewsDate();
                mRrvContent.setloadMoreComplete();
            }
        }, 1000);
    }

}
