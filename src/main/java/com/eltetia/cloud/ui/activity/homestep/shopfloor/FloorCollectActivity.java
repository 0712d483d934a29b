/*
 * Shows a paged list of shop-floor goods fetched through ShopFloorPresenter, either browse history
 * (type extra 2) or favorites (any other value), and lets the user select rows and delete them.
 * onCreate reads the type, starts the first fetch, and wires an XListView whose pull-down and
 * pull-up callbacks reset or advance the page counter before fetching again. Each successful
 * response is appended to collectlist. The inner adapter draws that same list, tracks selected ids
 * in edit mode and recolours the activity's delete button. A delete sends the comma-joined ids,
 * then clears collectlist, resets page to 1 and reloads from the start.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FloorCollectInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.xlistview.FlowLayout;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener and XListView.Callback, so onClick switches on the view id and
 * the header and footer triggers come back to this class.
 */
public class FloorCollectActivity extends BaseActivity implements View.OnClickListener,XListView.Callback{

    private TextView hometitle_fanhui;
    private TextView hometitle_qita;
    private XListView floorcollect_listview;
    private FloorCollectAndScanListAdapter adapter;
    /**
     * Inverted flag: true means the list is not in edit mode. It is passed to adapter.showCheckBox
     * before being flipped, so true turns the row checkboxes on and false turns them off.
     */
    private boolean isEdit = true;
    private CheckBox cb_floorcollect_selectall;
    private Button btn_floorcollectbottom;
    private int type;    //2.我的浏览  其他.我的收藏
    /**
     * 1-based page number sent with a fixed page size of 10. It is reset to 1 on refresh and after
     * a delete, and incremented on load-more.
     */
    private int page =1;
    /**
     * Holds every page loaded so far. After the first successful load the adapter holds this same
     * list object through refreshData, so clearing it here also empties the adapter's data.
     */
    private List<FloorCollectInfo.FloorCollect> collectlist = new ArrayList<>();
    private LinearLayout linear_none;
    private TextView text_none;
    private RelativeLayout rl_floorcollect_bottom;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floorcollect);
        Intent intent = getIntent();
        // A missing extra gives 0, which selects the favorites list.
        type = intent.getIntExtra("type", 0);
        initData();
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        TextView  hometitle_name = (TextView)findViewById(R.id.hometitle_name);
        hometitle_name.setText("我的收藏");
        hometitle_qita = (TextView)findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("编辑");
        hometitle_qita.setOnClickListener(this);
        linear_none = (LinearLayout)findViewById(R.id.linear_none);
        text_none = (TextView)findViewById(R.id.text_none);
        rl_floorcollect_bottom = (RelativeLayout)findViewById(R.id.rl_floorcollect_bottom);
        cb_floorcollect_selectall = (CheckBox)findViewById(R.id.cb_floorcollect_selectall);
        cb_floorcollect_selectall.setOnClickListener(this);
        btn_floorcollectbottom = (Button)findViewById(R.id.btn_floorcollectbottom);
        btn_floorcollectbottom.setOnClickListener(this);
        floorcollect_listview = (XListView)findViewById(R.id.floorcollect_listview);
        // The select-all checkbox is handed to the adapter so row taps can tick or untick it when
        // the selection becomes full or stops being full.
        adapter = new FloorCollectAndScanListAdapter(this,cb_floorcollect_selectall);
        floorcollect_listview.setAdapter(adapter);
        floorcollect_listview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        floorcollect_listview.setfootView(false);
        floorcollect_listview.showHeader(true);
        floorcollect_listview.showFooter(true);
        floorcollect_listview.setIsAutoLoadMore(false);
        floorcollect_listview.setCallback(this);
        // Title and button text start out as the favorites text and are overwritten only for type
        // 2.
        if (type == 2) {
            hometitle_name.setText("我的浏览");
            btn_floorcollectbottom.setText("删除浏览");
        }

    }
    /**
     * Picks the endpoint by type. Both requests fetch the current page and append it to
     * collectlist.
     */
    private void initData() {
        if (type == 2){
            findLookList();
        }else {
            findCollectList();
        }
    }
    /**
     * Requests page `page` with 10 rows. On status 0 the page is appended, so callers must clear
     * the list and reset page to start over. A non-zero status leaves the list and views
     * unchanged.
     */
    private void findCollectList() {
        new ShopFloorPresenter().findSFCollect(page, 10, new BaseCallBack<BaseResponse<FloorCollectInfo>>() {
            @Override
            public void onSuccess(BaseResponse<FloorCollectInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    collectlist.addAll(model.getData().getList());
                    // The size check is on the accumulated list, so an empty later page keeps
                    // earlier rows visible. The empty placeholder appears only when nothing at all
                    // has been loaded.
                    if (collectlist != null && collectlist.size() > 0) {
                        floorcollect_listview.setVisibility(View.VISIBLE);
                        linear_none.setVisibility(View.GONE);
                        adapter.refreshData(collectlist);
                        // Compares the size of this page. With 10 per page the footer is hidden
                        // once a page returns fewer than 10 rows.
                        if (model.getData().getList().size() < 10) {
                            floorcollect_listview.showFooter(false);
                        }
                        adapter.notifyDataSetChanged();
                        floorcollect_listview.setfootView(true);
                    } else {
                        floorcollect_listview.setVisibility(View.GONE);
                        linear_none.setVisibility(View.VISIBLE);
                        text_none.setText("暂无收藏记录");

                    }
                }
            }
        });
    }
    /**
     * Same flow as findCollectList, but against the browse-history endpoint and with its own
     * empty-state text.
     */
    private void findLookList() {
        new ShopFloorPresenter().findSFlook(page, 10,new BaseCallBack<BaseResponse<FloorCollectInfo>>() {
            @Override
            public void onSuccess(BaseResponse<FloorCollectInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    collectlist.addAll(model.getData().getList());
                    if (collectlist != null && collectlist.size() > 0) {
                        floorcollect_listview.setVisibility(View.VISIBLE);
                        linear_none.setVisibility(View.GONE);
                        adapter.refreshData(collectlist);
                        if (model.getData().getList().size() < 10) {
                            floorcollect_listview.showFooter(false);
                        }
                        adapter.notifyDataSetChanged();
                        floorcollect_listview.setfootView(true);
                    } else {
                        floorcollect_listview.setVisibility(View.GONE);
                        linear_none.setVisibility(View.VISIBLE);
                        text_none.setText("暂无浏览记录");
                    }
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id: back, edit toggle, select-all, or delete.
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                // Edit mode is entered only when there are rows. The previous selection is cleared
                // first so ids left from an earlier edit session are not sent with a delete.
                if (isEdit) {
                    if (collectlist != null && collectlist.size() > 0) {
                        hometitle_qita.setText("完成");
                        rl_floorcollect_bottom.setVisibility(View.VISIBLE);
                        adapter.setNoSelectedAll();
                        adapter.showCheckBox(isEdit);
                        isEdit = false;
                    }
                } else {
                    // Here isEdit is false, so showCheckBox(false) hides the row checkboxes before
                    // the flag is set back to true.
                    rl_floorcollect_bottom.setVisibility(View.GONE);
                    adapter.showCheckBox(isEdit);
                    hometitle_qita.setText("编辑");
                    isEdit = true;
                }
                break;
            case R.id.cb_floorcollect_selectall:
                // Toggles by the adapter's own select-all flag rather than by reading the
                // CheckBox, because row taps can change that flag directly.
                if (!adapter.getSelectedAllState()) {
                    adapter.setSelectedAll();
                } else {
                    adapter.setNoSelectedAll();
                }
                break;
            case R.id.btn_floorcollectbottom:
                if(collectlist != null && collectlist.size() > 0){
                    // ids is the comma-joined selection, for example "5,8". An empty string means
                    // nothing is selected and no request is sent.
                    String ids = adapter.getCheckedListIds();
                    if (ids == null || ids.length() == 0) {
                        ToastUtil.showToast("请选择您要取消的内容");
                        return;
                    }else {
                        if (type == 2) {
                            new ShopFloorPresenter().DeleteFLook(ids, new BaseCallBack<BaseResponse>() {
                                @Override
                                public void onSuccess(BaseResponse model) {
                                    super.onSuccess(model);
                                    if (model.getStatusCode() == 0) {
                                        ToastUtil.showToast("删除浏览记录成功");
                                        // On success the rows are reloaded from page 1 rather than
                                        // removed locally. isEdit is still false at this point, so
                                        // showCheckBox(isEdit) leaves edit mode before the flag
                                        // flips back to true.
                                        collectlist.clear();
                                        page = 1;
                                        findLookList();
                                        adapter.notifyDataSetChanged();
                                        rl_floorcollect_bottom.setVisibility(View.GONE);
                                        adapter.showCheckBox(isEdit);
                                        hometitle_qita.setText("编辑");
                                        isEdit = true;
                                    }
                                }
                            });
                        } else {
                            new ShopFloorPresenter().DeleteCollect(ids, new BaseCallBack<BaseResponse>() {
                                @Override
                                public void onSuccess(BaseResponse model) {
                                    super.onSuccess(model);
                                    if (model.getStatusCode() == 0) {
                                        ToastUtil.showToast("取消收藏成功");
                                        // Same reset and reload sequence as the browse-history
                                        // delete, but it refetches favorites.
                                        collectlist.clear();
                                        page = 1;
                                        findCollectList();
                                        adapter.notifyDataSetChanged();
                                        rl_floorcollect_bottom.setVisibility(View.GONE);
                                        adapter.showCheckBox(isEdit);
                                        hometitle_qita.setText("编辑");
                                        isEdit = true;
                                    }
                                }
                            });
                        }
                    }
                }
                break;
        }
    }

    /**
     * Pull-down refresh. After a 2000 ms delay on a Handler created on the calling thread, it
     * clears the rows, resets to page 1 and fetches again for the current type.
     */
    @Override
    public void onHeaderTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Because the adapter shares this list once refreshData has run, clearing it
                // before notifyDataSetChanged shows an empty list while the new request is
                // outstanding.
                collectlist.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                if (type == 2) {
                    findLookList();
                } else {
                    findCollectList();
                }
                floorcollect_listview.headerFinished();
            }
        },2000);
    }

    /**
     * Load-more. After the same 2000 ms delay it advances page and fetches that page, whose rows
     * are appended after the existing ones.
     */
    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                if (type == 2) {
                    findLookList();
                } else {
                    findCollectList();
                }
                floorcollect_listview.footerFinished();
            }
        },2000);
    }

