/*
 * Shows a paged three-column grid of souvenir prizes, each with a name and a cover image. The page
 * number starts at 1, rises on load-more and resets on refresh, and each request asks the
 * presenter for 10 items. The NewPrizesView callback appends the returned items, redraws the grid
 * and stops both spinners. Refresh clears the held list before requesting, so the first page it
 * gets back replaces the old content.
 */
package com.eltetia.cloud.ui.activity.newmian.prizes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.PrizesResponse;
import com.eltetia.cloud.ui.presenter.PrizesPresenter;
import com.eltetia.cloud.ui.presenter.contract.PrizesContract;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SouvenirActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener, PrizesContract.NewPrizesView {
    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private RefreshRecyclerView mRrvPrizes;
    private PrizesAdapter mPrizesAdapter;

    private PrizesPresenter SouvenirPre;
    private List<PrizesResponse.NewPrizesBean> mPrizes;

    /**
     * Page index sent with each request, starting at 1.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_souvenir);
        // The presenter reports back through PrizesList on this activity.
        SouvenirPre = new PrizesPresenter(this);
        initView();
        getSouvenirs();
    }


    private void initView() {
        mHometitleFanhui = findViewById(R.id.hometitle_fanhui);
        mHometitleName = findViewById(R.id.hometitle_name);
        mRrvPrizes = findViewById(R.id.rrv_prizes);
        // With three columns, a full page of 10 items fills three rows and one cell of a fourth.
        mRrvPrizes.setLayoutManager(new GridLayoutManager(this, 3));
        mRrvPrizes.setOnRefreshListener(this);
        mRrvPrizes.setOnLoadMoreListener(this);
        mPrizesAdapter = new PrizesAdapter();
        mRrvPrizes.setAdapter(mPrizesAdapter);

        mHometitleName.setText("纪念奖品");
        mHometitleFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getSouvenirs() {
        SouvenirPre.findMemorialList(mPage, 10);
    }

    @Override
    public void onLoadMore() {
        // From page 1 this asks for page 2, whose items are appended below the first ten.
        mPage++;
        getSouvenirs();
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        // Clearing first makes the next response the whole list, though the grid is redrawn only
        // when that response arrives.
        if (mPrizes != null) {
            mPrizes.clear();
        }
        getSouvenirs();
    }

    @Override
    public void PrizesList(List<PrizesResponse.NewPrizesBean> list) {
        if (mPrizes == null) {
            mPrizes = new ArrayList<>();
        }
        // An empty page adds nothing but still stops both spinners below.
        mPrizes.addAll(list);
        mPrizesAdapter.notifyDataSetChanged();
        mRrvPrizes.setLoadingMore(false);
        mRrvPrizes.setRefreshing(false);

    }


    private class PrizesAdapter extends RecyclerView.Adapter<PrizesAdapter.PrizeHolder> {

        @Override
        public PrizeHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(SouvenirActivity.this).inflate(R.layout.item_souvenir_prize, null);
            return new PrizeHolder(view);
        }

        @Override
        public void onBindViewHolder(PrizeHolder holder, int position) {
            holder.tvName.setText(mPrizes.get(position).getName());
            // The cover URL is the image host, a slash, then the item's image path.
            Glide.with(SouvenirActivity.this).load(RetrofitHelper.imghostUrl + "/" + mPrizes.get(position).getImgUrl()).into(holder.ivCover);
        }

        @Override
        public int getItemCount() {
            // Zero cells until the first response creates the list.
            if (mPrizes == null) {
                return 0;
            }
            return mPrizes.size();
        }

        class PrizeHolder extends RecyclerView.ViewHolder {
            public TextView tvName;
            public ImageView ivCover;

            public PrizeHolder(View itemView) {
                super(itemView);
                ivCover = itemView.findViewById(R.id.iv_cover);
                tvName = itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
