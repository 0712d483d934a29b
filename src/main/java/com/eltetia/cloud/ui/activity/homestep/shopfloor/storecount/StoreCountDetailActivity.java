/*
 * Shows one shop's details from the ShopFloorInfo passed in the "detailinfo" intent extra, which
 * the store list and search screens put there when a row is tapped. onCreate fills the text fields
 * straight from that object and loads the shop image through Glide. It also starts a reverse
 * geocode of the shop's latitude and longitude, and the listener fills the location field when
 * that result arrives. The GeoCoder lives from onCreate until onDestroy releases it.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor.storecount;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.ShopFloorInfo;

import java.util.List;

/**
 * 店铺详情
 */
public class StoreCountDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView scdetail_name,scdetail_area,storer_name,storer_identity,storer_phone,
                     storer_position,store_content;
    private ImageView scdetail_img;//店铺头像

    /**
     * Read once in onCreate and dereferenced there without a null check, so the starting screen
     * must always supply the "detailinfo" extra.
     */
    private ShopFloorInfo detailinfo;

    /**
     * Kept as a field so onDestroy can release the instance that onCreate created.
     */
    private GeoCoder mSearch;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storecountdetail);


        // The cast relies on the sender putting a ShopFloorInfo under this key, as
        // StateStoreListActivity and StoreStateSearchActivity do.
        detailinfo = (ShopFloorInfo) getIntent().getSerializableExtra("detailinfo");

        ((TextView)findViewById(R.id.hometitle_name)).setText("店铺详情");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);

        scdetail_img = (ImageView)findViewById(R.id.scdetail_img);
        scdetail_name = (TextView)findViewById(R.id.scdetail_name);
        scdetail_area = (TextView)findViewById(R.id.scdetail_area);
        storer_name = (TextView)findViewById(R.id.storer_name);
        storer_identity = (TextView)findViewById(R.id.storer_identity);
        storer_phone = (TextView)findViewById(R.id.storer_phone);
        storer_position = (TextView)findViewById(R.id.storer_position);
        store_content = (TextView)findViewById(R.id.store_content);

        //设置店铺名称
        scdetail_name.setText(detailinfo.getShopName());
        //设置店铺地址
        scdetail_area.setText(detailinfo.getAddress());

        //身份类型
        if(detailinfo.getIdentity()==0){
            // Identity 0 shows the shop keeper's name and identity 1 the community name. Any other
            // value leaves both storer_identity and storer_name with their layout text.
            storer_identity.setText("个体");
            storer_name.setText(detailinfo.getShopKeeper());
        }else if(detailinfo.getIdentity()==1){
            storer_identity.setText("居委会");
            storer_name.setText(detailinfo.getCommunityName());
        }

        //设置联系电话
        storer_phone.setText(detailinfo.getTelephone());

        //设置店铺所在位置：反地址编码
        mSearch = GeoCoder.newInstance();
        // The listener is registered before reverseGeoCode is called below, so the asynchronous
        // result has a receiver.
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // Only the first POI's address is shown; with a null or empty list the position
                // field keeps its layout text.
                List<PoiInfo> list = reverseGeoCodeResult.getPoiList() ;
                if (list != null && list.size() > 0) {
                    storer_position.setText(list.get(0).address);
                }

            }
        });

        ReverseGeoCodeOption realCodeOption = new ReverseGeoCodeOption();
        // LatLng takes latitude first, then longitude, matching the getLat and getLon order here.
        realCodeOption.location(new LatLng(detailinfo.getLat(),detailinfo.getLon()));
        mSearch.reverseGeoCode(realCodeOption);

        //设置店铺介绍
        store_content.setText(detailinfo.getContent());

        //设置店铺头像
        Glide.with(this).load(FileHttpHelper.qiniuHostUrl+detailinfo.getShopHead())
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(10)))
                .into(scdetail_img);

    }

    @Override
    protected void onDestroy() {
        // The GeoCoder is destroyed before super.onDestroy and the field is nulled, so a repeated
        // call skips this block.
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui :
                finish();
                break;
        }
    }
}
