/*
 * Shows the user's goods as a paged, pull-to-refresh list filtered by selling state (sort), stock
 * and time toggles and a three-level category, and lets the user pick rows to delete or move
 * between selling and storage, in bulk or one row at a time. Filter changes, resume, pull-down and
 * a successful delete or state change clear goodslist, set page to 1 and call findStoregoodslist.
 * Its callback appends the fetched page and hands the whole accumulated list to the inner adapter.
 * The adapter keeps its own copy of the rows but shares selectlist and isSelectedAll with the
 * activity, and the bulk buttons send selectlist joined by AtUtils.listtoStringname.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.eltetia.cloud.http.bean.FSGoodsListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.xlistview.FlowLayout;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for every clickable view in the layout through one switch, and takes the
 * XListView header and footer pulls through Callback.
 */
public class MainFSGoodsListActivity extends BaseActivity implements View.OnClickListener,XListView.Callback {
    private TextView hometitle_fanhui,text_title,selling_text,stock_text,time_text,
            sale_txt1,sale_txt2,goodslist_alldelete,goodslist_allchange,intellig_text4;
    private LinearLayout sale_txt2linear;
    private RelativeLayout intellig_rela1,intellig_rela2,intellig_rela3,sale_popup;//上架，库存，时间
    private XListView intelligencelist;
    private CheckBox goodslist_allselect;
    private ImageView hometitle_menu3;

    private static final int SELECTTYPE_BACK = 10000;

    /**
     * Read from the intent in onCreate and switched by the popup options; it also chooses the sell
     * type sent on a state change: 0 sends 1, and 1 sends 0.
     */
    private int sort;  //货源列表 0 出售中 1 仓库中
    /**
     * Not changed anywhere in this class; it is passed unchanged to FSGoodslist on every query.
     */
    private int franco = -1;
    /**
     * Flipped between 0 and 1 by intellig_rela2 clicks and sent with each query.
     */
    private int stock= 0 ;  //库存
    /**
     * Flipped between 0 and 1 by intellig_rela3 clicks and sent with each query.
     */
    private int time = 0 ;  //时间
    /**
     * Stays -2 until a category comes back from GM_CategoryActivity; all three levels are sent as
     * they stand.
     */
    private int levelOne = -2 ;  //货物分类
    private int levelTwo = -2; //货物分类
    private int levelThree = -2; //货物分类

    /**
     * One-based page number sent with a page size of 20; reset to 1 for a full reload and
     * incremented only by the footer pull.
     */
    int page = 1;
    /**
     * Request code for the category screen, matched again in onActivityResult.
     */
    private static final int FIND_LIST_GOODSTYPE = 100;   //货物类型

    private FSGoodsListAdapter goodsListAdapter;
    /**
     * Rows accumulated across pages; the adapter copies this list in loadData rather than holding
     * a reference to it.
     */
    private List<FSGoodsListBean.FSGoodsList> goodslist = new ArrayList<>();

