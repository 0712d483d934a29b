/*
 * Shows one partner-buy group: an image pager, seller and progress details, a countdown to the
 * deadline and a list of goods images. onCreate reads the "infoId" extra, registers for the
 * "joinPartnerBuy" broadcast and calls getInfo, which passes the fetched PartnerBean to initData.
 * initData rebuilds everything each time it runs: pager pages, indicator dots, texts, buy-button
 * visibility, countdown and image list. A later broadcast triggers getInfo again, so initData must
 * clear what the previous run built. onDestroy unregisters the receiver and cancels the countdown.
 */
package com.eltetia.cloud.ui.activity.partnergoods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.SupportActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.PartnerBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.record.VideoPlayActivity;
import com.eltetia.cloud.ui.adapter.PartOrderAdapter;
import com.eltetia.cloud.ui.presenter.PartnerBuyPresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.view.MyListview;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 合伙购详情
 */
public class PartnerOrderDetailActivity extends BaseActivity implements View.OnClickListener{

    ViewPager viewPager;
    TextView tv_fgbuy;
    LinearLayout view_poit;
    TextView priceTv;
    TextView goodsName;
    TextView goodsDetail;
    ImageView userHead;
    TextView userName;
    TextView houseNum;
    TextView allUser;
    TextView endUser;
    TextView goodsMoney;
    MyListview listView;

    TextView endTime;
    TextView oldeMoney;

    /**
     * Cancelled and cleared before a new one starts in initData, and in onDestroy.
     */
    CountDownTimer downTimer;

    String infoId;

    PartnerBean partnerBean;

    /**
     * One indicator dot per pager page, where the array index equals the page position.
     */
    private ImageView[] imageViews;
    /**
     * Pager pages in order: the video cover first if there is one, then the images. The dot count
     * is taken from this list's size.
     */
    private List<String> poitlist=new ArrayList<>();

    /**
     * Province prefixes from R.array.area_pro, indexed by the bean's proTypeId.
     */
    private String[] pro_str;

