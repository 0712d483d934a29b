/*
 * Shows the user's own store page as an XRecycleView with a custom header above a two-column grid.
 * The header holds the avatar, name, counters and shortcut rows. Each onResume starts two
 * presenter requests: one fetches the store id and shop state and saves the id to
 * SharedPreferences, and the other fills the collect and browse counters. The header's store
 * button reads the latest shopState to pick which activity to open, always with request code
 * SU_STOREBACK. When that code comes back, onActivityResult queries the state again. The header is
 * built in onCreateView, before onResume starts the requests whose callbacks write to its
 * TextViews.
 */
package com.eltetia.cloud.ui.activity.newmian.useredstore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CLnumberInfo;
import com.eltetia.cloud.http.bean.StoreRoomState;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.MainCloudStoreActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.OpenStoreActivity;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.StoreAttestationActivity;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

/**
 * 我的云店
 */
public class US_MyFragment extends BaseFragment implements XRecycleView.OnRefreshAndLoadMoreListener {
    private View view;
    private XRecycleView mylike_goodsrecycle;
    private GridLayoutManager mylikeManager;
    private MyUSLikeAdapter mylikeadapter;

    private ImageView iv_myuseredstore;
    private TextView myuseredstore_name, myus_msg, myus_collect, myus_browse, myus_card;
    private LinearLayout myus_msglinear, myus_collectlinear, myus_browselinear, myus_cardlinear, myus_orderlinear, myus_toollinear;

    private ImageView freeopenstore_img;

    /**
     * This holds the store id from the latest state reply and is 0 until one arrives. It is also
     * sent as the "storeId" extra to the attestation screen.
     */
    private long storeId;
    private int shopState = Integer.MIN_VALUE;

    /**
     * This is the request code for all three store screens opened from the header, and
     * onActivityResult matches on it to re-read the state.
     */
    private static int SU_STOREBACK = 1000;//开店后刷新进店页面

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.us_myfragment, container, false);
        mylike_goodsrecycle = view.findViewById(R.id.mylike_goodsrecycle);
        //设置头部
        MyUseredStoreHeadView headView = new MyUseredStoreHeadView(getActivity());
        mylike_goodsrecycle.addHeadView(headView);
        //猜你喜欢
        mylikeManager = new GridLayoutManager(getActivity(), 2);
        mylike_goodsrecycle.setLayoutManager(mylikeManager);
        mylike_goodsrecycle.setLoadMoreEnabled(true);
        mylike_goodsrecycle.setRefreshAndLoadMoreListener(this);
        mylikeadapter = new MyUSLikeAdapter(getActivity());
        mylike_goodsrecycle.setAdapter(mylikeadapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The two requests are independent, so their replies can arrive in either order.
        getStorestate();
        findSUnumberInfo();
    }

    //获取数据汇总
    private void findSUnumberInfo() {
        new StoreRoomPresenter().getHSNumberInfo(new BaseCallBack<BaseResponse<CLnumberInfo>>() {
            @Override
            public void onSuccess(BaseResponse<CLnumberInfo> model) {
                super.onSuccess(model);
                // Only status code 0 updates the counters. Any other code leaves the previous text
                // in place.
                if (model.getStatusCode() == 0) {
                    myus_collect.setText(model.getData().getCollect() + "");
                    myus_browse.setText(model.getData().getLook() + "");
                }
            }
        });
    }

    /**
     * 判断用户是否有权限进店铺
     */
    private void getStorestate() {
        // The request is keyed by getUserId2 from the shared preferences singleton.
        new StoreRoomPresenter().stateStoreRoom(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<StoreRoomState>>() {
            @Override
            public void onSuccess(BaseResponse<StoreRoomState> model) {
                super.onSuccess(model);
                // The id is saved through the static setStoreId using the fragment's context, in
                // addition to being kept in the storeId field.
                storeId = model.getData().getInfoId();
                SharedPreferencesControl.setStoreId(getContext(), storeId);
                // Picks where the header button goes: -1 opens store creation, 0 store
                // attestation, and 1 the store main screen. Other values do nothing. Before the
                // first reply it holds Integer.MIN_VALUE.
                shopState = model.getData().getShopState();
                System.out.println("-----shopState---1--" + shopState);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are not checked, so any return from the three store screens triggers
        // a fresh state request.
        if (requestCode == SU_STOREBACK) {
            getStorestate();
        }
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    //设置头部
    private class MyUseredStoreHeadView extends LinearLayout {
        /**
         * The constructor's context is kept so the click listeners can build their intents from
         * it.
         */
        private Context context;

        public MyUseredStoreHeadView(Context context) {
            super(context);
            this.context = context;
            // Passing this view as the root attaches the inflated layout inside it, so the
            // findViewById calls below search its children.
            inflate(context, R.layout.layout_myuseredstoretop, this);
            iv_myuseredstore = findViewById(R.id.iv_myuseredstore);
            // The avatar URL is imghostUrl, then "/", then the head path from the cached home
            // bean. circleCrop makes the image round, and the application context ties the load to
            // the application's lifetime.
            Glide.with(context.getApplicationContext())
                    .load(RetrofitHelper.imghostUrl + "/" + SharedPreferencesControl.getInstance().getmainhomeBean().getHead())
                    .apply(new RequestOptions().circleCrop())
                    .into(iv_myuseredstore);
            myuseredstore_name = findViewById(R.id.myuseredstore_name);
            myus_msglinear = findViewById(R.id.myus_msglinear);
            myus_msg = findViewById(R.id.myus_msg);
            myus_collectlinear = findViewById(R.id.myus_collectlinear);
            myus_collect = findViewById(R.id.myus_collect);
            myus_collectlinear.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The collect and browse rows open the same activity and differ only in the
                    // "type" extra: 1 here and 2 for browse.
                    Intent intent = new Intent(context, StoreUseredCollectActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            });

            myus_browselinear = findViewById(R.id.myus_browselinear);
            myus_browse = findViewById(R.id.myus_browse);
            myus_browselinear.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, StoreUseredCollectActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
            });
            myus_cardlinear = findViewById(R.id.myus_cardlinear);
            myus_card = findViewById(R.id.myus_card);

            freeopenstore_img = findViewById(R.id.freeopenstore_img);
            freeopenstore_img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // startActivityForResult here belongs to the enclosing fragment, so the result
                    // comes back to this fragment's onActivityResult. shopState is read at click
                    // time, so the button follows whichever state reply came last.
                    if (shopState == -1) {
                        Intent intent = new Intent(getContext(), OpenStoreActivity.class);
                        startActivityForResult(intent, SU_STOREBACK);
                    } else if (shopState == 0) {
                        Intent intent = new Intent(getContext(), StoreAttestationActivity.class);
                        // storeId was set by the same reply that set shopState to 0.
                        intent.putExtra("storeId", storeId);
                        startActivityForResult(intent, SU_STOREBACK);
                    } else if (shopState == 1) {
                        Intent intent = new Intent(getContext(), MainCloudStoreActivity.class);
                        startActivityForResult(intent, SU_STOREBACK);
                    }
                }
            });
            myus_orderlinear = findViewById(R.id.myus_orderlinear);
            myus_orderlinear.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            myus_toollinear = findViewById(R.id.myus_toollinear);
            myus_toollinear.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

}
