/*
 * Shows the user's own prize entries for one draw time in a pull-to-refresh list and lets the user
 * claim a won prize. The time extra, with slashes removed, and a page number go to one presenter,
 * and each page it returns is appended to mPrizes and drawn by the inner adapter. Tapping the
 * claim button on a won row records that row's position and opens the address picker. The chosen
 * address comes back through onActivityResult and goes to a second presenter, whose success
 * callback marks that same row as claimed.
 */
package com.eltetia.cloud.ui.activity.newmian.prizes;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.PrizeWinnerBean;
import com.eltetia.cloud.http.bean.ShoppingAddressResponse;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.ShoppingAddressActivity;
import com.eltetia.cloud.ui.presenter.PrizesPresenter;
import com.eltetia.cloud.ui.presenter.contract.PrizesContract;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both presenter view contracts, so this one screen receives both the list pages and
 * the claim result.
 */
public class MyPrizesActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, PrizesContract.GetWinningView, PrizesContract.TakePrizesView {
    private String mOpenTime;
    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    private RefreshRecyclerView mRrvPrizes;
    private LinearLayout ll_tip;
    private PrizesAdapter mPrizesAdapter;

    /**
     * One presenter per view contract: ownPre loads list pages and takeprizePre sends claims.
     */
    private PrizesPresenter ownPre, takeprizePre;
    private List<PrizeWinnerBean> mPrizes;
    /**
     * Row index of the last tapped claim button. It stays -1 until one is tapped and is read again
     * when the address reply and the claim reply arrive.
     */
    private int mOptionPosition = -1;
    /**
     * Request code given to the address picker and checked in onActivityResult to recognise its
     * reply.
     */
    private int ADD_ADDRESS_BACK = 2000;

    /**
     * Page index sent with each list request. It starts at 1, load-more raises it and refresh
     * resets it.
     */
    private int mPage = 1;

