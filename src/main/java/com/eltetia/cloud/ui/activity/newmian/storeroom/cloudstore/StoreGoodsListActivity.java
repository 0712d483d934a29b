/*
 * Shows a store's goods as a paged, pull-to-refresh list that can be filtered by status (sort), a
 * stock toggle, a time toggle and a category picked in another screen, and lets the user edit,
 * delete or move goods between status lists one at a time or in batches. Every filter change,
 * pull-down, delete or status change clears goodslist, sets page to 1 and calls
 * findStoregoodslist, while the footer pull increments page and appends. The inner adapter shares
 * the activity's goodslist and selectlist, so both are changed in place. Row checkboxes add or
 * remove ids in selectlist, which drives the batch delete and shelf buttons. queryToken lets only
 * the newest request's response reach the list.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.StoreGoodsListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the header, filter and batch buttons, and as the XListView
 * callback for pull-to-refresh and load-more.
 */
public class StoreGoodsListActivity extends BaseActivity implements View.OnClickListener, XListView.Callback {
    private TextView hometitle_fanhui, selling_text, stock_text, time_text, text_title,
            sale_txt1, sale_txt2, goodslist_alldelete, goodslist_allchange, intellig_text4;
    private ImageView hometitle_menu3;
    private XListView intelligencelist;
    private RelativeLayout intellig_rela1, intellig_rela2, intellig_rela3, sale_popup;
    private StoreGoodsListAdapter adapter;
    /**
     * sort is the status shown: 0 and 1 as noted in onCreate, and 2 after the third popup option
     * is chosen. stock and time are 0/1 toggles sent with each query.
     */
    private int sort, stock = 0, time = 0;
    /**
     * Category id passed to each query; it stays 0 until a category comes back from the picker in
     * onActivityResult.
     */
    private long goodsSort = 0;
    private CheckBox goodslist_allselect;

    /**
     * One-based page number; each request asks for 20 rows of this page.
     */
    int page = 1;
    /**
     * Incremented by every query. A response is applied only if its captured token still equals
     * this value, so after two quick filter taps only the second result is appended.
     */
    private int queryToken = 0;

