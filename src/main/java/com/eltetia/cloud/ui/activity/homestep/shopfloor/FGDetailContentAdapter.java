/*
 * Builds a goods detail page as a three-row list: row 0 holds an image carousel with dot
 * indicators, price, discount, title and spec tags; row 1 inflates a review-tag layout; row 2
 * shows description text and a list of description images. getDiscribInfo supplies the goods
 * record and its description, then notifyDataSetChanged makes the list call getView again for
 * every row. Row 0 keeps one MyPagerAdapter per ViewPager and only swaps its image list when the
 * parsed URLs change, rebuilding the dots whenever isaddview has been reset. The holder field is
 * reassigned at the start of every getView call, while the dot array persists between calls and is
 * read by the page-change listeners.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.FSGoodsListBean;
import com.eltetia.cloud.http.bean.GoodsDescribe;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.view.AutoListview;
import com.eltetia.cloud.view.dialog.ImgScanHelper;
import com.eltetia.cloud.view.xlistview.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class FGDetailContentAdapter extends BaseAdapter {
    private Context context;
    private ViewHolder holder;
    private List<String> poitlist;
    private ImageView[] imageViews;
    private ImageView imgview;
    private LatLng latLng;
    /**
     * Start as freshly constructed objects rather than null, so the getters called in getView have
     * a receiver before getDiscribInfo is ever called.
     */
    private GoodsDescribe describe = new GoodsDescribe();
    private FSGoodsListBean.FSGoodsList goodsdetail = new FSGoodsListBean.FSGoodsList();
    private List<String> describelist = new ArrayList<>();
    private ArrayList<String> evalatelist = new ArrayList<>();
    /**
     * Tracks whether the indicator dots match the current carousel images; it is cleared whenever
     * the pager adapter is created or its images change, and set once the dots are rebuilt.
     */
    private boolean isaddview = false;
    public FGDetailContentAdapter(Context context, LatLng latLng) {
        this.context = context;
        this.latLng = latLng;
    }

    /**
     * Replaces both data objects and notifies the list, so all three rows are rebound with the new
     * values; either argument is stored as given, including null.
     */
    public void getDiscribInfo(FSGoodsListBean.FSGoodsList detailinfo, GoodsDescribe describeInfo){
        goodsdetail = detailinfo;
        describe = describeInfo;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Fixed row count: the page always has the carousel and price row, the review row and the
        // description row, whatever the data holds.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Each position has its own view type, so a recycled convertView for position n was always
     * inflated from the layout for n, and its tag holds the fields that branch reads.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (position){
            case 0:
                if(convertView == null){
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.itemfg_detail1, null);
                    holder.img_fgdetail_vp = convertView.findViewById(R.id.img_fgdetail_vp);
                    holder.view_poit = convertView.findViewById(R.id.view_poit);
                    holder.fgdetails_price = convertView.findViewById(R.id.fgdetails_price);
                    holder.fgdetails_oldprice = convertView.findViewById(R.id.fgdetails_oldprice);
                    holder.fgdetails_discount = convertView.findViewById(R.id.fgdetails_discount);
                    holder.fgdetails_describe = convertView.findViewById(R.id.fgdetails_describe);
                    holder.fgdetail_specs = convertView.findViewById(R.id.fgdetail_specs);
                    convertView.setTag(holder);
                }else{
                    holder = (ViewHolder) convertView.getTag();
                }
                // The parsed URL list is compared with the pager's current list, so the pager is
                // refreshed only when the images actually differ and a rebind does not jump back
                // to page 0.
                List<String> imgs = AtUtils.getStringToList(goodsdetail.getImgUrl());
                // On the first bind there is no MyPagerAdapter yet, so one is created; later binds
                // reuse it and only swap the list, returning to page 0 without animation because
                // the old index may be past the new end.
                if (!(holder.img_fgdetail_vp.getAdapter() instanceof MyPagerAdapter)) {
                    MyPagerAdapter adapter = new MyPagerAdapter(context,imgs);
                    holder.img_fgdetail_vp.setAdapter(adapter);
                    isaddview = false;
                } else if (!imgs.equals(((MyPagerAdapter) holder.img_fgdetail_vp.getAdapter()).topvpImgArr)) {
                    ((MyPagerAdapter) holder.img_fgdetail_vp.getAdapter()).refreshImgData(imgs);
                    holder.img_fgdetail_vp.setCurrentItem(0, false);
                    isaddview = false;
                }

                if (poitlist != null && poitlist.size()>0){
                    poitlist.clear();
                }
                // Dots are rebuilt only when isaddview is false; the old dots and every
                // page-change listener are removed first, so listeners tied to a previous dot
                // array do not keep firing.
                if (!isaddview){
                    isaddview = true;
                    holder.view_poit.removeAllViews();
                    holder.img_fgdetail_vp.clearOnPageChangeListeners();
                    poitlist = AtUtils.getStringToList(goodsdetail.getImgUrl());
                    // One dot is made per image URL, and the first is drawn as selected; for three
                    // images the array holds three ImageViews and the container gets three
                    // children.
                    imageViews = new ImageView[poitlist.size()];
                    System.out.println("------poitlist.size()------"+poitlist.size());
                    for (int i = 0; i < poitlist.size(); i++) {
                        imgview = new ImageView(context);
                        imageViews[i] = imgview;
                        if (i == 0) {
                            //默认选中第一张图片
                            imgview.setImageResource(R.drawable.shape_usered_circle_pressed);
                        } else {
                            imgview.setImageResource(R.drawable.shape_circle_default);
                        }
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

                        // Each dot after the first gets an 8-pixel left margin, so the dots are
                        // spaced with no gap before the first one.
                        if (i != 0)
                            layoutParams.leftMargin = 8;
                        imgview.setLayoutParams(layoutParams);
                        holder.view_poit.addView(imgview);

                        //给viewPager设置滑动监听
                        holder.img_fgdetail_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }
                            @Override
                            public void onPageSelected(int position) {
                                // Marks the dot at the selected page as pressed and every other
                                // dot as default; for example, selecting page 2 of 4 leaves only
                                // imageViews[2] highlighted.
                                for (int i = 0; i < imageViews.length; i++) {
                                    //把当前的圆点设置为选中，也就是原点设置为“ON”
                                    imageViews[position].setImageResource(R.drawable.shape_usered_circle_pressed);
                                    //position是当前viewPager的位置，即表示当前点击的图片的位置，这时候其余的圆点都应该设置为圆点的"OFF"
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

                // A nonzero discount shows the discount label, the original price and the
                // discounted price; zero hides both extra labels and shows the plain price.
                if (goodsdetail.getDiscount() != 0){
                    holder.fgdetails_discount.setVisibility(View.VISIBLE);
                    holder.fgdetails_oldprice.setVisibility(View.VISIBLE);
                    // The discount value is scaled by 0.1 and printed with one decimal, so 85
                    // becomes 8.5 and is shown as "8.5折".
                    double zhe = goodsdetail.getDiscount()*0.1;
                    float f1 = Float.valueOf(String.valueOf(zhe)).floatValue();
                    holder.fgdetails_discount.setText(String.format("%.1f", f1)+"折");
                    holder.fgdetails_oldprice.setText("¥"+goodsdetail.getPrice());//原价

                    holder.fgdetails_price.setText(""+goodsdetail.getDiscountPrice());
                }else{
                    holder.fgdetails_discount.setVisibility(View.GONE);
                    holder.fgdetails_oldprice.setVisibility(View.GONE);
                    holder.fgdetails_price.setText(""+ goodsdetail.getPrice());
                }
                holder.fgdetails_describe.setText(goodsdetail.getGoodsTitle());
                // Spec tags are shown only for a non-empty spec string; setDetailsTagData hides
                // the flow layout again if the parsed list turns out empty.
                if (!TextUtils.isEmpty(goodsdetail.getSpecs())){
                    holder.fgdetail_specs.setVisibility(View.VISIBLE);
                    setDetailsTagData(AtUtils.StringToList(goodsdetail.getSpecs()), holder.fgdetail_specs);
                }else{
                    holder.fgdetail_specs.setVisibility(View.GONE);
                }

                break;
            case 1:
                if(convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.itemfg_detail_evalate, null);
                    holder.fgdetail_evalateflow = convertView.findViewById(R.id.fgdetail_evalateflow);
                    convertView.setTag(holder);
                }else{
                    holder = (ViewHolder) convertView.getTag();
                }
                evalatelist.add("有图片231");
                evalatelist.add("质量好431");
                break;
            case 2:
                if(convertView == null){
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.itemfg_detail_detail, null);
                    holder.goodsdetail_describe = convertView.findViewById(R.id.detail_describe);
                    holder.goodsdetail_imglist = convertView.findViewById(R.id.detail_imglist);
                    convertView.setTag(holder);
                }else{
                    holder = (ViewHolder) convertView.getTag();
                }
                // With a description object, row 2 shows its text and images; with null it falls
                // back to the goods carousel images and leaves the text as it was previously
                // bound.
                if (describe !=null){
                    holder.goodsdetail_describe.setText(describe.getContent());
                    describelist = AtUtils.getStringToList(describe.getImgUrl());
                    // A new F_DetailImgAdapter is created on every bind, so the image list always
                    // reflects the latest describelist.
                    F_DetailImgAdapter detailImgAdapter = new F_DetailImgAdapter(describelist,context);
                    holder.goodsdetail_imglist.setAdapter(detailImgAdapter);
                }else{
                    describelist = AtUtils.getStringToList(goodsdetail.getImgUrl());
                    F_DetailImgAdapter detailImgAdapter = new F_DetailImgAdapter(describelist,context);
                    holder.goodsdetail_imglist.setAdapter(detailImgAdapter);
                }
                break;
        }
        return convertView;
    }

    /**
     * 商品规格标签
     * @param dataList
     * @param mTagFlowLayout
     */
    private void setDetailsTagData(ArrayList<String> dataList, FlowLayout mTagFlowLayout) {
        // A null or empty list hides the layout without touching its existing children.
        if (dataList != null && dataList.size() > 0) {
            initFlowLayout(mTagFlowLayout,dataList);
            mTagFlowLayout.setVisibility(View.VISIBLE);
        }else{
            mTagFlowLayout.setVisibility(View.GONE);
        }
    }

    private void initFlowLayout(FlowLayout flowLayout, List<String> dataList) {
        // Old tags are removed first so that rebinding the row does not duplicate them; each tag
        // is inflated with the flow layout as its parent but not attached, then added explicitly.
        flowLayout.removeAllViews();
        for (int i = 0; i < dataList.size(); i++) {
            String tagData = dataList.get(i);
            CheckBox tagView = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_specslist,
                    flowLayout, false);
            tagView.setText(tagData);
            flowLayout.addView(tagView);
        }
    }

    private void setEvalateTagData(ArrayList<String> dataList, FlowLayout mTagFlowLayout) {
        if (dataList != null && dataList.size() > 0) {
            initEvalateFlowLayout(mTagFlowLayout,dataList);
            mTagFlowLayout.setVisibility(View.VISIBLE);
        }else{
            mTagFlowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Works the same way as initFlowLayout but inflates the review-tag item layout.
     */
    private void initEvalateFlowLayout(FlowLayout flowLayout, List<String> dataList) {
        flowLayout.removeAllViews();
        for (int i = 0; i < dataList.size(); i++) {
            String tagData = dataList.get(i);
            CheckBox tagView = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_evalateflow,
                    flowLayout, false);
            tagView.setText(tagData);
            flowLayout.addView(tagView);
        }
    }

    /**
     * Holds the views for all three row layouts; each row fills only the fields its own layout
     * has, so the other fields stay null for that holder.
     */
    private class ViewHolder{
        private ViewPager img_fgdetail_vp;//轮播图
        private LinearLayout view_poit;
        private TextView fgdetails_price;//现价
        private TextView fgdetails_oldprice;//原价
        private TextView fgdetails_discount;//折扣
        private TextView fgdetails_describe;//描述
        private TextView goodsdetail_describe;//商品描述
        private FlowLayout fgdetail_specs;//规格商品标签
        private AutoListview goodsdetail_imglist;//商品描述图片
        private FlowLayout fgdetail_evalateflow;//评论标签
        private RecyclerView recycle_storerecommend;
    }

    /**
     * ViewPager适配器
     */
    private class MyPagerAdapter extends PagerAdapter {
        /**
         * Pages one ImageView per URL in topvpImgArr; refreshImgData swaps the list and forces
         * every existing page to be recreated.
         */
        private Context context;
        private List<String> topvpImgArr;
        public MyPagerAdapter(Context context, List<String> horizonImgArr) {
            this.context = context;
            this.topvpImgArr = horizonImgArr;
        }
        /**
         * 解决notifyDataSetChanged()数据源刷新,界面无法更新的问题
         */
        private int mChildCount = 0;

        /**
         * Records the current page count before notifying, so the ViewPager's following
         * getItemPosition calls can report that many pages as removed.
         */
        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        /**
         * While mChildCount is positive, each call returns POSITION_NONE and counts down, so the
         * ViewPager destroys that page and instantiates it again with the new URL; after a refresh
         * to 3 images, the first 3 calls return POSITION_NONE and later calls fall back to the
         * default.
         */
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
            // The page count follows the list size, so topvpImgArr must not be null here.
            return topvpImgArr.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are keyed by the ImageView itself, which instantiateItem returns, so an
            // identity comparison is enough.
            return arg0 == arg1;
        }
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image loads only when the list is non-empty; the URL is the image host, a slash
            // and the stored entry, and it is loaded with the application context so the load
            // follows the application lifecycle rather than the passed context's.
            if (topvpImgArr != null && topvpImgArr.size() > 0) {
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + topvpImgArr.get(position)).into(imageView);
            }
            // The page must be added to the container here, because the ViewPager shows only views
            // that instantiateItem has attached.
            container.addView(imageView);//不能删
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a page opens the image viewer on the full list, starting at this
                    // page's position.
                    new ImgScanHelper(context,topvpImgArr,position).show();
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added, using the returned object as the
            // view.
            container.removeView((View)object);
        }

        public void refreshImgData(List<String> imgList) {
            // Swaps the list reference and triggers the forced page recreation set up in
            // notifyDataSetChanged.
            this.topvpImgArr = imgList;
            notifyDataSetChanged();
        }
    }
}
