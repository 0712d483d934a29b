/*
 * Shows one kitchen's audit record, passed in the intent as a serializable extra, and lets the
 * reviewer change its audit state. onCreate binds the views and attaches the image pager. Every
 * onResume then refills the screen from the held record: a paged strip of video cover and kitchen
 * images, name, rating, delivery time, address, cuisine, specialty dishes, description, health
 * card and audit state. The audit buttons send the new state to the server and, on success, update
 * the held record, the state label and the buttons. Tapping a pager page opens the video player or
 * an image viewer.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.KitChenAuditListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.record.VideoPlayActivity;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.GetAddressUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/***
 *
 * 厨房信息详情
 *
 * **/
public class KitChenManageDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView on_adress_txt, on_hotellevel_txt, on_hoteltype_txt;
    private RatingBar videoOnLevel;
    private TextView hometitle_name, videoOnName, on_hoteltip_txt, on_hoteltip, on_adress_tv, video_on_opentime_tv, on_hotellevel, on_hoteltype, video_hoteldescri_tv, on_checkstate, on_tip_txt;
    private ImageView icard_img;
    private TextView video_on_adress_tv, hotel_img_num2;
    private ViewPager vp_detailhotel2;
    private HotelPagerAdapter vpadapter2;
    /**
     * Page sources for the pager. This list is replaced, not mutated, on each refill, and the same
     * object is handed to the adapter when it is non-empty, so its size matches the page count
     * used by the counter.
     */
    private List<String> topImgArr = new ArrayList<>();
    private ImageView default_img;
    private RelativeLayout vp_videohotel_rela;
    /**
     * The record being shown. It is read once from the intent in onCreate and afterwards changed
     * only by a successful audit update, which the next refill then reflects.
     */
    private KitChenAuditListBean.CookhouseBean hotelinfo;
    private TextView btn_checkok, btn_nocheck, btn_recheckok;//审核通过，审核不通过,已通过重审

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotelmanagedetail);
        // The extra must be present, because every later method reads hotelinfo without a null
        // check.
        hotelinfo = (KitChenAuditListBean.CookhouseBean) getIntent().getSerializableExtra("kitcheninfo");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        hometitle_name = findViewById(R.id.hometitle_name);

        vp_videohotel_rela = findViewById(R.id.vp_videohotel_rela);
        videoOnName = findViewById(R.id.video_on_name_tv);
        videoOnLevel = findViewById(R.id.video_on_level);
        on_adress_txt = findViewById(R.id.on_adress_txt);
        video_on_adress_tv = findViewById(R.id.video_on_adress_tv);
        on_hoteltype_txt = findViewById(R.id.on_hoteltype_txt);
        on_hoteltype = findViewById(R.id.on_hoteltype);
        on_tip_txt = findViewById(R.id.on_tip_txt);
        on_hoteltip_txt = findViewById(R.id.on_hoteltip_txt);
        on_hoteltip = findViewById(R.id.on_hoteltip);
        default_img = findViewById(R.id.default_img);
        on_adress_tv = findViewById(R.id.on_adress_tv);
        video_on_opentime_tv = findViewById(R.id.video_on_opentime_tv);
        on_hotellevel_txt = findViewById(R.id.on_hotellevel_txt);

        on_hotellevel = findViewById(R.id.on_hotellevel);
        video_hoteldescri_tv = findViewById(R.id.video_hoteldescri_tv);

        on_checkstate = findViewById(R.id.on_checkstate);
        icard_img = findViewById(R.id.icard_img);
        icard_img.setOnClickListener(this);

        btn_checkok = findViewById(R.id.btn_checkok);
        btn_checkok.setOnClickListener(this);

        btn_nocheck = findViewById(R.id.btn_nocheck);
        btn_nocheck.setOnClickListener(this);

        btn_recheckok = findViewById(R.id.btn_recheckok);
        btn_recheckok.setOnClickListener(this);

        hotel_img_num2 = findViewById(R.id.hotel_img_num2);
        vp_detailhotel2 = findViewById(R.id.vp_detailhotel2);

        vpadapter2 = new HotelPagerAdapter(this);
        vp_detailhotel2.setAdapter(vpadapter2);
        vp_detailhotel2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Shows the 1-based page over the total; for example, selecting index 2 of three
                // pages gives "3/3".
                hotel_img_num2.setText((i + 1) + "/" + topImgArr.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Views are refilled from hotelinfo on every resume, including after coming back from the
        // video or image viewer; an audit done here is kept in hotelinfo.
        getuserHotelinfo();

    }

    /**
     * Refills every view from hotelinfo. With no kitchen cover, the pager area is hidden and a
     * default image is shown, even when a video cover exists. Otherwise the page list is the video
     * cover followed by the kitchen covers when a video cover exists, so page 0 is the video. The
     * counter restarts at 1 of n.
     */
    private void getuserHotelinfo() {
        hometitle_name.setText(hotelinfo.getKitchenName());

        if (TextUtils.isEmpty(hotelinfo.getKitchenCover())) {
            vp_videohotel_rela.setVisibility(View.GONE);
            default_img.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(hotelinfo.getKitchenCover())) {
                vp_videohotel_rela.setVisibility(View.VISIBLE);
                default_img.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(hotelinfo.getVideoCoverUrl())) {
                    // The comma joins the video cover onto the kitchen-cover string, so both go
                    // through the same list conversion with the video first.
                    topImgArr = AtUtils.getStringToList(hotelinfo.getVideoCoverUrl() + "," + hotelinfo.getKitchenCover());
                } else {
                    // With no video cover, each kitchen cover image becomes its own page.
                    topImgArr = AtUtils.getStringToList(hotelinfo.getKitchenCover());
                }
                hotel_img_num2.setText(1 + "/" + topImgArr.size());
                // The adapter is only handed a non-empty list, so an empty conversion result
                // leaves the previous pages in place.
                if (topImgArr != null && topImgArr.size() > 0) {
                    vpadapter2.refreshImgData(topImgArr);
                }
            }

        }

        on_adress_txt.setText("地址：");
        on_hotellevel_txt.setText("菜系：");
        on_hoteltype_txt.setText("拿手菜：");
        on_hoteltip_txt.setVisibility(View.GONE);
        on_hoteltip.setVisibility(View.GONE);

        videoOnName.setText(hotelinfo.getKitchenName());
        videoOnLevel.setRating(hotelinfo.getTotalScore());

        video_on_opentime_tv.setText("平均配送时长" + hotelinfo.getStartingTime() + "分钟");
        // The address text is derived from the stored longitude and latitude, not read from the
        // record.
        video_on_adress_tv.setText(new GetAddressUtil(this).getAddress(hotelinfo.getLon(), hotelinfo.getLat()));//地址
        on_hotellevel.setText(hotelinfo.getCuisine());//菜系
        on_hoteltype.setText(hotelinfo.getGoodFood());// 拿手菜
        if (TextUtils.isEmpty(hotelinfo.getContent())){
            video_hoteldescri_tv.setText("无");
        }else {
            video_hoteldescri_tv.setText(hotelinfo.getContent());// 简介
        }

        // Audit codes are 0 pending, 1 passed and 2 not passed; any other value leaves the label
        // and buttons as they were.
        if (hotelinfo.getAuditType() == 0) {
            on_checkstate.setText("审核中");
        } else if (hotelinfo.getAuditType() == 1) {
            on_checkstate.setText("已通过");
        } else if (hotelinfo.getAuditType() == 2) {
            on_checkstate.setText("未通过");
        }
        // A passed record offers only the re-audit button, while pending and failed records offer
        // pass and fail.
        if (hotelinfo.getAuditType() == 1) {
            btn_recheckok.setVisibility(View.VISIBLE);
            btn_checkok.setVisibility(View.GONE);
            btn_nocheck.setVisibility(View.GONE);
        } else if (hotelinfo.getAuditType() == 0 || hotelinfo.getAuditType() == 2) {
            btn_checkok.setVisibility(View.VISIBLE);
            btn_nocheck.setVisibility(View.VISIBLE);
            btn_recheckok.setVisibility(View.GONE);
        }


        // The health card path is relative, so the image host and a slash are prefixed; the image
        // is center-cropped, then given 20-pixel rounded corners.
        Glide.with(this).load(RetrofitHelper.imghostUrl + "/" + hotelinfo.getHealthyCard())
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20))).into(icard_img);
    }

    //审核状态修改
    private void AuditTypeupdate(int auditType) {
        // The argument is the button's action code, not the stored state: 0 means pass and 1 means
        // fail. The stored state becomes the argument plus one, so fail (1) stores 2, matching the
        // codes used when refilling. Views change only when the server answers status code 0;
        // other replies change nothing.
        HotelHomeContract homecontract = new HotelHomeContract();
        homecontract.updateAuditType(4,auditType, hotelinfo.getId(), new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("已审核");
                    hotelinfo.setAuditType(auditType + 1);
                    // Mirrors the button rules of the refill, so the screen matches the new state
                    // without reloading.
                    if (auditType == 0) {
                        on_checkstate.setText("已通过");
                        btn_checkok.setVisibility(View.GONE);
                        btn_nocheck.setVisibility(View.GONE);
                        btn_recheckok.setVisibility(View.VISIBLE);
                    } else if (auditType == 1) {
                        on_checkstate.setText("未通过");
                        btn_checkok.setVisibility(View.VISIBLE);
                        btn_nocheck.setVisibility(View.VISIBLE);
                        btn_recheckok.setVisibility(View.GONE);

                    }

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
            case R.id.icard_img:
                List<String> iconImgArr = new ArrayList<>();
                // The viewer gets the health-card path as stored, opened at index 0 of a one-item
                // list.
                iconImgArr.add(hotelinfo.getHealthyCard());
                ImgScanHelper iconimgscanHelper = new ImgScanHelper(this, iconImgArr, 0);
                iconimgscanHelper.show();
                break;
            case R.id.btn_checkok://审核通过 0
                AuditTypeupdate(0);
                break;
            case R.id.btn_nocheck://审核不通过 1
                AuditTypeupdate(1);
                break;
            // Re-auditing a passed record sends the same fail code as btn_nocheck, which moves it
            // to state 2.
            case R.id.btn_recheckok:
                AuditTypeupdate(1);
                break;

        }
    }


    /**
     * Pager of cover images backed by its own list reference, which refreshImgData replaces
     * wholesale. It reads hotelinfo from the enclosing activity to decide which page is the video.
     */
    private class HotelPagerAdapter extends PagerAdapter {
        private Context context;
        private List<String> topImgArr = new ArrayList<>();
        /**
         * Number of upcoming getItemPosition calls that must still report POSITION_NONE.
         */
        private int mChildCount = 0;

        public HotelPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void notifyDataSetChanged() {
            // Records the new page count before the base call, so the ViewPager's following
            // getItemPosition calls drop and rebuild pages instead of keeping existing page views
            // with stale images.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returns POSITION_NONE for the first mChildCount calls after a refresh, forcing those
            // pages to be recreated; three pages, for example, give three NONE answers. Later
            // calls fall back to the base result.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return topImgArr.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, @SuppressLint("RecyclerView") int position) {
            // Each page is inflated fresh. With a null parent, the layout root's layout parameters
            // are not applied; the view is added to the container below.
            View view = LayoutInflater.from(context).inflate(R.layout.item_houseviewpager, null);
            ImageView imageView = view.findViewById(R.id.viewpager_img);
            ImageView play_img = view.findViewById(R.id.videoimg_btn);

            // The play icon marks page 0 only, and only when a video cover exists, matching the
            // order built in getuserHotelinfo.
            if (!TextUtils.isEmpty(hotelinfo.getVideoCoverUrl())){
                if (position==0){
                    play_img.setVisibility(View.VISIBLE);
                }else {
                    play_img.setVisibility(View.GONE);
                }

            }else{
                play_img.setVisibility(View.GONE);
            }

            if (topImgArr != null && topImgArr.size() > 0) {
                // The image path is relative to the image host, and the application context ties
                // the load to the app rather than to the activity lifecycle.
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + topImgArr.get(position)).into(imageView);
            }
            container.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Page 0 plays the video. Page n shows the kitchen covers, split on commas,
                    // from index n-1 because the video cover occupies page 0; page 2, for example,
                    // opens index 1. Without a video cover, the pager list itself is shown at the
                    // same index.
                    if (!TextUtils.isEmpty(hotelinfo.getVideoCoverUrl())){
                        if (position == 0){
                            String cid = hotelinfo.getVideoUrl().replace("/", "-");
                            String videoUrl = hotelinfo.getVideoUrl();
                            VideoPlayActivity.start(KitChenManageDetailActivity.this, videoUrl, 0, 0);
                        }else{
                            List<String> rimgArr = Arrays.asList(hotelinfo.getKitchenCover().split(","));
                            ImgScanHelper imgscanhelper = new ImgScanHelper(KitChenManageDetailActivity.this, rimgArr, position - 1);
                            imgscanhelper.show();
                        }
                    }else{
                        ImgScanHelper imgscanhelper = new ImgScanHelper(KitChenManageDetailActivity.this, topImgArr, position);
                        imgscanhelper.show();
                    }

                }
            });
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view added by instantiateItem; the page object is the view itself,
            // which isViewFromObject relies on.
            container.removeView((View) object);
        }


        /**
         * Swaps in the new list without copying it and triggers the page rebuild.
         */
        public void refreshImgData(List<String> topImgArr) {
            this.topImgArr = topImgArr;
            notifyDataSetChanged();
        }

    }
}