/**
 * Non-static inner adapter, so it can reach the activity's delete button and start activities.
 * dataList holds the rows to draw, list holds the string ids of the selected rows, and
 * isSelectedAll tracks the select-all state.
 */
class FloorCollectAndScanListAdapter extends BaseAdapter {
        private List<FloorCollectInfo.FloorCollect> dataList = new ArrayList<>();
        private Context mContext;
        /**
         * Uses the opposite sense from the activity's flag of the same name: true here means the
         * checkboxes are shown.
         */
        private boolean isEdit = false;
        private List<String> list = new ArrayList<>();
        private CheckBox selectedAll;
        private boolean isSelectedAll = false;

    public FloorCollectAndScanListAdapter(Context context,CheckBox selectedAll) {
            mContext = context;
            this.selectedAll = selectedAll;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through the ViewHolder stored as the view's tag, then rebinds every
         * field and listener each time, because a recycled row may have belonged to a different
         * item.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext.getApplicationContext(), R.layout.item_floorcollect, null);
                holder.select_iv = (CheckBox) convertView.findViewById(R.id.select_iv);
                holder.fcimg_goodsimg = (ImageView)convertView.findViewById(R.id.fcimg_goodsimg);
                holder.tv_title = (TextView)convertView.findViewById(R.id.fctv_title);
                holder.fctv_describe = (TextView)convertView.findViewById(R.id.fctv_describe);
                holder.fctv_price = (TextView)convertView.findViewById(R.id.fctv_price);
                holder.fglist_linear = (LinearLayout)convertView.findViewById(R.id.fglist_linear);
                holder.fclist_specs = (FlowLayout)convertView.findViewById(R.id.fclist_specs);
                holder.ll_parent = (RelativeLayout)convertView.findViewById(R.id.ll_parent);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final FloorCollectInfo.FloorCollect info = dataList.get(position);
            // The image URL is the image host, a slash, then the item's relative image path.
            Glide.with(mContext).load(RetrofitHelper.imghostUrl + "/" +info.getImgUrl()).into(holder.fcimg_goodsimg);
            holder.tv_title.setText(info.getGoodsName());
            holder.fctv_describe.setText(info.getBasicDescribe());
            holder.fctv_price.setText("¥ "+info.getPrice());
            // Rows without specs hide the whole spec block. Otherwise the spec string is turned
            // into a list by AtUtils.StringToList and shown as tags.
            if (!TextUtils.isEmpty(info.getSpecs())){
                holder.fglist_linear.setVisibility(View.VISIBLE);
                setDetailsTagData(AtUtils.StringToList(info.getSpecs()),holder.fclist_specs);
            }else {
                holder.fglist_linear.setVisibility(View.GONE);
            }
            // The id is kept as a string because selections are stored, compared and joined as
            // strings.
            final String id = String.valueOf(info.getId());
            if (isEdit) {
                holder.select_iv.setVisibility(View.VISIBLE);
                // With select-all on, every row shows as checked regardless of list. Otherwise the
                // check mark follows whether the row's id is in list.
                if (isSelectedAll) {
                    holder.select_iv.setChecked(true);
                } else {
                    if (list.contains(id)) {
                        holder.select_iv.setChecked(true);
                    } else {
                        holder.select_iv.setChecked(false);
                    }
                }

            // A final copy is needed because holder is assigned in two branches, and anonymous
            // listeners can only capture effectively final locals.
            final ViewHolder myHolder = holder;
                holder.select_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap toggles membership. Removing an id also clears select-all, since
                        // at least one row is now unselected.
                        if (list.contains(id)) {
                            int indexOf = list.indexOf(id);
                            list.remove(indexOf);
                            myHolder.select_iv.setChecked(false);
                            if (isSelectedAll) {
                                isSelectedAll = false;
                                selectedAll.setChecked(false);
                            }
                            System.out.println("-----list--11--" + list.size());
                            if (list != null || list.size() > 0){
                                btn_floorcollectbottom.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                            }
                            if (list.size() == 0){
                                btn_floorcollectbottom.setBackgroundResource(R.drawable.tag_nochecked_bg_shape);
                            }

                        } else {
                            list.add(id);
                            myHolder.select_iv.setChecked(true);
                            // Select-all turns on once the selection count reaches the row count.
                            // For example, with 3 rows, picking the third makes 3 <= 3.
                            if (dataList.size() <= list.size()) {
                                isSelectedAll = true;
                                selectedAll.setChecked(true);
                            }
                            System.out.println("-----list--22--" + list.size());
                            if (list != null || list.size() > 0){
                                btn_floorcollectbottom.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                            }
                            if (list.size() == 0){
                                btn_floorcollectbottom.setBackgroundResource(R.drawable.tag_nochecked_bg_shape);
                            }
                        }
                    }
                });
                // In edit mode, tapping anywhere on the row toggles the selection the same way as
                // tapping its checkbox.
                holder.ll_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (list.contains(id)) {
                            int indexOf = list.indexOf(id);
                            list.remove(indexOf);
                            myHolder.select_iv.setChecked(false);
                            if (isSelectedAll) {
                                isSelectedAll = false;
                                selectedAll.setChecked(false);
                            }
                            if (list != null || list.size() > 0){
                                btn_floorcollectbottom.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                            }
                            if (list.size() == 0){
                                btn_floorcollectbottom.setBackgroundResource(R.drawable.tag_nochecked_bg_shape);
                            }

                        } else {
                            list.add(id);
                            myHolder.select_iv.setChecked(true);
                            if (dataList.size() <= list.size()) {
                                isSelectedAll = true;
                                selectedAll.setChecked(true);
                            }
                            if (list != null || list.size() > 0){
                                btn_floorcollectbottom.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                            }
                            if (list.size() == 0){
                                btn_floorcollectbottom.setBackgroundResource(R.drawable.tag_nochecked_bg_shape);
                            }
                        }
                    }
                });
            } else {
                // Outside edit mode the checkbox is hidden, and a row tap opens the goods detail
                // page with the item's goods id under the extra key fgoodsid.
                holder.select_iv.setVisibility(View.GONE);
                holder.ll_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(FloorCollectActivity.this,FloorDetailGoodsActivity.class);
                        intent.putExtra("fgoodsid",info.getGoodsId());
                        startActivity(intent);
                    }
                });

            }
            return convertView;
        }
    /**
     * Shows the tag row only when the parsed list has entries. A null or empty list hides it.
     */
    private void setDetailsTagData(ArrayList<String> list, FlowLayout fl) {
        if (list != null && list.size() > 0){
            initFlowLayout(fl, list);
            fl.setVisibility(View.VISIBLE);
        }else {
            fl.setVisibility(View.GONE);
        }
    }
    /**
     * Views are removed first because a recycled row still holds the previous item's tags. Each
     * spec becomes one CheckBox, inflated with the FlowLayout as parent but not attached, so its
     * layout params apply.
     */
    private void initFlowLayout(FlowLayout flowlayout, List<String> ks) {
        flowlayout.removeAllViews();
        for (int i = 0; i < ks.size(); i++) {
            String string = ks.get(i);
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            CheckBox tv = (CheckBox) mInflater.inflate(R.layout.item_specslist, flowlayout, false);
            tv.setText(string);
            flowlayout.addView(tv);
        }
    }
        /**
         * Keeps the caller's list reference instead of copying it, so the adapter sees later
         * changes to that list. If select-all is active in edit mode, the ids are rebuilt so newly
         * loaded rows count as selected too.
         */
        public void refreshData(List<FloorCollectInfo.FloorCollect> dataList) {
            this.dataList = dataList;
            if (isEdit && isSelectedAll) {
                setSelectedAll();
            }
            notifyDataSetChanged();
        }
        /**
         * Only sets the flag and redraws; the ids in list are kept. That is why the activity calls
         * setNoSelectedAll when entering edit mode.
         */
        public void showCheckBox(boolean edit) {
            this.isEdit = edit;
            notifyDataSetChanged();
        }
        /**
         * Joins the selected ids with commas in the order they were selected. For example,
         * ["5","8"] gives "5,8", and no selection gives an empty string.
         */
        public String getCheckedListIds() {
            String ids = "";
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (i == 0) {
                        ids = list.get(i);
                    } else {
                        ids += "," + list.get(i);
                    }
                }
            }
            return ids;
        }
        /**
         * Marks everything as selected and rebuilds list from every current row, so list ends with
         * one id per row. It does not change the select-all CheckBox itself.
         */
        public void setSelectedAll() {
            this.isSelectedAll = true;
            list.clear();
            notifyDataSetChanged();
            for (FloorCollectInfo.FloorCollect info : dataList) {
                String idd = String.valueOf(info.getId());
                list.add(idd);
            }
            if (list != null || list.size() > 0){
                btn_floorcollectbottom.setBackgroundResource(R.drawable.tag_checked_bg_shape);
            }
            if (list.size() == 0){
                btn_floorcollectbottom.setBackgroundResource(R.drawable.tag_nochecked_bg_shape);
            }
        }
        /**
         * Clears the flag, unticks the CheckBox and drops every selected id, then redraws so all
         * rows show unchecked.
         */
        public void setNoSelectedAll() {
            this.isSelectedAll = false;
            selectedAll.setChecked(false);
            list.clear();
            notifyDataSetChanged();
            if (list != null || list.size() > 0){
                btn_floorcollectbottom.setBackgroundResource(R.drawable.tag_checked_bg_shape);
            }
            if (list.size() == 0){
                btn_floorcollectbottom.setBackgroundResource(R.drawable.tag_nochecked_bg_shape);
            }
        }

        public boolean getSelectedAllState() {
            return isSelectedAll;
        }
        /**
         * Caches the row's child views, so findViewById runs only when a row is first inflated.
         */
        class ViewHolder {
            CheckBox select_iv;
            ImageView fcimg_goodsimg;
            TextView tv_title;
            TextView fctv_describe;
            TextView fctv_price;
            private LinearLayout fglist_linear;
            private FlowLayout fclist_specs;
            RelativeLayout ll_parent;
        }
    }
}
