/*
 * Shows a kitchen's private rooms or open tables as a checkable list, lets the user tick rows and
 * delete them in one request, and opens an add/edit screen for a new row or a tapped one. onCreate
 * wires the views and the adapter in init, then initRoomList fetches the rows into roomBean, the
 * list the adapter displays. Selection is shared state: checkId holds the ticked room ids and
 * checkNum their count. The row listeners, selectAllRows and deleteRoom keep the two in step, and
 * showDeleteButton mirrors them on screen. A result code of 100 from the add/edit screen reloads
 * the list.
 */
package com.eltetia.cloud.ui.activity.homestep.reserve;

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
import com.eltetia.cloud.http.bean.SeatRoomBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;

import java.util.ArrayList;
import java.util.List;

public class SeatRoomManageActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView listView;
    private BaseQuickAdapter adapter;
    private TextView deleteView;
    private TextView countTv;

    /**
     * Cleared and refilled on each successful load and passed to setNewData, so item-click
     * positions index straight into it.
     */
    List<SeatRoomBean> roomBean;
    /**
     * Ticked room ids as Long; row binding checks membership here, so a recycled row shows its own
     * room's state.
     */
    List<Long> checkId = new ArrayList<>();
    //包间(0)或散桌(其他值)，由 Intent 的 add_type 传过来
    private int bookedType;
    private CheckBox checkBoxx;

    private String kitchenId;
    /**
     * Count of ticked rows. It drives the header box, the count text and whether the delete button
     * works.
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
        bookedType = getIntent().getIntExtra("add_type", 0);
        kitchenId = getIntent().getStringExtra("kitchenId");
        deleteView = findViewById(R.id.delete_btn);
        deleteView.setOnClickListener(this);
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        TextView titleName = findViewById(R.id.hometitle_name);
        TextView rightText = findViewById(R.id.hometitle_right);

        if (bookedType == 0) {
            rightText.setText("添加包间");
            titleName.setText("包间设置");
        } else {
            rightText.setText("添加散桌");
            titleName.setText("散桌设置");
        }
        rightText.setOnClickListener(this);

        checkBoxx = findViewById(R.id.select_icon);
        countTv = findViewById(R.id.select_num_tv);
        listView = findViewById(R.id.room_listview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);

        // Tapping the header label flips the box itself before applying it, so label and box act
        // alike. The box's own click already carries the new state when selectAllRows reads it.
        findViewById(R.id.select_title_tv).setOnClickListener(view -> {
            checkBoxx.setChecked(!checkBoxx.isChecked());
            selectAllRows();
        });

        checkBoxx.setOnClickListener(view -> selectAllRows());

        adapter = new BaseQuickAdapter<SeatRoomBean, BaseViewHolder>(R.layout.adapter_seat_room_item) {
            @Override
            protected void convert(BaseViewHolder helper, SeatRoomBean roomBean) {
                helper.setText(R.id.room_most_num_tv, "包间人数：" + roomBean.getMostNumber());
                helper.setText(R.id.room_lest_num_tv, "包间最少起订人数：" + roomBean.getLeastNumber());
                helper.setText(R.id.room_name_tv, roomBean.getElegantName());

                CheckBox checkBox = helper.getView(R.id.check_iv);
                // The previous bind's listener is detached and the box state is set before this
                // bind's listener is attached, so setting it here does not fire any listener. The
                // box shows whether this room's id is in the stored selection.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(checkId.contains(Long.valueOf(roomBean.getId())));

                // imgUrl is a comma-separated list and only its first path is loaded, after the
                // host prefix. For example "a.jpg,b.jpg" loads qiniuHostUrl + "a.jpg",
                // center-cropped with 20 px rounded corners.
                Glide.with(SeatRoomManageActivity.this)
                        .load(FileHttpHelper.qiniuHostUrl + roomBean.getImgUrl().split(",")[0])
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20)))
                        .into((ImageView) helper.getView(R.id.room_cover_iv));

                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Ticking adds the id and raises the count. Unticking removes the id by
                        // value, because the argument is a Long object rather than an int index.
                        // The count is lowered only when above zero, so it never goes negative.
                        if (isChecked) {
                            checkNum++;
                            checkId.add(Long.valueOf(roomBean.getId()));
                        } else {
                            checkId.remove(Long.valueOf(roomBean.getId()));
                            if (checkNum != 0) {
                                checkNum--;
                            }
                        }
                        // The header box follows whether anything is ticked. Setting it here does
                        // not reselect rows, since selectAllRows is attached to clicks rather than
                        // to checked changes.
                        checkBoxx.setChecked(checkNum > 0);
                        showDeleteButton();
                    }
                });
            }
        };
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.homepeople_none, null));
        listView.setAdapter(adapter);

        // A tapped row opens the editor with that room's bean serialized in the bundle, under the
        // same request code as adding.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent(SeatRoomManageActivity.this, SeatAddRoomActivity.class);
            intent.putExtra("bookedType", bookedType);
            intent.putExtra("kitchenId", kitchenId);
            Bundle bundle = new Bundle();
            bundle.putSerializable("seatRoomBean", roomBean.get(position));
            intent.putExtras(bundle);
            startActivityForResult(intent, 100);
        });
    }

    public void initRoomList() {
        // Requests page 1 with 20 rows for this user and bookedType, so at most the first 20 rooms
        // are listed. The first argument is passed as the literal text "null".
        new CookHousePresenter().findPrivateRoom(
                "null",
                SharedPreferencesControl.getInstance().getUserId(),
                bookedType,
                1,
                20,
                new BaseCallBack<BaseResponse<List<SeatRoomBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<SeatRoomBean>> model) {
                        super.onSuccess(model);

                        // Only a status of 0 with non-null data replaces the list. Any other
                        // response leaves the current rows on screen.
                        if (model.getStatusCode() == 0 && model.getData() != null) {
                            roomBean.clear();
                            roomBean.addAll(model.getData());
                            adapter.setNewData(roomBean);
                            adapter.loadMoreComplete();
                        }
                    }
                });
    }

    /**
     * Clears the stored selection, selects every room when the header box is ticked, and rebinds
     * the rows.
     */
    private void selectAllRows() {
        // With three rooms and the box ticked, checkId ends with all three ids and checkNum with
        // 3. Unticked, both end empty. The full rebind makes every row box read the new checkId.
        checkId.clear();
        checkNum = 0;
        if (checkBoxx.isChecked()) {
            for (SeatRoomBean bean : roomBean) {
                checkId.add(Long.valueOf(bean.getId()));
            }
            checkNum = roomBean.size();
        }
        showDeleteButton();
        adapter.notifyDataSetChanged();
    }

    /**
     * The delete button is enabled and orange, and the count shown, only while a row is ticked.
     */
    private void showDeleteButton() {
        deleteView.setEnabled(checkNum > 0);
        countTv.setText(String.valueOf(checkNum));
        if (checkNum > 0) {
            deleteView.setTextColor(ContextCompat.getColor(SeatRoomManageActivity.this, R.color.color_bind_phone_tv));
            deleteView.setBackgroundResource(R.drawable.orange_rounded_btn_bg);
        } else {
            deleteView.setTextColor(ContextCompat.getColor(SeatRoomManageActivity.this, R.color.help_color));
            deleteView.setBackgroundResource(R.drawable.orange_selected_bg);
        }
    }

    public void deleteRoom() {
        // Joins the ticked ids with commas: ids 4, 7 and 9 give "4,7,9". Starting from null keeps
        // a comma from leading the first id.
        String ids = null;
        for (int i = 0; i < checkId.size(); i++) {
            if (ids == null)
                ids = "" + String.valueOf(checkId.get(i));
            else
                ids += "," + String.valueOf(checkId.get(i));
        }

        // One request deletes every ticked room. Only a status of 0 reloads the list and resets
        // the selection, header box and button.
        new CookHousePresenter().delPrivateRoom(ids, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);

                if (response.getStatusCode() == 0) {
                    // The reload is asynchronous, so the selection below is reset before the new
                    // rows arrive.
                    initRoomList();
                    checkId.clear();
                    checkNum = 0;
                    checkBoxx.setChecked(checkNum > 0);
                    showDeleteButton();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_right:
                Intent intent = new Intent(SeatRoomManageActivity.this, SeatAddRoomActivity.class);
                intent.putExtra("bookedType", bookedType);
                intent.putExtra("kitchenId", kitchenId);
                startActivityForResult(intent, 100);
                break;
            case R.id.delete_btn:
                // Guards against calling deleteRoom with nothing ticked, when the id string would
                // stay null.
                if (checkNum > 0)
                    deleteRoom();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload depends on the result code, not the request code, so the editor must finish
        // with result code 100 for new or edited rooms to show.
        if (resultCode == 100)
            initRoomList();
    }
}
