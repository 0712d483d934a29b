/*
 * Shows one hotel, or the lodging of a scenic spot, with its rooms, and lets the user tick rooms
 * and go on to the order screen. onCreate reads the extras, works out hotelId, builds the views
 * and loads the rooms. The row checkboxes add and remove beans in chooseList, and each change
 * calls showAllPrice, which sums their costs. Reloading the rooms clears the choice. Tapping a row
 * opens that room's details, and order passes the chosen rooms and the total on.
 */
package com.eltetia.cloud.ui.activity.homestep.homehotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.eltetia.cloud.http.bean.HotelRoomListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 酒店民宿详情：酒店信息（noshowhead 为 1 时不显示）和可订房间列表，勾选房间后预订。
 * type 0 为酒店民宿（extra hotelinfo），type 1 为景区的住宿（extra beanid 为景区id）。
 */
public class MainhotelDeatailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 认领酒店（BusinessJoinHotelActivity）完成后用它关掉本页
     */
    public static MainhotelDeatailActivity instance;
    /**
     * type is passed unchanged to the room list request and to the room detail screen.
     */
    private int type;
    private int noshowhead;
    private long hotelId;
    private HotelHomeListBean hotelinfo;
    private ListView roomListView;
    private TextView allPriceTv;
    private RoomAdapter roomAdapter;
    /**
     * roomList backs the adapter. chooseList holds the ticked beans from it, in the order they
     * were ticked.
     */
    private final List<HotelRoomListBean.HotelRoomBean> roomList = new ArrayList<>();
    private final ArrayList<HotelRoomListBean.HotelRoomBean> chooseList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainhotel_detail_page);
        // Set on every create. onDestroy clears it only if it still points at this screen, so an
        // older screen being destroyed can't wipe a newer one.
        instance = this;
        type = getIntent().getIntExtra("type", 0);
        noshowhead = getIntent().getIntExtra("noshowhead", 0);
        hotelinfo = (HotelHomeListBean) getIntent().getSerializableExtra("hotelinfo");
        // hotelinfo takes priority for the id. Without it, the beanid extra is used, and 0 if that
        // extra is also missing.
        if (hotelinfo != null) {
            hotelId = hotelinfo.getId();
        } else {
            hotelId = getIntent().getLongExtra("beanid", 0);
        }
        initView();
        getHotelroomList();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void initView() {
        TextView back = (TextView) findViewById(R.id.hometitle_fanhui);
        back.setText(getString(R.string.callback));
        back.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.hometitle_name);
        // The title falls back to "选择房间" when no hotel info was passed in.
        title.setText(hotelinfo != null ? hotelinfo.getHotelName() : "选择房间");
        View headView = findViewById(R.id.ll_hoteldetail_head);
        // With no hotelinfo the header is hidden whatever noshowhead says. The collect listener is
        // set only when the header is shown.
        if (noshowhead == 1 || hotelinfo == null) {
            headView.setVisibility(View.GONE);
        } else {
            showHotel((ImageView) findViewById(R.id.iv_hoteldetail_cover));
            findViewById(R.id.tv_hoteldetail_collect).setOnClickListener(this);
        }
        allPriceTv = (TextView) findViewById(R.id.tv_hoteldetail_allprice);
        findViewById(R.id.tv_hoteldetail_order).setOnClickListener(this);
        roomListView = (ListView) findViewById(R.id.lv_hoteldetail_room);
        roomListView.setEmptyView(findViewById(R.id.tv_hoteldetail_empty));
        roomAdapter = new RoomAdapter(this);
        roomListView.setAdapter(roomAdapter);
        roomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainhotelDeatailActivity.this, HotelRoomDetailActivity.class);
                // Passes the room id along with the same type this screen was opened with.
                intent.putExtra("roominfoid", roomList.get(position).getId());
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
        // Shows "已选0间  合计¥0.00" before any rooms arrive.
        showAllPrice();
    }

    private void showHotel(ImageView cover) {
        if (hotelinfo.getPicture() != null && hotelinfo.getPicture().length() > 0) {
            // picture is a comma-separated list; only the first entry is loaded, center-cropped
            // with rounded corners of radius 10 px.
            Glide.with(this).load(FileHttpHelper.qiniuHostUrl + hotelinfo.getPicture().split(",")[0])
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into(cover);
        }
        ((TextView) findViewById(R.id.tv_hoteldetail_name)).setText(hotelinfo.getHotelName());
        ((TextView) findViewById(R.id.tv_hoteldetail_score)).setText(hotelinfo.getAverageScore() + "分  " + hotelinfo.getTotalEvaluate() + "条评价");
        ((TextView) findViewById(R.id.tv_hoteldetail_tips)).setText(hotelinfo.getTips());
        ((TextView) findViewById(R.id.tv_hoteldetail_cost)).setText("¥" + hotelinfo.getCost() + "起");
    }

    /**
     * 房间列表（一次取100间）
     */
    private void getHotelroomList() {
        // Page 1 with size 100; type and hotelId pick which rooms come back.
        new HotelHomeContract().HotelRoomListinfo(type, hotelId, 1, 100, new BaseCallBack<BaseResponse<HotelRoomListBean>>() {
            @Override
            public void onSuccess(BaseResponse<HotelRoomListBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    roomList.clear();
                    // The choice is cleared along with the list, since the old beans would no
                    // longer belong to roomList.
                    chooseList.clear();
                    // Null data or a null inner list leaves the list empty, which shows the empty
                    // view.
                    if (model.getData() != null && model.getData().getData() != null) {
                        roomList.addAll(model.getData().getData());
                    }
                    roomAdapter.notifyDataSetChanged();
                    showAllPrice();
                }
            }
        });
    }

    /**
     * Sums the cost of each chosen room; an empty choice gives 0.
     */
    private double allPrice() {
        double all = 0;
        for (HotelRoomListBean.HotelRoomBean bean : chooseList) {
            all += bean.getCost();
        }
        return all;
    }

    private void showAllPrice() {
        // Formats the total to two decimals: rooms costing 199 and 288.5 show "已选2间  合计¥487.50".
        allPriceTv.setText("已选" + chooseList.size() + "间  合计¥" + String.format("%.2f", allPrice()));
    }

    /**
     * 收藏酒店
     */
    private void collectHotel() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            object.put("hotelId", hotelId);
        } catch (JSONException e) {
            // A JSONException is only logged; the request is still sent.
            e.printStackTrace();
        }
        new HotelHomeContract().addCollectHotel(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("收藏成功");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hometitle_fanhui) {
            finish();
        } else if (id == R.id.tv_hoteldetail_collect) {
            collectHotel();
        } else if (id == R.id.tv_hoteldetail_order) {
            // Ordering is refused with a toast when no room is ticked.
            if (chooseList.size() == 0) {
                ToastUtil.showToast("请选择房间");
                return;
            }
            Intent intent = new Intent(this, HotelOrderComfirmActivity.class);
            // The total is sent as a string already formatted to two decimals.
            intent.putExtra("allMoney", String.format("%.2f", allPrice()));
            // The userid extra comes from the first chosen room only.
            intent.putExtra("userid", chooseList.get(0).getUserId());
            // A new ArrayList copy goes into the intent, and the Serializable cast selects that
            // putExtra overload.
            intent.putExtra("mChoooseroomList", (Serializable) new ArrayList<>(chooseList));
            startActivity(intent);
        }
    }

    /**
     * Reads roomList and chooseList straight from the enclosing screen and keeps no data of its
     * own.
     */
    class RoomAdapter extends BaseAdapter {
        private Context context;

        RoomAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return roomList.size();
        }

        @Override
        public Object getItem(int position) {
            return roomList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a row is inflated, and its views cached in a ViewHolder tag, only
            // when convertView is null.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_hotelroom, parent, false);
                holder = new ViewHolder();
                holder.select = (CheckBox) convertView.findViewById(R.id.select_hotelroom);
                holder.img = (ImageView) convertView.findViewById(R.id.hotelroom_img);
                holder.name = (TextView) convertView.findViewById(R.id.hotelroom_name);
                holder.content = (TextView) convertView.findViewById(R.id.hotelroom_content);
                holder.price = (TextView) convertView.findViewById(R.id.hotelroom_price);
                holder.size = (TextView) convertView.findViewById(R.id.hotelroom_size);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final HotelRoomListBean.HotelRoomBean bean = roomList.get(position);
            if (bean.getPicture() != null && bean.getPicture().length() > 0) {
                Glide.with(context).load(FileHttpHelper.qiniuHostUrl + bean.getPicture().split(",")[0])
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into(holder.img);
            } else {
                // Clearing the Glide request first stops an earlier load for a recycled row from
                // landing here, then the placeholder is shown.
                Glide.with(context).clear(holder.img);
                holder.img.setImageResource(R.drawable.ph_icon);
            }
            holder.name.setText(bean.getName());
            holder.content.setText(bean.getDescribes());
            holder.price.setText("¥" + bean.getCost());
            holder.size.setText(bean.getSquareMetre() + "㎡");
            holder.select.setVisibility(View.VISIBLE);
            // The checked state is taken from chooseList on every bind, so a recycled row doesn't
            // keep the previous room's tick.
            holder.select.setChecked(chooseList.contains(bean));
            // The listener is replaced on every bind so it always holds this row's bean.
            holder.select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chooseList.contains(bean)) {
                        chooseList.remove(bean);
                    } else {
                        // A newly ticked room gets num "1" before it joins the choice.
                        bean.setNum("1");
                        chooseList.add(bean);
                    }
                    // The count and total refresh after each toggle.
                    showAllPrice();
                }
            });
            return convertView;
        }

        class ViewHolder {
            CheckBox select;
            ImageView img;
            TextView name, content, price, size;
        }
    }
}
