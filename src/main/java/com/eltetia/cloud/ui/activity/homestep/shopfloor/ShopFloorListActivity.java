/*
 * Shows a two-column grid of shops: either the signed-in user's shops or the shops near a given
 * position. The launching intent picks the mode through "ISmy" and also passes flags for ordering
 * and for draft handling. initView reads these flags before onCreate chooses which list to load.
 * Each load appends to one shared list, which is handed to ShopFloorListAdapter. Picking a shop in
 * ordering mode returns its position with result code 22, and leaving with isfloordata 1 returns
 * result 1.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseListBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.ShopFloorInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.adapter.ShopFloorListAdapter;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;

import java.util.ArrayList;
import java.util.List;

public class ShopFloorListActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    ShopFloorListAdapter adapter;
    /**
     * Paging for the nearby search; only the first page of 20 items is requested here.
     */
    int page = 0, count = 20;
    LatLng latLng;
    /**
     * Shared backing list. Each successful load appends to it and passes the whole list to the
     * adapter.
     */
    private ArrayList<ShopFloorInfo> shopFloorInfos = new ArrayList<>();
    private int indexTag;//0 首页数据，1管理店铺数据
    private int orderfloor=0;//点餐标志位=1，父类传回来，
    private int isfloordata;//父类;剪切数据稿箱标志位
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_floor_list);
        initView();
        if (indexTag == 1) {
            getMyShopList();
        } else {
            getshopList();
        }
    }

    private void initView() {

        orderfloor=getIntent().getIntExtra("orderfloor",orderfloor);
        isfloordata=getIntent().getIntExtra("isfloordata",isfloordata);
        indexTag = getIntent().getIntExtra("ISmy", 0);
        // The launching intent must carry extras, and "latLng" is the position passed to the
        // nearby search.
        latLng = getIntent().getExtras().getParcelable("latLng");

        TextView textView = (TextView) findViewById(R.id.hometitle_name);
        if (indexTag == 1) {
            textView.setText("管理店铺");

        } else {
            textView.setText("更多超市");
        }
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.listview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ShopFloorListAdapter(this,orderfloor);
        adapter.setIndex(indexTag);
        recyclerView.setAdapter(adapter);
        // Callback from the adapter. The picked shop's position goes back in a bundle under
        // "latLng" with result code 22, and the screen closes.
        adapter.setorderfloorCLick(new ShopFloorListAdapter.orderfloorCallBack() {
            @Override
            public void orderfloorCLick(LatLng latLng) {

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("latLng",latLng);
                intent.putExtras(bundle);
                setResult(22,intent);
                finish();
            }
        });
    }

    /**
     * 商城首页商家
     */
    public void getshopList() {

        ShopFloorPresenter shopFloorPresenter = new ShopFloorPresenter();
        // The three region codes are passed as -1, with the position, page 0 and 20 items.
        shopFloorPresenter.findNearbySFList(-1, -1, -1, latLng.latitude, latLng.longitude, page, count,new BaseCallBack<BaseResponse<List<ShopFloorInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ShopFloorInfo>> model) {
                super.onSuccess(model);

                if (model.getStatusCode() == 0) {
                    shopFloorInfos.addAll(model.getData());
                    adapter.setShopFloorInfos(shopFloorInfos);
                }
            }
        });
    }

    /**
     * 获取用户的店铺列表
     */
    public void getMyShopList() {

        ShopFloorPresenter shopFloorPresenter = new ShopFloorPresenter();
        // Fetches page 1 with 20 shops for the stored user id.
        shopFloorPresenter.findUserSFlist(SharedPreferencesControl.getInstance().getUserId2(), 1, 20, new BaseCallBack<BaseResponse<BaseListBean<ShopFloorInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<BaseListBean<ShopFloorInfo>> model) {
                super.onSuccess(model);

                if (model.getStatusCode() == 0) {
                    // A missing or empty list leaves the grid as it was.
                    if (model.getData().getList() == null || model.getData().getList().size() == 0)
                        return;
                    shopFloorInfos.addAll(model.getData().getList());
                    adapter.setShopFloorInfos(shopFloorInfos);

                }
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Result 1 is set before finishing so the caller sees the draft flag. The back key and
            // the title back button behave the same way.
            if(isfloordata==1){
                setResult(1);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                if(isfloordata==1){
                    setResult(1);
                }
                finish();
                break;
        }
    }


}
