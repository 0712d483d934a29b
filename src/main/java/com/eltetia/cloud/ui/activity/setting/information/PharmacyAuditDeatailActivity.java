/*
 * Shows one pharmacy's details for audit and lets the reviewer pass or reject it. onCreate binds
 * the views, wires the click handler and the image pager, then calls initdata. initdata fills
 * every field from the PharmacyBean received in the intent and decides which audit buttons are
 * visible. onClick routes the buttons to AuditTypeupdate, which sends the new audit value and, on
 * status code 0, rewrites the status text and button set in place. The inner HotelPagerAdapter
 * pages through the cover and pictures, where page 0 can stand for a video, and opens the player
 * or the image viewer on tap.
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
import com.eltetia.cloud.http.bean.PharmacyAuditListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.record.VideoPlayActivity;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.ui.presenter.contract.HotelHomeContract;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PharmacyAuditDeatailActivity extends BaseActivity implements View.OnClickListener{
    private TextView hometitle_name,video_on_name_tv,open_time,adress_tv,btn_nocheck,btn_checkok,btn_recheckok;
    private TextView types_tv,content_tv,tips_tv;
    private RatingBar video_on_level;
    private RelativeLayout vp_videohotel_rela;
    private TextView level_tv;
    /**
     * The pharmacy under review. initdata, the audit call and the pager all read it, so it must be
     * set before initdata runs.
     */
    private PharmacyAuditListBean.PharmacyBean pharmacyinfo;
    private ImageView default_img;
    private TextView on_checkstate;
    private ImageView icard_img;

    private ViewPager vp_detailhotel2;
    private TextView hotel_img_num2;
    private HotelPagerAdapter vpadapter2;
    /**
     * Paths shown by the pager, built in initdata. The page-change listener reads its size for the
     * counter, and the adapter keeps its own reference handed over through refreshImgData.
     */
    private List<String> topImgArr = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pharmacyauditdetal);

        // PharmacyManageListAdapter serializes the bean under this same key when a list row is
        // tapped.
        pharmacyinfo = (PharmacyAuditListBean.PharmacyBean) getIntent().getSerializableExtra("pharmacyinfo");

        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        hometitle_name = findViewById(R.id.hometitle_name);

        video_on_name_tv = findViewById(R.id.video_on_name_tv);
        default_img = findViewById(R.id.default_img);
        vp_videohotel_rela = findViewById(R.id.vp_videohotel_rela);
        video_on_level = findViewById(R.id.video_on_level);
        open_time = findViewById(R.id.open_time);
        adress_tv = findViewById(R.id.adress_tv);
        level_tv = findViewById(R.id.level_tv);
        types_tv = findViewById(R.id.types_tv);
        tips_tv = findViewById(R.id.tips_tv);
        content_tv = findViewById(R.id.content_tv);
        on_checkstate = findViewById(R.id.on_checkstate);
        icard_img = findViewById(R.id.icard_img);

        btn_checkok = findViewById(R.id.btn_checkok);
        btn_checkok.setOnClickListener(this);
        btn_nocheck = findViewById(R.id.btn_nocheck);
        btn_nocheck.setOnClickListener(this);
        btn_recheckok = findViewById(R.id.btn_recheckok);
        btn_recheckok.setOnClickListener(this);

        hotel_img_num2 = findViewById(R.id.hotel_img_num2);
        vp_detailhotel2 = findViewById(R.id.vp_detailhotel2);

        icard_img.setOnClickListener(this);

        // The adapter starts empty, and pages appear only once initdata passes it a non-empty
        // list.
        vpadapter2 = new HotelPagerAdapter(this);
        vp_detailhotel2.setAdapter(vpadapter2);
        vp_detailhotel2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter one-based, e.g. the third page of five reads 3/5.
                hotel_img_num2.setText((position + 1)+"/"+topImgArr.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initdata();

    }

    /**
     * Sends the new audit value for this pharmacy and updates the screen only when the response
     * status code is 0; any other code leaves the view unchanged. Sending 0 shows passed with only
     * the re-audit button, and sending 1 shows not passed with the pass and reject buttons. These
     * sent values differ from the stored audit field read in initdata, where 1 means passed and 2
     * not passed.
     */
    private void AuditTypeupdate(int auditType){
        HotelHomeContract homeContract = new HotelHomeContract();
        homeContract.updateAuditType(2,auditType,pharmacyinfo.getId(),new BaseCallBack<BaseResponse>(){
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if(model.getStatusCode()==0){
                    // The toast text means audited and is shown for either value.
                    ToastUtil.showToast2("已审核");
                    if(auditType==0){
                        on_checkstate.setText("已通过");
                        btn_checkok.setVisibility(View.GONE);
                        btn_nocheck.setVisibility(View.GONE);
                        btn_recheckok.setVisibility(View.VISIBLE);
                    }else if(auditType==1){
                        on_checkstate.setText("未通过");
                        btn_checkok.setVisibility(View.VISIBLE);
                        btn_nocheck.setVisibility(View.VISIBLE);
                        btn_recheckok.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Fills the screen from pharmacyinfo alone; only the address line and the images are fetched
     * afterwards by other objects.
     */
    private void initdata() {
        hometitle_name.setText(pharmacyinfo.getPharmacyName());
        // With no pictures the pager is hidden and a default image is shown even if a video cover
        // exists, so the video can be reached only when pictures are present.
        if (TextUtils.isEmpty(pharmacyinfo.getPicture())) {
            vp_videohotel_rela.setVisibility(View.GONE);
            default_img.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(pharmacyinfo.getPicture())) {
                vp_videohotel_rela.setVisibility(View.VISIBLE);
                default_img.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(pharmacyinfo.getVideoCoverUrl())) {
                    // The cover is joined in front of the pictures with a comma, so page 0 of the
                    // pager is the cover and picture i sits at page i+1. instantiateItem and the
                    // tap handler rely on this offset.
                    topImgArr = AtUtils.getStringToList(pharmacyinfo.getVideoCoverUrl() + ","+ pharmacyinfo.getPicture());
                }else {
                    // Without a video cover the picture string is split into one entry per path.
                    topImgArr = AtUtils.getStringToList(pharmacyinfo.getPicture());
                }
                // The counter starts at page one, e.g. a cover plus two pictures gives 1/3.
                hotel_img_num2.setText("1/"+topImgArr.size());
                if (topImgArr != null && topImgArr.size() > 0)
                   vpadapter2.refreshImgData(topImgArr);
            }
        }

        video_on_name_tv.setText(pharmacyinfo.getPharmacyName());

        video_on_level.setRating(pharmacyinfo.getAverageScore());

        // Open type 0 reads as open all day, and 1 shows the opening and closing times as a range.
        // Any other value leaves the text as laid out.
        if(pharmacyinfo.getOpenType()==0){
            open_time.setText("全天开放");
        }else if(pharmacyinfo.getOpenType()==1){
            open_time.setText(pharmacyinfo.getOpenTime()+"-"+pharmacyinfo.getCloseTime()+"期间开放");
        }
        // Distribution mode 0 reads as free delivery; every other value reads as delivery above a
        // minimum amount.
        types_tv.setText(pharmacyinfo.getDistributionMode()==0?"免费配送":"满额配送");

        CookHousePresenter cookHousePresenter = new CookHousePresenter();

        // The coordinates and the address view are handed to the presenter, which is left to fill
        // adress_tv.
        cookHousePresenter.getAdress(pharmacyinfo.getLat(),pharmacyinfo.getLon(),adress_tv);

        // The region line is built from province, city and district rather than from the
        // coordinates.
        String adress =  Common.formatNumToAddress3(pharmacyinfo.getProvince(),pharmacyinfo.getCity(),pharmacyinfo.getDistrict());
        level_tv.setText(adress);

        // Missing content or tips show a placeholder meaning none.
        if(TextUtils.isEmpty(pharmacyinfo.getContent())){
            content_tv.setText("无");
        }else{
            content_tv.setText(pharmacyinfo.getContent()+"");
        }

        if(TextUtils.isEmpty(pharmacyinfo.getTips())){
            tips_tv.setText("无");
        }else{
            tips_tv.setText(pharmacyinfo.getTips());
        }

        // Stored audit values are 0 under review, 1 passed and 2 not passed. Under review and not
        // passed both offer pass and reject, while passed offers only re-audit. Other values leave
        // the status text and buttons as laid out.
        if(pharmacyinfo.getAuditType()==0){
            on_checkstate.setText("审核中");
        }else if(pharmacyinfo.getAuditType()==1){
            on_checkstate.setText("已通过");
        }else if(pharmacyinfo.getAuditType()==2){
            on_checkstate.setText("未通过");
        }

        if(pharmacyinfo.getAuditType()==0||pharmacyinfo.getAuditType()==2){
            btn_checkok.setVisibility(View.VISIBLE);
            btn_nocheck.setVisibility(View.VISIBLE);
            btn_recheckok.setVisibility(View.GONE);
        }else if(pharmacyinfo.getAuditType()==1){
            btn_checkok.setVisibility(View.GONE);
            btn_nocheck.setVisibility(View.GONE);
            btn_recheckok.setVisibility(View.VISIBLE);
        }

        // The licence path is appended to the image host after a slash, then center-cropped and
        // rounded with a 20 pixel radius.
        Glide.with(this)
                .load(RetrofitHelper.imghostUrl+"/"+pharmacyinfo.getLicence())
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(),new RoundedCorners(20)))
                .into(icard_img);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                PharmacyAuditDeatailActivity.this.finish();
                break;
            // Opens the viewer on a one-item list holding only the licence path, starting at index
            // 0.
            case R.id.icard_img:
                List<String> icardlists = new ArrayList<>();
                icardlists.add(pharmacyinfo.getLicence());
                new ImgScanHelper(PharmacyAuditDeatailActivity.this, icardlists, 0).show();
                break;
            case R.id.btn_checkok:
                AuditTypeupdate(0);
                break;
            case R.id.btn_nocheck:
                AuditTypeupdate(1);
                break;
            // Re-auditing a passed pharmacy sends the same value as rejecting it, which brings
            // back the pass and reject buttons.
            case R.id.btn_recheckok:
                AuditTypeupdate(1);
                break;
        }
    }

    /**
     * Pager over image paths. It reads pharmacyinfo from the enclosing activity to tell whether
     * page 0 is a video cover.
     */
    private class HotelPagerAdapter extends PagerAdapter {
        private Context context;
        /**
         * The adapter's own list, separate from the activity field of the same name, is replaced
         * wholesale by refreshImgData.
         */
        private List<String> topImgArr = new ArrayList<>();
        private int mChildCount = 0;
        public HotelPagerAdapter(Context context) {
            this.context = context;
        }
        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }
        // Forces existing pages to be recreated after the data changes
        @Override
        public int getItemPosition(Object object) {
            // After a refresh, each of the first mChildCount calls returns POSITION_NONE, so
            // ViewPager destroys and rebuilds that page with the new path. Once the count reaches
            // zero the default answer is used again, e.g. after refreshing to three paths the next
            // three calls force rebuilds.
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
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without a parent and attached to the container below; isViewFromObject
            // relies on this view being the returned key.
            View view = LayoutInflater.from(context).inflate(R.layout.item_houseviewpager, null);
            ImageView hoteldetal_img = view.findViewById(R.id.viewpager_img);
            ImageView videoimg_btn = view.findViewById(R.id.videoimg_btn);

            // The play marker shows only on page 0 and only when a video cover exists.
            if (!TextUtils.isEmpty(pharmacyinfo.getVideoCoverUrl())) {
                if (position == 0) {
                    videoimg_btn.setVisibility(View.VISIBLE);
                } else {
                    videoimg_btn.setVisibility(View.GONE);
                }
            }else {
                videoimg_btn.setVisibility(View.GONE);
            }
            if (topImgArr != null && topImgArr.size() > 0) {
                // The application context keeps the load from being tied to this activity's
                // lifecycle.
                Glide.with(context.getApplicationContext())
                        .load(RetrofitHelper.imghostUrl+"/"+topImgArr.get(position))
                        .into(hoteldetal_img);
            }

            container.addView(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a cover, page 0 plays the video and later pages open the viewer on the
                    // pictures alone, so the index shifts down by one, e.g. page 2 opens picture
                    // 1. Without a cover, pages map directly onto topImgArr.
                    if (!TextUtils.isEmpty(pharmacyinfo.getVideoCoverUrl())) {
                        if (position == 0) {
                            pharmacyinfo.getVideoUrl().replace("/", "-");
                            String url = pharmacyinfo.getVideoUrl();
                            VideoPlayActivity.start(PharmacyAuditDeatailActivity.this,url,0,0);
                        } else {
                            List<String> img = Arrays.asList(pharmacyinfo.getPicture().split(","));
                            new ImgScanHelper(PharmacyAuditDeatailActivity.this,img,position-1).show();
                        }
                    } else {
                        new ImgScanHelper(PharmacyAuditDeatailActivity.this, topImgArr, position).show();
                    }
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Swaps in the new list and triggers the rebuild described in getItemPosition.
         */
        public void refreshImgData(List<String> newtopImgArr) {
            this.topImgArr = newtopImgArr;
            notifyDataSetChanged();
        }
    }
}
