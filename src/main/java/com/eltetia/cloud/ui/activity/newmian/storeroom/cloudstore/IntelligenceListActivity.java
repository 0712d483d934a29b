/*
 * Shows a goods list for scheduling items on and off shelf, with filters above it and a checkbox
 * on each row, plus a live count of ticked rows and a select-all box. Tapping the status row opens
 * a popup whose first option swaps the status between 出售中 and 仓库中. The stock and time rows each
 * flip their own 0/1 sort flag. Every filter change goes through clearGoods and resets page to 1.
 * The activity and its inner adapter share one goods list, and the adapter keeps the ticked ids
 * that drive the counter and select-all box.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Context;
import android.content.Intent;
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
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.StoreGoodsListBean;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能上下架
 */

public class IntelligenceListActivity extends BaseActivity implements View.OnClickListener, XListView.Callback {
    private TextView hometitle_fanhui, text_title;
    private ImageView hometitle_menu3;

    private RelativeLayout intellig_rela1;//上下架商品状态
    private RelativeLayout intellig_rela2;//库存设定
    private RelativeLayout intellig_rela3;//时间设定
    private TextView intellig_text4;//选择商品类型
    private RelativeLayout sale_popup;
    private TextView sale_txt1, sale_txt2;//状态选项
    private TextView selling_text, stock_text, time_text;//当前状态,库存排序,时间排序
    private XListView intelligencelist;
    private IntelligenceListAdapter adapter;
    private CheckBox intelligence_allselect;//全选
    private TextView intelligencetime;
    private TextView select_num;//选中个数
    /**
     * Each is 0 or 1 and flips on every tap of its row, which also swaps the arrow drawable beside
     * the label.
     */
    private int stock = 0, time = 0;
    /**
     * Request code for the goods-type picker started from intellig_text4.
     */
    private final static int SELECTTYPE_BACK = 10000;
    /**
     * 0 means the current status is 出售中 and 1 means 仓库中; it is read from the "sort" extra and
     * changed by tapping sale_txt1.
     */
    private int sort;

    private long goodsSort;
    /**
     * Set back to 1 each time a filter or sort flag changes.
     */
    int page = 1;


    /**
     * The same instance is passed to the adapter, so clearing it here also empties what the
     * adapter shows.
     */
    private List<StoreGoodsListBean.StoreGoodsList> goodslist = new ArrayList<StoreGoodsListBean.StoreGoodsList>();
    /**
     * Kept in step with the intelligence_allselect checkbox by clearGoods and the row checkbox
     * listener.
     */
    private boolean isSelectedAll = false;//是否全部选中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligencelist);
        // The default is the field's current value, 0, so a missing extra acts like 出售中; a value
        // other than 0 or 1 leaves the status labels at their layout text.
        sort = getIntent().getIntExtra("sort", sort);
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText("返回");
        hometitle_fanhui.setOnClickListener(this);
        text_title = (TextView) findViewById(R.id.hometitle_name);
        text_title.setText("智能上下架");
        hometitle_menu3 = (ImageView) findViewById(R.id.hometitle_menu3);
        hometitle_menu3.setVisibility(View.VISIBLE);
        hometitle_menu3.setImageResource(R.mipmap.jh_btn_5186);
        hometitle_menu3.setOnClickListener(this);

        intellig_rela1 = (RelativeLayout) findViewById(R.id.intellig_rela1);
        intellig_rela1.setOnClickListener(this);
        intelligencetime = (TextView) findViewById(R.id.intelligencetime);
        intelligencetime.setOnClickListener(this);
        sale_popup = (RelativeLayout) findViewById(R.id.sale_popup);
        intelligence_allselect = (CheckBox) findViewById(R.id.intelligence_allselect);
        intelligence_allselect.setChecked(false);

        selling_text = (TextView) findViewById(R.id.selling_text);
        stock_text = (TextView) findViewById(R.id.stock_text);
        time_text = (TextView) findViewById(R.id.time_text);

        sale_txt1 = (TextView) findViewById(R.id.sale_txt1);
        sale_txt1.setOnClickListener(this);
        sale_txt2 = (TextView) findViewById(R.id.sale_txt2);
        sale_txt2.setOnClickListener(this);
        select_num = (TextView) findViewById(R.id.select_num);

