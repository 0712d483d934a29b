/*
 * Shows the current user's hotel favorites as a paged list with pull-to-refresh and load-more.
 * Tapping a row opens that hotel's detail screen, and a row's delete button removes the favorite.
 * Pages of 10 are requested with the user id and the coordinates from the starting intent. Each
 * non-empty page is appended to collectlist, and the adapter then holds that same list object, so
 * clearing it also empties the adapter. Refresh resets page to 1 and load-more increments it, each
 * after a 2-second delay, and a successful delete runs the same refresh.
 */
package com.eltetia.cloud.ui.activity.homestep.homehotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.eltetia.cloud.http.bean.HotelHomeListBean;
import com.eltetia.cloud.http.bean.HotelcollectListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店收藏记录
 */
public class HotelCollectActivity extends BaseActivity implements View.OnClickListener, XListView.Callback {
    private TextView hometitle_fanhui, hometitle_qita;
    private HotelCollectAdapter adapter;//适配器
    private XListView hotelcollect_listview;

    /**
     * Coordinates from the launching intent, 0 when an extra is absent; sent unchanged with every
     * page request.
     */
    private double lon, lat;
    /**
     * Page number starting at 1; reset to 1 by refresh and incremented by load-more before each
     * request.
     */
    private int page = 1;
    /**
     * Holds every loaded page in order; after the first non-empty page the adapter's list is this
     * same object.
     */
    private List<HotelcollectListBean.HotelcollectBean> collectlist = new ArrayList<>();
    /**
     * Replaced by the detail response in getHotelinfo just before it is passed to the detail
     * screen.
     */
    HotelHomeListBean hotelbean = new HotelHomeListBean();
    private LinearLayout linear_none;
    private TextView text_none;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiivty_hotelcollect);
        lon = getIntent().getDoubleExtra("longitude", 0);
        lat = getIntent().getDoubleExtra("latitude", 0);
        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        TextView hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("我的收藏");

        // The first page is requested here; its callback uses linear_none, text_none and the list
        // view assigned below.
        getCollectionlist();

        linear_none = findViewById(R.id.linear_none);
        text_none = findViewById(R.id.text_none);

        hotelcollect_listview = findViewById(R.id.hotelcollect_listview);
        adapter = new HotelCollectAdapter(this);
        hotelcollect_listview.setAdapter(adapter);
        hotelcollect_listview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        hotelcollect_listview.setfootView(false);
        hotelcollect_listview.showHeader(true);
        hotelcollect_listview.showFooter(true);
        hotelcollect_listview.setIsAutoLoadMore(false);
        // Routes pull-to-refresh to onHeaderTriggerd and load-more to onFooterTriggerd.
        hotelcollect_listview.setCallback(this);

        hotelcollect_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are offset by one because the list shows a header at position 0, so row
                // position 1 maps to collectlist index 0.
                getHotelinfo(collectlist.get(position - 1).getHotelId());
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Requests the current page of 10 favorites and merges it into the screen; a reply with a
     * non-zero status code leaves the list and views unchanged.
     */
    private void getCollectionlist() {
        // Prints the request parameters to standard output.
        System.out.println("-------findHotelCollect-------:http://ehome.example:8760/" + SharedPreferencesControl.getInstance()
                .getUserId2() + "/" + lat + "/" + lon + "/" + page + "/" + 10 + "");
        new HotelHomeContract().findHotelCollect(SharedPreferencesControl.getInstance()
                .getUserId2(), lat, lon, page, 10, new BaseCallBack<BaseResponse<HotelcollectListBean>>() {
            @Override
            public void onSuccess(BaseResponse<HotelcollectListBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // An empty or null page hides the list and shows the empty notice only when
                    // nothing is loaded yet.
                    if (model.getData().getList() != null && model.getData().getList().size() > 0) {
                        // Appends rather than replaces so load-more keeps earlier pages; refresh
                        // clears the list before asking for page 1 again.
                        collectlist.addAll(model.getData().getList());
                        hotelcollect_listview.setVisibility(View.VISIBLE);
                        linear_none.setVisibility(View.GONE);
                        // Hands the adapter collectlist itself, so later appends and clears are
                        // seen through the same list.
                        adapter.refreshcollectData(collectlist);
                        // This checks the size of this page. For example, a page of 10 shows the
                        // footer, and a page of 7 hides it.
                        hotelcollect_listview.showFooter(model.getData().getList().size() >= 10);
                        adapter.notifyDataSetChanged();
                        hotelcollect_listview.setfootView(true);
                    } else if (collectlist.isEmpty()) {
                        hotelcollect_listview.setVisibility(View.GONE);
                        linear_none.setVisibility(View.VISIBLE);
                        text_none.setText("暂无收藏记录");
                    } else {
                        // A later empty page means no more favorites, so only the footer is hidden
                        // and the rows already loaded stay visible.
                        hotelcollect_listview.showFooter(false);
                    }
                }
            }
        });
    }

    /**
     * 酒店详细信息
     */
    private void getHotelinfo(long id) {
        // The detail screen receives the full HotelHomeListBean from this response, not the
        // favorite row, and it opens only on status 0.
        new HotelHomeContract().findHotelidinfo(id, new BaseCallBack<BaseResponse<HotelHomeListBean>>() {
            @Override
            public void onSuccess(BaseResponse<HotelHomeListBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    hotelbean = model.getData();
                    Intent intent = new Intent(HotelCollectActivity.this, MainhotelDeatailActivity.class);
                    intent.putExtra("hotelinfo", hotelbean);
                    // Same noshowhead and type extras as the grid adapter sends when it opens this
                    // detail screen.
                    intent.putExtra("noshowhead", 0);
                    intent.putExtra("type", 0);
                    HotelCollectActivity.this.startActivity(intent);
                }
            }
        });
    }

    /**
     * Pull-to-refresh: after 2 seconds, empties the list and reloads from page 1.
     */
    @Override
    public void onHeaderTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (collectlist != null) {
                    // Clearing first keeps the reloaded page 1 from being appended after the old
                    // rows; the notify empties the visible list at once.
                    collectlist.clear();
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                getCollectionlist();
                // The header is closed as soon as the request is sent, not when its reply arrives.
                hotelcollect_listview.headerFinished();
            }
        }, 2000);
    }

    @Override
    public void onFooterTriggerd() {
        // Load-more: after 2 seconds, requests the next page, which getCollectionlist appends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                getCollectionlist();
                hotelcollect_listview.footerFinished();
            }
        }, 2000);
    }

    /**
     * Binds favorite rows; its list starts empty and is later replaced by collectlist through
     * refreshcollectData.
     */
    private class HotelCollectAdapter extends BaseAdapter {
        private Context context;

        public HotelCollectAdapter(Context context) {
            this.context = context;
            list = new ArrayList<>();
        }

        private List<HotelcollectListBean.HotelcollectBean> list;

        /**
         * Keeps the given list by reference, so the activity's later changes to it show after a
         * notify.
         */
        public void refreshcollectData(List<HotelcollectListBean.HotelcollectBean> list1) {
            this.list = list1;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses the holder stored in the view's tag so findViewById runs only when a row view
            // is first inflated.
            CollectHolder holder;
            if (convertView == null) {
                holder = new CollectHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_collecthotel, null);
                holder.iv_cover = convertView.findViewById(R.id.iv_cover);
                holder.tv_hotel_name = convertView.findViewById(R.id.tv_hotel_name);
                holder.tv_hotel_type = convertView.findViewById(R.id.tv_hotel_type);
                holder.tv_hotel_levels = convertView.findViewById(R.id.tv_hotel_levels);
                holder.tv_hotel_time = convertView.findViewById(R.id.tv_hotel_time);
                holder.tv_hotel_dele = convertView.findViewById(R.id.tv_hotel_dele);
                convertView.setTag(holder);
            } else {
                holder = (CollectHolder) convertView.getTag();
            }

            // Only the first comma-separated picture is used; for example "a.jpg,b.jpg" loads the
            // host URL followed by "a.jpg".
            String[] namestr = list.get(position).getPicture().split(",");
            Glide.with(context).load(FileHttpHelper.qiniuHostUrl + namestr[0]).apply(new RequestOptions().
                    transforms(new CenterCrop(), new RoundedCorners(10))).into(holder.iv_cover);
            holder.tv_hotel_name.setText(list.get(position).getName());
            holder.tv_hotel_time.setText(NumberUtil.getintNumNoText(list.get(position).getDistance()));
            // Type 0 hides the level label at level 0 and otherwise indexes hotellevel by level;
            // type 1 always indexes homelevel, including level 0.
            if (list.get(position).getHotelType() == 0) {
                //酒店
                if (list.get(position).getLevels() == 0) {
                    holder.tv_hotel_levels.setVisibility(View.GONE);
                } else {
                    holder.tv_hotel_levels.setVisibility(View.VISIBLE);
                    holder.tv_hotel_levels.setText(FindFriendUtil.hotellevel[list.get(position).getLevels()]);
                }
            } else if (list.get(position).getHotelType() == 1) {
                holder.tv_hotel_levels.setVisibility(View.VISIBLE);
                holder.tv_hotel_levels.setText(FindFriendUtil.homelevel[list.get(position).getLevels()]);
            }
            // An empty or null type hides the tag view; otherwise AtUtils converts the type string
            // to a list and back to the displayed text.
            if (TextUtils.isEmpty(list.get(position).getType())) {
                holder.tv_hotel_type.setVisibility(View.GONE);
            } else {
                holder.tv_hotel_type.setVisibility(View.VISIBLE);
                holder.tv_hotel_type.setText(AtUtils.poitlisttoString(AtUtils.getStringToList(list.get(position).getType())));
            }


            // Set on every bind so a recycled view deletes the row it now shows; it sends the
            // favorite's own id, not the hotel id used for the detail screen.
            holder.tv_hotel_dele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeFromCollection(String.valueOf(list.get(position).getId()));
                }
            });

            return convertView;
        }

        private class CollectHolder {
            private TextView tv_hotel_dele, tv_hotel_type, tv_hotel_levels, tv_hotel_time, tv_hotel_name;
            private ImageView iv_cover;

        }
    }


    /**
     * Deletes one favorite by its id; on status 0 it runs the refresh path, so the list reloads
     * from page 1 after the 2-second delay.
     */
    private void removeFromCollection(String id) {
        new HotelHomeContract().deleCollectHotel(id, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    onHeaderTriggerd();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }
}
