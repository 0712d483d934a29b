/*
 * Store-status dashboard: onCreate requests summary counts and a per-province list, and each
 * answer fills its views when it arrives. Two tabs choose shopState 0 or 1. Choosing a tab clears
 * the list and requests the province list again with that state, while the summary counts are
 * fetched only once. Tapping a province opens StateStoreListActivity for that province and the
 * current state, the time row opens ToTimeStoreStateActivity with the state, and the title search
 * icon opens StoreStateSearchActivity.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor.storestate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.RegionSFlist;
import com.eltetia.cloud.http.bean.StoreNumInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;

import java.util.ArrayList;
import java.util.List;

public class MainStoreStateActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout state_rela1, state_rela2;//状态切换
    private TextView state_text1, state_text2;
    private View state_line1, state_line2;

    /**
     * None of these three is reassigned in this class, so findStoreNum always receives -1 for
     * province, city and district.
     */
    private int province = -1;
    private int city = -1;
    private int district = -1;

    /**
     * Set to 0 or 1 by the two tabs. It is read at request time and at click time, so a tap
     * forwards whichever tab is selected at that moment.
     */
    private int shopState = 0;//店铺状态

    private TextView storetodayopen_num, storetodaynew_num, openstore_num, allstore_num;//状态统计

    private GridView s_city_grid;//状态按省份分布

    /**
     * Replaced by each successful province response, and cleared on a tab switch before the new
     * request goes out.
     */
    private List<RegionSFlist.RegionSFinfo> list = new ArrayList<>();
    private StoreState_CityAdapter adapter;

    private LinearLayout timetotype_rela;

    private ImageView hometitle_img;//搜索


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storestate);

        ((TextView) findViewById(R.id.hometitle_name)).setText("店铺状态");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);

        state_rela1 = (RelativeLayout) findViewById(R.id.state_rela1);
        state_rela1.setOnClickListener(this);
        state_rela2 = (RelativeLayout) findViewById(R.id.state_rela2);
        state_rela2.setOnClickListener(this);
        state_text1 = (TextView) findViewById(R.id.state_text1);
        state_text2 = (TextView) findViewById(R.id.state_text2);
        state_line1 = findViewById(R.id.state_line1);
        state_line2 = findViewById(R.id.state_line2);

        storetodayopen_num = (TextView) findViewById(R.id.storetodayopen_num);
        storetodaynew_num = (TextView) findViewById(R.id.storetodaynew_num);
        openstore_num = (TextView) findViewById(R.id.openstore_num);
        allstore_num = (TextView) findViewById(R.id.allstore_num);

        timetotype_rela = (LinearLayout) findViewById(R.id.timetotype_rela);
        timetotype_rela.setOnClickListener(this);

        hometitle_img = (ImageView) findViewById(R.id.hometitle_menu3);
        hometitle_img.setVisibility(View.VISIBLE);
        hometitle_img.setImageResource(R.mipmap.jh_btn_5186);
        hometitle_img.setOnClickListener(this);

        s_city_grid = (GridView) findViewById(R.id.s_city_grid);

        //店铺概况
        getStoreNum();
        //店铺按城市分布
        getstorenumList();
    }

    //获取店铺概况
    private void getStoreNum() {
        ShopFloorPresenter presenter = new ShopFloorPresenter();
        presenter.findStoreNum(province, city, district, new BaseCallBack<BaseResponse<StoreNumInfo>>() {
            @Override
            public void onSuccess(BaseResponse<StoreNumInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Each count gets the 家 suffix: cont0 goes to the total, cont2 to open stores,
                    // cont1 to today's new stores and cont3 to today's opened stores. Nothing
                    // changes when statusCode is not 0.
                    allstore_num.setText(model.getData().getCont0()+"家");
                    openstore_num.setText(model.getData().getCont2()+"家");
                    storetodaynew_num.setText(model.getData().getCont1()+"家");
                    storetodayopen_num.setText(model.getData().getCont3()+"家");

                }
            }
        });
    }

    //获取店铺按城市分布
    private void getstorenumList() {
        ShopFloorPresenter presenter = new ShopFloorPresenter();
        // Page 1 with a page size of 1000 asks for the whole province list in one request, so this
        // screen has no paging.
        presenter.findRegionSF(shopState, 1, 1000, new BaseCallBack<BaseResponse<RegionSFlist>>() {
            @Override
            public void onSuccess(BaseResponse<RegionSFlist> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    list = model.getData().getList();
                    // A new adapter is built on every successful response and replaces the grid's
                    // previous one.
                    adapter = new StoreState_CityAdapter(MainStoreStateActivity.this, model.getData().getList());
                    s_city_grid.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    // The listener captures this response's model, so a tapped position indexes
                    // into that response's list. Each later response installs a new listener.
                    s_city_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(MainStoreStateActivity.this, StateStoreListActivity.class);
                            // time is sent as the string "null", the same value
                            // StoreStateSearchActivity keeps in its time field.
                            intent.putExtra("areaname",model.getData().getList().get(position).getProvince());
                            intent.putExtra("shopState",shopState);
                            intent.putExtra("time","null");
                            startActivity(intent);
                        }
                    });
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_menu3://搜索
                intent = new Intent(MainStoreStateActivity.this, StoreStateSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.state_rela1:
                // The selected tab gets the title bar color and its underline, while the other tab
                // is greyed and its underline hidden.
                state_text1.setTextColor(getResources().getColor(R.color.title_bar_bg));
                state_text2.setTextColor(getResources().getColor(R.color.darkgrey));
                state_line1.setVisibility(View.VISIBLE);
                state_line2.setVisibility(View.GONE);
                //清空数据,重新获取
                list.clear();
                shopState = 0;
                getstorenumList();
                break;
            case R.id.state_rela2:
                state_text2.setTextColor(getResources().getColor(R.color.title_bar_bg));
                state_text1.setTextColor(getResources().getColor(R.color.darkgrey));
                state_line2.setVisibility(View.VISIBLE);
                state_line1.setVisibility(View.GONE);
                //清空数据,重新获取
                list.clear();
                shopState = 1;
                getstorenumList();
                break;
            case R.id.timetotype_rela:
                intent = new Intent(MainStoreStateActivity.this, ToTimeStoreStateActivity.class);
                // Forwards the state of the tab that is currently selected.
                intent.putExtra("shopState",shopState);
                startActivity(intent);
                break;
        }
    }
}
