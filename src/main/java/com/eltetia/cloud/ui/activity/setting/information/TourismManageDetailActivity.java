/*
 * Shows the details of one scenic spot passed in through the "tourism" intent extra and lets a
 * reviewer approve or reject it. init binds the views and wires the carousel before initdata fills
 * them, because initdata pushes images into the adapter that init creates. The pictures go into a
 * ViewPager, with the video cover first when there is one, and the page counter reads the shared
 * topImgArr list. The audit buttons send the new state to the server, and on success they change
 * the status text and button visibility and post an EventBus string so that lists can refresh.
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
import com.eltetia.cloud.http.bean.TourismBean;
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

import org.greenrobot.eventbus.EventBus;

public class TourismManageDetailActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Read from the intent in init and used by every later method without a null check, so the
     * activity needs the "tourism" extra to open.
     */
    TourismBean tourismBean;
    private TextView hometitle_name, hotel_img_num2;
    private TextView video_on_name_tv, open_time, adress_tv, level_tv, types_tv, tips_tv, content_tv, on_checkstate;
    private ImageView default_img;
    private RelativeLayout vp_videohotel_rela;
    private RatingBar video_on_level;
    //轮播图
    private ViewPager vp_detailhotel2;
    private HotelPagerAdapter vpadapter2;

    private TextView btn_checkok, btn_nocheck, btn_recheckok;
    private ImageView icard_img;

    /**
     * Shared with the page listener for the "n/total" counter; initdata replaces it and hands that
     * same list to the adapter.
     */
    private List<String> topImgArr = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourism_manage_detail);
        init();
    }

    private void init() {
        tourismBean = (TourismBean) getIntent().getSerializableExtra("tourism");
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

        //轮播图
        hotel_img_num2 = findViewById(R.id.hotel_img_num2);
        vp_detailhotel2 = findViewById(R.id.vp_detailhotel2);
        vpadapter2 = new HotelPagerAdapter(this);
        vp_detailhotel2.setAdapter(vpadapter2);
        // Only page selection does work: it rewrites the counter, so selecting position 2 of four
        // images shows "3/4".
        vp_detailhotel2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                hotel_img_num2.setText((position + 1) + "/" + topImgArr.size());


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs last because it reads the views and the adapter bound above.
        initdata();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            // Approve sends 0, and both reject and re-check send 1, so an item that has passed can
            // be set back to not passed.
            case R.id.btn_checkok:
                AuditTypeupdate(0);
                break;
            case R.id.btn_nocheck:
            case R.id.btn_recheckok:
                AuditTypeupdate(1);
                break;

            // Only the licence path goes to the image viewer, which opens at index 0.
            case R.id.icard_img:
                List<String> list = new ArrayList<>();
                list.add(tourismBean.getLicence());
                new ImgScanHelper(this, list, 0).show();
                break;
        }
    }


    /**
     * 修改审核状态      0通过 1不通过
     */
    private void AuditTypeupdate(int auditType) {
        HotelHomeContract hc = new HotelHomeContract();
        // The leading 1 is passed as it stands. The UI update and the EventBus "refence_list" post
        // happen only when the response status code is 0; any other code leaves the screen
        // unchanged.
        hc.updateAuditType(1, auditType, tourismBean.getId(), new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {

                    ToastUtil.showToast2("已审核");
                    // Matches the button layout that initdata uses: passed hides approve and
                    // reject and shows re-check, and not passed shows approve and reject again.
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
                    //刷新列表
                    EventBus.getDefault().post("refence_list");
                }


            }
        });
    }

    private void initdata() {
        // Indexed by level, so getLevels() of 3 picks "3A级风景区". Index 0 is never read because the
        // branch below needs a level above 0, and the level must stay within 1 to 5 to index this
        // array.
        String[] ss = new String[]{"无", "A级风景区", "2A级风景区", "3A级风景区", "4A级风景区", "5A级风景区"};
        hometitle_name.setText(tourismBean.getScenicSpotName());
        //轮播图
        if (TextUtils.isEmpty(tourismBean.getPicture())) {
            vp_videohotel_rela.setVisibility(View.GONE);
            default_img.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(tourismBean.getPicture())) {
            vp_videohotel_rela.setVisibility(View.VISIBLE);
            default_img.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(tourismBean.getVideoCoverUrl())) {
                // The cover is put ahead of the pictures, so cover c with pictures "a,b" gives
                // "c,a,b", and page 0 is the one instantiateItem marks with the play icon.
                String coverurl = tourismBean.getVideoCoverUrl() + "," + tourismBean.getPicture();
                topImgArr = AtUtils.getStringToList(coverurl);
            } else {
                topImgArr = AtUtils.getStringToList(tourismBean.getPicture());
            }

            hotel_img_num2.setText("1" + "/" + topImgArr.size());
            // The adapter is refreshed only with a non-empty list; otherwise it keeps the empty
            // list it was built with.
            if (topImgArr != null && topImgArr.size() > 0) {
                vpadapter2.refreshImgData(topImgArr);
            }
        }
        video_on_name_tv.setText(tourismBean.getScenicSpotName());
        video_on_level.setRating(tourismBean.getAverageScore());
        TextView level_tv = findViewById(R.id.level_tv);
        // A level of 0 or below leaves the text blank.
        if (tourismBean.getLevels() > 0) {
            level_tv.setText(ss[tourismBean.getLevels()]);
        } else {
            level_tv.setText("");
        }
        types_tv.setText(tourismBean.getType());
        CookHousePresenter presenter = new CookHousePresenter();
        // The address is resolved from lat/lon by CookHousePresenter, which writes it into
        // adress_tv itself.
        presenter.getAdress(tourismBean.getLat(), tourismBean.getLon(), adress_tv);

        String str = Common.formatNumToAddress3(tourismBean.getProvince(), tourismBean.getCity(), tourismBean.getDistrict());
        level_tv.setText(str);

        // Empty content and empty tips are both shown as "无".
        if (TextUtils.isEmpty(tourismBean.getContent())) {
            content_tv.setText("无");
        } else {
            content_tv.setText(tourismBean.getContent());
        }
        if (TextUtils.isEmpty(tourismBean.getTips())) {
            tips_tv.setText("无");
        } else {
            tips_tv.setText(tourismBean.getTips());
        }

        // The bean uses 0 for in review, 1 for passed and 2 for not passed, unlike the codes
        // AuditTypeupdate sends (0 pass, 1 fail). Any other value leaves the layout's default text
        // and buttons.
        if (tourismBean.getAuditType() == 0) {//审核中
            on_checkstate.setText("审核中");
            btn_checkok.setVisibility(View.VISIBLE);
            btn_nocheck.setVisibility(View.VISIBLE);
            btn_recheckok.setVisibility(View.GONE);
        } else if (tourismBean.getAuditType() == 1) {//已通过
            on_checkstate.setText("已通过");
            btn_checkok.setVisibility(View.GONE);
            btn_nocheck.setVisibility(View.GONE);
            btn_recheckok.setVisibility(View.VISIBLE);
        } else if (tourismBean.getAuditType() == 2) {//未通过
            on_checkstate.setText("未通过");
            btn_checkok.setVisibility(View.VISIBLE);
            btn_nocheck.setVisibility(View.VISIBLE);
            btn_recheckok.setVisibility(View.GONE);
        }


        //营业执照图片
        Glide.with(this).load(RetrofitHelper.imghostUrl + "/" + tourismBean.getLicence())
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20)))
                .into(icard_img);
        // The listener is set here, so taps on the licence image reach the icard_img case in
        // onClick.
        icard_img.setOnClickListener(this);
    }

    /**************************
     * 图片轮播
     ***********************************/
    private class HotelPagerAdapter extends PagerAdapter {
        /**
         * The adapter keeps its own list, which hides the activity field; refreshImgData points it
         * at the list passed in rather than copying it.
         */
        private List<String> topImgArr;
        /**
         * The number of existing pages that still have to be rebuilt after a data change.
         */
        private int mChildCount = 0;
        private Context context;

        public HotelPagerAdapter(Context context) {
            topImgArr = new ArrayList<>();
            this.context = context;
        }

        @Override
        public void notifyDataSetChanged() {
            // Taking the count before calling super makes each current page report POSITION_NONE
            // once, so the ViewPager drops those pages and re-creates them with the new images
            // instead of keeping the old views.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // For example, after a refresh to 3 images the first three calls return POSITION_NONE,
            // and later calls fall back to the default answer.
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
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page object is its inflated view, which matches the identity check in
            // isViewFromObject.
            container.removeView((View) object);
        }

        /**
         * 图片资源刷新
         *
         * @param imgList
         */
        public void refreshImgData(List<String> imgList) {
            topImgArr = imgList;
            notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without a parent, then added to the container below and returned as the
            // page key.
            View view = LayoutInflater.from(context).inflate(R.layout.item_houseviewpager, null);
            ImageView imageView = view.findViewById(R.id.viewpager_img);
            ImageView videoimg_btn = view.findViewById(R.id.videoimg_btn);

            // The play icon shows only on page 0, and only when the spot has a video cover.
            if (!TextUtils.isEmpty(tourismBean.getVideoCoverUrl())) {
                if (position == 0) {//第一张为视频覆盖图
                    videoimg_btn.setVisibility(View.VISIBLE);
                } else {
                    videoimg_btn.setVisibility(View.GONE);
                }
            } else {
                videoimg_btn.setVisibility(View.GONE);
            }
            if (topImgArr != null && topImgArr.size() > 0) {
                // Image paths are relative and are joined to imghostUrl with a slash.
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + topImgArr.get(position)).into(imageView);
            }

            container.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With a cover, page 0 opens the video player with getVideoUrl. Other pages
                    // open the viewer on the picture list alone, so the index shifts by one: page
                    // 2 opens picture index 1.
                    if (!TextUtils.isEmpty(tourismBean.getVideoCoverUrl())) {
                        if (position == 0) {
                            String videoPath = tourismBean.getVideoUrl().replace("/", "-");
                            videoPath = tourismBean.getVideoUrl();
                            VideoPlayActivity.start(TourismManageDetailActivity.this, videoPath, 0, 0);
                        } else {
                            List<String> list = Arrays.asList(tourismBean.getPicture().split(","));
                            new ImgScanHelper(TourismManageDetailActivity.this, list, position - 1).show();
                        }
                    } else {
                        // Without a cover, topImgArr holds only pictures, so the page position is
                        // also the viewer index.
                        new ImgScanHelper(TourismManageDetailActivity.this, topImgArr, position).show();
                    }


                }
            });

            return view;
        }
    }

}