    /**
     * Row text template: the first line takes the issue number (%d) and the second the result text
     * from getCost (%s).
     */
    private String itemContent = "开奖期号：第%d期\n中奖结果：%s";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_prizes);
        // Because this activity implements both contracts, the casts pick which PrizesPresenter
        // constructor runs, and each presenter reports back through one interface.
        takeprizePre = new PrizesPresenter((PrizesContract.TakePrizesView) this);
        ownPre = new PrizesPresenter((PrizesContract.GetWinningView) this);
        mOpenTime = getIntent().getStringExtra("time");
        // Slashes are stripped before the time is sent, so an extra of "a/b" is sent as "ab".
        mOpenTime = mOpenTime.replace("/", "");
        initView();
        // The first page is requested only after initView, so the callback finds the list and
        // adapter in place.
        getSouvenirList();
    }

    private void initView() {
        mHometitleFanhui = findViewById(R.id.hometitle_fanhui);
        mHometitleName = findViewById(R.id.hometitle_name);
        mRrvPrizes = findViewById(R.id.rrv_prizes);
        mRrvPrizes.setLayoutManager(new LinearLayoutManager(this));
        mRrvPrizes.setOnRefreshListener(this);
        mRrvPrizes.setOnLoadMoreListener(this);
        mPrizesAdapter = new PrizesAdapter();
        mRrvPrizes.setAdapter(mPrizesAdapter);
        ll_tip = findViewById(R.id.ll_tip);


        mHometitleName.setText("自己奖品");
        mHometitleFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 查询自己的奖品列表
    private void getSouvenirList() {
        // Each request asks for 10 rows of page mPage; for example, after two load-mores, page 3
        // is requested.
        ownPre.getOwn(mOpenTime, mPage, 10);
    }

    //领取自己的奖品
    private void getMySouvenir(long infoId, String address, String contactsName, String contactsPhone, String postalcode) {
        // The claim carries the chosen row's id and the picked address; success arrives in
        // TakePrizes.
        takeprizePre.TakeMyPrize(infoId, address, contactsName, contactsPhone, postalcode);
    }


    @Override
    public void onLoadMore() {
        // On load-more, the page argument advances to the next page index.
        mPage++;
        getSouvenirList();
    }

    @Override
    public void onRefresh() {
        // The list is cleared before the request, so the appended response becomes the whole list.
        // The page restarts at 1.
        mPage = 1;
        if (mPrizes != null) {
            mPrizes.clear();
        }
        getSouvenirList();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the reply to the claim button's request, with data present and the choose-address
        // result code, leads to a claim.
        if (requestCode == ADD_ADDRESS_BACK) {
            if (data != null) {
                if (resultCode == ShoppingAddressActivity.CHOOCE_ADDRESS) {
                    ShoppingAddressResponse.ShoppingAddress shoppingAddress = (ShoppingAddressResponse.ShoppingAddress) data.getSerializableExtra("addreesinfo");
                    if (shoppingAddress != null) {
                        // The row is found through mOptionPosition, saved when its claim button
                        // was tapped, and a null postal code is sent as an empty string.
                        getMySouvenir(mPrizes.get(mOptionPosition).getId(), shoppingAddress.getAddress(), shoppingAddress.getContactsName(), shoppingAddress.getContactsPhone(), shoppingAddress.getPostalcode() == null ? "" : shoppingAddress.getPostalcode());
                    }
                }
            }
        }
    }

//接口回调

    /**
     * 自己获得的奖品
     */
    @Override
    public void WinningList(List<PrizeWinnerBean> data) {
        // An empty response with no rows held shows the tip and hides the list. Rows already held
        // are left as they are.
        mRrvPrizes.setLoadingMore(false);
        // Both spinners stop on every response, empty or not, so a load-more past the last page
        // also ends its spinner.
        mRrvPrizes.setRefreshing(false);
        if (data.size() == 0 && (mPrizes == null || mPrizes.isEmpty())) {
            ll_tip.setVisibility(View.VISIBLE);
            mRrvPrizes.setVisibility(View.GONE);
        } else {
            ll_tip.setVisibility(View.GONE);
            mRrvPrizes.setVisibility(View.VISIBLE);
            if (mPrizes == null) {
                mPrizes = new ArrayList<>();
            }
            // Rows are appended, so a refresh depends on onRefresh having cleared mPrizes first;
            // the whole list is then redrawn.
            mPrizes.addAll(data);
            mPrizesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 领取奖品
     */
    @Override
    public void TakePrizes() {
        // State 2 makes the row rebind as claimed with no click listener, so it offers no second
        // claim on this screen.
        mPrizes.get(mOptionPosition).setWinningState(2);
        mPrizesAdapter.notifyDataSetChanged();
    }

    private class PrizesAdapter extends RecyclerView.Adapter<PrizesAdapter.PrizeHolder> {

        @Override
        public PrizeHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(MyPrizesActivity.this).inflate(R.layout.item_my_prizes, null);
            return new PrizeHolder(view);
        }

        @Override
        public void onBindViewHolder(PrizeHolder holder, final int position) {
            // For example, issue 5 with result text r shows two lines, the issue line holding 5
            // and the result line holding r.
            holder.tvContent.setText(String.format(itemContent, mPrizes.get(position).getIssue(), mPrizes.get(position).getCost()));
            // A recycled holder may still carry the listener and selected state of a won row, so
            // both are reset before the switch sets them again.
            holder.tvOption.setOnClickListener(null);
            holder.tvOption.setSelected(false);
            switch (mPrizes.get(position).getWinningState()) {
                // 1已中奖，2已领取奖品，3已失效
                case 0:
                    holder.tvOption.setText("未中奖");
                    break;
                case 1:
                    // Selected styling marks the one state that has an action.
                    holder.tvOption.setSelected(true);
                    holder.tvOption.setText("领奖");
                    holder.tvOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MyPrizesActivity.this, ShoppingAddressActivity.class);
                            intent.putExtra("option_type", 1);
                            startActivityForResult(intent, ADD_ADDRESS_BACK);
                            // The position is saved so the address reply and the claim reply can
                            // both find this row.
                            mOptionPosition = position;
                        }
                    });
                    break;
                case 2:
                    holder.tvOption.setText("已领奖");
                    break;
                case 3:
                    holder.tvOption.setText("已过期");
                    break;
            }

        }

        @Override
        public int getItemCount() {
            // Zero rows until the first response creates the list.
            if (mPrizes == null) {
                return 0;
            }
            return mPrizes.size();
        }

        class PrizeHolder extends RecyclerView.ViewHolder {
            public TextView tvContent, tvOption;

            public PrizeHolder(View itemView) {
                super(itemView);
                tvContent = itemView.findViewById(R.id.tv_content);
                tvOption = itemView.findViewById(R.id.tv_option);
            }
        }
    }

}
