/*
 * Shows a paged, pull-to-refresh list of news items of one type, fetched ten at a time. The type
 * comes from the arguments set in newInstance. onResume and pull-down both go through onRefresh,
 * which waits one second, resets page to 1, empties the list and requests the first page.
 * onLoadMore, also delayed, raises page and requests the next one. Each response is appended to
 * mNewsList, the same list object the adapter was built on, so notifyDataSetChanged is enough to
 * redraw, while mRefreshing holds off load-more until a refresh request has been answered.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.control.WebStatusCode;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.DayNewsBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.NewsContract;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class NewsManageListFragment extends BaseFragment implements XRecycleView.OnRefreshAndLoadMoreListener {


    /**
     * 1-based page number sent with every request; onRefresh resets it to 1 and onLoadMore raises
     * it by one.
     */
    private int page = 1;
    private XRecycleView mRrvContent;
    private View mRootview;
    private NewsManageListAdapter mAdapter;
    private int mNewsType;
    /**
     * Handed to the adapter in initView and only changed in place with clear and addAll, never
     * reassigned, so the adapter always reads the current items.
     */
    private List<DayNewsBean.DayNews> mNewsList = new ArrayList<>();
    /**
     * Set when a refresh request starts and cleared when its response or failure arrives;
     * onLoadMore checks it.
     */
    private boolean mRefreshing;

    /**
     * Stores newsType under "news_type", the key onCreate reads back, so the fragment needs these
     * arguments to start.
     */
    public static NewsManageListFragment newInstance(int newsType) {
        NewsManageListFragment fragment = new NewsManageListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("news_type", newsType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNewsType = getArguments().getInt("news_type");

    }

    @Override
    public void onResume() {
        // Every resume reloads from page 1. The work is posted with a delay, so it runs after
        // onCreateView has set mAdapter and mRrvContent.
        onRefresh();
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootview = inflater.inflate(R.layout.fragment_news_list, container, false);
        initView(mRootview);

        return mRootview;
    }

    private void initView(View view) {
        mRrvContent = view.findViewById(R.id.rrv_content);
        mRrvContent.setReFreshEnabled(true);
        mRrvContent.setLoadMoreEnabled(true);
        mRrvContent.setRefreshAndLoadMoreListener(this);//刷新，加载更多
        mRrvContent.setLayoutManager(new LinearLayoutManager(getContext()));//必须设置layoutManage管理器
        mAdapter = new NewsManageListAdapter(mNewsList, getActivity());
        mRrvContent.setAdapter(mAdapter);
    }


    /**
     * Requests page number page with a page size of 10 for mNewsType; the callback reads page
     * again when the reply arrives, to decide whether to replace or append.
     */
    private void getNewsDate() {

        BaseCallBack<BaseResponse<DayNewsBean>> callback = new BaseCallBack<BaseResponse<DayNewsBean>>() {
            @Override
            public void onSuccess(BaseResponse<DayNewsBean> model) {
                super.onSuccess(model);
                mRefreshing = false;
                if (model.getStatusCode() == 0) {//获取返回的状态码，为零代表请求成功
                    // A first-page reply replaces the current items, and any later page is
                    // appended; e.g. page 2 adds up to ten items after the first ten.
                    if(mNewsList.size()!=0&&page==1)mNewsList.clear();
                    mNewsList.addAll(model.getData().getList());//获取主体对象，并将数据添加到原来的集合

                    // The adapter is only notified when the list holds items after the add; an
                    // empty first page leaves the view as onRefresh's clear left it.
                    if (mNewsList.size()>0) {
                        mAdapter.notifyDataSetChanged();
                        mRrvContent.setItemAnimator(null);
                    }

                } else if (WebStatusCode.getCodeType(model.getStatusCode())) {
                    ToastUtil.showToast(model.getMsg());//统一判断获取的消息类型并弹出toast
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<DayNewsBean>> call, Throwable t) {
                System.out.println("--------model-----");
                // Clearing the flag on failure as well lets load-more work again after a failed
                // refresh.
                mRefreshing = false;
                super.onFailure(call, t);
            }
        };
        new NewsContract().getnews(mNewsType, page, 10, callback);

    }

    @Override
    public void onRefresh() {
        // After the one-second delay the request is only issued; setReFreshComplete is called
        // right after that, not when the reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                mRefreshing = true;
                if(mNewsList!=null)mNewsList.clear();
                mAdapter.notifyDataSetChanged();
                getNewsDate();
                mRrvContent.setReFreshComplete();
            }
        }, 1000);
    }


    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // While a refresh is unanswered, load-more just closes its indicator and leaves
                // page alone, so the refresh's reply is still treated as page 1.
                if (mRefreshing) {
                    mRrvContent.setloadMoreComplete();
                    return;
                }
                page++;
                getNewsDate();
                mRrvContent.setloadMoreComplete();
            }
        }, 1000);
    }
}
