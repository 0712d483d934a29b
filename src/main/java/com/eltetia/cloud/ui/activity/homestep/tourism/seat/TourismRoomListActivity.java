/*
 * Lists the rooms of one kind, private rooms when the add_type extra is 0 and open tables
 * otherwise, and lets the user tick rows and delete them or open the add screen. init wires the
 * title bar, the header select box and the adapter, then initRoomList fills the list from the
 * server. Ticks live in checkId with checkNum as their count; the row listeners,
 * applyHeaderSelection and deleteRoom all update both together and then call showDeleteButton to
 * refresh the count and the delete button. A delete or a result code of 100 from the add screen
 * reloads the list.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism.seat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.TRoomBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.TourismPresenter;

import java.util.ArrayList;
import java.util.List;

public class TourismRoomListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView listView;
    private BaseQuickAdapter adapter;
    private TextView deleteView;
    private TextView countTv;
    /**
     * 0 selects the private-room titles; any other value selects the table titles. It is also sent
     * to the list request and the add screen.
     */
    private int bookedType;
    /**
     * Only passed on to the add screen.
     */
    private String kitchenId;
    int type;
    List<TRoomBean> roomBean;
    /**
     * Ids of the ticked rows. Rows read their tick state from here each time they are bound, so
     * this list decides what is shown.
     */
    List<Long> checkId = new ArrayList<>();
    private CheckBox checkBoxx;
    /**
     * Count of ticked rows, kept equal to checkId's size by every path that changes either one.
     */
    int checkNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_room_manage);
        init();
        initRoomList();
    }

    public void init() {
        roomBean = new ArrayList<>();
        // All three extras default to 0 or null when the caller leaves them out.
        bookedType = getIntent().getIntExtra("add_type", 0);
        kitchenId = getIntent().getStringExtra("kitchenId");
        type = getIntent().getIntExtra("type", 0);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView title_tv = (TextView) findViewById(R.id.hometitle_name);
        TextView right = (TextView) findViewById(R.id.hometitle_right);
        deleteView = (TextView) findViewById(R.id.delete_btn);
        deleteView.setOnClickListener(this);
        if (bookedType == 0) {
            right.setText("添加包间");
            title_tv.setText("包间设置");
        } else {
            right.setText("添加散桌");
            title_tv.setText("散桌设置");
        }
        right.setOnClickListener(this);
        checkBoxx = findViewById(R.id.select_icon);
        findViewById(R.id.select_title_tv).setOnClickListener(v -> {
            checkBoxx.setChecked(!checkBoxx.isChecked());
            // Selection restarts from the header box's new state before every row is rebound.
            applyHeaderSelection();
        });
        // A click on the box has already toggled it, so the box only needs to reapply the
        // selection; the title text toggles it first.
        checkBoxx.setOnClickListener(v -> applyHeaderSelection());
        countTv = findViewById(R.id.select_num_tv);
        listView = findViewById(R.id.room_listview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(manager);
        adapter = new BaseQuickAdapter<TRoomBean, BaseViewHolder>(R.layout.adapter_seat_room_item) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, TRoomBean roomBean) {
                // Both count labels use the private-room wording, whichever kind of list is shown.
                baseViewHolder.setText(R.id.room_most_num_tv,"包间人数：" + roomBean.getMostNumber());
                baseViewHolder.setText(R.id.room_lest_num_tv,"包间最少起订人数：" + roomBean.getLeastNumber());
                baseViewHolder.setText(R.id.room_name_tv,roomBean.getElegantName());
                CheckBox checkIv = baseViewHolder.getView(R.id.check_iv);
                // Each row takes its state from checkId on bind. The previous listener is detached
                // first so it does not fire for the new item.
                checkIv.setOnCheckedChangeListener(null);
                checkIv.setChecked(checkId.contains(Long.valueOf(roomBean.getId())));
                // Only the first comma-separated entry of imgUrl is loaded. For example,
                // "a.jpg,b.jpg" loads the host prefix plus "a.jpg", center-cropped with 20 px
                // rounded corners.
                Glide.with(TourismRoomListActivity.this).load(FileHttpHelper.qiniuHostUrl + roomBean.getImgUrl().split(",")[0]).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20))).into((ImageView) baseViewHolder.getView(R.id.room_cover_iv));

                checkIv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // A tick adds the row's id and raises the count. An untick removes the id
                        // and lowers the count without letting it go below 0.
                        if (b) {
                            checkNum++;
                            checkId.add(Long.valueOf(roomBean.getId()));
                        } else {
                            checkId.remove(Long.valueOf(roomBean.getId()));
                            if (checkNum != 0) {
                                checkNum--;
                            }
                        }
                        // The header box is ticked whenever any row is. setChecked does not fire
                        // its click listener, so applyHeaderSelection does not run again here.
                        checkBoxx.setChecked(checkNum > 0 ? true : false);
                        showDeleteButton();
                    }
                });
            }
        };
        // Shown by the adapter when the list has no rows.
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.homepeople_none, null));
        listView.setAdapter(adapter);
    }

    public void initRoomList() {
        // Asks only for page 1 with 20 rows per page, so at most that page is shown.
        new TourismPresenter().findHotelTourismRoomList(type, "null", SharedPreferencesControl.getInstance().getUserId(), bookedType,
                1, 20, new BaseCallBack<BaseResponse<List<TRoomBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<TRoomBean>> model) {
                        super.onSuccess(model);
                        // A non-zero status or null data leaves the current rows and ticks as they
                        // are.
                        if (model.getStatusCode() == 0){
                            if (model.getData() != null){
                                roomBean.clear();
                                roomBean.addAll(model.getData());
                                adapter.setNewData(roomBean);
                                adapter.loadMoreComplete();
                            }
                        }
                    }
                });
    }

    /**
     * Rebuilds the selection from the header box: ticked selects every loaded row, unticked clears
     * all. For example, 3 loaded rooms give checkId of 3 ids and checkNum 3.
     */
    private void applyHeaderSelection() {
        checkId.clear();
        checkNum = 0;
        if (checkBoxx.isChecked()) {
            for (TRoomBean bean : roomBean) {
                checkId.add(Long.valueOf(bean.getId()));
            }
            checkNum = checkId.size();
        }
        showDeleteButton();
        // A full rebind is needed because rows take their state from checkId on bind. The detach
        // step in convert keeps this rebind from running the row listeners.
        adapter.notifyDataSetChanged();
    }

    /**
     * The delete button is enabled and orange, and the count shown, only while a row is ticked.
     */
    private void showDeleteButton() {
        deleteView.setEnabled(checkNum > 0);
        countTv.setText(String.valueOf(checkNum));
        if (checkNum > 0) {
            deleteView.setTextColor(ContextCompat.getColor(TourismRoomListActivity.this, R.color.color_bind_phone_tv));
            deleteView.setBackgroundResource(R.drawable.orange_rounded_btn_bg);
        } else {
            deleteView.setTextColor(ContextCompat.getColor(TourismRoomListActivity.this, R.color.help_color));
            deleteView.setBackgroundResource(R.drawable.orange_selected_bg);
        }
    }

    public void deleteRoom() {

        // Joins the ticked ids with commas. For example, [3, 7] becomes "3,7". onClick only calls
        // this while checkNum is above 0, so the string is never left null when sent.
        String ids = null;
        for (int i = 0; i < checkId.size(); i++) {
            if (ids == null) {
                ids = "";
                ids = ids + String.valueOf(checkId.get(i));
            } else {
                ids = ids + "," + String.valueOf(checkId.get(i));
            }
        }

        new TourismPresenter().delHotelTourismRoom(ids, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0){
                    // The list is reloaded and the selection cleared only after the server reports
                    // status 0. On failure the ticks stay in place.
                    initRoomList();
                    checkId.clear();
                    checkNum = 0;
                    checkBoxx.setChecked(checkNum>0?true:false);
                    showDeleteButton();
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
            case R.id.hometitle_right:
                // Passes on the kind, the kitchenId and the type the list was opened with.
                Intent addIt = new Intent(this,TourismAddRoomActivity.class);
                addIt.putExtra("bookedType",bookedType);
                addIt.putExtra("kitchenId",kitchenId);
                addIt.putExtra("type",type);
                startActivityForResult(addIt,100);
                break;
            case R.id.delete_btn:
                if (checkNum > 0){
                    deleteRoom();
                }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code, not request code 100, decides whether the list reloads.
        if (resultCode == 100){
            initRoomList();
        }
    }
}