    /**
     * Rows from all pages fetched so far. The adapter holds this same instance, so it is cleared
     * and filled in place and never reassigned.
     */
    private List<StoreGoodsListBean.StoreGoodsList> goodslist = new ArrayList<>();
    /**
     * Set once the ticked count reaches the loaded count; cleared by unticking any row or by a
     * page-1 reload.
     */
    private boolean isSelectedAll = false;
    /**
     * Ids of ticked rows as strings, joined by AtUtils.listtoStringname for the batch delete and
     * shelf calls.
     */
    private List<String> selectlist = new ArrayList<>();
    /**
     * Request code for the category picker, matched in onActivityResult.
     */
    private static final int SELECTTYPE_BACK = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storegoodslist);
        // Falls back to the field's current value, 0, when the extra is missing.
        sort = getIntent().getIntExtra("sort", sort);//0：出售中，1:仓库中
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText("返回");
        hometitle_fanhui.setOnClickListener(this);
        text_title = (TextView) findViewById(R.id.hometitle_name);
        hometitle_menu3 = (ImageView) findViewById(R.id.hometitle_menu3);
        hometitle_menu3.setVisibility(View.VISIBLE);
        hometitle_menu3.setImageResource(R.mipmap.jh_btn_5186);
        hometitle_menu3.setOnClickListener(this);
        intellig_rela1 = (RelativeLayout) findViewById(R.id.intellig_rela1);
        intellig_rela1.setOnClickListener(this);
        sale_popup = (RelativeLayout) findViewById(R.id.sale_popup);

        goodslist_allselect=(CheckBox)findViewById(R.id.goodslist_allselect);
        goodslist_allselect.setChecked(false);

        selling_text = (TextView) findViewById(R.id.selling_text);
        stock_text = (TextView) findViewById(R.id.stock_text);
        time_text = (TextView) findViewById(R.id.time_text);
        sale_txt1 = (TextView) findViewById(R.id.sale_txt1);
        sale_txt1.setOnClickListener(this);
        sale_txt2 = (TextView) findViewById(R.id.sale_txt2);
        sale_txt2.setOnClickListener(this);
        goodslist_alldelete = (TextView) findViewById(R.id.goodslist_alldelete);
        goodslist_allchange = (TextView) findViewById(R.id.goodslist_allchange);
        goodslist_alldelete.setOnClickListener(this);
        goodslist_allchange.setOnClickListener(this);

        // Labels depend on the starting status, and the popup options are the two statuses not
        // shown. Any sort other than 0 or 1 leaves the layout's own text.
        if (sort == 0) {
            selling_text.setText("出售中");
            sale_txt1.setText("仓库中");
            sale_txt2.setText("已预约");
            text_title.setText("出售中");
            goodslist_allchange.setText("下架");
        } else if (sort == 1) {
            selling_text.setText("仓库中");
            sale_txt1.setText("出售中");
            sale_txt2.setText("已预约");
            text_title.setText("仓库中");
            goodslist_allchange.setText("上架");
        }
        intellig_rela2 = (RelativeLayout) findViewById(R.id.intellig_rela2);
        intellig_rela2.setOnClickListener(this);
        intellig_rela3 = (RelativeLayout) findViewById(R.id.intellig_rela3);
        intellig_rela3.setOnClickListener(this);
        intellig_text4 = (TextView) findViewById(R.id.intellig_text4);
        intellig_text4.setOnClickListener(this);
        intelligencelist = (XListView) findViewById(R.id.intelligencelist);
        adapter = new StoreGoodsListAdapter(this, goodslist);
        intelligencelist.setAdapter(adapter);
        intelligencelist.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // setfootView(true) is called later, once a result leaves goodslist non-empty. Since auto
        // load is off, more pages load only through onFooterTriggerd.
        intelligencelist.setfootView(false);
        intelligencelist.showHeader(true);
        intelligencelist.showFooter(true);
        intelligencelist.setIsAutoLoadMore(false);
        intelligencelist.setCallback(this);

        // Initial load of page 1 with stock, time and goodsSort all 0.
        findStoregoodslist();
    }

    //查询商品列表
    private void findStoregoodslist() {
        // A fresh first page drops all ticks, because ids in selectlist may no longer be listed;
        // load-more pages keep them.
        if (page == 1) {
            selectlist.clear();
            isSelectedAll = false;
            goodslist_allselect.setChecked(false);
        }
        // Captures this request's number so the callback can tell whether a newer query started in
        // the meantime.
        final int token = ++queryToken;
        StoreRoomPresenter presenter = new StoreRoomPresenter();
        presenter.findGoodslist(sort, SharedPreferencesControl.getStoreId(this), stock, time, goodsSort, page, 20, new BaseCallBack<BaseResponse<StoreGoodsListBean>>() {
            @Override
            public void onSuccess(BaseResponse<StoreGoodsListBean> model) {
                super.onSuccess(model);
                // Rows are appended, so callers that want a fresh list must clear goodslist first.
                // A stale response, whose token is behind queryToken, is dropped silently.
                if (goodslist != null && token == queryToken) {
                    goodslist.addAll(model.getData().getList());
                    // The adapter is notified even for an empty result, so rows cleared just
                    // before leave the screen.
                    adapter.notifyDataSetChanged();
                    // The footer is shown only when at least 10 rows are loaded in total. For
                    // example, a first page of 7 rows hides it and one of 20 shows it. An empty
                    // goodslist leaves the footer as it was.
                    if (goodslist.size() > 0) {
                        if (goodslist.size() < 10) {
                            intelligencelist.showFooter(false);
                        } else {
                            intelligencelist.showFooter(true);
                        }
                        intelligencelist.setfootView(true);
                    }
                }
            }
        });
        System.out.println("-----查询-----" + sort + SharedPreferencesControl.getStoreId(this) + stock + time + goodsSort);
    }

    //删除商品
    private void deleteStoregoods(String ids) {
        // ids is a single id or a comma list built from selectlist. On success the list reloads
        // from page 1, which also empties selectlist, so the batch buttons are greyed to match.
        StoreRoomPresenter presenter = new StoreRoomPresenter();
        presenter.deleteGoods(ids, SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // The list is cleared before the query so page 1 is not appended to the old rows.
                // page is set before it so the selection reset in findStoregoodslist runs.
                goodslist.clear();
                page = 1;
                findStoregoodslist();
                goodslist_alldelete.setTextColor(Color.parseColor("#b9b9b9"));
                goodslist_allchange.setTextColor(Color.parseColor("#b9b9b9"));
                goodslist_allchange.setBackgroundResource(R.drawable.storegoodslist_shape);
                goodslist_alldelete.setBackgroundResource(R.drawable.storegoodslist_shape);
            }
        });
    }

    //上下架
    private void changegoodsstate(String ids, int sellType) {
        // Callers pass sellType 1 from status 0 and 0 from status 1. Success reloads page 1 the
        // same way as deletion.
        StoreRoomPresenter presenter = new StoreRoomPresenter();
        presenter.updownGoods(ids, SharedPreferencesControl.getInstance().getUserId2(), sellType, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                goodslist.clear();
                page = 1;
                findStoregoodslist();
                // Redraws the now-empty list at once, before the reload response arrives.
                adapter.notifyDataSetChanged();
                goodslist_alldelete.setTextColor(Color.parseColor("#b9b9b9"));
                goodslist_allchange.setTextColor(Color.parseColor("#b9b9b9"));
                goodslist_allchange.setBackgroundResource(R.drawable.storegoodslist_shape);
                goodslist_alldelete.setBackgroundResource(R.drawable.storegoodslist_shape);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.intellig_rela1:
                // Toggles the status popup; picking an option hides it again.
                if (sale_popup.getVisibility() == View.GONE) {
                    sale_popup.setVisibility(View.VISIBLE);
                } else {
                    sale_popup.setVisibility(View.GONE);
                }
                break;
            case R.id.goodslist_alldelete:
                // Batch actions do nothing while no rows are ticked.
                if (selectlist.size() > 0) {
                    showDeleteDialog(AtUtils.listtoStringname(selectlist));//删除
                }
                break;
            case R.id.goodslist_allchange:
                System.out.println("-----change-------" + AtUtils.listtoStringname(selectlist));
                if (selectlist.size() > 0) {
                    // Status 2 has no branch here, so the batch button does nothing in that list.
                    if (sort == 0) {//出售中
                        changegoodsstate(AtUtils.listtoStringname(selectlist), 1);//上下架,1下架，0上架
                    } else if (sort == 1) {//仓库中
                        changegoodsstate(AtUtils.listtoStringname(selectlist), 0);//上下架,1下架，0上架
                    }
                }
                break;
            case R.id.intellig_rela2://库存
                // Flips the stock flag, swaps the arrow icon and reloads from page 1 with the new
                // value.
                if (stock == 0) {
                    stock = 1;
                    stock_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jd_btn_1297, 0);
                    goodslist.clear();
                    page = 1;
                    findStoregoodslist();
                } else if (stock == 1) {
                    stock = 0;
                    stock_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jd_btn_1298, 0);
                    goodslist.clear();
                    page = 1;
                    findStoregoodslist();
                }
                break;
            case R.id.intellig_rela3://时间
                // Same toggle as stock, applied to the time flag.
                if (time == 0) {
                    goodslist.clear();
                    time = 1;
                    time_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jd_btn_1297, 0);
                    page = 1;
                    findStoregoodslist();
                } else if (time == 1) {
                    goodslist.clear();
                    time = 0;
                    time_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jd_btn_1298, 0);
                    page = 1;
                    findStoregoodslist();
                }
                break;
            case R.id.intellig_text4:
                // Opens the category picker; its choice comes back through onActivityResult under
                // SELECTTYPE_BACK.
                Intent intent = new Intent(this, PublicAllGoodsTypeActivity.class);
                intent.putExtra("find", 0);
                intent.putExtra("isvisible", 0);
                startActivityForResult(intent, SELECTTYPE_BACK);
                break;
            case R.id.sale_txt1:
                // The tapped option swaps its label with the current heading, so the popup keeps
                // offering the two statuses not shown. Example: heading 出售中 with option 仓库中;
                // tapping gives heading 仓库中, option 出售中 and sort 1.
                goodslist.clear();
                String s = selling_text.getText().toString();
                if (sale_txt1.getText().toString().equals("出售中")) {
                    selling_text.setText("出售中");
                    text_title.setText("出售中");
                    sale_txt1.setText(s);
                    sort = 0;
                    goodslist_allchange.setText("下架");
                } else if (sale_txt1.getText().toString().equals("仓库中")) {
                    selling_text.setText("仓库中");
                    text_title.setText("仓库中");
                    sale_txt1.setText(s);
                    sort = 1;
                    goodslist_allchange.setText("上架");
                } else if (sale_txt1.getText().toString().equals("已预约")) {
                    selling_text.setText("已预约");
                    text_title.setText("已预约");
                    sale_txt1.setText(s);
                    // Choosing status 2 leaves the batch button's label as it was.
                    sort = 2;
                }
                page = 1;
                findStoregoodslist();
                adapter.notifyDataSetChanged();
                sale_popup.setVisibility(View.GONE);
                break;
            case R.id.sale_txt2:
                // Mirror of the sale_txt1 case for the second popup option.
                goodslist.clear();
                String sss = selling_text.getText().toString();
                if (sale_txt2.getText().toString().equals("出售中")) {
                    selling_text.setText("出售中");
                    text_title.setText("出售中");
                    sale_txt2.setText(sss);
                    sort = 0;
                    goodslist_allchange.setText("下架");
                } else if (sale_txt2.getText().toString().equals("仓库中")) {
                    selling_text.setText("仓库中");
                    text_title.setText("仓库中");
                    sale_txt2.setText(sss);
                    sort = 1;
                    goodslist_allchange.setText("上架");
                } else if (sale_txt2.getText().toString().equals("已预约")) {
                    selling_text.setText("已预约");
                    text_title.setText("已预约");
                    sale_txt2.setText(sss);
                    sort = 2;
                }
                page = 1;
                findStoregoodslist();
                adapter.notifyDataSetChanged();
                sale_popup.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the picker applies a category. Any other code, such as the
        // cancel code from pressing back, leaves the filter unchanged.
        if (requestCode == SELECTTYPE_BACK && resultCode == 1) {
            // Keeps the previous category when the extra is absent.
            goodsSort = data.getLongExtra("superiorId", goodsSort);
            intellig_text4.setText(data.getStringExtra("storename"));
            goodslist.clear();
            page = 1;
            findStoregoodslist();
        }
    }

    //listview头部拉动刷新
    @Override
    public void onHeaderTriggerd() {
        // The reload runs two seconds after the pull. headerFinished is called right after the
        // request is sent, not when its response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                goodslist.clear();
                page = 1;
                findStoregoodslist();
                intelligencelist.headerFinished();
            }
        }, 2000);

    }

    //listview底部拉动加载更多
    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // goodslist is not cleared here, so the next page's rows are appended after the
                // current ones.
                page++;
                findStoregoodslist();
                intelligencelist.footerFinished();
            }
        }, 2000);
    }

    /**
     * Reads rows by position from the shared list. It also reads sort, selectlist and the batch
     * buttons from the enclosing activity.
     */
    class StoreGoodsListAdapter extends BaseAdapter {
        private Context context;
        private List<StoreGoodsListBean.StoreGoodsList> goodslist;

        public StoreGoodsListAdapter(Context context, List<StoreGoodsListBean.StoreGoodsList> goodslist) {
            this.context = context;
            this.goodslist = goodslist;
        }

        @Override
        public int getCount() {
            // The count follows the shared list, so a clear shows as an empty list after
            // notifyDataSetChanged.
            return goodslist.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Views are inflated once per recycled row and found again on reuse through the
            // ViewHolder tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_storegoodslist, null);
                viewHolder.itemgoodslist_select = (CheckBox) convertView.findViewById(R.id.itemgoodslist_select);
                viewHolder.itemintelligence_img = (ImageView) convertView.findViewById(R.id.itemintelligence_img);
                viewHolder.itemintelligence_name = (TextView) convertView.findViewById(R.id.itemintelligence_name);
                viewHolder.itemintelligence_type = (TextView) convertView.findViewById(R.id.itemintelligence_type);
                viewHolder.itemintelligence_num = (TextView) convertView.findViewById(R.id.itemintelligence_num);
                viewHolder.goodslist_time = (TextView) convertView.findViewById(R.id.goodslist_time);
                viewHolder.goodslist_price = (TextView) convertView.findViewById(R.id.goodslist_price);
                viewHolder.goodslist_btn1 = (TextView) convertView.findViewById(R.id.goodslist_btn1);
                viewHolder.goodslist_btn2 = (TextView) convertView.findViewById(R.id.goodslist_btn2);
                viewHolder.goodslist_btn3 = (TextView) convertView.findViewById(R.id.goodslist_btn3);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The per-row shelf label follows the current status.
            if (sort == 0) {
                viewHolder.goodslist_btn3.setText("下架");
            } else if (sort == 1) {
                viewHolder.goodslist_btn3.setText("上架");
            }
            // Only the first of the comma-separated image paths is shown; for example,
            // "a.jpg,b.jpg" loads imghostUrl + "/a.jpg".
            String[] ss = goodslist.get(position).getImgUrl().split(",");
            String imageurl = RetrofitHelper.imghostUrl + "/" + ss[0];
            //圆角
            Glide.with(context.getApplicationContext()).load(imageurl).apply(new RequestOptions().transforms(new CenterCrop(),
                    new RoundedCorners(10))).into(viewHolder.itemintelligence_img);

            viewHolder.itemintelligence_name.setText(goodslist.get(position).getGoodsTitle());
            viewHolder.itemintelligence_type.setText(goodslist.get(position).getSort());
            viewHolder.itemintelligence_num.setText("库存" + goodslist.get(position).getStock());
            // A non-zero discount value makes the row show the discount price instead of the list
            // price.
            if (goodslist.get(position).getDiscount() != 0) {
                viewHolder.goodslist_price.setText("¥" + goodslist.get(position).getDiscountPrice() + "元");
            } else {
                viewHolder.goodslist_price.setText("¥" + goodslist.get(position).getPrice() + "元");
            }
            viewHolder.goodslist_time.setText(goodslist.get(position).getStartTime());
            // Every bind sets the checkbox from selectlist, so a recycled row never keeps another
            // item's tick.
            viewHolder.itemgoodslist_select.setChecked(selectlist.contains(String.valueOf(goodslist.get(position).getId())));
            final ViewHolder holder = viewHolder;
            // The id and holder are captured per bind. Every listener below is set again on each
            // bind because the row view may be reused for another position.
            final String id = String.valueOf(goodslist.get(position).getId());
            viewHolder.itemgoodslist_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unticking removes the id and clears select-all. Ticking adds the id and sets
                    // select-all once the ticked count is at least the loaded count, for example
                    // on the 20th tick in a 20-row list.
                    if (selectlist.contains(id)) {
                        int indexOf = selectlist.indexOf(id);
                        selectlist.remove(indexOf);
                        holder.itemgoodslist_select.setChecked(false);
                        if (isSelectedAll) {//取消选中一个商品后，全选checkbox取消选中
                            isSelectedAll = false;
                            goodslist_allselect.setChecked(false);
                        }
                        // Whichever branch runs, the batch buttons end up with the active colour
                        // and clickgoodslist_shape while selectlist has ids, and grey once it is
                        // empty.
                        if (selectlist != null || selectlist.size() > 0) {
                            goodslist_alldelete.setTextColor(Color.parseColor("#ff6633"));
                            goodslist_allchange.setTextColor(Color.parseColor("#ff6633"));
                            goodslist_allchange.setBackgroundResource(R.drawable.clickgoodslist_shape);
                            goodslist_alldelete.setBackgroundResource(R.drawable.clickgoodslist_shape);
                        }
                        //如果从list中删除该item后，list的size为0了，就显示灰色文字
                        if (selectlist.size() == 0) {
                            goodslist_alldelete.setTextColor(Color.parseColor("#b9b9b9"));
                            goodslist_allchange.setTextColor(Color.parseColor("#b9b9b9"));
                            goodslist_allchange.setBackgroundResource(R.drawable.storegoodslist_shape);
                            goodslist_alldelete.setBackgroundResource(R.drawable.storegoodslist_shape);
                        }
                    } else {
                        selectlist.add(id);
                        holder.itemgoodslist_select.setChecked(true);
                        if (goodslist.size() <= selectlist.size()) {//选中的商品数不少于列表中的商品数，全选checkbox选中
                            isSelectedAll = true;
                            goodslist_allselect.setChecked(true);
                        }

                        if (selectlist != null || selectlist.size() > 0) {
                            goodslist_alldelete.setTextColor(Color.parseColor("#ff6633"));
                            goodslist_allchange.setTextColor(Color.parseColor("#ff6633"));
                            goodslist_alldelete.setBackgroundResource(R.drawable.clickgoodslist_shape);
                            goodslist_allchange.setBackgroundResource(R.drawable.clickgoodslist_shape);
                        }
                        //list的size为0时，就显示灰色文字
                        if (selectlist.size() == 0) {
                            goodslist_alldelete.setTextColor(Color.parseColor("#b9b9b9"));
                            goodslist_allchange.setTextColor(Color.parseColor("#b9b9b9"));

                            goodslist_alldelete.setBackgroundResource(R.drawable.storegoodslist_shape);
                            goodslist_allchange.setBackgroundResource(R.drawable.storegoodslist_shape);
                        }
                    }
                }
            });

            viewHolder.goodslist_btn1.setOnClickListener(new View.OnClickListener() {//编辑
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(StoreGoodsListActivity.this, AddGoodsActivity.class);
                    // AddGoodsActivity receives the row's id under storegoodsid so it can edit
                    // that item.
                    intent.putExtra("storegoodsid", goodslist.get(position).getId());//云商品id
                    startActivity(intent);
                }
            });
            viewHolder.goodslist_btn2.setOnClickListener(new View.OnClickListener() {//删除
                @Override
                public void onClick(View v) {
                    // A single-item delete goes through the same confirmation dialog as the batch
                    // delete.
                    showDeleteDialog(String.valueOf(goodslist.get(position).getId()));//删除
                }
            });
            viewHolder.goodslist_btn3.setOnClickListener(new View.OnClickListener() {//上下架
                @Override
                public void onClick(View v) {
                    // Same status-to-sellType mapping as the batch button; in status 2, tapping
                    // does nothing.
                    if (sort == 0) {//出售中
                        changegoodsstate(String.valueOf(goodslist.get(position).getId()), 1);//上下架,1下架，0上架
                    } else if (sort == 1) {//仓库中
                        changegoodsstate(String.valueOf(goodslist.get(position).getId()), 0);//上下架,1下架，0上架
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds the row's views so getView skips findViewById on reused rows.
         */
        class ViewHolder {
            private CheckBox itemgoodslist_select;//选择
            private ImageView itemintelligence_img;//商品图片
            private TextView itemintelligence_name, itemintelligence_type, itemintelligence_num,
                    goodslist_price, goodslist_time, goodslist_btn1, goodslist_btn2, goodslist_btn3;//商品名称,类型,库存,价格,时间,编辑,删除,上下架
        }
    }

    /**
     * Asks for confirmation before deleting ids. Confirm starts the request and closes the dialog
     * without waiting for the response; cancel only closes it.
     */
    private void showDeleteDialog(final String ids) {
        final CommonNotitleDialog deleteDialog = new CommonNotitleDialog(this);
        deleteDialog.setvisibility(true);
        deleteDialog.setcontexttxt("确定要删除吗？");
        deleteDialog.setBtnok("确定");
        deleteDialog.setBtncancel("取消");
        //事件监听
        deleteDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteStoregoods(ids);
                deleteDialog.dismiss();
            }
        });

        deleteDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }
}
