/*
 * Shows a set of images as swipeable pages, with one indicator dot per image. setImgUrls stores
 * the thumbnail URLs and optional full-size URLs, then rebuilds everything through initView.
 * initView recreates the dots, styles the pager, calls initViewPager to build one Glide-loaded
 * page per URL, and installs a page listener that lights the dot of the shown page. Tapping a page
 * opens ImgScanHelper at that image's index. mLastPointPos is the state shared between the dot
 * rebuild and the listener.
 */
package com.eltetia.cloud.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.ui.adapter.HomeblogMainImgPreviewAdapter;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CarouselImagsView extends RelativeLayout {

    private LinearLayout llContainer;
    private ViewPager mViewPager;
    private String[] mImgUrls;
    /**
     * Only replaced when setImgUrls gets a non-null array, so passing null keeps the previous
     * full-size URLs.
     */
    private String[]mBigImgUrls;//点击的时候是大图

    public CarouselImagsView(Context context) {
        this(context, null);
    }

    public CarouselImagsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarouselImagsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates the layout into this view; the dot row and the pager must exist in it under
        // these ids.
        View root = inflate(context, R.layout.view_carousel_images,this);
        llContainer = (LinearLayout) root.findViewById(R.id.ll_point);
        mViewPager = (ViewPager) root.findViewById(R.id.vp_homeblog_img_preview);
    }
    public void setImgUrls(String[] urls,String []bigurls){
        mImgUrls = urls;
        if(bigurls!=null){
            mBigImgUrls=bigurls;
        }
        initView();
    }

    /**
     * Index of the dot that is currently enabled. It is reset to 0 on each rebuild because the
     * first dot starts enabled.
     */
    private int mLastPointPos = 0;//上一个点
    private void initView() {

        // Old dots are removed so that repeated setImgUrls calls do not append to the previous
        // set.
        llContainer.removeAllViews();
        mLastPointPos = 0;
        int length = mImgUrls != null ? mImgUrls.length : 0;
        for (int i = 0; i < length; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.shape_circle_selector2);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only the first dot starts enabled. Each dot after it gets an 8 px left margin.
            if (i != 0) {
                layoutParams.leftMargin = 8;
                //灰色
                imageView.setEnabled(false);
            }

            imageView.setLayoutParams(layoutParams);
            llContainer.addView(imageView);
        }

        RelativeLayout.LayoutParams mViewPagerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mViewPager.setLayoutParams(mViewPagerParams);
        mViewPager.setBackgroundColor(Color.BLACK);//预览框黑边
        initViewPager();

        //ViewPager的滚动监听
        mViewPager.clearOnPageChangeListeners();
        // Old listeners were cleared just above, so a rebuilt view keeps a single dot listener.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //viewpager滚动时回调
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            //viewpager切换时回调
            @Override
            public void onPageSelected(int position) {
                //当前点亮起
                llContainer.getChildAt(position).setEnabled(true);
                //上一个点变灰
                llContainer.getChildAt(mLastPointPos).setEnabled(false);
                // Remembering the position lets the next selection grey out exactly this dot; the
                // lookups above rely on there being one dot per page.
                mLastPointPos = position;
            }

            //viewpager状态发生变化时回调
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initViewPager() {
        // With no URLs nothing is built, and the pager keeps whatever adapter it already had.
        if(mImgUrls!=null&&mImgUrls.length>0){

        List<View> list = new ArrayList<>();
        int length = mImgUrls != null ? mImgUrls.length : 0;
        for (int i = 0; i < length; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);//居中截取
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            list.add(imageView);
            if(mImgUrls!=null){
                imageView.setBackgroundColor(Color.parseColor("#ffffff"));//白色圆角

                // Each path is loaded relative to the image host, center-cropped and given 25 px
                // rounded corners.
                Glide.with(getContext()).load(RetrofitHelper.imghostUrl + "/" +mImgUrls[i])
                        .apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(25)))
                        .into(imageView);
            }
            // The index is copied to a final local so that each click listener opens the viewer at
            // its own image.
            final int finalI = i;
            //设置点击
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Full-size URLs are preferred for the viewer. The same index is used in
                    // either list, so the two arrays must line up one to one.
                    if(mBigImgUrls!=null){
                        new ImgScanHelper(getContext(),Arrays.asList(mBigImgUrls), finalI).show();
                    }else{
                        new ImgScanHelper(getContext(),Arrays.asList(mImgUrls), finalI).show();
                    }
                }
            });
        }

        if (list.size() > 0) {
            //ViewPager需要一个适配器类(PagerAdapter)
            HomeblogMainImgPreviewAdapter adapter = new HomeblogMainImgPreviewAdapter(list);
            mViewPager.setAdapter(adapter);
        }
        }
    }



}
