/*
 * Renders a goods detail screen as a RecyclerView whose rows follow typeList: 1 is the header with
 * an image pager, page dots, price, discount, category, specs and delivery text; 2 is the score,
 * comment preview and attribute rows; 3 is the description text and images; 4 is a three-column
 * grid of other goods. Every row reads shared state that getDiscribInfo replaces (the goods
 * record, its description record, the recommended list and the comment list), and then all rows
 * are rebound. getItemViewType passes the typeList value through, onCreateViewHolder inflates the
 * matching layout and onBindViewHolder dispatches on the holder class to one set...data method.
 * The comment rows, the score area and the head, name and content of each comment all open
 * GoodsCommentLIstActivity with the goods id. The nested MyPagerAdapter and CommentAdapter feed
 * the header pager and the comment list.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.FSGoodsListBean;
import com.eltetia.cloud.http.bean.GiftGoodsCommentList;
import com.eltetia.cloud.http.bean.GoodsDescribe;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.StringUtil;
import com.eltetia.cloud.view.AutoListview;
import com.eltetia.cloud.view.dialog.ImgScanHelper;
import com.eltetia.cloud.view.xlistview.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class FloorDetailGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;
    private static final int TYPE_THREE = 3;
    private static final int TYPE_FOUR = 4;

    /**
     * Row types in display order, one entry per row; its size is the item count, and each entry
     * must be 1 to 4, because any other value maps to type 0, for which onCreateViewHolder returns
     * null.
     */
    private List<Integer> typeList;

    /**
     * Goods read by every row; starts as a freshly constructed record and is replaced by reference
     * in getDiscribInfo.
     */
    private FSGoodsListBean.FSGoodsList goodsdetail = new FSGoodsListBean.FSGoodsList();
    /**
     * False until the header first builds its dots; it is tested before imageViews.length, so the
     * still-null array is not read on the first bind.
     */
    private boolean isaddview = false;
    /**
     * Page-indicator dots, one per header image in page order; the page listeners index into this
     * field by page number.
     */
    private ImageView[] imageViews;             //点
    /**
     * Last dot created by the build loop, used only as a scratch reference while building.
     */
    private ImageView imgview;                  //点
    /**
     * Image paths from the last dot build; emptied at the start of each header bind.
     */
    private List<String> poitlist;
    /**
     * Image paths handed to the description image list by the last type-3 bind.
     */
    private List<String> describelist = new ArrayList<>();
    private GoodsDescribe describe = new GoodsDescribe();

    /**
     * The adapter's own lists, refilled in place by getDiscribInfo; CommentAdapter keeps a
     * reference to allcommentlist itself, so it sees the refilled contents.
     */
    private List<FSGoodsListBean.FSGoodsList> fsgoodslist = new ArrayList<>();
    List<GiftGoodsCommentList.CommentList> allcommentlist = new ArrayList<>();
    /**
     * Passed unchanged to each grid adapter built for the recommendation row; nothing in this
     * class assigns it.
     */
    LatLng latLng;

    public FloorDetailGoodsAdapter(Context context, List<Integer> typeList) {
        this.context = context;
        this.typeList = typeList;
    }

    /**
     * Replaces all shared state at once and rebinds every row. detailinfo and describeInfo are
     * stored by reference, while the elements of goodslist and commentlist are copied into the
     * adapter's own lists, so later changes to the caller's lists are not seen. Both lists must be
     * non-null because addAll is called on them. describeInfo may be null, which makes the
     * description row fall back to the goods images.
     */
    public void getDiscribInfo(FSGoodsListBean.FSGoodsList detailinfo, GoodsDescribe describeInfo, List<FSGoodsListBean.FSGoodsList> goodslist,
                               List<GiftGoodsCommentList.CommentList> commentlist) {
        goodsdetail = detailinfo;
        describe = describeInfo;
        if (fsgoodslist.size() > 0)
            fsgoodslist.clear();
        fsgoodslist.addAll(goodslist);

        if (allcommentlist.size() > 0)
            allcommentlist.clear();
        allcommentlist.addAll(commentlist);
        // Rebinds all rows rather than only the changed ones, since every row reads the replaced
        // fields.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Passes the stored value through for 1 to 4; e.g. typeList [1, 2, 3, 4] gives header,
        // score, description and recommendation rows in that order.
        if (typeList.get(position) == TYPE_TWO) {
            return TYPE_TWO;
        } else if (typeList.get(position) == TYPE_THREE) {
            return TYPE_THREE;
        } else if (typeList.get(position) == TYPE_ONE) {
            return TYPE_ONE;
        } else if (typeList.get(position) == TYPE_FOUR) {
            return TYPE_FOUR;
        }
        // Any other value falls through to 0, which has no layout.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Stays null when the view type is not 1 to 4, so typeList must hold only those values.
        RecyclerView.ViewHolder holder = null;
        // 这里加载不同的布局
        if (i == TYPE_ONE) {
            View view = LayoutInflater.from(context).inflate(R.layout.itemfg_detail1, viewGroup, false);
            holder = new ViewHolder1(view);
        } else if (i == TYPE_TWO) {
            View view = LayoutInflater.from(context).inflate(R.layout.itemfg_detail_evalate, viewGroup, false);
            holder = new ViewHolder2(view);
        } else if (i == TYPE_THREE) {
            View view = LayoutInflater.from(context).inflate(R.layout.itemfg_detail_detail, viewGroup, false);
            holder = new ViewHolder3(view);
        } else if (i == TYPE_FOUR) {
            View view = LayoutInflater.from(context).inflate(R.layout.itemfg_detail_recommend, viewGroup, false);
            holder = new ViewHolder4(view);
        }

        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // 这里绑定不同的数据
        if (viewHolder instanceof FloorDetailGoodsAdapter.ViewHolder1) {
            setOneTypedate((ViewHolder1) viewHolder);
        } else if (viewHolder instanceof FloorDetailGoodsAdapter.ViewHolder2) {
            setTwotypedata((ViewHolder2) viewHolder);
        } else if (viewHolder instanceof FloorDetailGoodsAdapter.ViewHolder3) {
            setThreetypedata((ViewHolder3) viewHolder);
        } else if (viewHolder instanceof FloorDetailGoodsAdapter.ViewHolder4) {
            setFourtypedata((ViewHolder4) viewHolder);
        }
    }


    /**
     * Fills the header row: loads the first image into iv_imgs, builds the dots when needed,
     * writes the price block, category, title, basic description, delivery text and spec tags,
     * then installs a new image pager and shows it in place of iv_imgs. getImgUrl must yield at
     * least one path, because the first one is read with get(0).
     */
    private void setOneTypedate(ViewHolder1 viewholder1) {
        viewholder1.img_fgdetail_vp.setVisibility(View.GONE);
        viewholder1.iv_imgs.setVisibility(View.VISIBLE);
        // Image URLs are the image host, a slash and the stored path; e.g. the path a/b.jpg
        // becomes imghostUrl + "/a/b.jpg".
        Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + AtUtils.getStringToList(goodsdetail.getImgUrl()).get(0)).into(viewholder1.iv_imgs);
        // Empties the list from the previous build; it is reassigned below only when the dots are
        // rebuilt.
        if (poitlist != null && poitlist.size() > 0)
            poitlist.clear();
        // Dots are built on the first bind of this adapter instance and rebuilt when the image
        // count changes, replacing the old dots, so rebinding does not append a second row of
        // dots to view_poit. poitlist, imageViews and the page listeners keep the image count
        // from the last build.
        if (!isaddview || imageViews.length != AtUtils.getStringToList(goodsdetail.getImgUrl()).size()) {
            isaddview = true;
            // Removes only the dots this adapter added, leaving other children of view_poit, and
            // drops the old page listeners that indexed the old array.
            if (imageViews != null) {
                for (ImageView dot : imageViews) {
                    viewholder1.view_poit.removeView(dot);
                }
                viewholder1.img_fgdetail_vp.clearOnPageChangeListeners();
            }

            poitlist = AtUtils.getStringToList(goodsdetail.getImgUrl());
            imageViews = new ImageView[poitlist.size()];
            System.out.println("------poitlist.size()------" + poitlist.size());
            for (int i = 0; i < poitlist.size(); i++) {
                imgview = new ImageView(context);
                imageViews[i] = imgview;

                // The first dot starts in the pressed style to match page 0; the others start in
                // the default style.
                if (i == 0) {
                    imgview.setImageResource(R.drawable.shape_usered_circle_pressed);
                } else {
                    imgview.setImageResource(R.drawable.shape_circle_default);
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i != 0) {
                    // Dots after the first are spaced 8 pixels apart; LayoutParams margins are in
                    // pixels, not dp.
                    params.leftMargin = 8;
                }
                imgview.setLayoutParams(params);
                viewholder1.view_poit.addView(imgview);
                // One listener is added inside the loop for each dot, so with N images N listeners
                // with the same behaviour run on each page change; each reads the imageViews field
                // when it runs.
                viewholder1.img_fgdetail_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                        //不做处理
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                        //不做处理
                    }

                    @Override
                    public void onPageSelected(int arg0) {
                        // Marks the selected dot pressed and resets every other dot; e.g. with
                        // three images and page 2 selected, dot 2 is pressed and dots 0 and 1 are
                        // default.
                        for (int i = 0; i < imageViews.length; i++) {
                            imageViews[arg0].setImageResource(R.drawable.shape_usered_circle_pressed);
                            if (arg0 != i) {
                                imageViews[i].setImageResource(R.drawable.shape_circle_default);
                            }

                        }

                    }
                });
            }
        }
        // A non-zero discount shows the discount label, the struck-through original price and the
        // discounted price; zero hides the first two and shows the plain price.
        if (goodsdetail.getDiscount() != 0) {
            viewholder1.fgdetails_discount.setVisibility(View.VISIBLE);
            viewholder1.fgdetails_oldprice.setVisibility(View.VISIBLE);
            // The discount is scaled by 0.1 and printed with one decimal; e.g. 85 becomes 8.5 and
            // is shown as "8.5折". The trip through String and Float narrows the double to a float
            // before formatting.
            float f = Float.valueOf(String.valueOf(goodsdetail.getDiscount() * 0.1));
            viewholder1.fgdetails_discount.setText(String.format("%.1f", f) + "折");
            // setFlags replaces all of the paint's flags with the strike-through flag instead of
            // adding it to them.
            viewholder1.fgdetails_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewholder1.fgdetails_oldprice.setText("¥" + goodsdetail.getPrice() + "元");
            viewholder1.fgdetails_price.setText(goodsdetail.getDiscountPrice() + "元");
        } else {
            viewholder1.fgdetails_discount.setVisibility(View.GONE);
            viewholder1.fgdetails_oldprice.setVisibility(View.GONE);
            viewholder1.fgdetails_price.setText(goodsdetail.getPrice() + "元");
        }
        // Shows the segment after the first ">>" in the category path; e.g. "A>>B>>C" shows "B". A
        // value without ">>" has no index 1, and the split then throws
        // ArrayIndexOutOfBoundsException.
        viewholder1.fgdetails_type.setText(goodsdetail.getUsedSort().split(">>")[1]);
        viewholder1.fgdetails_describe.setText(goodsdetail.getGoodsTitle());
        viewholder1.fgdetails_content.setText(goodsdetail.getBasicDescribe());
        // Delivery time 0 hides the line; any other value is used as an index into
        // FindFriendUtil.goodsarrivetime, so it must lie within that array's bounds.
        if (goodsdetail.getDeliveryTime() == 0) {
            viewholder1.content_arrivetime.setVisibility(View.GONE);
        } else {
            viewholder1.content_arrivetime.setVisibility(View.VISIBLE);
            viewholder1.content_arrivetime.setText(FindFriendUtil.goodsarrivetime[goodsdetail.getDeliveryTime()] + "送达");
        }
        // Spec tags are shown only for a non-empty spec string, and setDetailsTagData hides the
        // layout again if the string yields no tags.
        if (!TextUtils.isEmpty(goodsdetail.getSpecs())) {//商品规格
            viewholder1.fgdetail_specs.setVisibility(View.VISIBLE);
            setDetailsTagData(AtUtils.StringToList(goodsdetail.getSpecs()), viewholder1.fgdetail_specs);
        } else {
            viewholder1.fgdetail_specs.setVisibility(View.GONE);
        }

        // A new pager adapter is built on every bind from a fresh parse of the image paths, so the
        // pager shows the current goods images.
        MyPagerAdapter adapter = new MyPagerAdapter(context, AtUtils.getStringToList(goodsdetail.getImgUrl()));
        viewholder1.img_fgdetail_vp.setAdapter(adapter);
        // The pager takes the place of the single image shown at the start of this bind.
        viewholder1.img_fgdetail_vp.setVisibility(View.VISIBLE);
        viewholder1.iv_imgs.setVisibility(View.GONE);
    }


    /**
     * Delegates to the holder, which reads allcommentlist and goodsdetail itself.
     */
    private void setTwotypedata(ViewHolder2 viewholder2) {
        viewholder2.setContent();
    }

    /**
     * Fills the description row, hiding store_rela and showing wegood_linear each time. With a
     * description record, its text and images are used, each only when non-empty, so an empty
     * field leaves that view as a previous bind left it; with a null record the goods images are
     * listed instead and the text is not touched.
     */
    private void setThreetypedata(ViewHolder3 viewholder3) {
        viewholder3.store_rela.setVisibility(View.GONE);
        viewholder3.wegood_linear.setVisibility(View.VISIBLE);
        if (describe != null) {
            if (!TextUtils.isEmpty(describe.getContent())) {
                viewholder3.goodsdetail_describe.setText(describe.getContent());
            }
            if (!TextUtils.isEmpty(describe.getImgUrl())) {
                describelist = AtUtils.getStringToList(describe.getImgUrl());
                F_DetailImgAdapter adapter = new F_DetailImgAdapter(describelist, context);
                viewholder3.goodsdetail_imglist.setAdapter(adapter);
            }
        } else {
            describelist = AtUtils.getStringToList(goodsdetail.getImgUrl());
            F_DetailImgAdapter adapter = new F_DetailImgAdapter(describelist, context);
            viewholder3.goodsdetail_imglist.setAdapter(adapter);
        }
    }

    /**
     * Builds a new three-column grid manager and a new grid adapter on every bind, filled from
     * fsgoodslist as it stands.
     */
    private void setFourtypedata(ViewHolder4 viewholder4) {
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        viewholder4.recycle_storerecommend.setLayoutManager(manager);
        MainFGDetailGridAcdapter acdapter = new MainFGDetailGridAcdapter(context, latLng, 0);
        acdapter.initData(fsgoodslist);
        viewholder4.recycle_storerecommend.setAdapter(acdapter);
    }

    @Override
    public int getItemCount() {
        // One row per typeList entry; the caller's list is held by reference and read on each
        // call.
        return typeList.size();
    }

    /**
     * Pager adapter for the header images: each page is a centre-cropped ImageView loaded from the
     * image host, and tapping a page opens ImgScanHelper over the whole list at that page's
     * position.
     */
    private class MyPagerAdapter extends PagerAdapter {
        private Context context;
        private List<String> topvpImgArr;
        /**
         * Number of pages still to be reported as POSITION_NONE after the latest
         * notifyDataSetChanged.
         */
        private int mChildCount = 0;

        public MyPagerAdapter(Context context, List<String> topvpImgArr) {
            this.context = context;
            this.topvpImgArr = topvpImgArr;
        }

        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Answers POSITION_NONE until mChildCount is used up, which makes the pager destroy
            // and recreate each existing page; e.g. with 3 pages the next 3 calls return
            // POSITION_NONE and later calls fall back to the default answer.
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
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the ImageView itself as the page key, so a page matches only
            // its own view.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Loading is skipped for an empty list; the page view is still added and still
            // clickable.
            if (topvpImgArr != null && topvpImgArr.size() > 0)
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + topvpImgArr.get(position)).into(view);
            container.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured when the page is created, while the list is read from
                    // the field when the page is tapped.
                    new ImgScanHelper(context, topvpImgArr, position).show();
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the page view, so removing it undoes the addView in instantiateItem.
            container.removeView((View) object);
        }

        /**
         * Swaps the image list and forces every page to be recreated through the
         * notifyDataSetChanged override.
         */
        public void refreshImgData(List<String> topvpImgArr) {
            this.topvpImgArr = topvpImgArr;
            notifyDataSetChanged();
        }
    }


    /**
     * Views of the header row, looked up once when the holder is created.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        private ViewPager img_fgdetail_vp;
        private LinearLayout view_poit;
        private TextView fgdetails_price, fgdetails_oldprice;
        private TextView fgdetails_type;
        private TextView fgdetails_discount;
        private TextView fgdetails_describe;
        private TextView fgdetails_content;
        private FlowLayout fgdetail_specs;
        private ImageView iv_imgs;
        private TextView content_arrivetime;

        public ViewHolder1(View itemView) {
            super(itemView);
            img_fgdetail_vp = (ViewPager) itemView.findViewById(R.id.img_fgdetail_vp);
            view_poit = (LinearLayout) itemView.findViewById(R.id.view_poit);
            fgdetails_price = (TextView) itemView.findViewById(R.id.fgdetails_price);
            fgdetails_oldprice = (TextView) itemView.findViewById(R.id.fgdetails_oldprice);
            fgdetails_type = (TextView) itemView.findViewById(R.id.fgdetails_type);
            fgdetails_discount = (TextView) itemView.findViewById(R.id.fgdetails_discount);
            fgdetails_describe = (TextView) itemView.findViewById(R.id.fgdetails_describe);
            fgdetails_content = (TextView) itemView.findViewById(R.id.fgdetails_content);
            fgdetail_specs = (FlowLayout) itemView.findViewById(R.id.fgdetail_specs);
            iv_imgs = (ImageView) itemView.findViewById(R.id.iv_imgs);
            content_arrivetime = (TextView) itemView.findViewById(R.id.content_arrivetime);
        }
    }

    /**
     * Views of the score row: the comment preview, the score, the comment and sales counts, and
     * the attribute rows, each a label and value pair inside its own LinearLayout.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        private AutoListview comment_list;
        private RelativeLayout score_rela;
        TextView score_num, score_more, fgdetail_nummsg;
        private LinearLayout comment_linear;
        TextView tit_02, tit_03, tit_04, tit_05, tit_06, tit_07, tit_08, tit_09, tit_010, tit_011, tit_012,moreTextv;
        TextView content02, content03, content04, content05, content06, content07, content08, content09, content010, content011, content012;
        private LinearLayout linear_tit02, linear_tit04, lineartit_05, lineartit_06, linear_tit07, linear_tit08, linear_tit09, linear_tit010, linear_tit011, linear_tit012;
        /**
         * Kept on the holder rather than inside setContent, and reset to 1 at the start of each
         * call of setContent.
         */
        int visiblenum = 1;
        private FlowLayout fgdetail_evalateflow;

        public ViewHolder2(View itemView) {
            super(itemView);
            comment_linear = (LinearLayout) itemView.findViewById(R.id.comment_linear);
            comment_list = (AutoListview) itemView.findViewById(R.id.comment_list);
            score_num = (TextView) itemView.findViewById(R.id.score_num);
            score_more = (TextView) itemView.findViewById(R.id.score_more);
            score_rela = (RelativeLayout) itemView.findViewById(R.id.score_rela);
            fgdetail_nummsg = (TextView) itemView.findViewById(R.id.fgdetail_nummsg);
            fgdetail_evalateflow = (FlowLayout) itemView.findViewById(R.id.fgdetail_evalateflow);
            linear_tit02 = (LinearLayout) itemView.findViewById(R.id.linear_tit02);
            linear_tit04 = (LinearLayout) itemView.findViewById(R.id.linear_tit04);
            lineartit_05 = (LinearLayout) itemView.findViewById(R.id.lineartit_05);
            lineartit_06 = (LinearLayout) itemView.findViewById(R.id.lineartit_06);
            linear_tit07 = (LinearLayout) itemView.findViewById(R.id.linear_tit07);
            linear_tit08 = (LinearLayout) itemView.findViewById(R.id.linear_tit08);
            linear_tit09 = (LinearLayout) itemView.findViewById(R.id.linear_tit09);
            linear_tit010 = (LinearLayout) itemView.findViewById(R.id.linear_tit010);
            linear_tit011 = (LinearLayout) itemView.findViewById(R.id.linear_tit011);
            linear_tit012 = (LinearLayout) itemView.findViewById(R.id.linear_tit012);
            tit_02 = (TextView) itemView.findViewById(R.id.tit_02);
            tit_03 = (TextView) itemView.findViewById(R.id.tit_03);
            tit_04 = (TextView) itemView.findViewById(R.id.tit_04);
            tit_05 = (TextView) itemView.findViewById(R.id.tit_05);
            tit_06 = (TextView) itemView.findViewById(R.id.tit_06);
            tit_07 = (TextView) itemView.findViewById(R.id.tit_07);
            tit_08 = (TextView) itemView.findViewById(R.id.tit_08);
            tit_09 = (TextView) itemView.findViewById(R.id.tit_09);
            tit_010 = (TextView) itemView.findViewById(R.id.tit_010);
            tit_011 = (TextView) itemView.findViewById(R.id.tit_011);
            tit_012 = (TextView) itemView.findViewById(R.id.tit_012);
            content02 = (TextView) itemView.findViewById(R.id.content_02);
            content03 = (TextView) itemView.findViewById(R.id.content_03);
            content04 = (TextView) itemView.findViewById(R.id.content_04);
            content05 = (TextView) itemView.findViewById(R.id.content_05);
            content06 = (TextView) itemView.findViewById(R.id.content_06);
            content07 = (TextView) itemView.findViewById(R.id.content_07);
            content08 = (TextView) itemView.findViewById(R.id.content_08);
            content09 = (TextView) itemView.findViewById(R.id.content_09);
            content010 = (TextView) itemView.findViewById(R.id.content_010);
            content011 = (TextView) itemView.findViewById(R.id.content_011);
            content012 = (TextView) itemView.findViewById(R.id.content_012);
            moreTextv=itemView.findViewById(R.id.more_text);
        }

        /**
         * Rebuilds the score row from allcommentlist and goodsdetail. visiblenum goes up by one
         * for each attribute row that has a value, and a row is shown only while visiblenum is at
         * most 3, so at most two rows are shown up front and the rest wait for the more link. E.g.
         * with brand, product type and licence set, visiblenum goes 2, 3, 4, so brand and type
         * show, licence stays hidden and the more link appears.
         */
        public void setContent() {
            visiblenum = 1;
            // With no comments the whole comment block is hidden and its adapter, listeners,
            // counts and score are left as they were; the score_rela listener below is set in both
            // cases.
            if (allcommentlist.size() == 0) {
                comment_linear.setVisibility(View.GONE);
            } else {
                comment_linear.setVisibility(View.VISIBLE);

                // The adapter shares allcommentlist rather than a copy of it.
                CommentAdapter adapter = new CommentAdapter(context, allcommentlist);
                comment_list.setAdapter(adapter);
                // Tapping any comment opens the full list for this goods id, not the tapped
                // comment.
                comment_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent(context, GoodsCommentLIstActivity.class);
                        intent.putExtra("goodsid", goodsdetail.getId());
                        context.startActivity(intent);
                    }
                });

                score_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, GoodsCommentLIstActivity.class);
                        intent.putExtra("goodsid", goodsdetail.getId());
                        context.startActivity(intent);
                    }
                });

                fgdetail_nummsg.setText("评价 " + goodsdetail.getCommentNumber() + " | 销量 " + goodsdetail.getSales());
                // A zero average score is shown as "0", and any other score as its value, each in
                // a different text colour.
                if (goodsdetail.getAverageScore() == 0) {
                    score_num.setText("0");
                    score_num.setTextColor(Color.parseColor("#2f2f2f"));
                } else {
                    score_num.setText(goodsdetail.getAverageScore() + "");
                    score_num.setTextColor(Color.parseColor("#f0550c"));
                }
            }
            score_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, GoodsCommentLIstActivity.class);
                    intent.putExtra("goodsid", goodsdetail.getId());
                    context.startActivity(intent);
                }
            });
            // The more link shows every one of these rows that has a value, ignoring the count
            // limit, and then hides itself; the brand and product type rows are not changed here.
            moreTextv.setOnClickListener(view -> {
                if (!(goodsdetail.getLicence() == null || goodsdetail.getLicence().isEmpty())) {
                    lineartit_05.setVisibility(View.VISIBLE);
                    content05.setText(goodsdetail.getLicence());
                } else {
                    lineartit_05.setVisibility(View.GONE);
                }

                if (!(goodsdetail.getOtherAttestation() == null || goodsdetail.getOtherAttestation().isEmpty())) {
                    lineartit_06.setVisibility(View.VISIBLE);
                    content06.setText(goodsdetail.getOtherAttestation());
                } else {
                    lineartit_06.setVisibility(View.GONE);
                }

                if (!(goodsdetail.getTtm() == null || goodsdetail.getTtm().isEmpty())) {
                    linear_tit08.setVisibility(View.VISIBLE);
                    content08.setText(goodsdetail.getTtm());
                } else {
                    linear_tit08.setVisibility(View.GONE);
                }

                if (!(goodsdetail.getEnterpriseName() == null || goodsdetail.getEnterpriseName().isEmpty())) {
                    linear_tit09.setVisibility(View.VISIBLE);
                    content09.setText(goodsdetail.getEnterpriseName());
                } else {
                    linear_tit09.setVisibility(View.GONE);
                }

                if (!(goodsdetail.getPacking() == null || goodsdetail.getPacking().isEmpty())) {
                    linear_tit010.setVisibility(View.VISIBLE);
                    content010.setText(goodsdetail.getPacking());
                } else {
                    linear_tit010.setVisibility(View.GONE);
                }

                // The origin row is shown unless StringUtil.getprocitydis returns the text "无".
                content07.setText(StringUtil.getprocitydis(context, goodsdetail.getPoo_province(), goodsdetail.getPoo_city(), goodsdetail.getPoo_district()));
                if (content07.getText().toString().equals("无")) {
                    linear_tit07.setVisibility(View.GONE);
                } else {
                    linear_tit07.setVisibility(View.VISIBLE);
                }

                if (!(goodsdetail.getUsageScenarios() == null || goodsdetail.getUsageScenarios().isEmpty())) {
                    linear_tit011.setVisibility(View.VISIBLE);
                    content011.setText(goodsdetail.getUsageScenarios());
                } else {
                    linear_tit011.setVisibility(View.GONE);
                }

                if (!(goodsdetail.getOtherExplain() == null || goodsdetail.getOtherExplain().isEmpty())) {
                    linear_tit012.setVisibility(View.VISIBLE);
                    content012.setText(goodsdetail.getOtherExplain());
                } else {
                    linear_tit012.setVisibility(View.GONE);
                }
                moreTextv.setVisibility(View.GONE);
            });
            // Each optional row from here on follows the same rule: null or empty hides it, while
            // a value increments visiblenum and the row shows only if visiblenum is still at most
            // 3. The order of these blocks therefore decides which rows take the two visible
            // places.
            if (goodsdetail.getBrand() == null || goodsdetail.getBrand().isEmpty()) {
                linear_tit02.setVisibility(View.GONE);
            } else {
                ++visiblenum;
                if (visiblenum > 3) {
                    linear_tit02.setVisibility(View.GONE);
                } else {
                    linear_tit02.setVisibility(View.VISIBLE);
                }
                content02.setText(goodsdetail.getBrand());
            }

            // The spec text is always written and does not count towards the limit.
            content03.setText(goodsdetail.getSpecs());

            if (goodsdetail.getProductType() == null || goodsdetail.getProductType().isEmpty()) {
                linear_tit04.setVisibility(View.GONE);
            } else {
                ++visiblenum;
                if (visiblenum > 3) {
                    linear_tit04.setVisibility(View.GONE);
                } else {
                    linear_tit04.setVisibility(View.VISIBLE);
                }
                content04.setText(goodsdetail.getProductType());
            }

            if (goodsdetail.getLicence() == null || goodsdetail.getLicence().isEmpty()) {
                lineartit_05.setVisibility(View.GONE);
            } else {
                ++visiblenum;
                if (visiblenum > 3) {
                    lineartit_05.setVisibility(View.GONE);
                } else {
                    lineartit_05.setVisibility(View.VISIBLE);
                }
                content05.setText(goodsdetail.getLicence());
            }

            if (goodsdetail.getOtherAttestation() == null || goodsdetail.getOtherAttestation().isEmpty()) {
                lineartit_06.setVisibility(View.GONE);
            } else {
                ++visiblenum;
                if (visiblenum > 3) {
                    lineartit_06.setVisibility(View.GONE);
                } else {
                    lineartit_06.setVisibility(View.VISIBLE);
                }
                content06.setText(goodsdetail.getOtherAttestation());
            }

            if (goodsdetail.getTtm() == null || goodsdetail.getTtm().isEmpty()) {
                linear_tit08.setVisibility(View.GONE);
            } else {
                ++visiblenum;
                if (visiblenum > 3) {
                    linear_tit08.setVisibility(View.GONE);
                } else {
                    linear_tit08.setVisibility(View.VISIBLE);
                }
                content08.setText(goodsdetail.getTtm());
            }

            if (goodsdetail.getEnterpriseName() == null || goodsdetail.getEnterpriseName().isEmpty()) {
                linear_tit09.setVisibility(View.GONE);
            } else {
                ++visiblenum;
                if (visiblenum > 3) {
                    linear_tit09.setVisibility(View.GONE);
                } else {
                    linear_tit09.setVisibility(View.VISIBLE);
                }
                content09.setText(goodsdetail.getEnterpriseName());
            }

            if (goodsdetail.getPacking() == null || goodsdetail.getPacking().isEmpty()) {
                linear_tit010.setVisibility(View.GONE);
            } else {
                ++visiblenum;
                if (visiblenum > 3) {
                    linear_tit010.setVisibility(View.GONE);
                } else {
                    linear_tit010.setVisibility(View.VISIBLE);
                }
                content010.setText(goodsdetail.getPacking());
            }

            // The origin row counts towards the limit only when the looked-up text is not "无".
            content07.setText(StringUtil.getprocitydis(context, goodsdetail.getPoo_province(), goodsdetail.getPoo_city(), goodsdetail.getPoo_district()));
            if (content07.getText().toString().equals("无")) {
                linear_tit07.setVisibility(View.GONE);
            } else {
                ++visiblenum;
                if (visiblenum > 3) {
                    linear_tit07.setVisibility(View.GONE);
                } else {
                    linear_tit07.setVisibility(View.VISIBLE);
                }
            }

            if (goodsdetail.getUsageScenarios() == null || goodsdetail.getUsageScenarios().isEmpty()) {
                linear_tit011.setVisibility(View.GONE);
            } else {
                ++visiblenum;
                if (visiblenum > 3) {
                    linear_tit011.setVisibility(View.GONE);
                } else {
                    linear_tit011.setVisibility(View.VISIBLE);
                }
                content011.setText(goodsdetail.getUsageScenarios());
            }

            if (goodsdetail.getOtherExplain() == null || goodsdetail.getOtherExplain().isEmpty()) {
                linear_tit012.setVisibility(View.GONE);
            } else {
                ++visiblenum;
                if (visiblenum > 3) {
                    linear_tit012.setVisibility(View.GONE);
                } else {
                    linear_tit012.setVisibility(View.VISIBLE);
                }
                content012.setText(goodsdetail.getOtherExplain());
            }
            // The more link appears only when some row was held back, that is when at least three
            // rows had values.
            if (visiblenum<=3){
                moreTextv.setVisibility(View.GONE);
            }else{
                moreTextv.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Views of the description row: its text, its image list and the two containers that
     * setThreetypedata toggles.
     */
    public class ViewHolder3 extends RecyclerView.ViewHolder {
        private RelativeLayout store_rela;
        private TextView goodsdetail_describe;
        private AutoListview goodsdetail_imglist;
        private LinearLayout wegood_linear;

        public ViewHolder3(View itemView) {
            super(itemView);
            store_rela = (RelativeLayout) itemView.findViewById(R.id.store_rela);
            goodsdetail_describe = (TextView) itemView.findViewById(R.id.detail_describe);
            goodsdetail_imglist = (AutoListview) itemView.findViewById(R.id.detail_imglist);
            wegood_linear = (LinearLayout) itemView.findViewById(R.id.wegood_linear);
        }
    }

    /**
     * Holds the nested grid of recommended goods.
     */
    public class ViewHolder4 extends RecyclerView.ViewHolder {
        private RecyclerView recycle_storerecommend;

        public ViewHolder4(View itemView) {
            super(itemView);
            recycle_storerecommend = (RecyclerView) itemView.findViewById(R.id.recycle_storerecommend);
        }
    }


    /**
     * Shows the flow layout only when the tag list has entries; a null or empty list hides it.
     */
    private void setDetailsTagData(ArrayList<String> tagList, FlowLayout fl) {
        if (tagList == null || tagList.size() <= 0) {
            fl.setVisibility(View.GONE);
        } else {
            initFlowLayout(fl, tagList);
            fl.setVisibility(View.VISIBLE);
        }
    }

    private void initFlowLayout(FlowLayout flowLayout, List<String> type) {
        // Clears the previous tags first so that a rebind does not add a second set; each tag
        // becomes one CheckBox inflated from item_specslist, with the tag as its text.
        flowLayout.removeAllViews();
        for (int j = 0; j < type.size(); j++) {//flow布局初始化
            String tags = type.get(j);
            final CheckBox cb = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_specslist, flowLayout, false);
            cb.setText(tags);
            flowLayout.addView(cb);
        }
    }


    /**
     * List adapter for the comment preview: each row shows the commenter's head image, name,
     * content, specs and star rating, and tapping the head, name or content opens the full comment
     * list for the current goods.
     */
    private class CommentAdapter extends BaseAdapter {
        private Context mContext;
        private List<GiftGoodsCommentList.CommentList> commentlist;

        public CommentAdapter(Context mContext, List<GiftGoodsCommentList.CommentList> commentlist) {
            this.mContext = mContext;
            this.commentlist = commentlist;
        }

        @Override
        public int getCount() {
            return commentlist.size();
        }

        @Override
        public Object getItem(int i) {
            // getView reads items straight from commentlist, so it does not depend on getItem or
            // getItemId.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Rows are reused through the ViewHolder kept in the tag; only a new row is inflated
            // and has its children looked up.
            if (view == null) {
                // Inflating with a null parent drops the layout parameters of the layout's root.
                view = LayoutInflater.from(mContext).inflate(R.layout.giftcomment_itme, null);
                holder = new ViewHolder();
                holder.score_head = (ImageView) view.findViewById(R.id.score_head);
                holder.score_name = (TextView) view.findViewById(R.id.score_name);
                holder.score_content = (TextView) view.findViewById(R.id.score_content);
                holder.score_typemsg = (TextView) view.findViewById(R.id.score_typemsg);
                holder.detail_msglevel = (com.eltetia.cloud.view.RatingBar) view.findViewById(R.id.detail_msglevel);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The head image is centre-cropped and then given 100-pixel rounded corners; it is
            // loaded with the outer adapter's context, not mContext.
            Glide.with(context)
                    .load(RetrofitHelper.imghostUrl + "/" + commentlist.get(i).getUserHead())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(100)))
                    .into(holder.score_head);
            holder.score_name.setText(commentlist.get(i).getUserName());
            holder.score_content.setText(commentlist.get(i).getContent());
            holder.score_typemsg.setText(commentlist.get(i).getSpecs());
            holder.detail_msglevel.setStar(commentlist.get(i).getScore());
            // The rating is for display only.
            holder.detail_msglevel.setClickable(false);

            // Listeners are set on every getView call, replacing any listeners from the row's
            // previous use.
            holder.score_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, GoodsCommentLIstActivity.class);
                    intent.putExtra("goodsid", goodsdetail.getId());
                    context.startActivity(intent);
                }
            });

            holder.score_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, GoodsCommentLIstActivity.class);
                    intent.putExtra("goodsid", goodsdetail.getId());
                    context.startActivity(intent);
                }
            });

            holder.score_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, GoodsCommentLIstActivity.class);
                    intent.putExtra("goodsid", goodsdetail.getId());
                    context.startActivity(intent);
                }
            });
            return view;
        }

        /**
         * Cached child views of one comment row, stored as that row's tag.
         */
        private class ViewHolder {
            ImageView score_head;
            TextView score_name, score_content, score_typemsg;
            private com.eltetia.cloud.view.RatingBar detail_msglevel;
        }
    }
}
