/*
 * Shows a paged list of the user's favourited goods, or their browsing history when the launching
 * intent carries "type" 2, and lets the user multi-select rows and delete them. onCreate reads
 * type and starts the first page request through StoreRoomPresenter; each successful response
 * appends its page to collectlist, and that same list instance is handed to the inner adapter. The
 * title-bar button toggles edit mode, in which the adapter tracks selected ids as strings and the
 * bottom button sends them comma-joined to the matching delete call. Pull-down resets page to 1
 * and clears collectlist, pull-up increments page, and both refetch after a 2-second delay.
 */
package com.eltetia.cloud.ui.activity.newmian.useredstore;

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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FloorCollectInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.StoreRoomPresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.xlistview.FlowLayout;
import com.eltetia.cloud.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/***
 * 使用者收藏以及浏览界面
 */
public class StoreUseredCollectActivity extends BaseActivity implements View.OnClickListener, XListView.Callback {

    private TextView hometitle_fanhui, hometitle_qita;
    private LinearLayout linear_none;
    private TextView text_none;
    private XListView floorcollect_listview;
    private SUCollectAndScanListAdapter adapter;
    private RelativeLayout rl_floorcollect_bottom;
    private CheckBox cb_floorcollect_selectall;
    private Button btn_floorcollectbottom;
    /**
     * True means the title button reads 编辑 and the next tap enters edit mode, so it is the inverse
     * of the adapter's own isEdit flag, which is true while checkboxes show.
     */
    private boolean isEdit = true;
    /**
     * 1-based page index sent with a page size of 10; reset to 1 on pull-down or after a deletion,
     * and incremented on pull-up.
     */
    private int page = 1;//第一页
    /**
     * Read once from the intent extra "type" (default 0) and used to pick which fetch and which
     * delete call run.
     */
    private int type;//2是浏览，其余是收藏
    /**
     * Holds every page fetched since the last reset. The adapter receives this same instance
     * through refreshData, so clearing it here also empties the adapter's data until the next
     * response fills it.
     */
    private List<FloorCollectInfo.FloorCollect> collectlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floorcollect);
        type = getIntent().getIntExtra("type", 0);
        // The request starts before the view fields below are assigned; its success callback uses
        // those fields, so it must not run before onCreate has finished.
        initData();
        hometitle_fanhui = (TextView) findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        TextView title_name = (TextView) findViewById(R.id.hometitle_name);
        title_name.setText("我的收藏");
        hometitle_qita = (TextView) findViewById(R.id.hometitle_qita);
        hometitle_qita.setVisibility(View.VISIBLE);
        hometitle_qita.setText("编辑");
        hometitle_qita.setOnClickListener(this);
        linear_none = (LinearLayout) findViewById(R.id.linear_none);
        text_none = (TextView) findViewById(R.id.text_none);
        rl_floorcollect_bottom = (RelativeLayout) findViewById(R.id.rl_floorcollect_bottom);
        cb_floorcollect_selectall = (CheckBox) findViewById(R.id.cb_floorcollect_selectall);
        cb_floorcollect_selectall.setOnClickListener(this);
        btn_floorcollectbottom = (Button) findViewById(R.id.btn_floorcollectbottom);
        btn_floorcollectbottom.setOnClickListener(this);

        floorcollect_listview = (XListView) findViewById(R.id.floorcollect_listview);
        adapter = new SUCollectAndScanListAdapter(StoreUseredCollectActivity.this, cb_floorcollect_selectall);
        floorcollect_listview.setAdapter(adapter);
        floorcollect_listview.setOverScrollMode(XListView.OVER_SCROLL_NEVER);
        floorcollect_listview.setfootView(false);
        floorcollect_listview.showHeader(true);
        floorcollect_listview.showFooter(true);
        floorcollect_listview.setIsAutoLoadMore(false);
        // Pages after the first are requested only from onFooterTriggerd, and reloads from
        // onHeaderTriggerd, both reached through this callback.
        floorcollect_listview.setCallback(this);
        // Overrides the favourites title set above and the layout's button text when showing the
        // browsing history.
        if (type == 2) {
            title_name.setText("我的浏览");
            btn_floorcollectbottom.setText("删除浏览");
        }
    }

    /**
     * Fetches the current page of whichever list type selects; both branches feed the shared
     * collectlist and adapter.
     */
    private void initData() {
        if (type == 2) {
            findLookList();
        } else {
            findCollectList();
        }
    }

    //获取收藏列表
    private void findCollectList() {
        // Requests page `page` with size 10. On status 0 the page's items are appended to
        // collectlist, so callers must clear collectlist and reset page first when they want a
        // fresh list. A non-zero status leaves the screen as it was.
        new StoreRoomPresenter().findsuCollect(page, 10, new BaseCallBack<BaseResponse<FloorCollectInfo>>() {
            @Override
            public void onSuccess(BaseResponse<FloorCollectInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    collectlist.addAll(model.getData().getList());
                    // The emptiness test is on the accumulated list, not the page: an empty page 3
                    // after two full pages keeps the list visible, and only an empty result after
                    // a reset shows the 暂无收藏记录 placeholder.
                    if (collectlist != null && collectlist.size() > 0) {
                        floorcollect_listview.setVisibility(View.VISIBLE);
                        linear_none.setVisibility(View.GONE);
                        // With select-all on, refreshData also adds the new page's ids to the
                        // selection.
                        adapter.refreshData(collectlist);
                        // Compares this page's size with 10, so a full page shows the footer and
                        // a short or empty page hides it.
                        floorcollect_listview.showFooter(model.getData().getList().size() >= 10);
                        adapter.notifyDataSetChanged();
                        floorcollect_listview.setfootView(true);
                    } else {
                        //没有数据
                        floorcollect_listview.setVisibility(View.GONE);
                        linear_none.setVisibility(View.VISIBLE);
                        text_none.setText("暂无收藏记录");
                    }
                }
            }
        });
    }

    //获取浏览列表
    private void findLookList() {
        // Same flow as findCollectList against the browsing-history endpoint; only the request and
        // the empty-state text differ.
        new StoreRoomPresenter().findsulook(page, 10, new BaseCallBack<BaseResponse<FloorCollectInfo>>() {
            @Override
            public void onSuccess(BaseResponse<FloorCollectInfo> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    collectlist.addAll(model.getData().getList());
                    if (collectlist != null && collectlist.size() > 0) {
                        floorcollect_listview.setVisibility(View.VISIBLE);
                        linear_none.setVisibility(View.GONE);
                        adapter.refreshData(collectlist);
                        floorcollect_listview.showFooter(model.getData().getList().size() >= 10);
                        adapter.notifyDataSetChanged();
                        floorcollect_listview.setfootView(true);
                    } else {
                        //没有数据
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
        // Dispatches the four clickable views by id: back, edit toggle, select-all and delete.
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.hometitle_qita:
                // Entering edit mode needs at least one loaded row; with an empty list the tap
                // does nothing. The selection is cleared before the checkboxes appear so picks
                // from an earlier edit session do not carry over.
                if (isEdit) {
                    //编辑状态
                    if (collectlist != null && collectlist.size() > 0) {
                        hometitle_qita.setText("完成");
                        rl_floorcollect_bottom.setVisibility(View.VISIBLE);
                        adapter.setNoSelectedAll();
                        // Passes true here, then flips the activity flag so the next tap takes the
                        // leave-edit branch.
                        adapter.showCheckBox(isEdit);
                        isEdit = false;
                    }
                } else {
                    //完成状态
                    rl_floorcollect_bottom.setVisibility(View.GONE);
                    // isEdit is false at this point, so this hides the checkboxes; the selected
                    // ids stay in the adapter until the next entry into edit mode clears them.
                    adapter.showCheckBox(isEdit);
                    hometitle_qita.setText("编辑");
                    isEdit = true;
                }
                break;
            //全选
            case R.id.cb_floorcollect_selectall:
                // Toggles from the adapter's flag rather than the checkbox's own checked state,
                // because row taps also switch that flag on and off.
                boolean selectedAllState = adapter.getSelectedAllState();
                if (!selectedAllState) {
                    adapter.setSelectedAll();
                } else {
                    adapter.setNoSelectedAll();
                }
                break;
            case R.id.btn_floorcollectbottom:
                //删除
                if (collectlist != null && collectlist.size() > 0) {
                    String checkedListIds = adapter.getCheckedListIds();
                    if (checkedListIds != null && checkedListIds.length() != 0) {
                        if (type == 2) {
                            // On status 0 the list is rebuilt from page 1: collectlist is cleared,
                            // the selection and select-all box are reset, and only the first page
                            // is refetched, so any further pages loaded earlier are dropped.
                            new StoreRoomPresenter().DeletesuLook(checkedListIds, new BaseCallBack<BaseResponse>() {
                                @Override
                                public void onSuccess(BaseResponse model) {
                                    super.onSuccess(model);
                                    if (model.getStatusCode() == 0) {
                                        ToastUtil.showToast("删除浏览记录成功");
                                        collectlist.clear();
                                        page = 1;
                                        adapter.setNoSelectedAll();
                                        cb_floorcollect_selectall.setChecked(false);
                                        findLookList();
                                        // Because the adapter holds collectlist itself, this
                                        // redraws with the just-cleared list until the refetch
                                        // fills it again.
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        } else {
                            // Same sequence as the browsing branch, using the favourites delete
                            // call and then findCollectList.
                            new StoreRoomPresenter().DeletesuCollect(checkedListIds, new BaseCallBack<BaseResponse>() {
                                @Override
                                public void onSuccess(BaseResponse model) {
                                    super.onSuccess(model);
                                    if (model.getStatusCode() == 0) {
                                        ToastUtil.showToast("删除收藏成功");
                                        collectlist.clear();
                                        page = 1;
                                        adapter.setNoSelectedAll();
                                        cb_floorcollect_selectall.setChecked(false);
                                        findCollectList();
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    } else {
                        ToastUtil.showToast("请选择您要取消的内容");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Renders FloorCollect rows and, in edit mode, tracks which rows are checked. The selection is
     * kept as string ids rather than positions, so it survives row recycling and newly loaded
     * pages. isSelectedAll mirrors the shared select-all checkbox, and the activity's bottom
     * button background follows whether any id is selected.
     */
    class SUCollectAndScanListAdapter extends BaseAdapter {
        private List<FloorCollectInfo.FloorCollect> dataList = new ArrayList<>();
        private Context mContext;
        private boolean isEdit = false;
        /**
         * Selected ids in the order they were picked; getCheckedListIds joins them in that order.
         */
        private List<String> list = new ArrayList<>();
        /**
         * The activity's select-all checkbox, set directly when row taps select or unselect every
         * loaded row.
         */
        private CheckBox selectedAll;
        private boolean isSelectedAll = false;

        public SUCollectAndScanListAdapter(Context mContext, CheckBox cb) {
            this.mContext = mContext;
            selectedAll = cb;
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
         * Reuses the tagged ViewHolder when a convertView is supplied. Every field and click
         * listener is rebound on each call because a recycled row may have shown another item or
         * the other mode.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder myHolder;
            final View view;
            if (convertView == null) {
                //避免重复加载，大大提升listview的性能，节省内存
                myHolder = new ViewHolder();
                view = View.inflate(mContext.getApplicationContext(), R.layout.item_floorcollect, null);
                myHolder.select_iv = (CheckBox) view.findViewById(R.id.select_iv);
                myHolder.fcimg_goodsimg = (ImageView) view.findViewById(R.id.fcimg_goodsimg);
                myHolder.tv_title = (TextView) view.findViewById(R.id.fctv_title);
                myHolder.fctv_describe = (TextView) view.findViewById(R.id.fctv_describe);
                myHolder.fctv_price = (TextView) view.findViewById(R.id.fctv_price);
                myHolder.fglist_linear = (LinearLayout) view.findViewById(R.id.fglist_linear);
                myHolder.fclist_specs = (FlowLayout) view.findViewById(R.id.fclist_specs);
                myHolder.ll_parent = (RelativeLayout) view.findViewById(R.id.ll_parent);
                view.setTag(myHolder);//view对象找到缓存起来
            } else {
                view = convertView;
                myHolder = (ViewHolder) convertView.getTag();// 表示复用convertView
            }

            final FloorCollectInfo.FloorCollect info = dataList.get(position);
            // The image URL is imghostUrl, "/" and the item's imgUrl; the picture is
            // center-cropped and then given rounded corners of radius 25.
            Glide.with(mContext).load(RetrofitHelper.imghostUrl + "/" + info.getImgUrl())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(myHolder.fcimg_goodsimg);
            myHolder.tv_title.setText(info.getGoodsName());
            myHolder.fctv_describe.setText(info.getBasicDescribe());
            myHolder.fctv_price.setText("¥ " + info.getPrice());
            // Items with no specs string hide the whole specs container; otherwise
            // AtUtils.StringToList turns the string into the list of tag labels.
            if (!TextUtils.isEmpty(info.getSpecs())) {
                myHolder.fglist_linear.setVisibility(View.VISIBLE);
                ArrayList<String> arrayList = AtUtils.StringToList(info.getSpecs());//字符串转集合
                setDetailsTagData(arrayList, myHolder.fclist_specs);
            } else {
                myHolder.fglist_linear.setVisibility(View.GONE);
            }

            // The item id in string form is the selection key compared against list and later sent
            // for deletion.
            final String id = String.valueOf(info.getId());
            //处于编辑状态
            if (isEdit) {
                myHolder.select_iv.setVisibility(View.VISIBLE);
                //全选
                if (isSelectedAll) {
                    myHolder.select_iv.setChecked(true);
                } else {
                    if (list.contains(id)) {
                        myHolder.select_iv.setChecked(true);
                    } else {
                        myHolder.select_iv.setChecked(false);
                    }
                }

                // Removing an id turns select-all off; adding one turns it on once list holds at
                // least as many ids as dataList has rows, e.g. the 5th pick with 5 rows loaded.
                myHolder.select_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (list.contains(id)) {
                            int position = list.indexOf(id);
                            list.remove(position);
                            myHolder.select_iv.setChecked(false);
                            if (isSelectedAll) {
                                isSelectedAll = false;
                                selectedAll.setChecked(false);
                            }
                            System.out.println("-----list--11--" + list.size());
                            // Together with the size check below, the button ends on the checked
                            // background when any id is selected and on the unchecked one when
                            // none is.
                            if (list != null || list.size() > 0) {
                                btn_floorcollectbottom.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                            }
                            if (list.size() == 0) {
                                btn_floorcollectbottom.setBackgroundResource(R.drawable.tag_nochecked_bg_shape);
                            }
                        } else {
                            list.add(id);
                            myHolder.select_iv.setChecked(true);
                            if (dataList.size() <= list.size()) {
                                isSelectedAll = true;
                                selectedAll.setChecked(true);
                            }
                            System.out.println("-----list--22--" + list.size());
                            if (list != null || list.size() > 0) {
                                btn_floorcollectbottom.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                            }
                            if (list.size() == 0) {
                                btn_floorcollectbottom.setBackgroundResource(R.drawable.tag_nochecked_bg_shape);
                            }
                        }
                    }
                });
                // Same toggle as the checkbox listener, so in edit mode a tap anywhere on the row
                // selects it instead of opening the detail screen.
                myHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (list.contains(id)) {
                            int position = list.indexOf(id);
                            list.remove(position);
                            myHolder.select_iv.setChecked(false);
                            if (isSelectedAll) {
                                isSelectedAll = false;
                                selectedAll.setChecked(false);
                            }
                            if (list != null || list.size() > 0) {
                                btn_floorcollectbottom.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                            }
                            if (list.size() == 0) {
                                btn_floorcollectbottom.setBackgroundResource(R.drawable.tag_nochecked_bg_shape);
                            }
                        } else {
                            list.add(id);
                            myHolder.select_iv.setChecked(true);
                            if (dataList.size() <= list.size()) {
                                isSelectedAll = true;
                                selectedAll.setChecked(true);
                            }
                            if (list != null || list.size() > 0) {
                                btn_floorcollectbottom.setBackgroundResource(R.drawable.tag_checked_bg_shape);
                            }
                            if (list.size() == 0) {
                                btn_floorcollectbottom.setBackgroundResource(R.drawable.tag_nochecked_bg_shape);
                            }
                        }
                    }
                });
            } else {
                myHolder.select_iv.setVisibility(View.GONE);
                // Outside edit mode a row tap opens the detail screen with the goods id as
                // "infoid".
                myHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, Us_GoodsDetailActivity.class);
                        // Passes getGoodsId, not the row id that selection and deletion use.
                        intent.putExtra("infoid", info.getGoodsId());
                        mContext.startActivity(intent);
                    }
                });

            }
            return view;
        }

        //规格
        private void setDetailsTagData(ArrayList<String> list, FlowLayout flowlayout) {
            if (list != null && list.size() > 0) {
                initFlowLayout(flowlayout, list);//封装到flowlayout
                flowlayout.setVisibility(View.VISIBLE);
            } else {
                flowlayout.setVisibility(View.GONE);
            }
        }

        //初始化flowlayout
        private void initFlowLayout(FlowLayout flowlayout, List<String> list) {
            // Cleared first because a recycled row still holds the previous item's tags.
            flowlayout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                String name = list.get(i);
                // Inflated with attachToRoot false so the layout params come from the FlowLayout
                // while addView below does the attaching.
                CheckBox tv = (CheckBox) LayoutInflater.from(mContext).inflate(R.layout.item_specslist, flowlayout, false);
                tv.setText(name);
                flowlayout.addView(tv);
            }
        }

        class ViewHolder {
            CheckBox select_iv;
            ImageView fcimg_goodsimg;
            TextView tv_title, fctv_describe, fctv_price;
            private LinearLayout fglist_linear;
            private FlowLayout fclist_specs;
            RelativeLayout ll_parent;
        }

        /**
         * Keeps the caller's list by reference rather than copying it. With select-all on, ids of
         * rows not yet in the selection are added, so the selection stays equal to every loaded
         * row without duplicates.
         */
        public void refreshData(List<FloorCollectInfo.FloorCollect> datalist) {
            this.dataList = datalist;
            if (isSelectedAll) {
                for (FloorCollectInfo.FloorCollect infos : dataList) {
                    String s = String.valueOf(infos.getId());
                    if (!list.contains(s)) {
                        list.add(s);
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Switches between edit and normal rows; getView rebinds every visible row on the redraw.
         */
        public void showCheckBox(boolean isEdit) {
            this.isEdit = isEdit;
            notifyDataSetChanged();
        }

        /**
         * Returns an empty string when nothing is selected, which the activity treats as no
         * selection; ids "3" then "7" give "3,7".
         */
        public String getCheckedListIds() {
            String bookIds = "";
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    String s = list.get(i);
                    if (i == 0) {
                        bookIds = s;
                    } else {
                        bookIds = bookIds + "," + s;
                    }
                }
            }
            return bookIds;
        }

        //全选
        public void setSelectedAll() {
            isSelectedAll = true;
            list.clear();
            notifyDataSetChanged();

            // Only rows loaded so far are selected here; refreshData adds later pages while
            // select-all stays on.
            for (FloorCollectInfo.FloorCollect infos : dataList) {
                String s = String.valueOf(infos.getId());
                list.add(s);
            }

            if (list != null || list.size() > 0) {
                btn_floorcollectbottom.setBackgroundResource(R.drawable.tag_checked_bg_shape);
            }
            if (list.size() == 0) {
                btn_floorcollectbottom.setBackgroundResource(R.drawable.tag_nochecked_bg_shape);
            }
        }

        //无全选
        public void setNoSelectedAll() {
            isSelectedAll = false;
            list.clear();
            notifyDataSetChanged();

            if (list != null || list.size() > 0) {
                btn_floorcollectbottom.setBackgroundResource(R.drawable.tag_checked_bg_shape);
            }
            if (list.size() == 0) {
                btn_floorcollectbottom.setBackgroundResource(R.drawable.tag_nochecked_bg_shape);
            }
        }

        //获取全选的状态
        public boolean getSelectedAllState() {
            return isSelectedAll;
        }
    }

    @Override
    public void onHeaderTriggerd() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                collectlist.clear();
                page = 1;
                if (type == 2) {
                    findLookList();
                } else {
                    findCollectList();
                }
                floorcollect_listview.headerFinished();
            }
        }, 2000);
    }

    @Override
    public void onFooterTriggerd() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                page = page + 1;
                if (type == 2) {
                    findLookList();
                } else {
                    findCollectList();
                }
                floorcollect_listview.footerFinished();
            }
        }, 2000);
    }
}
