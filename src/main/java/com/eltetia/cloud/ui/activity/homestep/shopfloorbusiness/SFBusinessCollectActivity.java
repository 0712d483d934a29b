/*
 * Lists the businesses the logged-in user has collected, ten per request, in an XListView with
 * pull-down refresh and a load-more footer. getCollectionlist requests the page held in the shared
 * page field and appends the results to collectlist. HotelCollectAdapter holds collectlist by
 * reference, so clearing or appending to it changes what the adapter shows. Pull-down waits two
 * seconds, empties the list and reloads from page 1, while pull-up waits two seconds and asks for
 * the next page. Deleting a row removes it from the collection on the server and then runs the
 * same pull-down refresh; tapping a row opens that business's detail screen.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.SFBusinesscollectListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.ShopFloorContract;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class SFBusinessCollectActivity extends BaseActivity implements View.OnClickListener, XListView.Callback{

    private TextView hometitle_fanhui,hometitle_qita;
    private LinearLayout linear_none;
    private TextView text_none;
    private XListView hotelcollect_listview;
    /**
     * 1-based page number sent with each request; only onHeaderTriggerd resets it and only
     * onFooterTriggerd advances it.
     */
    private int page = 1;

    private HotelCollectAdapter adapter;
    /**
     * Every loaded entry across pages, in load order; after refreshcollectData, the adapter shares
     * this same list object.
     */
    private List<SFBusinesscollectListBean.SFBusinesscollect> collectlist = new ArrayList<>();

    private double lon,lat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiivty_hotelcollect);

        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        TextView hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("我的收藏");

        linear_none = findViewById(R.id.linear_none);
        text_none = findViewById(R.id.text_none);

        //获取我的收藏
        getCollectionlist();

        hotelcollect_listview = findViewById(R.id.hotelcollect_listview);
        adapter = new HotelCollectAdapter(this);
        hotelcollect_listview.setAdapter(adapter);
        hotelcollect_listview.setOverScrollMode(XListView.OVER_SCROLL_NEVER);   //X线模式取消阴影
        hotelcollect_listview.setfootView(false);
        hotelcollect_listview.showHeader(true);
        hotelcollect_listview.showFooter(true);
        hotelcollect_listview.setIsAutoLoadMore(false);

        hotelcollect_listview.setCallback(this);
    }

    @Override
    protected void onResume() {
        // Nothing is reloaded on resume; the list is fetched only in onCreate and through the
        // refresh callbacks.
        super.onResume();
    }

    private void getCollectionlist(){

        ShopFloorContract findFriendContract = new ShopFloorContract();
        // Requests the current page number with a page size of 10, for the user id stored in
        // SharedPreferencesControl.
        findFriendContract.findBusinessCollect(SharedPreferencesControl.getInstance().getUserId2(), page, 10, new BaseCallBack<BaseResponse<SFBusinesscollectListBean>>() {
            @Override
            public void onSuccess(BaseResponse<SFBusinesscollectListBean> model) {
                super.onSuccess(model);
                if (0 == model.getStatusCode()){
                    // There are three outcomes. A non-empty page is appended and shown. An empty
                    // page with nothing loaded yet shows the empty view with its message. An empty
                    // page after earlier pages only hides the footer.
                    if (model.getData().getList()!=null && model.getData().getList().size()>0){
                        collectlist.addAll(model.getData().getList());
                        hotelcollect_listview.setVisibility(View.VISIBLE);
                        linear_none.setVisibility(View.GONE);
                        adapter.refreshcollectData(collectlist);
                        // This checks the page just loaded. The footer is shown after a page of
                        // 10 and hidden once a page comes back with fewer than 10 entries.
                        hotelcollect_listview.showFooter(model.getData().getList().size()>=10);
                        adapter.notifyDataSetChanged();
                        hotelcollect_listview.setfootView(true);
                    }else if (collectlist.isEmpty()){
                        hotelcollect_listview.setVisibility(View.GONE);
                        linear_none.setVisibility(View.VISIBLE);
                        text_none.setText("暂无收藏信息");
                    }else {
                        hotelcollect_listview.showFooter(false);
                    }
                }

            }
        });
    }

    @Override
    public void onHeaderTriggerd() {
        // The two-second delay runs on a Handler bound to the calling thread's looper. Clearing
        // collectlist also empties the adapter because they share the list, and the header is
        // closed right after the request is sent, before its response arrives.
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (collectlist!=null){
                    collectlist.clear();
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                getCollectionlist();
                hotelcollect_listview.headerFinished();
            }
        }, 2000);
    }

    @Override
    public void onFooterTriggerd() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advances before fetching: after page 1 has returned 10 entries, a pull-up
                // requests page 2 and appends its results.
                page++;
                getCollectionlist();
                hotelcollect_listview.footerFinished();
            }
        }, 2000);
    }


    private class HotelCollectAdapter extends BaseAdapter{
        //数据
        private List<SFBusinesscollectListBean.SFBusinesscollect> list;
        //容器
        private Context context;
        public HotelCollectAdapter(Context attentionActivity) {
            this.context = attentionActivity;
            list = new ArrayList<>();
        }
        /**
         * Keeps the given list itself, not a copy, so later changes to collectlist show after
         * notifyDataSetChanged.
         */
        public void refreshcollectData(List<SFBusinesscollectListBean.SFBusinesscollect> data) {
            this.list = data;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return list.size();
        }
        @Override
        public Object getItem(int i) {
            return null;
        }
        @Override
        public long getItemId(int i) {
            return 0;
        }
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            CollectHolder holder;
            // A row view is inflated once, and its child views are cached in a CollectHolder tag;
            // the holder is reused when the ListView hands the row back for recycling.
            if (view == null) {
                holder = new CollectHolder();
                view = LayoutInflater.from(this.context).inflate(R.layout.item_collecthotel, null);
                holder.iv_cover = view.findViewById(R.id.iv_cover);
                holder.tv_hotel_name = view.findViewById(R.id.tv_hotel_name);
                holder.tv_hotel_type = view.findViewById(R.id.tv_hotel_type);
                holder.tv_hotel_levels = view.findViewById(R.id.tv_hotel_levels);
                holder.tv_hotel_time = view.findViewById(R.id.tv_hotel_time);
                holder.tv_hotel_dele = view.findViewById(R.id.tv_hotel_dele);
                view.setTag(holder);
            } else {
                holder = (CollectHolder) view.getTag();
            }
            // The picture field is a comma-separated list. Only the first name is used as the
            // cover, prefixed with FileHttpHelper.qiniuHostUrl and drawn center-cropped with 10 px
            // rounded corners.
            String[] pictures = list.get(i).getPicture().split(",");
            Glide.with(context)
                    .load(FileHttpHelper.qiniuHostUrl + pictures[0])
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop(),new RoundedCorners(10)))
                    .into(holder.iv_cover);
            holder.tv_hotel_name.setText(list.get(i).getName());
            holder.tv_hotel_time.setVisibility(View.GONE);
            // openType 0 shows "全天", and 1 shows the opening and closing times joined by a dash.
            if (list.get(i).getOpenType() == 0){
                holder.tv_hotel_type.setText("全天");
            }else if (list.get(i).getOpenType() == 1){
                holder.tv_hotel_type.setText(list.get(i).getOpenTime() +"-"+ list.get(i).getCloseTime());
            }
            // getType is used directly as an index into FindFriendUtil.businesstype, so it must
            // lie within that array's bounds.
            holder.tv_hotel_levels.setText(FindFriendUtil.businesstype[list.get(i).getType()]);

            holder.tv_hotel_dele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the row's item id. The row disappears only after the list is
                    // reloaded from page 1.
                    removeFromCollection(String.valueOf(list.get(i).getId()));
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen is keyed by the business's user id under "BusinessUserId",
                    // not by the collection entry's id.
                    Intent tohoteldetail = new Intent(context,SFloorBusinessDetailActivity.class);
                    tohoteldetail.putExtra("BusinessUserId",list.get(i).getUserId());
                    context.startActivity(tohoteldetail);
                }
            });

            return view;
        }

        private class CollectHolder{
            private ImageView iv_cover;
            private TextView tv_hotel_name,tv_hotel_type,tv_hotel_levels,tv_hotel_time,tv_hotel_dele;
        }
    }

    /**
     * 取消收藏
     */
    private void removeFromCollection(String bid){
        ShopFloorContract followContract = new ShopFloorContract();
        followContract.deleBusinessCollectct(bid, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // On status code 0, the whole list is rebuilt through onHeaderTriggerd, which adds
                // its two-second delay; other codes leave the list unchanged.
                if (0 == model.getStatusCode()){
                    onHeaderTriggerd();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }
}