    /**
     * Read and written by the adapter too; while true, every row renders ticked and newly loaded
     * rows are added to selectlist.
     */
    private boolean isSelectedAll=false;  //当前全选状态
    /**
     * String ids of the ticked rows, with no duplicates; the bulk delete and bulk state-change
     * buttons act only on these ids.
     */
    private List<String> selectlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storegoodslist);
        // The fallback is sort's own initial value 0, so an intent without the extra opens the
        // selling list.
        sort = getIntent().getIntExtra("sort",sort);
        hometitle_fanhui = (TextView)findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setText("返回");
        hometitle_fanhui.setOnClickListener(this);

        text_title = (TextView) findViewById(R.id.hometitle_name);

        hometitle_menu3 = (ImageView) findViewById(R.id.hometitle_menu3);
        hometitle_menu3.setVisibility(View.GONE);
        hometitle_menu3.setImageResource(R.mipmap.jh_btn_5186);
        hometitle_menu3.setOnClickListener(this);

        intellig_rela1 = (RelativeLayout) findViewById(R.id.intellig_rela1);
        intellig_rela1.setOnClickListener(this);
        sale_popup = (RelativeLayout)findViewById(R.id.sale_popup);  //上架弹框

        goodslist_allselect = (CheckBox)findViewById(R.id.goodslist_allselect);
        goodslist_allselect.setOnClickListener(this);

        selling_text = (TextView) findViewById(R.id.selling_text);
        stock_text = (TextView) findViewById(R.id.stock_text);
        time_text = (TextView) findViewById(R.id.time_text);
        sale_txt1 = (TextView) findViewById(R.id.sale_txt1);sale_txt1.setOnClickListener(this);
        sale_txt2linear =(LinearLayout) findViewById(R.id.sale_txt2linear);sale_txt2linear.setVisibility(View.GONE);
        sale_txt2 = (TextView) findViewById(R.id.sale_txt2);sale_txt2.setOnClickListener(this);
        goodslist_alldelete = (TextView) findViewById(R.id.goodslist_alldelete);
        goodslist_allchange = (TextView) findViewById(R.id.goodslist_allchange);
        goodslist_alldelete.setOnClickListener(this);
        goodslist_allchange.setOnClickListener(this);

        // These labels are later swapped by the sale_txt1 handler, which compares texts against
        // these exact strings, so a label change here needs the matching equals check changed too.
        if (sort== 0){
            selling_text.setText("出售中");
            sale_txt1.setText("仓库中");
            sale_txt2.setText("已预约");
            text_title.setText("出售中");
            goodslist_allchange.setText("下架");
        }else if(sort ==1){
            selling_text.setText("仓库中");
            sale_txt1.setText("出售中");
            sale_txt2.setText("已预约");
            text_title.setText("仓库中");
            goodslist_allchange.setText("上架");
        }

        intellig_rela2 = (RelativeLayout) findViewById(R.id.intellig_rela2);intellig_rela2.setOnClickListener(this);
        intellig_rela3 = (RelativeLayout) findViewById(R.id.intellig_rela3);intellig_rela3.setOnClickListener(this);

        intellig_text4 = (TextView) findViewById(R.id.intellig_text4);intellig_text4.setOnClickListener(this);
        intelligencelist = (XListView) findViewById(R.id.intelligencelist);
        // The header checkbox is handed to the adapter so it can tick it when the last unticked
        // row is ticked by hand.
        goodsListAdapter = new FSGoodsListAdapter(this,goodslist_allselect);
        intelligencelist.setAdapter(goodsListAdapter);
        intelligencelist.setOverScrollMode(View.OVER_SCROLL_NEVER);
        intelligencelist.setfootView(false);
        intelligencelist.showHeader(true);
        intelligencelist.showFooter(true);
        // With auto-load off, further pages are requested only through onFooterTriggerd.
        intelligencelist.setIsAutoLoadMore(false);
        intelligencelist.setCallback(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so a category picked in GM_CategoryActivity is
        // already in levelOne..levelThree when this reload starts. Returning from the edit screen
        // also lands here and reloads from page 1.
        if (goodslist.size()>0) {
            // Cleared first because findStoregoodslist appends, so rows from before leaving the
            // screen would otherwise be shown twice.
            goodslist.clear();
        }
        page = 1;
        findStoregoodslist();
    }


    /**
     * Sends the current filters and page, then on success appends that page's rows to goodslist
     * and passes the whole list to the adapter, which replaces its copy. Callers wanting a fresh
     * list must clear goodslist and set page to 1 first. For example, page 1 returns 20 rows; a
     * footer pull sets page 2, which returns 7, so goodslist and the adapter hold 27.
     */
    private void findStoregoodslist() {
        StoreRoomPresenter fsgoodslist = new StoreRoomPresenter();
        fsgoodslist.FSGoodslist(sort,franco,stock,time,levelOne,levelTwo,levelThree,page,20,new BaseCallBack<BaseResponse<FSGoodsListBean>>(){
                    @Override
                    public void onSuccess(BaseResponse<FSGoodsListBean> model) {
                        super.onSuccess(model);
                        if (goodslist!= null){
                            goodslist.addAll(model.getData().getList());
                            if (goodslist.size()==0){
                                intelligencelist.showFooter(false);
                            }
                            // The size checked is the accumulated list, not the page just fetched:
                            // with 27 rows the footer stays, and it is hidden only while fewer
                            // than 10 rows are held in total.
                            if (goodslist.size()<10){
                                intelligencelist.showFooter(false);
                            }
                            goodsListAdapter.loadData(goodslist);

                            intelligencelist.setfootView(true);
                        }
                    }
                }
        );
        System.out.println("-----查询-----"+
                sort+ stock+time+levelOne+levelTwo+levelThree);
    }

    /**
     * id is either one row's id from its delete button or the string AtUtils.listtoStringname
     * builds from selectlist; the user id comes from SharedPreferencesControl.
     */
    private void deleteStoregoods(String id){
        StoreRoomPresenter data = new StoreRoomPresenter();
        data.deleteFloorGoods(id, SharedPreferencesControl.getInstance().getUserId2(), new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Selection is cleared before the reload so selectlist no longer holds ids of
                // deleted rows, which the bulk buttons would otherwise send again.
                goodsListAdapter.setNoSelectedAll();
                goodslist.clear();page=1;
                findStoregoodslist();
                goodslist_allselect.setChecked(false);
                // The bulk buttons go back to the grey look used while nothing is selected.
                goodslist_alldelete.setTextColor(Color.parseColor("#b9b9b9"));
                goodslist_allchange.setTextColor(Color.parseColor("#b9b9b9"));
                goodslist_allchange.setBackgroundResource(R.drawable.storegoodslist_shape);
                goodslist_alldelete.setBackgroundResource(R.drawable.storegoodslist_shape);
            }
        });
    }

    /**
     * 1下架 0上架
     */
    private void changegoodsstate(String ids,int sellType){
        // Follows the same success path as deleteStoregoods: clear the selection, reload from page
        // 1, untick the header and grey the bulk buttons.
        StoreRoomPresenter data = new StoreRoomPresenter();
        data.updownFloorGoods(ids, SharedPreferencesControl.getInstance().getUserId2(), sellType, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                goodsListAdapter.setNoSelectedAll();
                goodslist.clear();page=1;
                findStoregoodslist();

                goodslist_allselect.setChecked(false);
                goodslist_alldelete.setTextColor(Color.parseColor("#b9b9b9"));
                goodslist_allchange.setTextColor(Color.parseColor("#b9b9b9"));
                goodslist_allchange.setBackgroundResource(R.drawable.storegoodslist_shape);
                goodslist_alldelete.setBackgroundResource(R.drawable.storegoodslist_shape);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.goodslist_allselect:  //全选
                System.out.println("--------allselect------"+goodsListAdapter.getSelectedAllState());
                // The CheckBox flips its own tick when clicked; this branch only brings the shared
                // selection in line, choosing by the adapter's flag rather than by the box.
                if (!goodsListAdapter.getSelectedAllState()){
                    goodsListAdapter.setSelectedAll();
                } else {
                    goodsListAdapter.setNoSelectedAll();
                }
                break;
            case R.id.goodslist_allchange:  //批量上下架
                System.out.println("-----change-------"+
                        AtUtils.listtoStringname(selectlist));
                // With nothing ticked the click does nothing: no request is made and no message is
                // shown.
                if (selectlist.size()>0){
                    // For example, in the selling list (sort 0) the ticked ids are sent with sell
                    // type 1, and in the storage list (sort 1) with 0.
                    if (sort==0){
                        changegoodsstate(AtUtils.listtoStringname(selectlist),1);
                    } else if (sort==1){
                        changegoodsstate(AtUtils.listtoStringname(selectlist),0);
                    }
                }

                break;
            case R.id.goodslist_alldelete:  //批量删除
                // Bulk delete goes through the same confirmation dialog as a single row delete.
                if (selectlist.size()>0){
                    showDeleteDialog(AtUtils.listtoStringname(selectlist));

                }
                break;
            case R.id.hometitle_fanhui:
                finish();
                break;

            case R.id.intellig_rela1:
                if (sale_popup.getVisibility() == View.GONE){
                    sale_popup.setVisibility(View.VISIBLE);
                }else{
                    sale_popup.setVisibility(View.GONE);
                }
                break;

            case R.id.intellig_rela2:  //库存
                // Each click flips stock between 0 and 1, swaps the arrow icon and reloads from
                // page 1; the time branch below works the same way for time.
                if (stock==0){
                    stock = 1;
                    stock_text.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.jd_btn_1297,0);
                    goodslist.clear();page = 1;
                    findStoregoodslist();

                }else if (stock==1){
                    stock = 0;
                    stock_text.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.jd_btn_1298,0);
                    goodslist.clear();page = 1;
                    findStoregoodslist();

                }
                break;
            case R.id.intellig_rela3:
                if (time ==0){
                    goodslist.clear();
                    time = 1;
                    time_text.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.jd_btn_1297,0);
                    page = 1;
                    findStoregoodslist();

                }else if (time==1){
                    goodslist.clear();
                    time = 0;
                    time_text.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.jd_btn_1298,0);
                    page = 1;
                    findStoregoodslist();
                }
                break;
            case R.id.intellig_text4://物品分类

                // The chosen category comes back through onActivityResult, and the reload happens
                // in onResume, which runs after it.
                Intent intent = new Intent(this,GM_CategoryActivity.class);
                intent.putExtra("listinput", 1);
                startActivityForResult(intent,FIND_LIST_GOODSTYPE);
                break;

            // Selection is cleared first so ids from the list being left are not sent later. The
            // main label and sale_txt1 swap texts: for example, with the selling list shown and
            // sale_txt1 reading the storage label, a click sets sort to 1, shows the storage label
            // as title and main label, and puts the selling label into sale_txt1. s holds the old
            // main label before it is overwritten.
            case R.id.sale_txt1://仓库中，出售中
                goodsListAdapter.setNoSelectedAll();
                goodslist_allselect.setChecked(false);
                goodslist.clear();
                String s = selling_text.getText().toString();
                if (sale_txt1.getText().toString().equals("出售中")){
                    selling_text.setText("出售中");
                    text_title.setText("出售中");
                    sale_txt1.setText(s);
                    sort = 0;
                    goodslist_allchange.setText("下架");
                }else if (sale_txt1.getText().toString().equals("仓库中")){
                    selling_text.setText("仓库中");
                    text_title.setText("仓库中");
                    sale_txt1.setText(s);
                    sort = 1;
                    goodslist_allchange.setText("上架");
                }
                page = 1;
                findStoregoodslist();
                sale_popup.setVisibility(View.GONE);
                break;
            // Swaps labels like sale_txt1, but only when sale_txt2 holds one of the two state
            // labels; while it reads its initial booked label, neither branch matches, sort stays
            // as it was and the current list is simply reloaded from page 1.
            case R.id.sale_txt2://已预约，
                goodsListAdapter.setNoSelectedAll();
                goodslist_allselect.setChecked(false);

                goodslist.clear();
                String s2 = selling_text.getText().toString();
                if (sale_txt2.getText().toString().equals("出售中")){
                    selling_text.setText("出售中");
                    text_title.setText("出售中");
                    sale_txt2.setText(s2);
                    sort = 0;
                }else if( sale_txt2.getText().toString().equals("仓库中")){
                    selling_text.setText("仓库中");
                    text_title.setText("仓库中");
                    sale_txt2.setText(s2);
                    sort =1 ;
                }
                page = 1;
                findStoregoodslist();
                sale_popup.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 on this request code carries a category; any other result leaves the
        // label and levels as they were.
        if (requestCode ==  FIND_LIST_GOODSTYPE && resultCode == 1){
            data.getStringExtra("goodstype");
            intellig_text4.setText(data.getStringExtra("lastname"));
            // Each extra falls back to the level already held, so a missing extra keeps the
            // earlier choice.
            levelOne = data.getIntExtra("levelOne",levelOne);
            levelTwo = data.getIntExtra("levelTwo",levelTwo);
            levelThree = data.getIntExtra("levelThree",levelThree);

        }
    }



    @Override
    public void onHeaderTriggerd() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goodslist.clear();page=1;
                findStoregoodslist();

                intelligencelist.headerFinished();
            }
        }, 2 * 1000);
    }

    @Override
    public void onFooterTriggerd() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                findStoregoodslist();
                intelligencelist.footerFinished();
            }
        }, 2 * 1000);
    }

    /**
     * 是否删除 弹出框
     */
    private void showDeleteDialog(String deleteid) {
        // OK deletes and then dismisses; cancel only dismisses. deleteid is captured by the OK
        // listener.
        CommonNotitleDialog mNoticeDialog = new CommonNotitleDialog(MainFSGoodsListActivity.this);
        mNoticeDialog.setvisibility(true);
        mNoticeDialog.setcontexttxt("确定要删除吗？");
        mNoticeDialog.setBtnok("确定");
        mNoticeDialog.setBtncancel("取消");
        mNoticeDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteStoregoods(deleteid);
                mNoticeDialog.dismiss();
            }
        });

        mNoticeDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNoticeDialog.dismiss();
            }
        });
        mNoticeDialog.show();

    }



    /**
     * Renders rows from its own copy of the list. Tick state lives in the activity's selectlist
     * and isSelectedAll, so getView works it out again on every bind and a recycled row never
     * keeps a stale tick. Inside this class, goodslist means the adapter's copy, not the
     * activity's field.
     */
    class FSGoodsListAdapter extends BaseAdapter {

        private Context context;
        private List<FSGoodsListBean.FSGoodsList> goodslist;
        private CheckBox list_allselect;

        public FSGoodsListAdapter(Context context, CheckBox list_allselect) {
            this.context = context;
            this.goodslist = new ArrayList<>();
            this.list_allselect = list_allselect;
        }

        /**
         * While select-all is on, ids of rows arriving later are added to selectlist, skipping
         * ones already there. For example, 20 ticked rows plus a page of 7 give 27 ids, so bulk
         * actions cover the new rows too.
         */
        public void loadData(List<FSGoodsListBean.FSGoodsList> data){
            this.goodslist.clear();
            this.goodslist.addAll(data);
            if (isSelectedAll) {
                for (FSGoodsListBean.FSGoodsList entity : data) {
                    String id = String.valueOf(entity.getId());
                    if (!selectlist.contains(id)) {
                        selectlist.add(id);
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_storegoodslist, null);
                viewHolder.itemgoodslist_select = convertView.findViewById(R.id.itemgoodslist_select);//选择框

                viewHolder.itemintelligence_img = convertView.findViewById(R.id.itemintelligence_img);
                viewHolder.itemintelligence_name = convertView.findViewById(R.id.itemintelligence_name);
                viewHolder.itemintelligence_type = convertView.findViewById(R.id.itemintelligence_type);
                viewHolder.itemintelligence_num = convertView.findViewById(R.id.itemintelligence_num);//库存

                viewHolder.grid_itemspecs = convertView.findViewById(R.id.grid_itemspecs);
                viewHolder.goodslist_time = convertView.findViewById(R.id.goodslist_time);
                viewHolder.goodslist_price = convertView.findViewById(R.id.goodslist_price);
                viewHolder.goodslist_btn1 = convertView.findViewById(R.id.goodslist_btn1);
                viewHolder.goodslist_btn2 = convertView.findViewById(R.id.goodslist_btn2);
                viewHolder.goodslist_btn3 = convertView.findViewById(R.id.goodslist_btn3);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            /*检测规格*/
            if (!TextUtils.isEmpty(goodslist.get(position).getSpecs())){
                viewHolder.grid_itemspecs.setVisibility(View.VISIBLE);
                setDetailsTagData(AtUtils.StringToList(goodslist.get(position).getSpecs()),viewHolder.grid_itemspecs);
            }else{
                viewHolder.grid_itemspecs.setVisibility(View.GONE);
            }
            /*转换按钮*/
            if (sort == 0){  //出售中
                viewHolder.goodslist_btn3.setText("下架");
            }else if (sort ==1){ //仓库中
                viewHolder.goodslist_btn3.setText("上架");
            }

            /*图*/
            String summary = goodslist.get(position).getImgUrl();

            // The image field holds comma-separated paths and the first one is the fallback, so
            // "a.jpg,b.jpg" falls back to a.jpg. A non-empty cover path is preferred, and either
            // path is prefixed with RetrofitHelper.imghostUrl and a slash.
            String[] split;split = summary.split(",");
            String mimgurl = split[0];

            if (!TextUtils.isEmpty(goodslist.get(position).getGoodsCoverUrl())) {
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + goodslist.get(position).getGoodsCoverUrl()).apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(20))).into(viewHolder.itemintelligence_img);
            } else {
                Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + mimgurl).apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(20))).into(viewHolder.itemintelligence_img);
            }

            viewHolder.itemintelligence_name.setText(goodslist.get(position).getGoodsTitle());
            viewHolder.itemintelligence_type.setText(goodslist.get(position).getUsedSort());

            viewHolder.itemintelligence_num.setText("库存" + goodslist.get(position).getStock());
            // A non-zero discount shows the discount price; otherwise the normal price is shown.
            if (goodslist.get(position).getDiscount() != 0) {
                viewHolder.goodslist_price.setText("¥" + goodslist.get(position).getDiscountPrice() + "元");
            } else {
                viewHolder.goodslist_price.setText("¥" + goodslist.get(position).getPrice() + "元");
            }
            // The refresh time string is converted to seconds by DateTimeUtils and then formatted
            // for display by DateFormatUtils.
            viewHolder.goodslist_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(goodslist.get(position).getRefreshTime()).longValue()));
            // Reset first because a recycled row may still show the previous item's tick.
            viewHolder.itemgoodslist_select.setChecked(false);
            final String id = String.valueOf(goodslist.get(position).getId());//修改状态 上下架 所传入的

            // Select-all ticks every row; otherwise a row is ticked only if its id is in
            // selectlist.
            if (isSelectedAll) {
                viewHolder.itemgoodslist_select.setChecked(true);

            }else
                if (selectlist.contains(id))
                {
                    viewHolder.itemgoodslist_select.setChecked(true);
                }
                else
                {
                    viewHolder.itemgoodslist_select.setChecked(false);
                }


            final ViewHolder finalViewHolder = viewHolder;
            // A new listener is set on every bind so it captures this row's id. A click removes
            // the id if it is present and adds it if not, then updates the header box and the bulk
            // button look.
            viewHolder.itemgoodslist_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unticking any row ends select-all, and the header box is unticked with it.
                    if (selectlist.contains(id)) {
                        int index = selectlist.indexOf(id);
                        selectlist.remove(index);
                        finalViewHolder.itemgoodslist_select.setChecked(false);
                        if (isSelectedAll){
                            isSelectedAll = false;
                        }

                        if (isSelectedAll) {
                            isSelectedAll = false;
                            list_allselect.setChecked(false);
                        }
                        if (selectlist.size() == 0){
                            goodslist_allselect.setChecked(false);
                        }else
                            goodslist_allselect.setChecked(isSelectedAll);


                        // The bulk buttons take the highlighted look here and are greyed again
                        // just below when selectlist has become empty.
                        if (selectlist!=null || selectlist.size()>0){
                            goodslist_alldelete.setTextColor(Color.parseColor("#ff6633"));
                            goodslist_allchange.setTextColor(Color.parseColor("#ff6633"));
                            goodslist_allchange.setBackgroundResource(R.drawable.clickgoodslist_shape);
                            goodslist_alldelete.setBackgroundResource(R.drawable.clickgoodslist_shape);                        }
                        if (selectlist.size() ==0){
                            goodslist_alldelete.setTextColor(Color.parseColor("#b9b9b9"));
                            goodslist_allchange.setTextColor(Color.parseColor("#b9b9b9"));
                            goodslist_allchange.setBackgroundResource(R.drawable.storegoodslist_shape);
                            goodslist_alldelete.setBackgroundResource(R.drawable.storegoodslist_shape);
                        }
                    } else {
                        // When the ticked count reaches the adapter's row count, select-all turns
                        // on and the header box is ticked; for example, ticking the third of 3
                        // rows gives 3 <= 3.
                        selectlist.add(id);
                        finalViewHolder.itemgoodslist_select.setChecked(true);
                        if (goodslist.size() <= selectlist.size()) {
                            isSelectedAll = true;
                            list_allselect.setChecked(true);
                        }
                        if (goodslist.size() <= selectlist.size()) {
                            isSelectedAll = true;
                        }
                        if (selectlist.size() == 0){
                            goodslist_allselect.setChecked(false);
                        }else
                            goodslist_allselect.setChecked(isSelectedAll);

                        if (selectlist!=null || selectlist.size()>0){
                            goodslist_alldelete.setTextColor(Color.parseColor("#ff6633"));
                            goodslist_allchange.setTextColor(Color.parseColor("#ff6633"));
                            goodslist_alldelete.setBackgroundResource(R.drawable.clickgoodslist_shape);
                            goodslist_allchange.setBackgroundResource(R.drawable.clickgoodslist_shape);
                        }
                        if (selectlist.size() ==0){
                            goodslist_alldelete.setTextColor(Color.parseColor("#b9b9b9"));
                            goodslist_allchange.setTextColor(Color.parseColor("#b9b9b9"));
                            goodslist_alldelete.setBackgroundResource(R.drawable.storegoodslist_shape);
                            goodslist_allchange.setBackgroundResource(R.drawable.storegoodslist_shape);                        }
                    }
                }
            });

            // Opens the edit screen for this row; on return, onResume reloads the list from page
            // 1.
            viewHolder.goodslist_btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainFSGoodsListActivity.this,AddGoodsManageActivity.class);
                    intent.putExtra("fsinfoId",goodslist.get(position).getId());
                    startActivity(intent);
                }
            });
            // A single row delete also goes through the confirmation dialog, passing just this
            // row's id.
            viewHolder.goodslist_btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDeleteDialog(String.valueOf(goodslist.get(position).getId()));
                }
            });
            // Same sell-type mapping as the bulk button, applied to this row's id only.
            viewHolder.goodslist_btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sort==0){
                        changegoodsstate(String.valueOf(goodslist.get(position).getId()),1);
                    } else if (sort==1){
                        changegoodsstate(String.valueOf(goodslist.get(position).getId()),0);
                    }
                }
            });

            return convertView;
        }

        /**
         * An empty or null list hides the tag area instead of leaving tags from a recycled row.
         */
        private void setDetailsTagData(ArrayList<String> operatingRooms, FlowLayout gridOperatingRooms) {
            if (operatingRooms != null && operatingRooms.size() > 0) {
                initFlowLayout(gridOperatingRooms, operatingRooms);
                gridOperatingRooms.setVisibility(View.VISIBLE);
            } else {
                gridOperatingRooms.setVisibility(View.GONE);
            }
        }

        private void initFlowLayout(FlowLayout flowlayout, List<String> data) {
            // Old tags are removed first because a recycled row's layout still holds the previous
            // item's tags.
            flowlayout.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                String doctor = data.get(i);
                CheckBox textView = (CheckBox) LayoutInflater.from(MainFSGoodsListActivity.this).inflate(R.layout.item_specslist, flowlayout, false);
                textView.setText(doctor);
                flowlayout.addView(textView);
            }
        }

        /*全选*/

        public void setSelectedAll() {
            // notifyDataSetChanged before filling selectlist is enough here, because getView
            // checks isSelectedAll before it looks at selectlist. The list is rebuilt from the
            // adapter's rows, so only the rows held right now are added; later pages join through
            // loadData.
            isSelectedAll = true;
            selectlist.clear();
            notifyDataSetChanged();
            for (FSGoodsListBean.FSGoodsList entity : goodslist) {
                String id = String.valueOf(entity.getId());
                selectlist.add(id);
            }
            System.out.println("-------SelectedAll----11--"+selectlist.size());
        if (selectlist!=null || selectlist.size()>0){
            goodslist_alldelete.setTextColor(Color.parseColor("#ff6633"));
            goodslist_allchange.setTextColor(Color.parseColor("#ff6633"));
            goodslist_alldelete.setBackgroundResource(R.drawable.clickgoodslist_shape);
            goodslist_allchange.setBackgroundResource(R.drawable.clickgoodslist_shape);
        }
        if (selectlist.size() ==0){
            goodslist_alldelete.setTextColor(Color.parseColor("#b9b9b9"));
            goodslist_allchange.setTextColor(Color.parseColor("#b9b9b9"));
            goodslist_allchange.setBackgroundResource(R.drawable.storegoodslist_shape);
            goodslist_alldelete.setBackgroundResource(R.drawable.storegoodslist_shape);
        }
    }

        /**
         * Clears every selection and redraws the rows unticked; the bulk buttons end up with the
         * grey look because selectlist is empty afterwards.
         */
        public void setNoSelectedAll() {
            isSelectedAll = false;
            selectlist.clear();
            notifyDataSetChanged();
            System.out.println("-------SelectedAll----22--"+selectlist.size());
            if (selectlist!=null || selectlist.size()>0){
                goodslist_alldelete.setTextColor(Color.parseColor("#ff6633"));
                goodslist_allchange.setTextColor(Color.parseColor("#ff6633"));
                goodslist_alldelete.setBackgroundResource(R.drawable.clickgoodslist_shape);
                goodslist_allchange.setBackgroundResource(R.drawable.clickgoodslist_shape);
            }
            if (selectlist.size() ==0){
                goodslist_alldelete.setTextColor(Color.parseColor("#b9b9b9"));
                goodslist_allchange.setTextColor(Color.parseColor("#b9b9b9"));
                goodslist_allchange.setBackgroundResource(R.drawable.storegoodslist_shape);
                goodslist_alldelete.setBackgroundResource(R.drawable.storegoodslist_shape);
            }
    }

        /**
         * Used by the header checkbox handler to choose between selecting and clearing all rows.
         */
        public boolean getSelectedAllState() {
        return isSelectedAll;
    }

        /**
         * Holds the row's child views so a reused row skips the findViewById lookups.
         */
        class ViewHolder {
            private CheckBox itemgoodslist_select;
            private ImageView itemintelligence_img;
            private TextView itemintelligence_name,itemintelligence_type,itemintelligence_num,goodslist_time,goodslist_price,
                    goodslist_btn1,goodslist_btn2,goodslist_btn3;
            private FlowLayout grid_itemspecs;
        }
}


}
