/*
 * Lists the dish categories for one kitchen and booking state and hands the tapped one back to the
 * caller. Categories come from CookHousePresenter.findDishesSortList into list, which backs
 * FoodTypeAdapter. A tap returns sort_id and sort_name with result 200 and closes the screen. The
 * title-bar button toggles the adapter's delete buttons. The add button opens FoodTypeAddActivity,
 * and its result code 100 triggers a reload.
 */
package com.eltetia.cloud.ui.activity.homestep.reserve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FoodType;
import com.eltetia.cloud.http.bean.FoodTypeBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore.FoodTypeAdapter;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.view.MyListview;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类管理
 */
public class SeatFoodTypeActivity extends BaseActivity implements View.OnClickListener {

    private TextView hometitle_fanhui;
    private TextView text_title;
    private TextView hometitle_qita;
    private TextView btn_addtype;
    private MyListview managetype_list;
    private FoodTypeAdapter adapter;
    /**
     * Backs both the adapter and the tap handler, which indexes it by list position.
     */
    List<FoodTypeBean> list;
    /**
     * Fixed at page 1 with a count of 20. Nothing here changes them, so every load repeats the
     * same request.
     */
    int page = 1;
    int count = 20;
    String kitchenId;
    /**
     * Read from "bookedState" with a default of 0, and passed both to the query and to the add
     * screen.
     */
    int bookedState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_food_type);
        initView();
        initData();
    }

    private void initView() {
        list = new ArrayList<>();
        // The kitchen id arrives under "mCookhouseId" but is forwarded to the add screen as
        // "kitchenId".
        kitchenId = getIntent().getStringExtra("mCookhouseId");
        bookedState = getIntent().getIntExtra("bookedState", 0);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText("返回");
        hometitle_fanhui.setOnClickListener(this);

        text_title = (TextView) findViewById(R.id.hometitle_name);
        text_title.setText("分类管理");

        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setText("删除");
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setOnClickListener(this);

        btn_addtype = (TextView) findViewById(R.id.btn_addtype);
        btn_addtype.setOnClickListener(this);

        managetype_list = (MyListview) findViewById(R.id.managetype_list);
        adapter = new FoodTypeAdapter(SeatFoodTypeActivity.this);
        // 0 hides the per-row delete buttons; the title button switches this between 0 and 1.
        adapter.setBtnVisible(0);
        managetype_list.setAdapter(adapter);
        managetype_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //把选中分类返回
                Intent intent = getIntent();
                // Reuses the launching intent, so its extras return to the caller along with the
                // chosen category.
                intent.putExtra("sort_id", list.get(position).getId());
                intent.putExtra("sort_name", list.get(position).getName());
                setResult(200, intent);
                finish();
            }
        });
    }

    public void initData() {
        // Cleared before the request so that a reload after adding a category does not double the
        // entries. A non-zero status leaves the adapter untouched.
        list.clear();
        new CookHousePresenter().findDishesSortList(bookedState, kitchenId, page, count, new BaseCallBack<BaseResponse<FoodType>>() {
            @Override
            public void onSuccess(BaseResponse<FoodType> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    list.addAll(model.getData().getList());
                    adapter.initData(list);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_addtype:
                Intent intent = new Intent(SeatFoodTypeActivity.this, FoodTypeAddActivity.class);
                intent.putExtra("kitchenId", kitchenId);
                intent.putExtra("bookedState", bookedState);
                startActivityForResult(intent, 200);
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                // The button label is the mode: "删除" shows the delete buttons and becomes "完成",
                // and the reverse.
                if (hometitle_qita.getText().toString().equals("删除")) {
                    hometitle_qita.setText("完成");
                    adapter.setBtnVisible(1);
                } else if (hometitle_qita.getText().toString().equals("完成")) {
                    hometitle_qita.setText("删除");
                    adapter.setBtnVisible(0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts; only result code 100 reloads.
        if (resultCode == 100) {
            initData();
        }
    }
}
