/*
 * Shows the tracking for one shipment. onCreate reads the order id, type and thumbnail path, sets
 * up the timeline drawing and asks the presenter for details. The logisticsDetail callback then
 * fills the status, carrier and tracking number, using "无" when one is missing. It splits the
 * event text on "##" into one row per event and sizes the timeline to match that row count. The
 * product summary strip shows only for order types other than 0 and 1.
 */
package com.eltetia.cloud.ui.activity.notice.noticesecondhand;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.LogisticsResponse;
import com.eltetia.cloud.ui.adapter.ViewLogisticsAdapter;
import com.eltetia.cloud.ui.presenter.NoticeUseredPresenter;
import com.eltetia.cloud.ui.presenter.contract.NoticeUseredContract;
import com.eltetia.cloud.view.MyListview;
import com.eltetia.cloud.view.TimeLineView;

import java.util.ArrayList;
import java.util.List;

public class ViewLogisticsActivity extends BaseActivity implements View.OnClickListener, NoticeUseredContract.logisticsView {
    private TextView hometitle_fanhui, hometitle_name, logistics_txt1, deliver_name,order_num;
    private MyListview list_order_logistics;
    private NoticeUseredPresenter logisDetailsPre;
    private ViewLogisticsAdapter logistadapter;

    /**
     * One entry per tracking event; its size sets how many timeline nodes are drawn, so the list
     * and the timeline must stay the same length.
     */
    private List<String> logisticslist;
    private TimeLineView tv_timelines;
    private ImageView goods_imgs;

    private long infoId;
    private String SmallMap;
    private int ordersType;
    private RelativeLayout address_rela;
    private TextView confirm_btn;
    private LogisticsResponse logisticsinfo;
    private LinearLayout top_infolinear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewlogistics);

        logisDetailsPre = new NoticeUseredPresenter(this);
        logisticslist = new ArrayList<>();

        infoId=getIntent().getLongExtra("infoId",infoId);
        ordersType=getIntent().getIntExtra("ordersType",ordersType);
        SmallMap = getIntent().getStringExtra("SmallMap");

        System.out.println("-------查看物流----"+infoId+"//"+ordersType+"//"+SmallMap);

        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        hometitle_name.setText("查看物流");

        top_infolinear=(LinearLayout) findViewById(R.id.top_infolinear);

        // Order types 0 and 1 hide the product summary strip, and every other value shows it.
        if(ordersType!=0 && ordersType!=1){
            top_infolinear.setVisibility(View.VISIBLE);
        }else{
            top_infolinear.setVisibility(View.GONE);
        }



        tv_timelines=(TimeLineView) findViewById(R.id.tv_timelines);
        // Node radius, line width and node spacing are given in the units TimeLineView takes; the
        // spacing of 250 should match the height of one list row so nodes line up with events.
        tv_timelines.setTimelineRadius(9);//节点圆点大小
        tv_timelines.setTimelineWidth(3);//节点线宽
        tv_timelines.setTimelineRadiusDistance(250);//圆点间间距
        // The long id goes through String and Integer.valueOf, so it must fit in an int, or the
        // call throws NumberFormatException; it is widened back to long for the presenter.
        logisticsdetails(Integer.valueOf(String.valueOf(infoId)));//传入本地物流订单id

        goods_imgs=(ImageView) findViewById(R.id.goods_imgs);
        logistics_txt1=(TextView) findViewById(R.id.logistics_txt1);
        deliver_name=(TextView) findViewById(R.id.deliver_name);
        order_num=(TextView) findViewById(R.id.order_num);

        list_order_logistics=(MyListview) findViewById(R.id.list_order_logistics);


        // The thumbnail URL is the image host plus "/" plus the relative path from the SmallMap
        // extra.
        Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+SmallMap).into(goods_imgs);

    }

    //传入物流id--查看物流详
    private void logisticsdetails(long logisid) {
        logisDetailsPre.logisDetails(logisid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;

        }
    }


    @Override
    public void logisticsDetail(LogisticsResponse logisticsdetail) {
        if(logisticsdetail!=null){
            logisticsinfo=logisticsdetail;
            // Each missing field shows "无" instead of leaving the layout text in place.
            if(logisticsinfo.getStatus()==null){
                logistics_txt1.setText("无");
            }else{
                logistics_txt1.setText(logisticsinfo.getStatus());
            }
            if(logisticsinfo.getBrandName()==null){
                deliver_name.setText("无");
            }else{
                deliver_name.setText(logisticsinfo.getBrandName());
            }
            if(logisticsinfo.getNo()==null){
                order_num.setText("无");
            }else{
                order_num.setText(logisticsinfo.getNo());
            }
            //获取到物流信息则有##进行分割---没有则直接赋值显示
            String data=logisticsinfo.getData()==null?"无":logisticsinfo.getData();
            // For "Picked up##In transit##Delivered" the split gives 3 entries and 3 timeline
            // nodes; text with no "##", or the "无" fallback, becomes a single entry.
            if(data.contains("##")){
                String[] datas = data.split("##");
                for(int i=0;i<datas.length;i++){
                    logisticslist.add(datas[i]);
                }
            }else{
                logisticslist.add(data);
            }

            // The node count is set before the adapter is attached, so the timeline and the rows
            // are sized from the same list.
            tv_timelines.setTimelineCount(logisticslist.size());//更新控件传值
            logistadapter=new ViewLogisticsAdapter(this,logisticslist);
            list_order_logistics.setAdapter(logistadapter);

        }

    }
}
