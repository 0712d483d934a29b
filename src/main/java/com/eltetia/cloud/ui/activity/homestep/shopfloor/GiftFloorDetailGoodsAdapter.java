/*
 * Binds a product detail page as a RecyclerView whose rows come from an integer list: a header
 * with an image pager and prices, a comments and attributes block, a shop and description block,
 * and a three-column goods grid. The caller gives the row types at construction and then passes
 * all page data in one getDiscribInfo call. That call stores the data in fields that every row
 * reads, then rebinds all rows. onBindViewHolder picks one fill method per holder class. The
 * header pager uses an inner PagerAdapter whose dot row is kept in step by page-change listeners,
 * and the comments row uses an inner BaseAdapter over the same comment list the outer adapter
 * fills.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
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
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.FSGoodsListBean;
import com.eltetia.cloud.http.bean.GiftBusinessGoodsInfo;
import com.eltetia.cloud.http.bean.GiftBusinessInfo;
import com.eltetia.cloud.http.bean.GiftGoodsCommentList;
import com.eltetia.cloud.http.bean.GoodsDescribe;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.StringUtil;
import com.eltetia.cloud.view.AutoListview;
import com.eltetia.cloud.view.RatingBar;
import com.eltetia.cloud.view.dialog.ImgScanHelper;
import com.eltetia.cloud.view.xlistview.FlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Each position's layout comes from typeList, while all row content comes from adapter-wide
 * fields, so rows show real data only after getDiscribInfo has run and rebound them.
 */
