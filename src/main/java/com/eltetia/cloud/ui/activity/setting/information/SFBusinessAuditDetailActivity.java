/*
 * Shows one business registration record, passed in as the serializable extra "businessinfo", and
 * lets the user approve or reject it. onCreate binds the views and the image pager. Each onResume
 * calls getuserHotelinfo, which fills the texts, the carousel, the audit label and the buttons
 * from hotelinfo. AuditTypeupdate sends a decision and, on success, updates the views and
 * auditState, which then overrides hotelinfo's stored audit type on later redraws.
 * HotelPagerAdapter pages through the images, with the video cover first when one exists.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.eltetia.cloud.http.bean.SFBusinessListAuditBean;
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

//店铺注册审核

public class SFBusinessAuditDetailActivity extends BaseActivity implements View.OnClickListener{


    private TextView btn_checkok,btn_nocheck,btn_recheckok;
    private TextView on_adress_txt,on_adress_tv,on_hotellevel_txt, on_hotellevel,video_on_adress_tv,on_checkstate,
            video_hoteldescri_tv,on_hoteltype_txt,on_hoteltype,on_tip_txt,on_hoteltip,on_hoteltip_txt;
    private LinearLayout levels_ll;
    private RelativeLayout vp_videohotel_rela;
    private TextView videoOnName,video_on_opentime_tv;
    private RatingBar videoOnLevel;
    private TextView hometitle_name;

    private ViewPager vp_detailhotel2;
    private HotelPagerAdapter vpadapter2;
    private ImageView icard_img,default_img;
    private TextView hotel_img_num2;
    private List<String> topImgArr = new ArrayList<>();

    /**
     * Read once in onCreate and dereferenced by every method here, so the starting intent must
     * carry it.
     */
    private SFBusinessListAuditBean.SFBusinessAuditbean hotelinfo;
    private int auditState = -1;//审核后的状态，-1 表示未审核过
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotelmanagedetail);

        hotelinfo = (SFBusinessListAuditBean.SFBusinessAuditbean)getIntent().getSerializableExtra("businessinfo");

        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        hometitle_name = findViewById(R.id.hometitle_name);
        vp_videohotel_rela = (RelativeLayout)findViewById(R.id.vp_videohotel_rela);

        videoOnName = (TextView)findViewById(R.id.video_on_name_tv);
        videoOnLevel = (RatingBar)findViewById(R.id.video_on_level);

        on_adress_txt = (TextView)findViewById(R.id.on_adress_txt);
        video_on_adress_tv = (TextView)findViewById(R.id.video_on_adress_tv);

        on_hoteltype_txt = findViewById(R.id.on_hoteltype_txt);
        on_hoteltype =(TextView) findViewById(R.id.on_hoteltype);

        on_tip_txt = findViewById(R.id.on_tip_txt);
        on_hoteltip_txt = findViewById(R.id.on_hoteltip_txt);
        on_hoteltip =(TextView) findViewById(R.id.on_hoteltip);

        default_img = findViewById(R.id.default_img);
        on_adress_tv = findViewById(R.id.on_adress_tv);
        levels_ll = (LinearLayout)findViewById(R.id.levels_ll);
        video_on_opentime_tv = (TextView)findViewById(R.id.video_on_opentime_tv);

        on_hotellevel_txt = findViewById(R.id.on_hotellevel_txt);
        on_hotellevel =(TextView) findViewById(R.id.on_hotellevel);
        video_hoteldescri_tv = findViewById(R.id.video_hoteldescri_tv);
        on_checkstate = findViewById(R.id.on_checkstate);
        icard_img =  findViewById(R.id.icard_img);
        icard_img.setOnClickListener(this);
        btn_checkok =  findViewById(R.id.btn_checkok);
        btn_checkok.setOnClickListener(this);
        btn_nocheck =  findViewById(R.id.btn_nocheck);
        btn_nocheck.setOnClickListener(this);
        btn_recheckok =  findViewById(R.id.btn_recheckok);
        btn_recheckok.setOnClickListener(this);


        hotel_img_num2 = (TextView)findViewById(R.id.hotel_img_num2);
        vp_detailhotel2 = findViewById(R.id.vp_detailhotel2);
        vpadapter2 = new HotelPagerAdapter(this);
        vp_detailhotel2.setAdapter(vpadapter2);
        vp_detailhotel2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // The page index starts at 0, hence the +1; selecting index 2 of four images shows
                // "3/4".
                hotel_img_num2.setText(position + 1 + "/" + topImgArr.size());
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        getuserHotelinfo();
    }

    private void getuserHotelinfo(){
        hometitle_name.setText(hotelinfo.getBusinessName());
        // Without pictures, the pager is hidden and only the default image is shown, even if a
        // video cover exists.
        if(TextUtils.isEmpty(hotelinfo.getPicture())){
            vp_videohotel_rela.setVisibility(View.GONE);
            default_img.setVisibility(View.VISIBLE);
        }else {
            if(!TextUtils.isEmpty(hotelinfo.getPicture())){
                vp_videohotel_rela.setVisibility(View.VISIBLE);
                default_img.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(hotelinfo.getVideoCoverUrl())){
                    // The cover is joined ahead of the pictures, so it becomes pager position 0;
                    // the adapter relies on this to put the play button and the video tap on that
                    // page. With cover "c" and pictures "a,b", the order is c, a, b.
                    topImgArr = AtUtils.getStringToList(hotelinfo.getVideoCoverUrl()+","+hotelinfo.getPicture());
                }else {
                    // onResume runs repeatedly; avoid duplicating the picture
                    topImgArr.clear();
                    topImgArr.addAll(AtUtils.getStringToList(hotelinfo.getPicture()));
                }
                // Each redraw resets the counter to the first page, so it matches the pager after
                // its data is replaced.
                hotel_img_num2.setText("1" + "/" + topImgArr.size());
                if (topImgArr != null && topImgArr.size() > 0) {
                    // The adapter keeps this same list reference, so the clear-and-refill branch
                    // also changes the adapter's list.
                    vpadapter2.refreshImgData(topImgArr);
                }
            }
        }

        levels_ll.setVisibility(View.GONE);
        videoOnName.setText(hotelinfo.getBusinessName());
        videoOnLevel.setRating(hotelinfo.getAverageScore());

        // Open type 0 means open all day and 1 shows the open-close range; any other value leaves
        // the text as it was.
        if(hotelinfo.getOpenType() == 0){
            video_on_opentime_tv.setText("全天");
        }else if(hotelinfo.getOpenType() == 1){
            video_on_opentime_tv.setText(hotelinfo.getOpenTime()+"-"+hotelinfo.getCloseTime());
        }

        if(TextUtils.isEmpty(hotelinfo.getContent())){
            video_hoteldescri_tv.setText("无");
        }else {
            video_hoteldescri_tv.setText(hotelinfo.getContent());
        }

        // The type is used as an index into FindFriendUtil.businesstype and must be within that
        // array.
        on_hoteltype.setText(FindFriendUtil.businesstype[hotelinfo.getType()]);

        if(TextUtils.isEmpty(hotelinfo.getTip())){
            on_hoteltip.setText("无");
        }else {
            on_hoteltip.setText(hotelinfo.getTip());
        }

        // After a successful audit, the local result wins, because hotelinfo itself is never
        // updated. Approving sets auditState to 1, so the next onResume still shows passed.
        int currentAudit = auditState >= 0 ? auditState : hotelinfo.getAuditType();
        if(currentAudit == 0){
            on_checkstate.setText("审核中");
        }else  if(currentAudit == 1){
            on_checkstate.setText("已通过");
        }else  if(currentAudit == 2){
            on_checkstate.setText("未通过");
        }
        // Pending or rejected records offer approve and reject; approved records show only the
        // re-audit button.
        if(currentAudit == 0 || currentAudit == 2){
            btn_checkok.setVisibility(View.VISIBLE);
            btn_nocheck.setVisibility(View.VISIBLE);
            btn_recheckok.setVisibility(View.GONE);
        }else if(currentAudit == 1){
            btn_recheckok.setVisibility(View.VISIBLE);
            btn_checkok.setVisibility(View.GONE);
            btn_nocheck.setVisibility(View.GONE);
        }

        Glide.with(this)
                .load(RetrofitHelper.imghostUrl + "/" + hotelinfo.getLicence())
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20)))
                .into(icard_img);


    }

    /**
     * The value sent uses a different scheme from the stored audit type: 0 approves and 1 rejects.
     * The 5 is passed through unchanged. On success the views change and the new state is kept in
     * auditState, so the next onResume redraws from it.
     */
    private void AuditTypeupdate(final int auditType){
        HotelHomeContract sfCarContract = new HotelHomeContract();
        sfCarContract.updateAuditType(5,auditType,hotelinfo.getId(), new BaseCallBack<BaseResponse>(){

            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0){
                    ToastUtil.showToast2("已审核");
                    // Converts the sent code back to the stored scheme: sending 0 stores 1
                    // (passed), and sending 1 stores 2 (not passed), matching what
                    // getuserHotelinfo reads.
                    auditState = auditType + 1;
                    if(auditType == 0){
                        on_checkstate.setText("已通过");
                        btn_checkok.setVisibility(View.GONE);
                        btn_nocheck.setVisibility(View.GONE);
                        btn_recheckok.setVisibility(View.VISIBLE);
                    }else  if(auditType == 1){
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
        switch (view.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.icard_img:
                List<String> jfs = new ArrayList<>();
                jfs.add(hotelinfo.getLicence());
                new ImgScanHelper(this,jfs, 0).show();
                break;
            case R.id.btn_checkok://设置审核通过
                AuditTypeupdate(0);
                break;
            case R.id.btn_nocheck://设置未通过
                AuditTypeupdate(1);
                break;
            case R.id.btn_recheckok: //重新审核
                // Re-auditing sends the same value as rejecting, so an approved record becomes not
                // passed and the approve/reject buttons return.
                AuditTypeupdate(1);
                break;
        }
    }

    private class HotelPagerAdapter extends PagerAdapter {

        /**
         * Shadows the activity's list of the same name; refreshImgData replaces it.
         */
        private List<String> topImgArr = new ArrayList<>();
        private Context context;
        private int mChildCount = 0; // ViewPager会缓存3个view, 修改adapter数据时, 需要清除这3个view


        public HotelPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void notifyDataSetChanged() {
            // Captures how many pages exist at the moment of the change, so the next that many
            // getItemPosition calls return POSITION_NONE and the pages are rebuilt with the new
            // images. With three images, the first three calls return NONE and later calls fall
            // back to the default.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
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
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without a parent, then added to the container manually; the view itself is
            // the page key, removed in destroyItem and matched by identity in isViewFromObject.
            View linearLayout = LayoutInflater.from(context).inflate(R.layout.item_houseviewpager, null);
            ImageView imgView = (ImageView) linearLayout.findViewById(R.id.viewpager_img);
            ImageView videoBtn = (ImageView) linearLayout.findViewById(R.id.videoimg_btn);

            // The play button appears only on position 0, and only when a cover URL exists,
            // matching the cover-first order built in getuserHotelinfo.
            if(!TextUtils.isEmpty(hotelinfo.getVideoCoverUrl())){
                if (position == 0){
                    videoBtn.setVisibility(View.VISIBLE);
                }else {
                    videoBtn.setVisibility(View.GONE);
                }
            }else {
                videoBtn.setVisibility(View.GONE);
            }
            if (topImgArr != null && topImgArr.size() > 0) {
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + topImgArr.get(position)).into(imgView);
            }
            container.addView(linearLayout);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!TextUtils.isEmpty(hotelinfo.getVideoCoverUrl())){
                        if(position == 0){//播放视频
                            String  TencentYunName = hotelinfo.getVideoUrl().replace("/","-");
                            String   TencentYunUrl = hotelinfo.getVideoUrl();
                            // Plays the record's video URL; the two zeros are passed through
                            // unchanged.
                            VideoPlayActivity.start(SFBusinessAuditDetailActivity.this, TencentYunUrl, 0, 0);
                        }else {//图片
                            // The pictures are split again without the cover, so the viewer index
                            // is position-1; tapping pager position 2 opens picture index 1.
                            List<String> jfs = Arrays.asList(hotelinfo.getPicture().split(","));
                            ImgScanHelper psd = new ImgScanHelper(SFBusinessAuditDetailActivity.this,jfs, position-1);
                            psd.show();
                        }
                    }else {//图片
                        // Without a video cover, pager positions equal picture indices, so the
                        // pager's own list and position are used.
                        ImgScanHelper psd = new ImgScanHelper(SFBusinessAuditDetailActivity.this,topImgArr, position);
                        psd.show();
                    }
                }
            });

            return linearLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public void refreshImgData(List<String> topImgArr) {
            // Stores the caller's list reference rather than a copy, then forces a rebuild through
            // the overridden notifyDataSetChanged.
            this.topImgArr = topImgArr;
            notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
