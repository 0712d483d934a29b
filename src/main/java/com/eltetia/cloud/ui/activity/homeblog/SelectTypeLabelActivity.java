/*
 * Lets the user pick one of their own listings and hands its name and id back to the caller. The
 * listing kind is set by the integer "type" extra: 1 is a tourist spot, 2 is a hotel and 3 is a
 * dining kitchen reservation. Each onResume fetches the user's single record of that kind through
 * a presenter and feeds it to SelectTypeLabelAdapter. Taps in the adapter come back through
 * onclick and are stored in shoptitle and shopid, which the title-bar confirm button returns with
 * result code 2. A fetch with no usable record opens a prompt that offers to set the listing up.
 */
package com.eltetia.cloud.ui.activity.homeblog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CookhouseBean;
import com.eltetia.cloud.http.bean.HotelHomeBean;
import com.eltetia.cloud.http.bean.TourismBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homestep.homehotel.OpenHomeHotelActivity;
import com.eltetia.cloud.ui.activity.homestep.reserve.SeatCookHouseInfoActivity;
import com.eltetia.cloud.ui.activity.homestep.tourism.TourismAddActivty;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.ui.presenter.TourismPresenter;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;

import java.util.ArrayList;
import java.util.List;

public class SelectTypeLabelActivity extends BaseActivity implements View.OnClickListener, XRecycleView.OnRefreshAndLoadMoreListener,SelectTypeLabelAdapter.Callback {
    private TextView hometitle_fanhui,hometitle_name,hometitle_qita;
    private XRecycleView list_view;
    private SelectTypeLabelAdapter adapter;
    private int type;
    private String typetitle;
    private  HotelHomeBean hotelbean;
    /**
     * One-element holders: each fetch clears and refills rather than appending, so the list passed
     * to the adapter has at most one item.
     */
    private List<TourismBean> lvyoulist=new ArrayList<>();
    private List<HotelHomeBean> list=new ArrayList<>();
    List<CookhouseBean> cooklist=new ArrayList<>();
    CookhouseBean mMyCookhouse;
    /**
     * Selection reported by the adapter; until a row is tapped, shopid stays 0 and shoptitle null,
     * and those are what the confirm button then returns.
     */
    long shopid;
    String shoptitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecttypelabel);
        // The default is the field's own initial value 0; with no extra, onResume fetches nothing
        // and the adapter shows no rows.
        type= getIntent().getIntExtra("type", type);
        typetitle=getIntent().getStringExtra("typetitle");
        hometitle_fanhui=findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name=findViewById(R.id.hometitle_name);
        // Title reads "Select" followed by the caller-supplied type title; the right-hand title
        // button is relabelled "Confirm" and made visible.
        hometitle_name.setText("选择"+typetitle);
        hometitle_qita=findViewById(R.id.hometitle_qita);
        hometitle_qita.setText("确定");
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setOnClickListener(this);

        list_view=findViewById(R.id.list_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        list_view.setLayoutManager(manager);
        list_view.setReFreshEnabled(false);
        // Listeners are registered, but onRefresh and onLoadMore below have empty bodies, so the
        // list only changes through onResume.
        list_view.setLoadMoreEnabled(true);
        list_view.setRefreshAndLoadMoreListener(this);
         // The adapter gets the same type, which decides which of its three lists it counts and
         // binds, so the two must agree.
         adapter=new SelectTypeLabelAdapter(this,this,type);
        list_view.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate means that coming back from a setup screen
        // opened by TipDialog reloads the record.
        if (type==1){
            //获取旅游信息
            getTourismInfo();
        }else if (type==2){
            getHotelinfo();
        }
        else if (type==3) {
            //预约吃台
            getMyCookhouse();
        }

    }
    //旅游
    private void getTourismInfo() {

        // A zero status code counts as success, and any other status is dropped with no dialog.
        // Unlike the other two fetches, a null data object also shows nothing; only a record with
        // id 0 opens the prompt.
        new TourismPresenter().findScenicSpot(SharedPreferencesControl.getInstance().getUserId(), new BaseCallBack<BaseResponse<TourismBean>>() {
            @Override
            public void onSuccess(BaseResponse<TourismBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {

                    if (model.getData()!=null){
                    TourismBean data=model.getData();
                        if (data!=null&& data.getId()!=0){
                            if (lvyoulist !=null && lvyoulist.size()>0){
                                lvyoulist.clear();
                            }
                            lvyoulist.add(data);
                            adapter.initlistData2(lvyoulist);

                        }else {
                            TipDialog(type);
                        }
                    }
                }
            }
        });
    }
    //住宿
    private void getHotelinfo() {


        // Uses getUserId2 rather than getUserId. A null record or a record with id 0 opens the
        // set-up prompt.
        new HotelHomeContract().findHotelinfo(SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse<HotelHomeBean>>() {
            @Override
            public void onSuccess(BaseResponse<HotelHomeBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    hotelbean=model.getData();
                    if (hotelbean!=null&&hotelbean.getId()!=0) {
                        if (list!=null&&list.size()>0) {
                            list.clear();
                        }
                        list.add(hotelbean);
                        adapter.initlistData(list);
                    }else {
                        TipDialog(type);
                    }

                }
            }
        });
    }
    //预约吃台
    private void getMyCookhouse() {
        //获取预约厨房列表


        new CookHousePresenter().findReserve(SharedPreferencesControl.getInstance().getUserId(), new BaseCallBack<BaseResponse<CookhouseBean>>() {
            @Override
            public void onSuccess(BaseResponse<CookhouseBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // Kept in a field as well as added to cooklist; a null result or an id of 0
                    // opens the prompt instead.
                    mMyCookhouse=model.getData();

                    if (mMyCookhouse!=null&&mMyCookhouse.getId()!=0) {
                        if (cooklist!=null&&cooklist.size()>0) {
                            cooklist.clear();
                        }
                        cooklist.add(mMyCookhouse);
                        adapter.initlistData3(cooklist);
                    }else {
                        TipDialog(type);
                    }


                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            // Returns the last row tapped under extras "shoptitle" and "shopid" with result code
            // 2, whether or not anything was tapped.
            case R.id.hometitle_qita:
                Intent intent=new Intent();
                intent.putExtra("shoptitle",shoptitle);
                intent.putExtra("shopid",shopid);
                setResult(2, intent);
                finish();
                break;
        }

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
    /**
     * Tells the user this listing type has not been opened yet and must be opened before it can be
     * linked. The button labelled "Cancel" is wired through setokListener and closes both the
     * dialog and the activity. The button labelled "Open now" goes through setcancelListener and
     * starts the setup screen for the type while leaving this activity underneath, so onResume
     * refetches on return. A type outside 1 to 3 leaves the message unset.
     */
    private void TipDialog(int type) {

        CommonNotitleDialog deleDialog = new CommonNotitleDialog(this);
        deleDialog.setvisibility(true);
        if (type==1) {
            deleDialog.setcontexttxt("您还未开通旅游景点，开通后才可以关联");

        }else if (type==2){
            deleDialog.setcontexttxt("您还未开通酒店民宿，开通后才可以关联");

        }else if (type==3){
            deleDialog.setcontexttxt("您还未开通订座吃饭，开通后才可以关联");

        }
        deleDialog.setBtnok("取消");
        deleDialog.setBtncancel("立即开通");

        deleDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleDialog.dismiss();
                finish();
            }
        });

        deleDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type==1){
                    Intent intent=new Intent(SelectTypeLabelActivity.this,TourismAddActivty.class);
                    startActivity(intent);

                }else if (type==2){
                    Intent intent=new Intent(SelectTypeLabelActivity.this,OpenHomeHotelActivity.class);
                    startActivity(intent);

                }else if (type==3){
                    Intent intent=new Intent(SelectTypeLabelActivity.this,SeatCookHouseInfoActivity.class);
                    startActivity(intent);

                }

                deleDialog.dismiss();

            }
        });
        deleDialog.show();
    }

    /**
     * Called by the adapter on each row or checkbox tap; each later tap overwrites the previous
     * one, so only the last selection is returned.
     */
    @Override
    public void onclick(String s,long shopId) {
        shoptitle=s;
        shopid=shopId;
        System.out.println("------shopId--2----"+shopid);
    }
}