public class GiftFloorDetailGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<String> poitlist;
    /**
     * Row type codes 1 to 4 are the values expected in typeList; each one selects one layout and
     * one holder class in onCreateViewHolder.
     */
    private static final int TYPE_ONE = 1;
    /**
     * Kept by reference, not copied: its size is the row count and each entry is that row's type,
     * so a caller that edits it must notify the adapter itself.
     */
    private List<Integer> typeList;
    private static final int TYPE_TWO = 2;
    private static final int TYPE_THREE = 3;
    private static final int TYPE_FOUR = 4;
    /**
     * Starts as an empty object so any bind before getDiscribInfo reads its defaults instead of
     * null; getDiscribInfo replaces it by reference.
     */
    private GiftBusinessGoodsInfo goodsdetail = new GiftBusinessGoodsInfo();

    /**
     * Dot views for the header pager, where index i matches pager page i; rebuilt with the dot row
     * and read by the page-change listeners.
     */
    private ImageView[] imageViews;
    private ImageView imgview;
    /**
     * One flag for the whole adapter, not per holder: false means the next header bind must
     * rebuild the dot row, and it is set to false whenever a new pager adapter is installed.
     */
    private boolean isaddview = false;
    private List<String> describelist = new ArrayList<>();

    private GoodsDescribe describe = new GoodsDescribe();
    private GiftBusinessInfo giftgoodsinfo = new GiftBusinessInfo();


    private int sellCont;
    /**
     * Owned by this adapter; getDiscribInfo empties and refills this list and the comment list
     * below, so adapters that hold these same list objects see the new contents.
     */
    private List<FSGoodsListBean.FSGoodsList> fsgoodslist = new ArrayList<>();
    LatLng latLng;
    private int giftinput;
    List<GiftGoodsCommentList.CommentList> allcommentlist = new ArrayList<>();

    /**
     * Stores the row layout and a value that is passed unchanged to every goods grid adapter; no
     * data is bound until getDiscribInfo is called.
     */
    public GiftFloorDetailGoodsAdapter(Context context, List<Integer> typeList, int giftinput) {
        this.context = context;
        this.typeList = typeList;
        this.giftinput = giftinput;
    }

    /**
     * Replaces all page data at once: the goods, shop and description objects by reference, the
     * sell count as given, and both lists by copying their elements into this adapter's own lists.
     * goodslist and commentlist must be non-null, because addAll reads them. notifyDataSetChanged
     * then rebinds every row from the new state.
     */
    public void getDiscribInfo(GiftBusinessGoodsInfo detailinfo, GiftBusinessInfo giftgoodsinfo, GoodsDescribe describeInfo, List<FSGoodsListBean.FSGoodsList> goodslist, int SellCont, List<GiftGoodsCommentList.CommentList> commentlist) {
        this.goodsdetail = detailinfo;
        this.giftgoodsinfo = giftgoodsinfo;
        sellCont = SellCont;
        describe = describeInfo;
        // Clearing before addAll stops the list from growing across repeated calls; for example,
        // two calls with 6 goods each leave 6 items, not 12.
        if (fsgoodslist.size() > 0) {
            fsgoodslist.clear();
        }
        fsgoodslist.addAll(goodslist);
        if (allcommentlist.size() > 0) {
            allcommentlist.clear();
        }
        allcommentlist.addAll(commentlist);
        notifyDataSetChanged();

    }


    /**
     * Returns the stored code when it is 1 to 4; for example, typeList [1, 2, 3, 4] gives header,
     * comments, shop/description and grid rows in that order. Any other entry returns 0, which no
     * branch in onCreateViewHolder handles.
     */
    @Override
    public int getItemViewType(int position) {
        if (typeList.get(position) == TYPE_TWO) {
            return TYPE_TWO;
        }
        if (typeList.get(position) == TYPE_THREE) {
            return TYPE_THREE;
        }
        if (typeList.get(position) == TYPE_ONE) {
            return TYPE_ONE;
        }
        if (typeList.get(position) == TYPE_FOUR) {
            return TYPE_FOUR;
        }
        return 0;
    }

    /**
     * Inflates the layout for the type code without attaching it (the RecyclerView adds it later)
     * and wraps it in the matching holder; holder stays null for a code that no branch covers.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
        RecyclerView.ViewHolder holder = null;

        View view;
        if (viewtype == TYPE_ONE) {
            view = LayoutInflater.from(context).inflate(R.layout.itemfg_detail2, viewGroup, false);
            holder = new ViewHolder1(view);
        } else if (viewtype == TYPE_TWO) {
            view = LayoutInflater.from(context).inflate(R.layout.itemfg_detail_evalate, viewGroup, false);
            holder = new ViewHolder2(view);
        } else if (viewtype == TYPE_THREE) {
            view = LayoutInflater.from(context).inflate(R.layout.itemfg_detail_detail, viewGroup, false);
            holder = new ViewHolder3(view);
        } else if (viewtype == TYPE_FOUR) {
            view = LayoutInflater.from(context).inflate(R.layout.itemfg_detail_recommend, viewGroup, false);
            holder = new ViewHolder4(view);
        }

        return holder;
    }

    /**
     * The position is not used: each holder type draws the same adapter-wide data, so two rows of
     * one type would show the same content.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        if (viewHolder instanceof ViewHolder1) {
            setOneTypedate((ViewHolder1) viewHolder);
        } else if (viewHolder instanceof ViewHolder2) {
            setTwotypedata((ViewHolder2) viewHolder);
        } else if (viewHolder instanceof ViewHolder3) {
            setThreetypedata((ViewHolder3) viewHolder);
        } else if (viewHolder instanceof ViewHolder4) {
            setFourtypedata((ViewHolder4) viewHolder);
        }
    }

    /**
     * Fills the header row: pager and dots, category, price block, title, basic description and
     * spec tags. The price has three cases. A non-zero discount shows the rate, a struck-through
     * list price and the discounted price. Otherwise a franco value of 1 shows 0 with the
     * struck-through list price. Otherwise only the plain price shows.
     */
    private void setOneTypedate(ViewHolder1 viewholder1) {
        System.out.println("-----getGoodsCoverUrl---------" + goodsdetail.getGoodsCoverUrl());
        // The pager adapter is built when this holder's pager has none or the image URLs changed,
        // so a rebind keeps the page shown. Setting the cover URL makes the cover page 0.
        List<String> imgs = AtUtils.getStringToList(goodsdetail.getImgUrl());
        // List.equals compares element by element, so a freshly parsed list with the same URLs
        // counts as unchanged and the current pager adapter is kept.
        if (!(viewholder1.img_fgdetail_vp.getAdapter() instanceof MyPagerAdapter)
                || !imgs.equals(((MyPagerAdapter) viewholder1.img_fgdetail_vp.getAdapter()).topvpImgArr)) {
            MyPagerAdapter adapter = new MyPagerAdapter(context, imgs);
            adapter.setvideourl(goodsdetail.getGoodsCoverUrl());
            viewholder1.img_fgdetail_vp.setAdapter(adapter);
            // Makes the dot row below rebuild so it matches the new adapter.
            isaddview = false;
        }

        // The previous dot URL list is emptied on every bind; it is filled again only when the
        // dots are rebuilt.
        if (poitlist != null && poitlist.size() > 0) {
            poitlist.clear();
        }
        // The dots are built with each new pager adapter, replacing the old ones. Later binds keep
        // the dots already added to view_poit.
        if (isaddview == false) {
            isaddview = true;
            viewholder1.view_poit.removeAllViews();
            viewholder1.img_fgdetail_vp.clearOnPageChangeListeners();
            // With a cover, the cover URL is joined with a comma in front of the image URLs, so
            // the dot list starts with the cover, just as MyPagerAdapter puts the cover at page 0.
            if (goodsdetail.getGoodsCoverUrl() != null) {
                poitlist = AtUtils.getStringToList(goodsdetail.getGoodsCoverUrl()
                        + "," + goodsdetail.getImgUrl());
                imageViews = new ImageView[poitlist.size()];

            } else {

                poitlist = AtUtils.getStringToList(goodsdetail.getImgUrl());
                imageViews = new ImageView[poitlist.size()];
            }
            System.out.println("------poitlist.size()------" + poitlist.size());
            for (int i = 0; i < poitlist.size(); i++) {
                //创建一个ImageView, 并设置宽高. 将该对象放入到数组中
                imgview = new ImageView(context);
                // Dot i is stored so the listener can recolour it; the first dot starts selected
                // because a new pager shows page 0.
                imageViews[i] = imgview;
                //初始化第一个页面
                if (i == 0) {
                    //默认选中第一张图片
                    imgview.setImageResource(R.drawable.shape_usered_circle_pressed);
                } else {
                    //其他设置未选中状态
                    imgview.setImageResource(R.drawable.shape_circle_default);
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                //设置每个小圆点距离左边的间距
                if (i != 0) {
                    // Gap only between dots, none before the first; layout margins are in pixels,
                    // so this is 8px.
                    params.leftMargin = 8;
                }

                imgview.setLayoutParams(params);
                viewholder1.view_poit.addView(imgview);
                // A listener is added on each loop pass, so the pager holds one listener per dot,
                // and each one recolours all dots the same way. clearOnPageChangeListeners above
                // removes them all before the next rebuild.
                viewholder1.img_fgdetail_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // For example, with 4 dots and position 2, dot 2 gets the selected shape
                        // and dots 0, 1 and 3 get the default shape; position must be below
                        // imageViews.length, which holds when the dot count equals the page count.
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
        // Shows the part of the used-sort string between the first and second '>>', so 'A>>B>>C'
        // shows 'B'; the string must contain '>>' for index 1 to exist.
        viewholder1.fgdetails_type.setText(goodsdetail.getUsedSort().split(">>")[1]);
        if (goodsdetail.getDiscount() != 0) {
            viewholder1.fgdetails_discount.setVisibility(View.VISIBLE);
            viewholder1.fgdetails_oldprice.setVisibility(View.VISIBLE);

            // The stored discount is scaled by 0.1 and shown with one decimal, so 75 becomes 7.5
            // and is followed by the 折 suffix.
            float f = Float.valueOf(String.valueOf(goodsdetail.getDiscount() * 0.1));
            viewholder1.fgdetails_discount.setText(String.format("%.1f", f) + "折");
            // Here the old price is struck through by both the paint flag and a full-length span;
            // the franco branch below applies only the span.
            viewholder1.fgdetails_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            String content = "¥" + goodsdetail.getPrice() + "元";
            SpannableString spannableString = new SpannableString(content);
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            spannableString.setSpan(strikethroughSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewholder1.fgdetails_oldprice.setText(spannableString);

            // Splits the discounted price at the dot into a whole part and a '.fraction' part for
            // two views, so 12.5 shows '12' and '.5'. When the string has no dot, both views keep
            // whatever they showed before.
            if (String.valueOf(goodsdetail.getDiscountPrice()).contains(".")) {
                viewholder1.fgdetails_price.setText(String.valueOf(goodsdetail.getDiscountPrice()).split("\\.")[0]
                );
                viewholder1.fgdetails_price2.setText("." + String.valueOf(goodsdetail.getDiscountPrice()).split("\\.")[1]
                );
            }

        } else {


            // Franco value 1: the discount label is hidden, the price shows 0 and the list price
            // is struck through; fgdetails_price2 is not set here, so it keeps its earlier text.
            if (goodsdetail.getFranco() == 1) {
                viewholder1.fgdetails_discount.setVisibility(View.GONE);
                viewholder1.fgdetails_oldprice.setVisibility(View.VISIBLE);
                viewholder1.fgdetails_price.setText("0元");
                String content = "¥" + goodsdetail.getPrice() + "元";
                SpannableString spannableString = new SpannableString(content);
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                spannableString.setSpan(strikethroughSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewholder1.fgdetails_oldprice.setText(spannableString);
            } else {

                // Plain price: both discount views are hidden and the price is split at the dot
                // the same way as the discounted price.
                viewholder1.fgdetails_discount.setVisibility(View.GONE);
                viewholder1.fgdetails_oldprice.setVisibility(View.GONE);
                if (String.valueOf(goodsdetail.getPrice()).contains(".")) {
                    viewholder1.fgdetails_price.setText(String.valueOf(goodsdetail.getPrice()).split("\\.")[0]
                    );
                    viewholder1.fgdetails_price2.setText("." + String.valueOf(goodsdetail.getPrice()).split("\\.")[1]
                    );
                }

            }
        }

        viewholder1.fgdetails_describe.setText(goodsdetail.getGoodsTitle());
        // getBasicDescribe must be non-null, because isEmpty is called on it directly; the specs
        // check below uses TextUtils, which also accepts null.
        if (goodsdetail.getBasicDescribe().isEmpty()) {
            viewholder1.fgdetails_content.setVisibility(View.GONE);
        } else {
            viewholder1.fgdetails_content.setVisibility(View.VISIBLE);
            viewholder1.fgdetails_content.setText(goodsdetail.getBasicDescribe());
        }
        // Each parsed spec entry becomes one tag; setDetailsTagData hides the flow layout again if
        // the parsed list is empty.
        if (!TextUtils.isEmpty(goodsdetail.getSpecs())) {
            viewholder1.fgdetail_specs.setVisibility(View.VISIBLE);
            setDetailsTagData(AtUtils.StringToList(goodsdetail.getSpecs()), viewholder1.fgdetail_specs);
        } else {
            viewholder1.fgdetail_specs.setVisibility(View.GONE);
        }

    }

    /**
     * All comment and attribute binding lives in the holder's setContent, which reads the
     * adapter's fields directly.
     */
    private void setTwotypedata(ViewHolder2 viewholder2) {


        viewholder2.setContent();
    }

    /**
     * Fills the shop and description row: shop avatar, name, intro, listed-goods count and a click
     * into the shop page, then the description text and a stack of description images. When the
     * description has no image URLs, the goods' own image URLs are used instead.
     */
    private void setThreetypedata(ViewHolder3 viewholder3) {
        // Image paths are relative, so they are prefixed with the image host and a slash; the
        // avatar is centre-cropped and then given 25px rounded corners.
        Glide.with(context).load(RetrofitHelper.imghostUrl
                + "/" + giftgoodsinfo.getShopHead()).apply(new RequestOptions()
                .transforms(new CenterCrop(),
                        new RoundedCorners(25)))
                .into(viewholder3.usgoods_storehead);
        viewholder3.usgoods_storename.setText(giftgoodsinfo.getShopName());
        // A null or empty intro shows fixed placeholder text after the intro label.
        if (TextUtils.isEmpty(giftgoodsinfo.getContent())) {
            viewholder3.usgoods_storetuijian.setText("店铺简介：" + "暂无简介内容");
        } else {
            viewholder3.usgoods_storetuijian.setText("店铺简介：" + giftgoodsinfo.getContent());

        }

        viewholder3.usgoods_bugnum.setText("在架商品数：" + sellCont);

        // Opens GiftStoreDetailActivity with the whole shop object under the key giftBusiness; the
        // object is read when the click happens.
        viewholder3.store_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击进固商品店铺
                Intent intent = new Intent(context, GiftStoreDetailActivity.class);
                intent.putExtra("giftBusiness", giftgoodsinfo);
                context.startActivity(intent);

            }
        });

        // Sets the text only when it is non-empty; otherwise the view keeps its layout text or
        // text from an earlier bind.
        if (!TextUtils.isEmpty(describe.getContent())) {
            viewholder3.goodsdetail_describe.setText(describe.getContent());

        }
        if (!TextUtils.isEmpty(describe.getImgUrl())) {
            System.out.println("-------getImgUrl---1----" + describe.getImgUrl());
            // A new image adapter is built on every bind, and the list height is then fixed to the
            // sum of its items so every image is laid out inside the outer RecyclerView.
            describelist = AtUtils.getStringToList(describe.getImgUrl());
            F_DetailImgAdapter adapter = new F_DetailImgAdapter(describelist, context);
            viewholder3.goodsdetail_imglist.setAdapter(adapter);
            ListAdapter listAdapter = viewholder3.goodsdetail_imglist.getAdapter();
            if (listAdapter == null) {
                return;
            }


            // Each item view is created and measured once and the heights are summed, with one
            // divider between each pair; three 300px items with a 2px divider give 900 + 2 × 2 =
            // 904px.
            int totalHeight = 0;
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
                View listItem = listAdapter.getView(i, null, viewholder3.goodsdetail_imglist);
                listItem.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = viewholder3.goodsdetail_imglist.getLayoutParams();
            params.height = totalHeight + (viewholder3.goodsdetail_imglist.getDividerHeight()
                    * (listAdapter.getCount() - 1));
            viewholder3.goodsdetail_imglist.setLayoutParams(params);


        } else {
            // Fallback when the description has no images: the goods image list is shown, with the
            // same height calculation.
            System.out.println("-------getImgUrl---2----" + goodsdetail.getImgUrl());
            describelist = AtUtils.getStringToList(goodsdetail.getImgUrl());
            F_DetailImgAdapter adapter = new F_DetailImgAdapter(describelist, context);
            viewholder3.goodsdetail_imglist.setAdapter(adapter);
            ListAdapter listAdapter = viewholder3.goodsdetail_imglist.getAdapter();
            if (listAdapter == null) {
                return;
            }

            //求出所有item的高度
            int totalHeight = 0;
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
                View listItem = listAdapter.getView(i, null, viewholder3.goodsdetail_imglist);
                listItem.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = viewholder3.goodsdetail_imglist.getLayoutParams();
            params.height = totalHeight + (viewholder3.goodsdetail_imglist.getDividerHeight()
                    * (listAdapter.getCount() - 1));
            viewholder3.goodsdetail_imglist.setLayoutParams(params);



        }
    }

    /**
     * Builds a new three-column GridLayoutManager and a new adapter on every bind and hands it the
     * adapter-wide goods list that getDiscribInfo refills.
     */
    private void setFourtypedata(ViewHolder4 viewholder4) {
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        viewholder4.recycle_storerecommend.setLayoutManager(manager);

        MainFGDetailGridAcdapter acdapter = new MainFGDetailGridAcdapter(context, latLng, giftinput);
        acdapter.initData(fsgoodslist);
        viewholder4.recycle_storerecommend.setAdapter(acdapter);

    }

    @Override
    public int getItemCount() {
        return typeList.size();
    }

    /**
     * Holds the header row views: the pager, dot container, price parts, category, title, basic
     * description and spec tags.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        private ViewPager img_fgdetail_vp;
        private LinearLayout view_poit;
        private TextView fgdetails_oldprice,fgdetails_price, fgdetails_discount, fgdetails_price2;
        private TextView fgdetails_describe, fgdetails_content;
        private TextView fgdetails_type;
        private FlowLayout fgdetail_specs;

        public ViewHolder1(View itemView) {
            super(itemView);
            img_fgdetail_vp = itemView.findViewById(R.id.img_fgdetail_vp);
            view_poit = itemView.findViewById(R.id.view_poit);
            fgdetails_price = itemView.findViewById(R.id.fgdetails_price);
            fgdetails_price2 = itemView.findViewById(R.id.fgdetails_price2);
            fgdetails_type = itemView.findViewById(R.id.fgdetails_type);
            fgdetails_oldprice = itemView.findViewById(R.id.fgdetails_oldprice);
            fgdetails_discount = itemView.findViewById(R.id.fgdetails_discount);
            fgdetails_describe = itemView.findViewById(R.id.fgdetails_describe);
            fgdetails_content = itemView.findViewById(R.id.fgdetails_content);
            fgdetail_specs = itemView.findViewById(R.id.fgdetail_specs);
        }
    }

    /**
     * Holds the comment block and the attribute table; setContent pairs each numbered row layout
     * with its content view by suffix, for example linear_tit04 with content04.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        TextView score_num, score_more, fgdetail_nummsg;
        private RelativeLayout score_rela;
        private LinearLayout comment_linear;
        private LinearLayout linear_tit02, linear_tit04, lineartit_05, lineartit_06, linear_tit07, linear_tit08, linear_tit09, linear_tit010, linear_tit011, linear_tit012;
        TextView tit_02, tit_03, tit_04, tit_05, tit_06, tit_07, tit_08, tit_09, tit_010, tit_011, tit_012;
        TextView content02, content03, content04, content05, content06, content07, content08, content09, content010, content011, content012;
        TextView moreTextv;
        private FlowLayout fgdetail_evalateflow;// 标签
        private AutoListview comment_list;

        public ViewHolder2(View itemView) {
            super(itemView);
            comment_linear = itemView.findViewById(R.id.comment_linear);
            comment_list = itemView.findViewById(R.id.comment_list);
            score_num = itemView.findViewById(R.id.score_num);
            score_more = itemView.findViewById(R.id.score_more);
            score_rela = itemView.findViewById(R.id.score_rela);

            fgdetail_nummsg = itemView.findViewById(R.id.fgdetail_nummsg);

            fgdetail_evalateflow = itemView.findViewById(R.id.fgdetail_evalateflow);
            linear_tit02 = itemView.findViewById(R.id.linear_tit02);
            linear_tit04 = itemView.findViewById(R.id.linear_tit04);
            lineartit_05 = itemView.findViewById(R.id.lineartit_05);
            lineartit_06 = itemView.findViewById(R.id.lineartit_06);
            linear_tit07 = itemView.findViewById(R.id.linear_tit07);
            linear_tit08 = itemView.findViewById(R.id.linear_tit08);
            linear_tit09 = itemView.findViewById(R.id.linear_tit09);
            linear_tit010 = itemView.findViewById(R.id.linear_tit010);
            linear_tit011 = itemView.findViewById(R.id.linear_tit011);
            linear_tit012 = itemView.findViewById(R.id.linear_tit012);
            tit_02 = itemView.findViewById(R.id.tit_02);
            tit_03 = itemView.findViewById(R.id.tit_03);
            tit_04 = itemView.findViewById(R.id.tit_04);
            tit_05 = itemView.findViewById(R.id.tit_05);
            tit_06 = itemView.findViewById(R.id.tit_06);
            tit_07 = itemView.findViewById(R.id.tit_07);
            tit_08 = itemView.findViewById(R.id.tit_08);
            tit_09 = itemView.findViewById(R.id.tit_09);
            tit_010 = itemView.findViewById(R.id.tit_010);
            tit_011 = itemView.findViewById(R.id.tit_011);
            tit_012 = itemView.findViewById(R.id.tit_012);

            content02 = itemView.findViewById(R.id.content_02);
            content03 = itemView.findViewById(R.id.content_03);
            content04 = itemView.findViewById(R.id.content_04);
            content05 = itemView.findViewById(R.id.content_05);
            content06 = itemView.findViewById(R.id.content_06);
            content07 = itemView.findViewById(R.id.content_07);
            content08 = itemView.findViewById(R.id.content_08);
            content09 = itemView.findViewById(R.id.content_09);
            content010 = itemView.findViewById(R.id.content_010);
            content011 = itemView.findViewById(R.id.content_011);
            content012 = itemView.findViewById(R.id.content_012);
            moreTextv = itemView.findViewById(R.id.more_text);
            // Tapping the more label only hides the label itself; nothing in setContent makes it
            // visible again, so it stays hidden on later binds of this holder.
            moreTextv.setOnClickListener(v -> moreTextv.setVisibility(View.GONE));


        }

        /**
         * Binds comments, then attributes. With no comments the comment block is hidden, and its
         * list, listeners, counts and score keep their old state; the score-area click and all
         * attribute rows are set either way.
         */
        public void setContent() {
            if (allcommentlist.size() == 0) {
                comment_linear.setVisibility(View.GONE);

            } else {
                comment_linear.setVisibility(View.VISIBLE);
                // The adapter receives the outer comment list itself, the same object that
                // getDiscribInfo clears and refills.
                CommentAdapter adapter = new CommentAdapter(context, allcommentlist);
                comment_list.setAdapter(adapter);
                comment_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(context, GoodsCommentLIstActivity.class);
                        intent.putExtra("goodsid", goodsdetail.getId());
                        context.startActivity(intent);
                    }
                });
                score_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //更多评论 转跳
                        Intent intent = new Intent(context, GoodsCommentLIstActivity.class);
                        intent.putExtra("goodsid", goodsdetail.getId());
                        context.startActivity(intent);
                    }
                });
                fgdetail_nummsg.setText("评价 " + goodsdetail.getCommentNumber() + " | 销量 " + goodsdetail.getSales());
                // A zero average shows as '0' rather than '0.0', in one colour; any other score
                // shows its string form in a second colour.
                if (goodsdetail.getAverageScore() == 0.0) {
                    score_num.setText("0");
                    score_num.setTextColor(Color.parseColor("#2f2f2f"));
                } else {
                    score_num.setText(goodsdetail.getAverageScore() + "");
                    score_num.setTextColor(Color.parseColor("#f0550c"));
                }

            }


            // Each of these tap targets opens GoodsCommentLIstActivity with the goods id under the
            // key goodsid; the id is read at click time, so it reflects the latest getDiscribInfo.
            score_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //转跳评论
                    Intent intent = new Intent(context, GoodsCommentLIstActivity.class);
                    intent.putExtra("goodsid", goodsdetail.getId());
                    context.startActivity(intent);
                }
            });


            // Each attribute row follows one pattern: visible with its text when the value is
            // non-null and non-empty, otherwise gone. The specs text after this is set with no
            // check, and no visibility is changed for it.
            if (goodsdetail.getBrand() != null && !goodsdetail.getBrand().isEmpty()) {
                linear_tit02.setVisibility(View.VISIBLE);
                content02.setText(goodsdetail.getBrand());
            } else {
                linear_tit02.setVisibility(View.GONE);
            }
            //规格
            content03.setText(goodsdetail.getSpecs());

            if (goodsdetail.getProductType() != null && !goodsdetail.getProductType().isEmpty()) {
                linear_tit04.setVisibility(View.VISIBLE);
                content04.setText(goodsdetail.getProductType() + "");
            } else {
                linear_tit04.setVisibility(View.GONE);
            }

            if (goodsdetail.getLicence() != null && !goodsdetail.getLicence().isEmpty()) {

                lineartit_05.setVisibility(View.VISIBLE);
                content05.setText(goodsdetail.getLicence() + "");
            } else {
                lineartit_05.setVisibility(View.GONE);
            }


            if (goodsdetail.getOtherAttestation() != null && !goodsdetail.getOtherAttestation().isEmpty()) {
                lineartit_06.setVisibility(View.VISIBLE);
                content06.setText(goodsdetail.getOtherAttestation() + "");
            } else {

                lineartit_06.setVisibility(View.GONE);
            }



            if (goodsdetail.getTtm() != null && !goodsdetail.getTtm().isEmpty()) {
                linear_tit08.setVisibility(View.VISIBLE);
                content08.setText(goodsdetail.getTtm() + "");
            } else {
                linear_tit08.setVisibility(View.GONE);
            }

            if (goodsdetail.getEnterpriseName() != null && !goodsdetail.getEnterpriseName().isEmpty()) {
                linear_tit09.setVisibility(View.VISIBLE);
                content09.setText(goodsdetail.getEnterpriseName() + "");
            } else {
                linear_tit09.setVisibility(View.GONE);
            }


            if (goodsdetail.getPacking() != null && !goodsdetail.getPacking().isEmpty()) {
                linear_tit010.setVisibility(View.VISIBLE);
                content010.setText(goodsdetail.getPacking() + "");
            } else {
                linear_tit010.setVisibility(View.GONE);
            }

            /*拼接地址*/
            content07.setText(StringUtil.getprocitydis(context
                    , goodsdetail.getPoo_province(), goodsdetail.getPoo_city(), goodsdetail.getPoo_district()));
            // The origin row is the only one decided after its text is set: StringUtil builds the
            // province, city and district text, and the row hides when that text is empty.
            if (content07.getText().length() == 0) {
                linear_tit07.setVisibility(View.GONE);
            } else {

                linear_tit07.setVisibility(View.VISIBLE);
            }


            if (goodsdetail.getUsageScenarios() != null && !goodsdetail.getUsageScenarios().isEmpty()) {
                linear_tit011.setVisibility(View.VISIBLE);
                content011.setText(goodsdetail.getUsageScenarios() + "");
            } else {
                linear_tit011.setVisibility(View.GONE);
            }

            if (goodsdetail.getOtherExplain() != null && !goodsdetail.getOtherExplain().isEmpty()) {
                linear_tit012.setVisibility(View.VISIBLE);
                content012.setText(goodsdetail.getOtherExplain() + "");
            } else {
                linear_tit012.setVisibility(View.GONE);
            }


            // The more label is hidden when every optional row from 05 to 012 is gone; rows 02 and
            // 04 are not part of this check.
            if (lineartit_05.getVisibility() == View.GONE && lineartit_06.getVisibility() == View.GONE
                    && linear_tit07.getVisibility() == View.GONE
                    && linear_tit08.getVisibility() == View.GONE
                    && linear_tit09.getVisibility() == View.GONE
                    && linear_tit010.getVisibility() == View.GONE
                    && linear_tit011.getVisibility() == View.GONE
                    && linear_tit012.getVisibility() == View.GONE) {
                moreTextv.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Holds the shop card views plus the description text and the description image list.
     */
    public class ViewHolder3 extends RecyclerView.ViewHolder {
        private TextView goodsdetail_describe;
        private AutoListview goodsdetail_imglist;
        private ImageView usgoods_storehead;
        private TextView usgoods_storename, usgoods_storetuijian;
        private RelativeLayout store_rela;
        private TextView usgoods_bugnum;

        public ViewHolder3(View itemView) {
            super(itemView);
            goodsdetail_describe = itemView.findViewById(R.id.detail_describe);
            goodsdetail_imglist = itemView.findViewById(R.id.detail_imglist);

            usgoods_storehead = itemView.findViewById(R.id.usgoods_storehead);
            usgoods_storename = itemView.findViewById(R.id.usgoods_storename);
            usgoods_storetuijian = itemView.findViewById(R.id.usgoods_storetuijian);
            store_rela = itemView.findViewById(R.id.store_rela);

            usgoods_bugnum = itemView.findViewById(R.id.usgoods_bugnum);
        }
    }

    public class ViewHolder4 extends RecyclerView.ViewHolder {
        private RecyclerView recycle_storerecommend;

        public ViewHolder4(View itemView) {
            super(itemView);
            recycle_storerecommend = itemView.findViewById(R.id.recycle_storerecommend);
        }
    }

    /**
     * Feeds the comment list view from the list passed in; getItem and getItemId return null and
     * 0, so clicks are handled by position only.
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
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            GiftFloorDetailGoodsAdapter.CommentAdapter.ViewHolder viewHolder = null;
            // View recycling: a row is inflated only when no convertView is given, and its child
            // views are cached in a tag holder; a recycled row reuses the cached views and is
            // fully rebound below.
            if (convertView == null) {
                // Inflated with a null root, so the layout attributes on the XML root are not
                // applied as layout params.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.giftcomment_itme, null);
                viewHolder = new GiftFloorDetailGoodsAdapter
                        .CommentAdapter.ViewHolder();
                viewHolder.score_head = convertView.findViewById(R.id.score_head);
                viewHolder.score_name = convertView.findViewById(R.id.score_name);
                viewHolder.score_content = convertView.findViewById(R.id.score_content);
                viewHolder.score_typemsg = convertView.findViewById(R.id.score_typemsg);
                viewHolder.detail_msglevel = convertView.findViewById(R.id.detail_msglevel);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GiftFloorDetailGoodsAdapter.CommentAdapter.ViewHolder) convertView.getTag();
            }
            // The avatar is loaded with the outer adapter's context rather than mContext,
            // centre-cropped and then given 100px rounded corners.
            Glide.with(context).load(RetrofitHelper.imghostUrl + "/" +
                    commentlist.get(i).getUserHead())

                    .apply(new RequestOptions()
                            .transforms(new CenterCrop(), new RoundedCorners(100))).
                    into(viewHolder.score_head);

            viewHolder.score_name.setText(commentlist.get(i).getUserName());
            viewHolder.score_content.setText(commentlist.get(i).getContent());
            viewHolder.score_typemsg.setText(commentlist.get(i).getSpecs());
            viewHolder.detail_msglevel.setStar(commentlist.get(i).getScore());
            viewHolder.detail_msglevel.setClickable(false);


            // Avatar, name and text each open GoodsCommentLIstActivity for the goods, not for a
            // single comment; the listeners are set again on every getView, so a recycled row gets
            // new ones.
            viewHolder.score_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //转跳评论列表
                    Intent intent = new Intent(context, GoodsCommentLIstActivity.class);
                    intent.putExtra("goodsid", goodsdetail.getId());
                    context.startActivity(intent);
                }
            });
            viewHolder.score_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //转跳评论列表
                    Intent intent = new Intent(context, GoodsCommentLIstActivity.class);
                    intent.putExtra("goodsid", goodsdetail.getId());
                    context.startActivity(intent);
                }
            });
            viewHolder.score_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //转跳评论列表
                    Intent intent = new Intent(context, GoodsCommentLIstActivity.class);
                    intent.putExtra("goodsid", goodsdetail.getId());
                    context.startActivity(intent);
                }
            });


            return convertView;
        }

        private class ViewHolder {
            private RatingBar detail_msglevel;
            TextView score_name, score_content, score_typemsg;
            ImageView score_head;
        }
    }


    /**
     * Shows the flow layout only for a non-null, non-empty list; otherwise it hides the layout
     * without removing its old tags.
     */
    private void setDetailsTagData(ArrayList<String> spacelist, FlowLayout flow) {

        if (spacelist != null && spacelist.size() > 0) {
            initFlowLayout(flow, spacelist);
            flow.setVisibility(View.VISIBLE);

        } else {
            flow.setVisibility(View.GONE);
        }
    }

    private void initFlowLayout(FlowLayout flow, final List<String> commontaglist) {
        // Old tags are removed first so rebinding the same holder does not duplicate them; each
        // tag is a CheckBox inflated from item_specslist with only its text set.
        flow.removeAllViews();
        for (int i = 0; i < commontaglist.size(); i++) {
            final String taglist = commontaglist.get(i);
            final CheckBox ch = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_specslist, flow, false);
            ch.setText(taglist);
            flow.addView(ch);
        }
    }

    //轮播
    private class MyPagerAdapter extends PagerAdapter {
        private Context context;
        /**
         * Page image paths; setOneTypedate compares this list with List.equals to decide whether
         * the pager needs a new adapter.
         */
        private List<String> topvpImgArr;
        /**
         * Cover path; when non-null it becomes page 0 with a play button, and the images move one
         * page to the right.
         */
        private String videostring;

        public MyPagerAdapter(Context context, List<String> topvpImgArr) {
            this.context = context;
            this.topvpImgArr = topvpImgArr;
        }
        /**
         * This changes getCount, so setOneTypedate calls it before giving the adapter to the
         * pager.
         */
        private void setvideourl(String videourl){
            videostring=videourl;
        }

        /**
         * Number of pending getItemPosition calls that should report POSITION_NONE after a data
         * change.
         */
        private int mChildCount = 0;

        /**
         * Arms the countdown with the current page count before the base class asks
         * getItemPosition about each live page.
         */
        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        /**
         * Returns POSITION_NONE for as many calls as there were pages at the last notify, so the
         * pager destroys and recreates those pages and they reload; after that it defers to the
         * base class. With 3 pages, the next three calls return POSITION_NONE.
         */
        @Override
        public int getItemPosition(Object object) {
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        /**
         * With a cover there is one extra page: 4 images plus a cover give 5 pages.
         */
        @Override
        public int getCount() {

            if (videostring!=null){
                return topvpImgArr.size()+1;
            }else {
                return topvpImgArr.size();
            }

        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * Inflates a page, fills it from the cover or from one image, and adds it to the
         * container; the view itself is the page key, which matches isViewFromObject. With a
         * cover, page p shows image p - 1, so page 3 loads topvpImgArr index 2.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated with a null root and then added to the container by hand below.
            View itemview = LayoutInflater.from(context).inflate(R.layout.adapter_ticket_image_item, null);
            ImageView imageView = itemview.findViewById(R.id.image_iv);
            ImageView play_btn = itemview.findViewById(R.id.play_btn);
            final TextView num = itemview.findViewById(R.id.image_position);

            num.setVisibility(View.GONE);
            if (videostring != null) {
                if (position == 0) {
                    play_btn.setVisibility(View.VISIBLE);
                    Glide.with(context.getApplicationContext())
                            .load(RetrofitHelper.imghostUrl + "/" + videostring).into(imageView);

                } else {
                    play_btn.setVisibility(View.GONE);
                    Glide.with(context.getApplicationContext())
                            .load(RetrofitHelper.imghostUrl + "/" + topvpImgArr.get(position - 1)).into(imageView);
                }

            } else {
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + topvpImgArr.get(position)).into(imageView);

            }

            container.addView(itemview);

            // The click uses the page position captured when the page was created. With a cover it
            // opens VideoPlayActivity2 with the video URL and that position; without one,
            // ImgScanHelper is shown with the images and that position.
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (videostring != null) {
                        //视频
                        String videourl = goodsdetail.getVideoUrl();
                        String videocoer = FileHttpHelper.qiniuHostUrl + goodsdetail.getVideoCoverUrl();
                        // Joins the video URL and then the image paths with commas and parses the
                        // result back into a list for the player, so its order follows the pages,
                        // with index 0 for the cover page.
                        String videoMs = videourl + "," + AtUtils.listtoStringname(topvpImgArr);
                        Intent videoPlayIntent = new Intent(context, VideoPlayActivity2.class);
                        videoPlayIntent.putExtra("WEB_URL", goodsdetail.getVideoUrl());

                        videoPlayIntent.putExtra("imgUrlss", (Serializable) AtUtils.getStringToList(videoMs));
                        videoPlayIntent.putExtra("clickItem", position);
                        context.startActivity(videoPlayIntent);

                    } else {
                        ImgScanHelper helper = new ImgScanHelper(context, topvpImgArr, position);
                        helper.show();
                    }
                }
            });
            return itemview;

        }


        /**
         * Removes the page view that instantiateItem returned as its key.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        //刷新适配器数据
        public void refreshImgData(List<String> topvpImgArr) {
            // Replaces the image list and starts the POSITION_NONE countdown, so every current
            // page reloads.
            this.topvpImgArr = topvpImgArr;
            notifyDataSetChanged();
            
        }

    }

}
