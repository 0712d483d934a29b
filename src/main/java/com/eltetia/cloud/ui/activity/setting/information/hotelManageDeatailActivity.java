/*
 * Shows one hotel or homestay record taken from the launching Intent and lets the user approve or
 * reject it. onCreate binds the views and the image pager, and onResume redraws every field from
 * the record through getuserHotelinfo. Audit buttons send the chosen result through
 * HotelHomeContract, and a successful reply is kept in auditState so later redraws show it instead
 * of the record's original audit value. The pager shows the video cover, when there is one, as
 * page 0 ahead of the pictures, and a tap either plays the video or opens the image viewer.
 */
package com.eltetia.cloud.ui.activity.setting.information;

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
import com.eltetia.cloud.http.bean.ManageAuditListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.record.VideoPlayActivity;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class hotelManageDeatailActivity  extends BaseActivity implements View.OnClickListener {

    /**
     * Read once from the "hotelinfo" Intent extra in onCreate; every draw and click dereferences
     * it, so the extra must be present.
     */
    private ManageAuditListBean.ManageAuditBean hotelinfo;
    private int auditState = -1;//审核后的状态，-1 表示未审核过

    private TextView hometitle_name;//头部酒店名字
    private RelativeLayout vp_videohotel_rela;//轮播层
    private ImageView default_img;//默认图片

    private ViewPager vp_detailhotel2;
    private HotelPagerAdapter vpadapter2;
    private TextView hotel_img_num2;//轮播图数量

    private TextView videoOnName;
    private RatingBar videoOnLevel;
    private TextView on_adress_txt;
    private TextView video_on_adress_tv;
    private TextView on_hoteltype_txt;
    private TextView on_hoteltype;
    private TextView on_tip_txt;
    private TextView on_hoteltip_txt;
    private TextView on_hoteltip;
    private TextView on_adress_tv;
    private TextView video_on_opentime_tv;
    private TextView on_hotellevel_txt;
    private TextView on_hotellevel;
    private TextView video_hoteldescri_tv;

    private TextView on_checkstate;
    private ImageView icard_img;//证书
    private TextView btn_checkok,btn_nocheck,btn_recheckok;



    /**
     * Image paths shown by the pager; after the first refresh the adapter holds this same list
     * object, not a copy.
     */
    private List<String> topImgArr = new ArrayList<>();


    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotelmanagedetail);
        hotelinfo = (ManageAuditListBean.ManageAuditBean) getIntent().getSerializableExtra("hotelinfo");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        vp_videohotel_rela = (RelativeLayout) findViewById(R.id.vp_videohotel_rela);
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




        hotel_img_num2 = (TextView) findViewById(R.id.hotel_img_num2);
        vp_detailhotel2 = (ViewPager) findViewById(R.id.vp_detailhotel2);
        vpadapter2 = new HotelPagerAdapter(this);
        vp_detailhotel2.setAdapter(vpadapter2);
        // Only page selection matters here: the counter is rebuilt from the 1-based page and the
        // list size, so selecting index 2 of 3 images shows "3/3".
        vp_detailhotel2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                hotel_img_num2.setText(i + 1 + "/" + topImgArr.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the screen is rebuilt from hotelinfo and auditState each time
        // the activity comes back to the front.
        getuserHotelinfo();
    }

    /**
     * Fills every view from hotelinfo in place; it makes no network call, and only the Glide loads
     * are asynchronous.
     */
    private void getuserHotelinfo() {
        hometitle_name.setText(hotelinfo.getHotelName());

        //轮播图的处理
        if (TextUtils.isEmpty(hotelinfo.getPicture())) {
            vp_videohotel_rela.setVisibility(View.GONE);
            default_img.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(hotelinfo.getPicture())) {
                vp_videohotel_rela.setVisibility(View.VISIBLE);
                default_img.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(hotelinfo.getVideoCoverUrl())) {
                    // The cover is joined in front of the pictures, so page 0 is the video;
                    // "c.jpg" plus "a.jpg,b.jpg" gives three pages.
                    topImgArr = AtUtils.getStringToList(hotelinfo.getVideoCoverUrl() + "," + hotelinfo.getPicture());
                } else {
                    // Changes the existing list in place instead of assigning a new one, so the
                    // adapter, which may already share it, sees the same contents.
                    topImgArr.clear();
                    topImgArr.addAll(AtUtils.getStringToList(hotelinfo.getPicture()));
                }

                // The counter starts at page 1 because a refresh shows the first page.
                hotel_img_num2.setText("1/" + topImgArr.size());
                if (topImgArr != null && topImgArr.size() > 0) {
                    vpadapter2.refreshImgData(topImgArr);
                }
            }
        }

        // Type 0 gets the hotel wording and level table; any other value gets the homestay
        // wording, and getLevels() must be a valid index into the chosen table.
        if (hotelinfo.getHotelType() == 0) {
            on_adress_txt.setText("酒店地址：");
            on_hotellevel_txt.setText("酒店级别：");
            on_hotellevel.setText(FindFriendUtil.hotellevel[hotelinfo.getLevels()]);
            on_hoteltype_txt.setText("酒店类型：");
            on_hoteltip_txt.setText("酒店贴士：");
        } else {
            on_adress_txt.setText("民宿地址：");
            on_hotellevel_txt.setText("民宿级别：");
            on_hotellevel.setText(FindFriendUtil.homelevel[hotelinfo.getLevels()]);
            on_hoteltype_txt.setText("民宿类型：");
            on_hoteltip_txt.setText("民宿贴士：");
        }
        videoOnName.setText(hotelinfo.getHotelName());
        videoOnLevel.setRating(hotelinfo.getAverageScore());


        // Open types other than 0 and 1 leave the opening-time text unchanged.
        if (hotelinfo.getOpenType() == 0) {
            video_on_opentime_tv.setText("全天开放");
        } else if (hotelinfo.getOpenType() == 1) {
            video_on_opentime_tv.setText(hotelinfo.getOpenTime() + "-" + hotelinfo.getCloseTime() + "期间开放");
        }
        if (TextUtils.isEmpty(hotelinfo.getContent())) {
            video_hoteldescri_tv.setText("无");
        } else {
            video_hoteldescri_tv.setText(hotelinfo.getContent());
        }
        if (TextUtils.isEmpty(hotelinfo.getType())) {
            on_hoteltype.setText("无");
        } else {
            on_hoteltype.setText(hotelinfo.getType());
        }
        if (TextUtils.isEmpty(hotelinfo.getTips())) {
            on_hoteltip.setText("无");
        } else {
            on_hoteltip.setText(hotelinfo.getTips());
        }

        // A result saved after a successful audit call wins over the record's own audit value,
        // which this screen never changes; 0 is pending, 1 passed and 2 rejected.
        int currentAudit = auditState >= 0 ? auditState : hotelinfo.getAuditType();
        if(currentAudit == 0){
            on_checkstate.setText("审核中");
        }else if(currentAudit == 1){
            on_checkstate.setText("已通过");
        }else if(currentAudit == 2){
            on_checkstate.setText("未通过");
        }

        // Pending and rejected records offer approve and reject, while a passed record offers only
        // the button that turns it back to rejected.
        if(currentAudit == 0 || currentAudit == 2){
            btn_checkok.setVisibility(View.VISIBLE);
            btn_nocheck.setVisibility(View.VISIBLE);
            btn_recheckok.setVisibility(View.GONE);
        }else if(currentAudit == 1){
            btn_recheckok.setVisibility(View.VISIBLE);
            btn_checkok.setVisibility(View.GONE);
            btn_nocheck.setVisibility(View.GONE);
        }

        //营业执照
        Glide.with(this).load(RetrofitHelper.imghostUrl+"/"+hotelinfo.getLicence()).apply(new RequestOptions().
                transforms(new CenterCrop(),new RoundedCorners(20))).into(icard_img);
    }


    /**
     * 回显照片的适配器
     */
    private class HotelPagerAdapter extends PagerAdapter {
        /**
         * Replaced, not copied, by refreshImgData; it starts empty, so the pager shows nothing
         * until the first refresh.
         */
        private List<String> topImgArr = new ArrayList<>();
        private Context context;
        /**
         * How many more getItemPosition calls must answer POSITION_NONE after the last data
         * change.
         */
        private int mChildCount = 0;

        public HotelPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void notifyDataSetChanged() {
            // Captures the new page count before the base class asks ViewPager to recheck its
            // pages, which calls getItemPosition for each one.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Forcing POSITION_NONE makes ViewPager destroy and rebuild existing pages so they
            // load the new paths; with 4 items the next 4 calls return it, and later calls use the
            // default answer.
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
        public Object instantiateItem( ViewGroup container,  final int position) {
            // Inflated without a parent and added to the container by hand below; the returned
            // view itself serves as the page key.
            View view = LayoutInflater.from(context).inflate(R.layout.item_houseviewpager, null);
            ImageView imageView = view.findViewById(R.id.viewpager_img);
            ImageView video_pager_img_btn = view.findViewById(R.id.videoimg_btn);
            // The play icon appears only on page 0 and only when a video cover exists, matching
            // the order built in getuserHotelinfo.
            if (!TextUtils.isEmpty(hotelinfo.getVideoCoverUrl())) {
                if (position == 0) {
                    video_pager_img_btn.setVisibility(View.VISIBLE);
                } else {
                    video_pager_img_btn.setVisibility(View.GONE);
                }
            } else {
                video_pager_img_btn.setVisibility(View.GONE);
            }
            if (topImgArr != null && topImgArr.size() > 0) {
                // Loaded with the application context so the request is not tied to this page's
                // views.
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + topImgArr.get(position)).into(imageView);
            }
            container.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a cover, page 0 plays the video and later pages open the viewer on the
                    // picture list alone, so the index moves back by one: cover plus three
                    // pictures, tapping page 2 opens picture index 1.
                    if (!TextUtils.isEmpty(hotelinfo.getVideoCoverUrl())) {
                        if (position == 0) {
                            hotelinfo.getVideoUrl().replace("/", "-");
                            String url1 = hotelinfo.getVideoUrl();
                            VideoPlayActivity.start(hotelManageDeatailActivity.this, url1, 0, 0);
                        } else {
                            List<String> stringToList = Arrays.asList(hotelinfo.getPicture().split(","));
                            new ImgScanHelper(hotelManageDeatailActivity.this, stringToList, position - 1).show();
                        }
                    } else {
                        // Without a cover the adapter list holds only pictures, so the page index
                        // is used as is.
                        new ImgScanHelper(hotelManageDeatailActivity.this, topImgArr, position).show();
                    }
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, as the identity check in
            // isViewFromObject requires.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Keeps the given list object itself, then rebuilds the pages through the overridden
         * notifyDataSetChanged.
         */
        public void refreshImgData(List<String> photolist) {
            topImgArr = photolist;
            notifyDataSetChanged();
        }
    }

    /**
     * Sends 0 to approve or 1 to reject for this record's id; nothing changes on screen unless the
     * reply's status code is 0.
     */
    private void AuditTypeupdate(final int auditType){
        HotelHomeContract hotelHomeContract = new HotelHomeContract();
        hotelHomeContract.updateAuditType(0,auditType,hotelinfo.getId(), new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // The screen only changes when statusCode is 0. hotelinfo itself is not updated;
                // the new state is kept in auditState so the next onResume redraws from it.
                if(model.getStatusCode() == 0){
                    ToastUtil.showToast2("已审核");
                    // Maps the request value onto the display scale used in getuserHotelinfo:
                    // approve 0 becomes 1 (passed) and reject 1 becomes 2 (rejected).
                    auditState = auditType + 1;
                    if(auditType == 0){
                        on_checkstate.setText("已通过");
                        btn_checkok.setVisibility(View.GONE);
                        btn_nocheck.setVisibility(View.GONE);
                        btn_recheckok.setVisibility(View.VISIBLE);
                    }else if(auditType == 1){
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
               finish();
                break;
            case R.id.icard_img:
                // The viewer gets a one-item list holding the licence path exactly as stored on
                // the record, opened at index 0.
                List<String> licencearr = new ArrayList<>();
                licencearr.add(hotelinfo.getLicence());
                new ImgScanHelper(this,licencearr,0).show();
                break;
            case R.id.btn_checkok: //通过
                AuditTypeupdate(0);
                break;
            case R.id.btn_nocheck:  //未通过
                AuditTypeupdate(1);
                break;
            // Sends the same reject value as btn_nocheck; only the state it is shown in differs.
            case R.id.btn_recheckok:  //已通过时改为未通过
                AuditTypeupdate(1);
                break;
        }
    }

}
