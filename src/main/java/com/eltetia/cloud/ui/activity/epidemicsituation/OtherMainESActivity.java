/*
 * Shows another user's epidemic-situation profile page, identified by the "userId" intent extra.
 * onCreate binds the views and starts four requests through ESPresenter: profile text, the first
 * award entry, the trip list and a trajectory image. Each callback fills its own section and does
 * nothing unless the status code is 0. Callbacks also store values that later handlers read:
 * latLng and detailbean are used by onClick, and travelBeans is used by showinmap. initMap must
 * assign mapView and baiduMap before it calls getList, because the trip callback shows, hides and
 * draws on them.
 */
package com.eltetia.cloud.ui.activity.epidemicsituation;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseListBean;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CampaignAwardListBean;
import com.eltetia.cloud.http.bean.ESaboutBean;
import com.eltetia.cloud.http.bean.EsTravelBean;
import com.eltetia.cloud.http.bean.HtravelBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.chat.LocationGetActivity;
import com.eltetia.cloud.ui.activity.homeblog.ExpandableTextView;
import com.eltetia.cloud.ui.adapter.HomeblogGridimgAdapter;
import com.eltetia.cloud.ui.presenter.ESPresenter;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.GetAddressUtil;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.YunXinImageUtil;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 他人的疫情主页
 */

public class OtherMainESActivity extends BaseActivity implements View.OnClickListener {
    private TextView esmain_fanhui;// 返回
    private TextView tv_myeslocation;// 位置信息
    private TextView tv_doingcontent;
    private TextView tv_speakcontent;
    private TextView tv_wanttodocontent;
    private TextView tv_wanttogocontent;
    private TextView tv_wantpersoncontent;
    private TextView tv_nothingcontent;
    private TextView tv_donatethingcontent;
    private TextView tv_donatemoneycontent;
    private RelativeLayout es_location_img;
    private TextView es_getmoney_btn;// 领取按钮
    private long id;
    private long userId;
    private String address;
    private double lat;
    private double lon;
    private String whatAmIdoing;
    private String donateMoney;
    private String benevolence;
    private String other;
    private String shoutSentence;
    private String imagine;
    private String wantToDo;
    private String wantToGo;
    /**
     * Position from the profile response. It stays null until that response succeeds, and the
     * location click passes it on unchanged.
     */
    LatLng latLng;
    /**
     * Starts as an empty bean so the vote click can read it before the award list arrives; once
     * the list arrives it holds the first entry, and onClick uses its ids and vote count.
     */
    private CampaignAwardListBean detailbean = new CampaignAwardListBean();
    private TextView auditing_text;
    private TextView auditing_finish_text;
    private ImageView video_img;
    private ImageView item_esaward_media;// 只有一条视频
    private RelativeLayout item_esawardvideo_rela;
    private MyGridView gv_esawardimg;
    private ImageView esawardimg_onlyone;// 只有一张图片
    private TextView esvotes_btn;// 投票按钮
    private RelativeLayout rl_esaward_img;


    private TextView votesnum_text;// 支持的票数

    private ImageView esaward_itemhead;
    private TextView esaward_itemname;
    private TextView esaward_itemtime;
    private ExpandableTextView esaward_itemcontent;
    private TextView esaward_itemtitle;
    private TextView tv_item_esawardmore;
    private TextView tv_item_unfold;

    BaiduMap baiduMap;
    private static final int BACK_ESLOCATION = 1000;
    private RelativeLayout right_btnrela;
    private ImageView show_video_img;
    private TextView esdele_btn;// 删除按钮