    SupportActivity.BaseBroadCase broadCase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_order_detail);
        init();
        // PartnerOrderActivity sends this action after a successful join, and onReceived answers
        // it by fetching again.
        broadCase=registerBroadcas(new String[]{"joinPartnerBuy"});//购买或者加入合購
        pro_str=getResources().getStringArray(R.array.area_pro);//新增省份信息添加到arry中
        getInfo();
    }

    private  void init(){
        infoId=getIntent().getStringExtra("infoId");
        findViewById(R.id.live_fanhui_jiantou).setOnClickListener(this);
        findViewById(R.id.tv_fgshopcar).setOnClickListener(this);
        tv_fgbuy= (TextView) findViewById(R.id.tv_fgbuy);
        tv_fgbuy.setOnClickListener(this);
        viewPager= (ViewPager) findViewById(R.id.img_fgdetail_vp);
        view_poit= (LinearLayout) findViewById(R.id.view_poit);

        priceTv=(TextView)findViewById(R.id.fgdetails_price);
        goodsName=(TextView)findViewById(R.id.fgdetails_describe);
        goodsDetail=(TextView)findViewById(R.id.goods_detail);
        userHead=(ImageView)findViewById(R.id.user_head);
        userName=(TextView)findViewById(R.id.name_tv);
        houseNum=(TextView)findViewById(R.id.house_num_tv);
        allUser=(TextView)findViewById(R.id.all_user);
        endUser=(TextView)findViewById(R.id.send_user);
        goodsMoney=(TextView)findViewById(R.id.allorder_price);
        endTime=(TextView)findViewById(R.id.send_time);

        findViewById(R.id.more_btn).setOnClickListener(this);

        listView=(MyListview)findViewById(R.id.goodsdetail_imglist);

        oldeMoney=(TextView)findViewById(R.id.old_price);
    }

    private void initData(PartnerBean partnerBean){
        // A new adapter is created on every load, so the pages and the video flag never carry over
        // between refreshes.
        MyPagerAdapter vpAdapter = new MyPagerAdapter(this);//构造适配器
        // 重新加载时清空上一次的图片和小圆点
        poitlist.clear();
        view_poit.removeAllViews();
        // The cover becomes page 0 only when it is non-null and non-empty. For example, a cover
        // plus 2 images gives 3 pages, and page 0 shows the play icon.
        if(partnerBean.getVideoCoverUrl()!=null&&partnerBean.getVideoCoverUrl().length()!=0){
            poitlist.add(partnerBean.getVideoCoverUrl());
            vpAdapter.setVideo(true);
        }
        poitlist.addAll(AtUtils.getStringToList(partnerBean.getImgUrl()));
        viewPager.setAdapter(vpAdapter);              //viewPager设置适配器
        vpAdapter.initData(poitlist);

        // The array is sized before initCounts fills it, so dots and pages match in count.
        imageViews = new ImageView[poitlist.size()];
        initCounts();
        priceTv.setText(""+partnerBean.getPartnerPrice());
        goodsName.setText(partnerBean.getGoodsTitle());

        Glide.with(this).load(FileHttpHelper.qiniuHostUrl+partnerBean.getHead())
                .apply(new RequestOptions().transform(new CircleCrop()))
                .into(userHead);
        userName.setText(partnerBean.getName());
        // For example, province index 2 with house number "301" shows the third array entry
        // followed by "301".
        houseNum.setText(pro_str[partnerBean.getProTypeId()]+partnerBean.getHouseNumber());
        allUser.setText(partnerBean.getLimitNumber()+"人拼单,可参与成功");
        // Remaining slots equal the limit minus the number joined. For example, a limit of 5 with
        // 3 joined shows "还差2人拼成".
        endUser.setText("还差"+(partnerBean.getLimitNumber()-partnerBean.getNumber())+"人拼成");
        goodsDetail.setText(partnerBean.getDetails());
        goodsMoney.setText("¥"+partnerBean.getPartnerPrice());
        oldeMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        oldeMoney.setText("¥"+partnerBean.getPrice());
        // The buy button is hidden when personnel contains the current user id. The deadline
        // checks below can hide it again even for other users.
        if(partnerBean.getPersonnel().contains(SharedPreferencesControl.getInstance().getUserId())){
            tv_fgbuy.setVisibility(View.GONE);
        }else {
            tv_fgbuy.setVisibility(View.VISIBLE);
        }


        // A refresh stops the previous countdown before a new one may start.
        if(downTimer!=null){
            downTimer.cancel();
            downTimer=null;
        }
        // The deadline is parsed as "yyyy-MM-dd HH:mm:ss" in the device's default time zone.
        String limitTime=""+partnerBean.getLimitTime();
        final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A difference of zero means the group is full, so no timer starts and the ended text is
        // shown.
        if(partnerBean.getLimitNumber()-partnerBean.getNumber()!=0){
            try {
                final Date date=df.parse(limitTime);
                // The start text is computed here so it shows at once, before the first tick.
                if(System.currentTimeMillis()<=date.getTime()){
                    long timedind=date.getTime()-System.currentTimeMillis();
                    String sddf=formatRemain(timedind);
                    endTime.setText("剩余" + sddf);
                    downTimer=new CountDownTimer(timedind,1000) {
                        @Override
                        public void onTick(long l) {
                            // Each tick recomputes the time left from the deadline instead of
                            // using the tick argument.
                            endTime.setText("剩余"+formatRemain(date.getTime()-System.currentTimeMillis()));
                        }
                        @Override
                        public void onFinish() {
                            endTime.setText("本次合伙购已结束");
                        }
                    }.start();
                }else {
                    tv_fgbuy.setVisibility(View.GONE);
                    endTime.setText("本次合伙购已结束");
                }
            } catch (ParseException e) {
                e.printStackTrace();
                tv_fgbuy.setVisibility(View.GONE);
                endTime.setText("本次合伙购已结束");
            }
        }else {
            tv_fgbuy.setVisibility(View.GONE);
            endTime.setText("本次合伙购已结束");
        }


        // This list gets only the images, without the video cover, so its entries can be one fewer
        // than the pager's pages.
        PartOrderAdapter adapter=new PartOrderAdapter(AtUtils.getStringToList(partnerBean.getImgUrl()),this);
        listView.setAdapter(adapter);
    }
    /**
     * 构造小圆点
     */
    private void initCounts(){
        // The first dot uses the pressed drawable and the others use the default one with an
        // 8-pixel left margin. For example, 3 pages give a pressed dot followed by two spaced
        // default dots.
        for (int i = 0; i < poitlist.size(); i++) {
            final ImageView imageView = new ImageView(this);
            imageViews[i] = imageView;
            if (i == 0) {
                imageViews[i].setImageResource(R.drawable.shape_usered_circle_pressed);
            } else {
                imageViews[i].setImageResource(R.drawable.shape_circle_default);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                params.leftMargin = 8;//设置小圆点的左边距
            }
            imageView.setLayoutParams(params);
            view_poit.addView(imageView);//将小圆点（小ImageView）增添到布局中

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Marks the selected position as pressed and resets every other dot to the
                    // default drawable.
                    for (int i = 0; i < imageViews.length; i++) {
                        imageViews[position].setImageResource(R.drawable.shape_usered_circle_pressed);
                        if (position != i) {
                            imageViews[i].setImageResource(R.drawable.shape_circle_default);
                        }
                    }
                }
                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    private class MyPagerAdapter extends PagerAdapter {
        private List<String> topvpImgArr;
        private Context context;
        /**
         * Counts down the pages still to be recreated after a data change.
         */
        private int mChildCount = 0;

        Boolean isVideo=false;

        public MyPagerAdapter(Context context) {
            this.context = context;
            this.topvpImgArr = new ArrayList<>();
        }

        public void setVideo(Boolean video) {
            isVideo = video;
        }

        public void initData(List<String> topvpImgArr) {
            this.topvpImgArr.clear();
            this.topvpImgArr.addAll(topvpImgArr);
            this.notifyDataSetChanged();
        }

        @Override
        public void notifyDataSetChanged() {
            // Records the page count before notifying, and getItemPosition then uses it up.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // For example, after a change with 3 pages, the next 3 calls return POSITION_NONE, so
            // ViewPager destroys and re-instantiates each page. After that, the superclass answer,
            // POSITION_UNCHANGED, applies.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return topvpImgArr.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the inflated view itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_houseviewpager, null);
            ImageView imgView = (ImageView) view.findViewById(R.id.viewpager_img);
            ImageView videoImg = (ImageView) view.findViewById(R.id.videoimg_btn);
            if(position==0&&isVideo){
                videoImg.setVisibility(View.VISIBLE);
            }else {
                videoImg.setVisibility(View.GONE);
            }
            // Pager images load from RetrofitHelper.imghostUrl plus a "/" separator, while the
            // avatar loads from FileHttpHelper.qiniuHostUrl.
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + topvpImgArr.get(position)).into(imgView);
            container.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The video page opens the player with the bean's video URL. Other pages open
                    // ImgScanHelper over the whole page list starting at the tapped position, so
                    // when there is a video the cover takes index 0.
                    if(isVideo&&position==0){
                        String videoUrl=partnerBean.getVideoUrl();
                        VideoPlayActivity.start(context,videoUrl,0,0);
                    }else {
                        new ImgScanHelper(PartnerOrderDetailActivity.this,topvpImgArr,position).show();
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
         * 刷新data里面所有的数据显示界面
         */
        public void refreshImgData(List<String> topvpImgArr) {
            // Unlike initData, which copies into its own list, this keeps the caller's list
            // itself, so the caller's later changes reach the adapter.
            this.topvpImgArr = topvpImgArr;
            this.notifyDataSetChanged();
        }


    }

    private void getInfo(){
        new PartnerBuyPresenter().getPartnerBuy(infoId, new BaseCallBack<BaseResponse<PartnerBean>>(){
            @Override
            public void onSuccess(BaseResponse<PartnerBean> model) {
                super.onSuccess(model);
                // Only status 0 rebuilds the screen; otherwise the previous content stays as it
                // was.
                if(model.getStatusCode()==0){
                    partnerBean=model.getData();
                    initData(partnerBean);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.live_fanhui_jiantou:
                finish();
                break;
            case R.id.tv_fgbuy:
                Intent intent=new Intent(this,PartnerOrderActivity.class);
                // partnerBean must already be loaded. Its id is sent as a string under "InfoId",
                // which PartnerOrderActivity reads.
                intent.putExtra("InfoId",""+partnerBean.getId());
                startActivity(intent);
                break;
            case R.id.tv_fgshopcar:
            case R.id.more_btn:
                // Both buttons open the same detail screen with the whole bean serialized under
                // "partnerBean".
                Intent intent2=new Intent(this,PartnerDetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("partnerBean",partnerBean);
                intent2.putExtras(bundle);
                startActivity(intent2);
                break;
        }

    }



    @Override
    public void onReceived(Context context, Intent intent) {
        super.onReceived(context, intent);
        // The refetch reaches initData, which cancels the running countdown and clears the old
        // pages and dots before rebuilding.
        getInfo();//加入合購或者購物成功刷新數據，重新統計并顯示數據
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops further ticks from writing to the views of a destroyed activity.
        unregisterReceiver(broadCase);
        if(downTimer!=null){
            downTimer.cancel();
            downTimer=null;
        }
    }

    private static String formatRemain(long ms){
        // Integer division drops the partial second, and hours do not wrap at 24. For example,
        // 90,061,000 ms gives s = 90061, which formats as "25:01:01".
        long s=ms/1000;
        return String.format(Locale.US,"%02d:%02d:%02d",s/3600,(s/60)%60,s%60);
    }
}
