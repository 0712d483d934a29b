/*
 * Lists a restaurant's dish categories and returns the picked one to its caller. onCreate reads
 * the restaurant id and a type from the intent, then loads the categories through the presenter
 * into a shared list that backs the adapter. Tapping an item sends result code 200 with the
 * category's id and name. The title-bar button toggles the adapter's delete mode, and the add
 * button opens the add screen, whose result code 100 triggers a reload.
 */
package com.eltetia.cloud.ui.activity.homestep.tourism.seat;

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
import com.eltetia.cloud.ui.presenter.TourismPresenter;
import com.eltetia.cloud.view.MyListview;

import java.util.ArrayList;
import java.util.List;

public class ToutismFoodTypeActivity extends BaseActivity implements View.OnClickListener {

    private TextView hometitle_fanhui;
    private TextView text_title;
    private TextView hometitle_qita;
   private TextView btn_addtype;
    private FoodTypeAdapter adapter;
    private MyListview managetype_list;
    /**
     * Nothing in this class changes page or count, so each load asks for the first page of 20
     * categories.
     */
    int page = 1;
    int count = 20;
    /**
     * Shared between the load callback, which fills it, and the item click, which reads the tapped
     * position from it.
     */
    List<FoodTypeBean> list;
    String infoId;//餐厅id
    int type=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toutism_food_type);
        initView();
        initData();
    }

    private void initView() {
        list = new ArrayList<>();
        infoId = getIntent().getStringExtra("infoId");
        type = getIntent().getIntExtra("type",type);
        // The incoming type is shifted by two before use, e.g. an extra of 1 becomes 3; the
        // shifted value is both the list query's type and the type passed on to the add screen.
        type= type + 2;
        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText("返回");
        hometitle_fanhui.setOnClickListener(this);
        text_title = findViewById(R.id.hometitle_name);
        text_title.setText("分类管理");
        hometitle_qita = findViewById(R.id.hometitle_qita);
        hometitle_qita.setText("删除");
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setOnClickListener(this);
        btn_addtype = findViewById(R.id.btn_addtype);
        btn_addtype.setOnClickListener(this);
        managetype_list = (MyListview) findViewById(R.id.managetype_list);

        adapter = new FoodTypeAdapter(this);
        // Starts in the non-editing state, value 0, which onClick switches to 1 while the title
        // reads 完成.
        adapter.setBtnVisible(0);
        managetype_list.setAdapter(adapter);
        managetype_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reuses the launching intent as the result, so the caller gets its own extras
                // back plus sort_id and sort_name.
                Intent intent = getIntent();
                intent.putExtra("sort_id",list.get(position).getId());
                intent.putExtra("sort_name",list.get(position).getName());
                setResult(200, intent);
                finish();
            }
        });
    }
    public void initData(){
        // Clearing first keeps a reload from duplicating rows; the list stays empty until the
        // response arrives.
        list.clear();
        new TourismPresenter()
                .findDishesSortList(type, infoId, page, count, new BaseCallBack<BaseResponse<FoodType>>() {
                    @Override
                    public void onSuccess(BaseResponse<FoodType> model) {
                        super.onSuccess(model);
                        // Only status 0 fills the list and hands it to the adapter.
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
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                // The label text itself holds the mode: 删除 means not editing, and 完成 means
                // editing.
                if (hometitle_qita.getText().toString().equals("删除")) {
                    hometitle_qita.setText("完成");
                    adapter.setBtnVisible(1);
                } else if (hometitle_qita.getText().toString().equals("完成")) {
                    hometitle_qita.setText("删除");
                    adapter.setBtnVisible(0);
                }
                break;
            case R.id.btn_addtype:
                Intent intent = new Intent(this, ToutismAddFtypeActiviity.class);
                intent.putExtra("type", type);
                intent.putExtra("infoId", infoId);
                // Request code 200 is sent, but onActivityResult checks only the result code.
                startActivityForResult(intent, 200);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is what the add screen returns after a successful save; any other result, including
        // a back press, leaves the list as it is.
        if (resultCode == 100) {
            initData();
        }
    }
}