    MapView mapView;
    ImageView mapTemp;
    private RelativeLayout other_esaward_img;
    /**
     * Trips from the latest successful trajectory response; showinmap draws from this list.
     */
    List<EsTravelBean> travelBeans = new ArrayList<>();
    /**
     * Paging for the trip request is fixed: page 1 with a size of 10, and no code here changes
     * either value.
     */
    int page = 1;
    int count = 10;
    ScrollView scrollView;
    ImageView myhome_map_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_epidemicsituation);
        // If the extra is missing, the default is the field's current value, which is 0 at this
        // point.
        userId=getIntent().getLongExtra("userId",userId);
        System.out.println("-------userId---------" + userId);
        other_esaward_img = findViewById(R.id.other_esaward_img);
        other_esaward_img.setOnClickListener(this);
        esmain_fanhui = findViewById(R.id.esmain_fanhui);
        esmain_fanhui.setOnClickListener(this);
        tv_myeslocation = findViewById(R.id.tv_myeslocation);
        // Lets a long address scroll inside its own TextView instead of being cut off.
        tv_myeslocation.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_doingcontent = findViewById(R.id.tv_doingcontent);
        tv_speakcontent = findViewById(R.id.tv_speakcontent);
        tv_wanttodocontent = findViewById(R.id.tv_wanttodocontent);
        tv_wanttogocontent = findViewById(R.id.tv_wanttogocontent);
        tv_wantpersoncontent = findViewById(R.id.tv_wantpersoncontent);
        tv_nothingcontent = findViewById(R.id.tv_nothingcontent);
        tv_donatethingcontent = findViewById(R.id.tv_donatethingcontent);
        tv_donatemoneycontent = findViewById(R.id.tv_donatemoneycontent);
        es_location_img = findViewById(R.id.es_location_img);
        es_location_img.setOnClickListener(this);

        esaward_itemhead =  findViewById(R.id.esaward_itemhead);
        video_img = findViewById(R.id.video_img);
        item_esaward_media =  findViewById(R.id.item_esaward_media);
        esaward_itemname =  findViewById(R.id.esaward_itemname);
        esaward_itemtime =  findViewById(R.id.esaward_itemtime);
        esaward_itemtitle =  findViewById(R.id.esaward_itemtitle);
        tv_item_esawardmore =  findViewById(R.id.tv_item_esawardmore);
        tv_item_unfold =  findViewById(R.id.tv_item_unfold);
        esaward_itemcontent = findViewById(R.id.esaward_itemcontent);
        right_btnrela =  findViewById(R.id.right_btnrela);
        right_btnrela.setOnClickListener(this);
        auditing_finish_text = findViewById(R.id.auditing_finish_text);
        gv_esawardimg = findViewById(R.id.gv_esawardimg);
        item_esawardvideo_rela = findViewById(R.id.item_esawardvideo_rela);
        esawardimg_onlyone = findViewById(R.id.esawardimg_onlyone);
        votesnum_text =  findViewById(R.id.votesnum_text);
        esvotes_btn = findViewById(R.id.esvotes_btn);
        esvotes_btn.setOnClickListener(this);
        rl_esaward_img = findViewById(R.id.rl_esaward_img);
        mapTemp = findViewById(R.id.mymove_map_img2);
        myhome_map_img= findViewById(R.id.myhome_map_img);
        scrollView = findViewById(R.id.scroll_view);
        // The three requests above run before initMap, and initMap starts the trip request itself;
        // each section is filled on its own whenever its response arrives.
        getESaboutinfo();
        getESAwardlistInfo();
        findTravel();
        initMap();

    }



    public void initMap(){

        mapView = findViewById(R.id.map_view);
        baiduMap = mapView.getMap();
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(6);
        // Initial view is zoom level 6, animated over 500 ms; showinmap replaces it once trips are
        // drawn.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()), 500);
        // Called only after baiduMap is assigned, so the trip callback can draw on the map.
        getList();
    }

    /**
     * 获取疫情基本信息
     */
    private void getESaboutinfo() {
        new ESPresenter().findESaboutinfo(userId, new BaseCallBack<BaseResponse<ESaboutBean>>() {
            @Override
            public void onSuccess(BaseResponse<ESaboutBean> model) {
                super.onSuccess(model);
                // A non-zero status leaves every field and view as it was.
                if (model.getStatusCode() == 0) {

                    // GetAddressUtil takes longitude first, the reverse of LatLng's (lat, lon)
                    // order used below.
                    tv_myeslocation.setText(new GetAddressUtil(OtherMainESActivity.this).getAddress(model.getData().getLon(),model.getData().getLat()));
                    id = model.getData().getId();
                    whatAmIdoing = model.getData().getWhatAmIdoing();
                    donateMoney = model.getData().getDonateMoney();
                    benevolence = model.getData().getBenevolence();
                    other = model.getData().getOther();
                    imagine = model.getData().getImagine();
                    wantToDo = model.getData().getWantToDo();
                    wantToGo = model.getData().getWantToGo();
                    shoutSentence = model.getData().getShoutSentence();
                    // Saved for the location click, which hands it to LocationGetActivity.
                    latLng = new LatLng(model.getData().getLat(), model.getData().getLon());
                    tv_myeslocation.setText(new GetAddressUtil(OtherMainESActivity.this).getAddress(model.getData().getLon(),model.getData().getLat()));
                    // Each text section falls back to "无" when its value is null or empty, because
                    // TextUtils.isEmpty treats both as empty.
                    if (!TextUtils.isEmpty(model.getData().getWhatAmIdoing())) {
                        tv_doingcontent.setText(model.getData().getWhatAmIdoing());
                    } else {
                        tv_doingcontent.setText("无");
                    }
                    if (!TextUtils.isEmpty(model.getData().getDonateMoney())) {
                        tv_donatemoneycontent.setText(model.getData().getDonateMoney());
                    } else {
                        tv_donatemoneycontent.setText("无");
                    }
                    // Benevolence goes into the donated-goods view, not a view with a matching
                    // name.
                    if (!TextUtils.isEmpty(model.getData().getBenevolence())) {
                        tv_donatethingcontent.setText(model.getData().getBenevolence());
                    } else {
                        tv_donatethingcontent.setText("无");
                    }
                    // "other" goes into tv_nothingcontent.
                    if (!TextUtils.isEmpty(model.getData().getOther())) {
                        tv_nothingcontent.setText(model.getData().getOther());
                    } else {
                        tv_nothingcontent.setText("无");
                    }
                    if (!TextUtils.isEmpty(model.getData().getShoutSentence())) {
                        tv_speakcontent.setText(model.getData().getShoutSentence());
                    } else {
                        tv_speakcontent.setText("无");
                    }
                    // "imagine" goes into tv_wantpersoncontent.
                    if (!TextUtils.isEmpty(model.getData().getImagine())) {
                        tv_wantpersoncontent.setText(model.getData().getImagine());
                    } else {
                        tv_wantpersoncontent.setText("无");
                    }
                    if (!TextUtils.isEmpty(model.getData().getWantToDo())) {
                        tv_wanttodocontent.setText(model.getData().getWantToDo());
                    } else {
                        tv_wanttodocontent.setText("无");
                    }
                    if (!TextUtils.isEmpty(model.getData().getWantToGo())) {
                        tv_wanttogocontent.setText(model.getData().getWantToGo());
                    } else {
                        tv_wanttogocontent.setText("无");
                    }
                }
            }
        });
    }

    /**
     * 查询该用户上传的活动奖励列表
     */
    private void getESAwardlistInfo() {
        // Whatever the other arguments mean, only the first entry of the returned list is shown.
        new ESPresenter().findCampaignAwardlist(2, userId, 1, 1, new BaseCallBack<BaseResponse<List<CampaignAwardListBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<CampaignAwardListBean>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                        // A null or empty list hides the whole award block and leaves the vote
                        // count text untouched.
                        if (model.getData()!=null&&model.getData().size()>0) {
                            detailbean = model.getData().get(0);
                            other_esaward_img.setVisibility(View.VISIBLE);
                            // Only examineType 3 shows the fee line, built as "稿费" + draftMoney +
                            // "元"; every other value hides it.
                            if(detailbean.getExamineType()==3) {
                                auditing_finish_text.setVisibility(View.VISIBLE);
                                auditing_finish_text.setText("稿费" + detailbean.getDraftMoney() + "元");
                            }else {
                                auditing_finish_text.setVisibility(View.GONE);
                            }
                            // Image paths are relative and are joined to imghostUrl with "/"; the
                            // avatar is cropped to a circle.
                            Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + detailbean.getHead()).apply(new RequestOptions().circleCrop()).into(esaward_itemhead);
                            // The name line reads name(province text plus house number), where the
                            // province text comes from ProvincesUtils for proTypeId.
                            esaward_itemname.setText(detailbean.getName() + "(" + new ProvincesUtils(OtherMainESActivity.this).ProText(detailbean.getProTypeId()) + detailbean.getHouseNumber() + ")");
                            // A null time leaves the time view showing whatever it already had.
                            if (detailbean.getTime() != null) {
                                esaward_itemtime.setText(DateFormatUtils
                                        .format(DateTimeUtils.timeStrToSecond(detailbean.getTime())));
                            }
                            if (detailbean.getTitle() != null && detailbean.getTitle().length() > 0) {
                                esaward_itemtitle.setVisibility(View.VISIBLE);
                                esaward_itemtitle.setText(detailbean.getTitle());
                            } else {
                                esaward_itemtitle.setVisibility(View.GONE);
                            }
                            String content = detailbean.getContent();
                            if (content != null && content.length() > 0) {
                                esaward_itemcontent.setVisibility(View.VISIBLE);
                                esaward_itemcontent.setText("");
                                // The content is wrapped in a Spannable so addSmiles can change it
                                // in place before it is set on the view.
                                Spannable text = Spannable.Factory.getInstance().newSpannable(detailbean.getContent());
                                YunXinImageUtil.addSmiles(OtherMainESActivity.this, text);
                                esaward_itemcontent.setText(text);
                            } else {
                                esaward_itemcontent.setVisibility(View.GONE);
                            }

                            // If both an image URL and a video URL are present, the image URL wins
                            // and the video branch is skipped.
                            if (TextUtils.isEmpty(detailbean.getImgUrl()) && TextUtils.isEmpty(detailbean.getVideoUrl())) {
                                item_esawardvideo_rela.setVisibility(View.GONE);
                                rl_esaward_img.setVisibility(View.GONE);
                                esawardimg_onlyone.setVisibility(View.GONE);
                                gv_esawardimg.setVisibility(View.GONE);
                            } else if (!TextUtils.isEmpty(detailbean.getImgUrl())) {
                                item_esawardvideo_rela.setVisibility(View.GONE);
                                rl_esaward_img.setVisibility(View.GONE);
                                // A comma means several images and they go to the grid. For
                                // example, "a.jpg,b.jpg" gives the list [a.jpg, b.jpg]. Java's
                                // split drops trailing empty strings, so "a.jpg," also takes the
                                // grid path, but with a single item.
                                if (detailbean.getImgUrl().contains(",")) {
                                    esawardimg_onlyone.setVisibility(View.GONE);
                                    //表示有多张图片
                                    gv_esawardimg.setVisibility(View.VISIBLE);
                                    final List<String> gridlist = new ArrayList<>();
                                    for (int i = 0; i < detailbean.getImgUrl().split(",").length; i++) {
                                        gridlist.add(detailbean.getImgUrl().split(",")[i]);
                                    }
                                    HomeblogGridimgAdapter gridapter =
                                            new HomeblogGridimgAdapter(OtherMainESActivity.this, gridlist);
                                    gv_esawardimg.setAdapter(gridapter);
                                    gv_esawardimg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // The viewer gets the full image list and the tapped
                                            // index, so it opens on the tapped picture.
                                            new ImgScanHelper(OtherMainESActivity.this, gridlist, position).show();
                                        }
                                    });
                                } else {
                                    esawardimg_onlyone.setVisibility(View.VISIBLE);
                                    gv_esawardimg.setVisibility(View.GONE);
                                    //表示一张图片
                                    String imgUrl = detailbean.getImgUrl();
                                    // A single image is centre-cropped with 25-pixel rounded
                                    // corners.
                                    Glide.with(OtherMainESActivity.this).load(RetrofitHelper.imghostUrl + "/" + imgUrl).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(esawardimg_onlyone);
                                }
                            } else if (!TextUtils.isEmpty(detailbean.getVideoUrl())) {
                                esawardimg_onlyone.setVisibility(View.GONE);
                                gv_esawardimg.setVisibility(View.GONE);
                                rl_esaward_img.setVisibility(View.GONE);
                                item_esawardvideo_rela.setVisibility(View.VISIBLE);
                                //表示有小视频
                                Glide.with(OtherMainESActivity.this)
                                        .asBitmap()
                                        .load(RetrofitHelper.imghostUrl + "/" + detailbean.getVideoCoverUrl())
                                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)).skipMemoryCache(false).dontAnimate())
                                        .into(item_esaward_media);


                            }
                        // Shows the count followed by "票", for example 12 becomes "12票".
                        votesnum_text.setText(detailbean.getVotesCounts()+"票");
                    }else {
                            other_esaward_img.setVisibility(View.GONE);
                        }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.other_esaward_img: {
                //他人的作品列表
                Intent intent = new Intent(OtherMainESActivity.this, ESAwardsActivity.class);
                intent.putExtra("userId",userId);
                startActivity(intent);

            }
            break;
            case R.id.esmain_fanhui: {
                //返回
                finish();
            }
            break;
            case R.id.es_location_img://位置信息

                // If the profile response has not arrived yet, latLng is null and the bundle
                // carries null.
                Intent intent = new Intent(OtherMainESActivity.this, LocationGetActivity.class);
                intent.putExtra("act", 20);
                Bundle bundle = new Bundle();
                bundle.putParcelable("latLng", latLng);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.esvotes_btn: {//投票
                // The vote request is built from the shown award's owner and id.
                JSONObject jsonObject = new JSONObject();
                try {

                    jsonObject.put("userId", detailbean.getUserId());
                    jsonObject.put("campaignAwardId", detailbean.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("---------投票-----------" + jsonObject);
                new ESPresenter().addvoteCampaignAward(jsonObject, new BaseCallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse model) {
                        super.onSuccess(model);
                        if (model.getStatusCode() == 0) {
                            ToastUtil.showToast2("投票成功");
                            // The shown count goes up by one locally, with no new fetch. For
                            // example, 12票 becomes 13票 after a vote succeeds.
                            detailbean.setVotesCounts(detailbean.getVotesCounts() + 1);
                            votesnum_text.setText(detailbean.getVotesCounts() + "票");

                        }
                    }
                });
            }
            break;
        }
    }

    /**
     * 获取行程轨迹列表
     */

    public void getList() {
        // The user id is sent as a string.
        new ESPresenter().findTrajectoryList(userId+"", page, count, new BaseCallBack<BaseResponse<BaseListBean<EsTravelBean>>>() {
            @Override
            public void onSuccess(BaseResponse<BaseListBean<EsTravelBean>> model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0) {
                    // No trips shows the static map image in place of the live map. The code
                    // assumes getData() is never null when the status is 0.
                    if(model.getData().getList() == null|| model.getData().getList().size() == 0) {
                        mapTemp.setVisibility(View.VISIBLE);

                        mapView.setVisibility(View.GONE);
                    }else {
                        mapTemp.setVisibility(View.GONE);

                        mapView.setVisibility(View.VISIBLE);
                        // Clears and then refills, so the list always mirrors the latest response
                        // instead of growing.
                        travelBeans.clear();
                        travelBeans.addAll(model.getData().getList());
                        // Only reached with a non-empty list, which showinmap relies on when it
                        // picks a middle point.
                        showinmap();
                    }
                }
            }

        });
    }

    public void showinmap() {
        // Removes every earlier overlay so redrawing does not stack lines and markers.
        baiduMap.clear();
        List<LatLng> points = new ArrayList<>();
        // Each trip adds a red 10-pixel line from its start to its arrival point, plus one marker
        // at each end using the same icon.
        for (int i = 0; i < travelBeans.size(); i++) {
            List<LatLng> pointss = new ArrayList<>();

            LatLng polyline1 = new LatLng(travelBeans.get(i).getSetOutLat(),travelBeans.get(i).getSetOutLon());
            LatLng polyline = new LatLng(travelBeans.get(i).getArriveLat(), travelBeans.get(i).getArriveLon());
            pointss.add(polyline1);
            pointss.add(polyline);
            PolylineOptions polyOptions = new PolylineOptions().width(10)
                    .color(getResources().getColor(R.color.red)).points(pointss);

            baiduMap.addOverlay(polyOptions);
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.mipmap.icon_gcoding);
            MarkerOptions startOption = new MarkerOptions()
                    .position(polyline1)
                    .draggable(false)
                    .draggable(true)
                    .icon(bitmap)
                    .zIndex(9);
            MarkerOptions endOption = new MarkerOptions()
                    .position(polyline)
                    .draggable(false)
                    .draggable(true)
                    .icon(bitmap)
                    .zIndex(9);
            baiduMap.addOverlay(startOption);
            baiduMap.addOverlay(endOption);
            // Both endpoints of every trip are collected; for example, 3 trips give 6 points.
            points.addAll(pointss);

        }
        LatLngBounds.Builder bound = new LatLngBounds.Builder();
        bound.include(points);

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(6);
        // With 6 points, the middle index is 6 / 2 = 3, which is the start point of the second
        // trip.
        builder.target(points.get(points.size() / 2));
        // The map first jumps to fit all points, then animates over 500 ms to zoom 6 centred on
        // the middle point, so that zoom-6 view is where it ends.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bound.build()));
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()), 500);
    }


    private void findTravel() {
        new ESPresenter().findHtrajectory(userId+"", new BaseCallBack<BaseResponse<HtravelBean>>() {
            @Override
            public void onSuccess(BaseResponse<HtravelBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                   // A null id means there is no stored trajectory, so a bundled placeholder image
                   // is shown.
                   if(model.getData().getId()!=null){
                       // The trajectory path is appended straight to qiniuHostUrl, with no "/"
                       // added in between.
                       Glide.with(OtherMainESActivity.this).load(FileHttpHelper.qiniuHostUrl+model.getData().getTrajectory()).into(myhome_map_img);


                   }else {
                       myhome_map_img.setImageResource(R.mipmap.yq_img_5102);

                   }
                }
            }
        });
    }
}