        // selling_text shows the current status and sale_txt1 shows the other one, so tapping
        // sale_txt1 always switches to what it displays.
        if (sort == 0) {
            selling_text.setText("出售中");
            sale_txt1.setText("仓库中");
            sale_txt2.setText("已预约");
        } else if (sort == 1) {
            selling_text.setText("仓库中");
            sale_txt1.setText("出售中");
            sale_txt2.setText("已预约");
        }
        intellig_rela2 = (RelativeLayout) findViewById(R.id.intellig_rela2);
        intellig_rela2.setOnClickListener(this);
        intellig_rela3 = (RelativeLayout) findViewById(R.id.intellig_rela3);
        intellig_rela3.setOnClickListener(this);
        intellig_text4 = (TextView) findViewById(R.id.intellig_text4);
        intellig_text4.setOnClickListener(this);

        intelligencelist = (XListView) findViewById(R.id.intelligencelist);
        // The adapter holds a reference to goodslist rather than its own copy, so later clears
        // need only notifyDataSetChanged.
        adapter = new IntelligenceListAdapter(this, goodslist);
        intelligencelist.setAdapter(adapter);
        intelligencelist.setOverScrollMode(View.OVER_SCROLL_NEVER);
        intelligencelist.setfootView(false);//footview不显示
        intelligencelist.showHeader(true);
        intelligencelist.showFooter(true);
        intelligencelist.setIsAutoLoadMore(false);
        // Pull and load-more events reach this activity through onHeaderTriggerd and
        // onFooterTriggerd.
        intelligencelist.setCallback(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.intellig_rela1:
                // Any visibility other than GONE, including INVISIBLE, counts as open and is
                // hidden on tap.
                if (sale_popup.getVisibility() == View.GONE) {
                    sale_popup.setVisibility(View.VISIBLE);
                } else {
                    sale_popup.setVisibility(View.GONE);
                }
                break;
            // sale_txt2 also has this listener, but only sale_txt1 has a case; taps on sale_txt2
            // fall through to default and change nothing.
            case R.id.sale_txt1:
                // Swaps sort and the three labels, for example 0 becomes 1 with selling_text
                // reading 仓库中, then drops the shown goods and selection and closes the popup.
                if (sort == 0) {
                    selling_text.setText("仓库中");
                    sale_txt1.setText("出售中");
                    sale_txt2.setText("已预约");
                    sort = 1;
                    clearGoods();
                    page = 1;
                    sale_popup.setVisibility(View.GONE);
                } else if (sort == 1) {
                    sort = 0;
                    selling_text.setText("出售中");
                    sale_txt1.setText("仓库中");
                    sale_txt2.setText("已预约");
                    clearGoods();
                    page = 1;
                    sale_popup.setVisibility(View.GONE);
                }
                break;
            case R.id.intellig_rela2:
                // Goes 0 to 1 with jd_btn_1297 and 1 to 0 with jd_btn_1298; each flip clears the
                // list and selection first.
                if (stock == 0) {
                    clearGoods();
                    stock_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jd_btn_1297, 0);
                    stock = 1;
                    page = 1;
                } else if (stock == 1) {
                    clearGoods();
                    stock_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jd_btn_1298, 0);
                    stock = 0;
                    page = 1;
                }
                break;
            case R.id.intellig_rela3:
                // Same toggle as stock but kept in its own flag, so the two sort directions change
                // independently.
                if (time == 0) {
                    clearGoods();
                    time_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jd_btn_1297, 0);
                    time = 1;
                    page = 1;
                } else if (time == 1) {
                    clearGoods();
                    time_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jd_btn_1298, 0);
                    time = 0;
                    page = 1;
                }
                break;
            case R.id.intellig_text4:
                // The type picker opens with find=0 and isvisible=0, and its result comes back
                // under SELECTTYPE_BACK.
                Intent isearch = new Intent(this, PublicAllGoodsTypeActivity.class);
                isearch.putExtra("find", 0);
                isearch.putExtra("isvisible", 0);
                startActivityForResult(isearch, SELECTTYPE_BACK);
                break;
            case R.id.intelligencetime:
                startActivity(new Intent(this, ReserveTimeActivity.class));
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Clears the goods and the ticked ids together so the counter, reset to "0", never counts rows
     * that are gone. It also unticks select-all, then notifies the adapter so the ListView redraws
     * with zero rows.
     */
    private void clearGoods() {
        goodslist.clear();
        adapter.selectlist.clear();
        select_num.setText(adapter.selectlist.size() + "");
        isSelectedAll = false;
        intelligence_allselect.setChecked(isSelectedAll);
        adapter.notifyDataSetChanged();
    }

    /**
     * Kept as an inner class so its row listeners can update select_num, isSelectedAll and
     * intelligence_allselect on the activity.
     */
    class IntelligenceListAdapter extends BaseAdapter {
        private Context context;
        /**
         * Ticked goods ids stored as strings made from getId()+"", and matched with equals through
         * contains and indexOf.
         */
        private List<String> selectlist = new ArrayList<>();
        private List<StoreGoodsListBean.StoreGoodsList> goodslist;//商品

        public IntelligenceListAdapter(Context context, List<StoreGoodsListBean.StoreGoodsList> goodslists) {
            this.context = context;
            goodslist = goodslists;
        }

        @Override
        public int getCount() {
            return goodslist.size();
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Rows are recycled, so a new holder is made only when the ListView supplies no view
            // to reuse.
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_intelligence, null);
                holder.itemintelligence_select = (CheckBox) view.findViewById(R.id.itemintelligence_select);
                holder.itemintelligence_img = (ImageView) view.findViewById(R.id.itemintelligence_img);
                holder.itemintelligence_name = (TextView) view.findViewById(R.id.itemintelligence_name);
                holder.itemintelligence_type = (TextView) view.findViewById(R.id.itemintelligence_type);
                holder.itemintelligence_num = (TextView) view.findViewById(R.id.itemintelligence_num);
                holder.itemintelligence_time = (TextView) view.findViewById(R.id.itemintelligence_time);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            String urlstr = goodslist.get(i).getImgUrl();
            // imgUrl can hold several names joined by commas, and only the first is loaded; for
            // "a.jpg,b.jpg" the request is imghostUrl + "/a.jpg", and a value without commas is
            // used whole.
            String urlimg[]=urlstr.split(",");
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + urlimg[0]).into(holder.itemintelligence_img);
            holder.itemintelligence_name.setText(goodslist.get(i).getGoodsTitle());
            holder.itemintelligence_type.setText(goodslist.get(i).getSort());
            holder.itemintelligence_num.setText("库存" + goodslist.get(i).getStock());
            holder.itemintelligence_time.setText("预约上架:" + goodslist.get(i).getStartTime());
            // The tick is restored from selectlist on every bind because a recycled row still
            // carries the previous item's checked state.
            holder.itemintelligence_select.setChecked(selectlist.contains(goodslist.get(i).getId() + ""));
            // These final copies let the listener below use this row's id and holder after getView
            // returns.
            final String id = goodslist.get(i).getId() + "";
            final ViewHolder finalHolder = holder;
            // The listener is replaced on every bind so a recycled checkbox always acts on the
            // item now shown.
            holder.itemintelligence_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unticking removes the id by index, updates the counter and clears select-all
                    // if it was set, since the list can no longer be fully ticked.
                    if (selectlist.contains(id)) {
                        int ser = selectlist.indexOf(id);
                        selectlist.remove(ser);
                        finalHolder.itemintelligence_select.setChecked(false);
                        select_num.setText(selectlist.size() + "");
                        if (isSelectedAll) {//若原本是有全选的，就要把对号取消掉
                            isSelectedAll = false;
                            intelligence_allselect.setChecked(isSelectedAll);
                        }
                    } else {
                        selectlist.add(id);
                        finalHolder.itemintelligence_select.setChecked(true);
                        select_num.setText(selectlist.size() + "");
                        // Select-all turns on once the ticked count reaches the row count; with 3
                        // goods, the third tick makes 3 <= 3 and checks the box.
                        if (goodslist.size() <= selectlist.size()) {//若已经全选，就切换一下全选框的状态
                            isSelectedAll = true;
                            intelligence_allselect.setChecked(isSelectedAll);
                        }
                    }
                }
            });
            return view;
        }

        class ViewHolder {
            private CheckBox itemintelligence_select;
            private ImageView itemintelligence_img; //商品图片
            private TextView itemintelligence_name; //商品简介信息
            private TextView itemintelligence_type;//商品类型
            private TextView itemintelligence_num;//商品库存
            private TextView itemintelligence_time;//商品时间
        }
    }

    @Override
    public void onHeaderTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 2000);

    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 2000);
    }

}
