/*
 * Shows one merchant record, received as a serialized CookhouseBean extra, for review, and lets
 * the reviewer approve or reject it. onCreate runs init, which wires the views and the image pager
 * and then calls initdata; initdata fills the text fields, the audit label and button set, the
 * health-card image and the pager's image list. The audit buttons go through AuditTypeupdate,
 * which updates the screen only after a zero status code and posts a refresh event on EventBus.
 * The inner pager adapter reads cookhouseBean directly to decide whether page 0 is a video.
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
import com.eltetia.cloud.http.bean.CookhouseBean;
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

import org.greenrobot.eventbus.EventBus;

public class SeatManageDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView hometitle_name;
    private ImageView default_img;
    private RelativeLayout vp_videohotel_rela;
    private TextView on_checkstate;
    private ImageView icard_img;//证照
    private TextView btn_checkok,btn_nocheck,btn_recheckok;
    /**
     * Read from the intent at the start of init; every later method assumes it is set.
     */
    CookhouseBean cookhouseBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_manage_detail);
        init();
    }
    private void init(){
        cookhouseBean=(CookhouseBean)getIntent().getSerializableExtra("CookhouseBean");
        findViewById(R.id.hometitle_fanhui).setOnClickListener(this);
        hometitle_name = (TextView) findViewById(R.id.hometitle_name);
        default_img = (ImageView) findViewById(R.id.default_img);
        vp_videohotel_rela = (RelativeLayout)findViewById(R.id.vp_videohotel_rela);
        on_checkstate = (TextView)findViewById(R.id.on_checkstate);
        icard_img = (ImageView) findViewById(R.id.icard_img);
        icard_img.setOnClickListener(this);
        btn_checkok = (TextView) findViewById(R.id.btn_checkok);
        btn_checkok.setOnClickListener(this);
        btn_nocheck = (TextView) findViewById(R.id.btn_nocheck);
        btn_nocheck.setOnClickListener(this);
        btn_recheckok = (TextView) findViewById(R.id.btn_recheckok);
        btn_recheckok.setOnClickListener(this);

        // These pager fields are declared further down but must be assigned here, before initdata
        // hands the image list to vpadapter2.
        hotel_img_num2 = (TextView)findViewById(R.id.hotel_img_num2);
        vp_detailhotel2 = (ViewPager)findViewById(R.id.vp_detailhotel2);
        vpadapter2 = new HotelPagerAdapter(this);
        vp_detailhotel2.setAdapter(vpadapter2);
        vp_detailhotel2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads the activity's topImgArr, which initdata sets to the same list it gives
                // the adapter, so the second of five pages shows "2/5".
                hotel_img_num2.setText((position+1)+"/"+topImgArr.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initdata();
    }

    /**
     * Sends the chosen code together with the record id and a fixed first argument of 3; the
     * screen stays unchanged unless the response status code is 0.
     */
    private void AuditTypeupdate(int auditType){
        new HotelHomeContract().updateAuditType(3, auditType, cookhouseBean.getId(), new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("已审核");
                    // Code 0 switches to the passed state and leaves only the re-review button;
                    // code 1 switches to the failed state and brings back approve and reject.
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
                    // Posts the plain string "refence_list" so that EventBus subscribers can
                    // reload their lists.
                    EventBus.getDefault().post("refence_list");
                }
            }
        });

    }

    private TextView hotel_img_num2;
    private ViewPager vp_detailhotel2;
    private List<String> topImgArr=new ArrayList<>();
    private HotelPagerAdapter vpadapter2;
    private void initdata(){

        // Indexed directly by getMerchantsType, so that value must lie from 0 to 5.
        String[] MerchantsType={"餐馆","酒吧","KTV","茶馆","咖啡厅","其他"};
        hometitle_name.setText(cookhouseBean.getKitchenName());

        findViewById(R.id.type_view).setVisibility(View.VISIBLE);

        TextView user_type = (TextView) findViewById(R.id.user_type);
        user_type.setText(MerchantsType[cookhouseBean.getMerchantsType()]);

        TextView storer_phone = (TextView) findViewById(R.id.storer_phone);
        TextView food_phone = (TextView) findViewById(R.id.food_phone);

        findViewById(R.id.text_up_btn).setOnClickListener(this);
        TextView text_on_name_tv = (TextView) findViewById(R.id.text_on_name_tv);
        RatingBar text_on_level = (RatingBar) findViewById(R.id.text_on_level);
        TextView text_on__time_tv = (TextView) findViewById(R.id.text_on__time_tv);

        TextView text_on_adress_tv = (TextView) findViewById(R.id.text_on_adress_tv);
        TextView text_on_tv_greens_type = (TextView) findViewById(R.id.text_on_tv_greens_type);
        TextView text_on_tv_greens_name = (TextView) findViewById(R.id.text_on_tv_greens_name);
        TextView text_on_descri_tv = (TextView) findViewById(R.id.text_on_descri_tv);

        //data
        text_on_name_tv.setText(cookhouseBean.getKitchenName());
        // The address is resolved from the stored longitude and latitude rather than read from a
        // text field.
        text_on_adress_tv.setText(new GetAddressUtil(this).getAddress(cookhouseBean.getLon(),cookhouseBean.getLat()));
        text_on_tv_greens_name.setText(cookhouseBean.getGoodFood());
        text_on_tv_greens_type.setText(cookhouseBean.getCuisine());
        text_on_descri_tv.setText(cookhouseBean.getContent());
        text_on_level.setRating(cookhouseBean.getTotalScore());
        text_on__time_tv.setText(cookhouseBean.getStartingTime()+"分钟");
        // A null or empty phone number is shown as "无" instead of a blank field.
        if(cookhouseBean.getPhone()==null || cookhouseBean.getPhone().length()==0 ){
            storer_phone.setText("无");
        }else{
            storer_phone.setText(cookhouseBean.getPhone());
        }
        if(cookhouseBean.getOrderingPhone()==null || cookhouseBean.getOrderingPhone().length()==0 ){
            food_phone.setText("无");
        }else{
            food_phone.setText(cookhouseBean.getOrderingPhone());
        }

        // Record audit codes: 0 in review, 1 passed, 2 failed.
        if(cookhouseBean.getAuditType()==0){
            on_checkstate.setText("审核中");
        }else if(cookhouseBean.getAuditType()==1){
            on_checkstate.setText("已通过");
        }else if(cookhouseBean.getAuditType()==2){
            on_checkstate.setText("未通过");
        }
        // In review and failed both offer approve and reject; passed offers only re-review.
        if(cookhouseBean.getAuditType()==0 || cookhouseBean.getAuditType()==2){
            btn_checkok.setVisibility(View.VISIBLE);
            btn_nocheck.setVisibility(View.VISIBLE);
            btn_recheckok.setVisibility(View.GONE);
        }else if(cookhouseBean.getAuditType()==1){
            btn_checkok.setVisibility(View.GONE);
            btn_nocheck.setVisibility(View.GONE);
            btn_recheckok.setVisibility(View.VISIBLE);
        }

        // The stored health-card path is joined to the image host with a "/" separator.
        Glide.with(this)
                .load(RetrofitHelper.imghostUrl+"/"+cookhouseBean.getHealthyCard())
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20)))
                .into(icard_img);

        // With a video, its cover is placed first in the string given to AtUtils.getStringToList,
        // so pager position 0 is the video; instantiateItem repeats the same empty check to match.
        if(!TextUtils.isEmpty(cookhouseBean.getVideoCoverUrl())){//有视频则将视频展示进去
            topImgArr=AtUtils.getStringToList(cookhouseBean.getVideoCoverUrl()+","+cookhouseBean.getKitchenCover());
        }else{
            topImgArr=AtUtils.getStringToList(cookhouseBean.getKitchenCover());
        }
        hotel_img_num2.setText("1/"+topImgArr.size());

        // The adapter is refreshed only for a non-empty list, so with no images it keeps its
        // initial empty list.
        if(topImgArr!=null && topImgArr.size()>0) {
            vpadapter2.refreshImgData(topImgArr);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.btn_checkok:
                // Approve sends 0; both reject and re-review send 1.
                AuditTypeupdate(0);
                break;
            case R.id.btn_nocheck:
                AuditTypeupdate(1);
                break;
            case R.id.btn_recheckok:
                AuditTypeupdate(1);
                break;
            case R.id.icard_img:
                List<String> icard_imgurl=new ArrayList<>();
                // The viewer receives the path as stored, without the host prefix used for the
                // thumbnail.
                icard_imgurl.add(cookhouseBean.getHealthyCard());
                new ImgScanHelper(SeatManageDetailActivity.this,icard_imgurl,0).show();
                break;
        }
    }


    /**
     * Builds one page per entry in its own image list; click handling and the video overlay depend
     * on the activity's cookhouseBean.
     */
    private class HotelPagerAdapter extends PagerAdapter {
        private Context context ;
        /**
         * Replaced by reference in refreshImgData; it starts empty, so the pager shows no pages
         * until then.
         */
        private List<String> topImgArr=new ArrayList<>();
        public HotelPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return topImgArr.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
        /**
         * Number of pages still to be reported as changed after the most recent
         * notifyDataSetChanged.
         */
        private int mChildCount = 0;
        @Override
        public void notifyDataSetChanged() {
            // Counts the current pages so that getItemPosition can mark each existing page as
            // changed.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returns POSITION_NONE once per existing page, so the ViewPager destroys and rebuilds
            // them with the new images; the default result would keep the old pages.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without a parent and added to the container below, which is what
            // isViewFromObject expects.
            View view = LayoutInflater.from(context).inflate(R.layout.item_houseviewpager,null);
            ImageView viewpager_img = (ImageView) view.findViewById(R.id.viewpager_img);
            ImageView videoimg_btn = (ImageView) view.findViewById(R.id.videoimg_btn);
            // The play overlay appears only on page 0, and only when a video cover exists.
            if(!TextUtils.isEmpty(cookhouseBean.getVideoCoverUrl())) {
                if(position==0){
                    videoimg_btn.setVisibility(View.VISIBLE);
                }else{
                    videoimg_btn.setVisibility(View.GONE);
                }
            }else{
                videoimg_btn.setVisibility(View.GONE);
            }
            if(topImgArr!=null && topImgArr.size()>0) {
                Glide.with(context.getApplicationContext())
                        .load(RetrofitHelper.imghostUrl+"/"+topImgArr.get(position))
                        .into(viewpager_img);
            }
            container.addView(view);//进行了添加
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a video, page 0 plays getVideoUrl and the other pages open the viewer
                    // on the getHead list at position-1, because page 0 is taken by the video;
                    // without a video the viewer gets topImgArr at the same index.
                    if(!TextUtils.isEmpty(cookhouseBean.getVideoCoverUrl())) {
                        if(position==0){
                            String url = cookhouseBean.getVideoUrl().replace("/","-");
                            String videourl=cookhouseBean.getVideoUrl();
                            VideoPlayActivity.start(SeatManageDetailActivity.this, videourl,0,0);
                        }else{
                            List<String> heads= Arrays.asList(cookhouseBean.getHead().split(","));
                            new ImgScanHelper(SeatManageDetailActivity.this,heads,position-1).show();
                        }
                    }else{
                        new ImgScanHelper(SeatManageDetailActivity.this,topImgArr,position).show();
                    }

                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem added and returned as the page key.
            container.removeView((View)object);
        }

        /**
         * Swaps in the new list, then calls the overridden notifyDataSetChanged so every existing
         * page is rebuilt.
         */
        public void refreshImgData(List<String> topImgArr) {
            this.topImgArr= topImgArr;
            notifyDataSetChanged();
        }
    }


}
