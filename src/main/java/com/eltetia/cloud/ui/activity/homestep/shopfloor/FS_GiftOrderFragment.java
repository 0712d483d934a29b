/*
 * Shows the current user's orders as a paged list with four status tabs, and lets the user cancel
 * an order or open its shipping screen from its row. A tab tap, pull-to-refresh, a successful
 * cancellation or a shipping result resets page to 1, clears mOrderList and calls
 * getSeatOrderDateList. That method asks ShopFloorPresenter for 20 orders of status mOrderType and
 * appends them; load-more only advances page. mRequestSeq is bumped on each page-1 load, and
 * callbacks from an earlier load return without touching the list. OrderAdapter copies the
 * accumulated list and, for each row, builds an ItemOrderAdapter that turns each comma-separated
 * goods entry into a product line.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FloorOrderInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyListview;
import com.eltetia.cloud.view.xRecyclerView.NoHeadRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click handler for the title back button and the four tab containers, and as the
 * list's refresh/load-more listener, so both gestures land in onRefresh and onLoadMore below.
 */
public class FS_GiftOrderFragment extends BaseFragment implements View.OnClickListener, NoHeadRecycleView.OnRefreshAndLoadMoreListener {

    private TextView mHometitleFanhui;
    private TextView mHometitleName;
    /**
     * Status filter sent with each request. -1 (the "all" tab) asks for no particular status,
     * while the other tabs use 9, 2 and 3, the same codes as the status legend in
     * onBindViewHolder. Binding also uses it to decide whether the status label is shown.
     */
    private int mOrderType = -1;
    private NoHeadRecycleView mRrvContent;
    /**
     * Holds every page fetched so far for the current filter. OrderAdapter keeps its own copy, so
     * clearing this list changes nothing on screen until the next successful response calls
     * initlistData.
     */
    private List<FloorOrderInfo> mOrderList = new ArrayList<FloorOrderInfo>();
    private OrderAdapter mOrderAdapter;
    private TextView btn1;//全部
    private TextView btn2;//待发货
    private TextView btn3;//待收货
    private TextView btn4;//已完成
    private View line1;//全部
    private View line2;//待发货
    private View line3;//待收货
    private View line4;//已完成
    private RelativeLayout rela1;
    private RelativeLayout rela2;
    private RelativeLayout rela3;
    private RelativeLayout rela4;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    /**
     * Request code for the deliver-goods screen opened from a row's ship button; onActivityResult
     * matches it together with result code 2000 to reload.
     */
    private static int Fs_ChangeDeliverGoods = 1000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.fragment_businessorder, container, false);
        initView(view);
        return view;
    }

    //初始化控件
    private void initView(View rootView) {
        mHometitleFanhui = (TextView) rootView.findViewById(R.id.hometitle_fanhui);

        mHometitleName = (TextView) rootView.findViewById(R.id.hometitle_name);
        mHometitleFanhui.setOnClickListener(this);
        mHometitleName.setText("订单");

        rela1 = (RelativeLayout) rootView.findViewById(R.id.rela1);
        rela1.setOnClickListener(this);

        rela2 = (RelativeLayout) rootView.findViewById(R.id.rela2);
        rela2.setOnClickListener(this);

        rela3 = (RelativeLayout) rootView.findViewById(R.id.rela3);
        rela3.setOnClickListener(this);

        rela4 = (RelativeLayout) rootView.findViewById(R.id.rela4);
        rela4.setOnClickListener(this);

        btn1 = (TextView) rootView.findViewById(R.id.btn1);
        btn2 = (TextView) rootView.findViewById(R.id.btn2);
        btn3 = (TextView) rootView.findViewById(R.id.btn3);
        btn4 = (TextView) rootView.findViewById(R.id.btn4);

        line1 = rootView.findViewById(R.id.line1);
        line2 = rootView.findViewById(R.id.line2);
        line3 = rootView.findViewById(R.id.line3);
        line4 = rootView.findViewById(R.id.line4);

        // The list starts visible and is swapped for the no-data panel only once a successful
        // response leaves mOrderList empty.
        mRrvContent = (NoHeadRecycleView) rootView.findViewById(R.id.rrv_content2);
        mRrvContent.setVisibility(View.VISIBLE);
        mRrvContent.setHasFixedSize(true);
        mRrvContent.setNestedScrollingEnabled(false);
        mRrvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRrvContent.setLoadMoreEnabled(true);
        mRrvContent.setRefreshAndLoadMoreListener(this);
        // The adapter starts empty; rows appear only after the first response reaches
        // initlistData.
        mOrderAdapter = new OrderAdapter(getActivity());
        mRrvContent.setAdapter(mOrderAdapter);
        //暂无数据
        nocontent_rela = (RelativeLayout) rootView.findViewById(R.id.nocontent_rela);
        nocontent_tip = (TextView) rootView.findViewById(R.id.nocontent_tip);
        //初始化数据
        onRefresh();
    }


    /**
     * One-based page index sent with each request at 20 rows per page. onLoadMore increments it,
     * and every reload path sets it back to 1 before fetching.
     */
    int page = 1;

    /**
     * Advanced on every page-1 load, so responses from an earlier load are ignored.
     */
    private int mRequestSeq = 0;

    /**
     * Each tab case repeats the same steps in order: clear the accumulated rows, highlight its own
     * label and show its underline, grey and hide the other three, set the status filter, reset
     * page to 1 and fetch. Changing the filter without the clear and reset would append the new
     * status's rows under the old ones.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                // The title bar's back button closes the host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.rela1://全部
                mOrderList.clear();
                btn1.setTextColor(Color.parseColor("#fe7200"));
                line1.setVisibility(View.VISIBLE);
                btn2.setTextColor(Color.parseColor("#676767"));
                line2.setVisibility(View.INVISIBLE);
                btn3.setTextColor(Color.parseColor("#676767"));
                line3.setVisibility(View.INVISIBLE);
                btn4.setTextColor(Color.parseColor("#676767"));
                line4.setVisibility(View.INVISIBLE);
                mOrderType = -1;
                page = 1;
                getSeatOrderDateList();
                break;
            case R.id.rela2://待发货
                mOrderList.clear();
                btn2.setTextColor(Color.parseColor("#fe7200"));
                line2.setVisibility(View.VISIBLE);
                btn1.setTextColor(Color.parseColor("#676767"));
                line1.setVisibility(View.INVISIBLE);
                btn3.setTextColor(Color.parseColor("#676767"));
                line3.setVisibility(View.INVISIBLE);
                btn4.setTextColor(Color.parseColor("#676767"));
                line4.setVisibility(View.INVISIBLE);
                mOrderType = 9;
                page = 1;
                getSeatOrderDateList();
                break;
            case R.id.rela3://待收货
                mOrderList.clear();
                btn3.setTextColor(Color.parseColor("#fe7200"));
                line3.setVisibility(View.VISIBLE);
                btn2.setTextColor(Color.parseColor("#676767"));
                line2.setVisibility(View.INVISIBLE);
                btn1.setTextColor(Color.parseColor("#676767"));
                line1.setVisibility(View.INVISIBLE);
                btn4.setTextColor(Color.parseColor("#676767"));
                line4.setVisibility(View.INVISIBLE);
                mOrderType = 2;
                page = 1;
                getSeatOrderDateList();
                break;
            case R.id.rela4://已完成
                mOrderList.clear();
                btn3.setTextColor(Color.parseColor("#676767"));
                line3.setVisibility(View.INVISIBLE);
                btn4.setTextColor(Color.parseColor("#fe7200"));
                line4.setVisibility(View.VISIBLE);
                btn2.setTextColor(Color.parseColor("#676767"));
                line2.setVisibility(View.INVISIBLE);
                btn1.setTextColor(Color.parseColor("#676767"));
                line1.setVisibility(View.INVISIBLE);
                mOrderType = 3;
                page = 1;
                getSeatOrderDateList();
                break;
        }
    }


    /**
     * Fetches one page for the current filter and merges it into the list; callers set page and
     * clear mOrderList first when they want a fresh list. Example: with mOrderType 9 and page 2,
     * it asks for page 2 of status 9 at 20 rows per page and, on success, appends those rows after
     * the ones already held.
     */
    public void getSeatOrderDateList() {
        // Debug trace to standard output of the user id, the constant 1 that is also passed below,
        // and the status filter.
        System.out.println("----------OrderDate-----" + SharedPreferencesControl.getInstance().getUserId2() + "/" + 1 + "/" + mOrderType);
        // Only a first-page load starts a new sequence, so load-more requests share the sequence
        // of the load they extend and are dropped along with it.
        if (page == 1) {
            mRequestSeq++;
        }
        // Captured per request so the callback can compare it with mRequestSeq when the response
        // arrives. Example: a load with sequence 3 is in flight, the user taps another tab,
        // mRequestSeq becomes 4, and the late response sees 3 != 4 and returns without adding its
        // rows.
        final int seq = mRequestSeq;
        new ShopFloorPresenter().findForderlist(SharedPreferencesControl.getInstance().getUserId2(), 1, mOrderType, page, 20, new BaseCallBack<BaseResponse<List<FloorOrderInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<List<FloorOrderInfo>> model) {
                super.onSuccess(model);
                // Without this check a slow response from the previous tab would be appended to
                // the new tab's list.
                if (seq != mRequestSeq) {
                    return;
                }
                // Responses with a non-zero status code are ignored: nothing is added, and the
                // screen keeps showing whatever rows the adapter already holds.
                if (model.getStatusCode() == 0) {
                    mOrderList.addAll(model.getData());
                    // Emptiness is judged on the accumulated list, so an empty later page keeps
                    // the earlier rows visible, while an empty first page switches to the no-data
                    // panel.
                    if (mOrderList != null && mOrderList.size() > 0) {
                        nocontent_rela.setVisibility(View.GONE);
                        mRrvContent.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        // Passes the whole accumulated list. The adapter replaces its copy rather
                        // than appending to it, so pages must not be passed one at a time.
                        mOrderAdapter.initlistData(mOrderList);
                        mRrvContent.setLoadMoreEnabled(true);
                    } else {
                        mRrvContent.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无数据");
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Only advances the page and does not clear mOrderList, so the response is appended to the
        // rows already shown.
        page++;
        getSeatOrderDateList();
        // Runs right after the request is started, so the load-more indicator ends before the new
        // page has arrived.
        mRrvContent.setloadMoreComplete();
    }

    @Override
    public void onRefresh() {
        // Posts the reload one millisecond later on a Handler for the calling thread's Looper, so
        // when initView calls onRefresh the fetch starts after view setup returns.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Resets to the first page and empties the accumulated rows, which also starts a
                // new request sequence in getSeatOrderDateList.
                page = 1;
                if (mOrderList != null || mOrderList.size() > 0) {
                    mOrderList.clear();
                }
                getSeatOrderDateList();
            }
        }, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the first page only when the deliver-goods screen returns result code 2000;
        // any other request or result code leaves the list as it is.
        if (requestCode == Fs_ChangeDeliverGoods && resultCode == 2000) {
            mOrderList.clear();
            page = 1;
            getSeatOrderDateList();
        }
    }


    //订单列表
    private class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {
        /**
         * Context given at construction, used as the starting point for the deliver-goods intent
         * in each row.
         */
        private Context context;
        private List<FloorOrderInfo> alllist = new ArrayList<FloorOrderInfo>();

        public OrderAdapter(Context context) {
            this.context = context;
        }

        /**
         * Replaces the adapter's rows with a copy of the given list and redraws everything. Later
         * changes to the caller's list are not seen until this is called again.
         */
        public void initlistData(List<FloorOrderInfo> list) {
            alllist.clear();
            alllist.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item, parent, false);
            return new OrderViewHolder(view);
        }


        class OrderViewHolder extends RecyclerView.ViewHolder {
            MyListview list_itemlist;//商品列表
            TextView goods_name;//商家或门店名字
            TextView order_states;//订单状态
            TextView all_price;//总价
            TextView orders_btn1;
            TextView orders_btn2;
            TextView orders_btn3;
            TextView orders_btn4;
            View bottom_line;//底线

            public OrderViewHolder(View itemView) {
                super(itemView);
                list_itemlist = (MyListview) itemView.findViewById(R.id.list_itemlist);
                goods_name = (TextView) itemView.findViewById(R.id.goods_name);
                order_states = (TextView) itemView.findViewById(R.id.order_states);
                list_itemlist = (MyListview) itemView.findViewById(R.id.list_itemlist);
                all_price = (TextView) itemView.findViewById(R.id.all_price);
                orders_btn1 = (TextView) itemView.findViewById(R.id.orders_btn1);
                orders_btn2 = (TextView) itemView.findViewById(R.id.orders_btn2);
                orders_btn3 = (TextView) itemView.findViewById(R.id.orders_btn3);
                orders_btn4 = (TextView) itemView.findViewById(R.id.orders_btn4);
                bottom_line = itemView.findViewById(R.id.bottom_line);
            }
        }

        @Override
        public void onBindViewHolder(OrderViewHolder holder, int position) {
            FloorOrderInfo orderInfo = alllist.get(position);
            // The status label is shown only under the "all" filter (-1) or filter 4; under any
            // other single-status filter it is hidden.
            if (mOrderType==-1) {
                holder.order_states.setVisibility(View.VISIBLE);
            } else if (mOrderType == 4) {
                holder.order_states.setVisibility(View.VISIBLE);
            } else {
                holder.order_states.setVisibility(View.GONE);
            }
            // Baseline state for a recycled row: price line shown, buttons 1 and 4 hidden, button
            // 3 shown. The status chain below then sets button 2, button 3 and the bottom line for
            // each listed status.
            holder.all_price.setVisibility(View.VISIBLE);
            holder.orders_btn1.setVisibility(View.GONE);
            holder.orders_btn4.setVisibility(View.GONE);
            holder.orders_btn3.setVisibility(View.VISIBLE);

            // Rows without a shop name show the order's add time instead, converted by
            // DateTimeUtils.timeStrToSecond and formatted by DateFormatUtils.
            if (TextUtils.isEmpty(orderInfo.getShopName())) {
                holder.goods_name.setVisibility(View.VISIBLE);
                holder.goods_name.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(orderInfo.getAddTime())));
            } else {
                holder.goods_name.setVisibility(View.VISIBLE);
                holder.goods_name.setText(orderInfo.getShopName());
            }

            // A new ItemOrderAdapter is built on every bind, so a recycled row's inner list shows
            // the goods of the order now bound to it.
            List<String> strings = AtUtils.StringToList(orderInfo.getGoods());
            ItemOrderAdapter itemOrderAdapter = new ItemOrderAdapter(getContext(),strings);
            holder.list_itemlist.setAdapter(itemOrderAdapter);
            holder.list_itemlist.setFocusable(false);
            holder.list_itemlist.setClickable(false);
            holder.list_itemlist.setPressed(false);
            holder.list_itemlist.setEnabled(false);
            double goodsPrice = 0;
            if (orderInfo.getGoods().contains(";")) {
                goodsPrice = Double.valueOf(orderInfo.getGoods().split(";")[0].split(",")[3]);
            } else {
                goodsPrice = Double.valueOf(orderInfo.getGoods().split(",")[3]);
            }

            // The count is the size of the list AtUtils returned for the goods string, and the
            // money value is shown as given. Example: two entries and money 58.00 give "共2件商品
            // 合计：58.00".
            holder.all_price.setText("共" + strings.size() + "件商品 合计：" + orderInfo.getMoney());

             // 0=待付款,1=待领取,2=待确认收货,3=已完成,4=已评价,5=付款超时,6=发货超时,7=取消订单,8=待送出 9待发货
            int ordersType = orderInfo.getOrdersType();
            // Only status 0 (cancel button) and status 9 (cancel and ship buttons) show action
            // buttons and the bottom line; every other listed status hides both buttons and the
            // line.
            if (ordersType == 0) {
                holder.order_states.setText("待付款");
                holder.orders_btn2.setVisibility(View.VISIBLE);
                holder.orders_btn2.setText("取消订单");
                holder.orders_btn3.setVisibility(View.GONE);
                holder.bottom_line.setVisibility(View.VISIBLE);
            } else if (ordersType == 9) {
                holder.order_states.setText("待发货");
                holder.orders_btn2.setVisibility(View.VISIBLE);
                holder.orders_btn3.setVisibility(View.VISIBLE);
                holder.orders_btn3.setText("发货");
                holder.orders_btn2.setText("取消订单");
                holder.bottom_line.setVisibility(View.VISIBLE);
            } else if (ordersType == 2) {
                holder.orders_btn2.setVisibility(View.GONE);
                holder.orders_btn3.setVisibility(View.GONE);
                holder.order_states.setText("待确认收货");
                holder.bottom_line.setVisibility(View.GONE);
            } else if (ordersType == 3) {
                holder.orders_btn2.setVisibility(View.GONE);
                holder.order_states.setText("已完成");
                holder.orders_btn3.setVisibility(View.GONE);
                holder.bottom_line.setVisibility(View.GONE);
            } else if (ordersType == 4) {
                holder.orders_btn2.setVisibility(View.GONE);
                holder.order_states.setText("已评价");
                holder.orders_btn3.setVisibility(View.GONE);
                holder.bottom_line.setVisibility(View.GONE);
            } else if (ordersType == 5) {
                holder.order_states.setText("付款超时");
                holder.orders_btn2.setVisibility(View.GONE);
                holder.orders_btn3.setVisibility(View.GONE);
                holder.bottom_line.setVisibility(View.GONE);
            } else if (ordersType == 6) {
                holder.order_states.setText("发货超时");
                holder.orders_btn2.setVisibility(View.GONE);
                holder.orders_btn3.setVisibility(View.GONE);
                holder.bottom_line.setVisibility(View.GONE);
            } else if (ordersType == 7) {
                holder.order_states.setText("取消订单");
                holder.orders_btn2.setVisibility(View.GONE);
                holder.orders_btn3.setVisibility(View.GONE);
                holder.bottom_line.setVisibility(View.GONE);
            } else if (ordersType == 8) {
                holder.order_states.setText("待送出");
                holder.orders_btn2.setVisibility(View.GONE);
                holder.orders_btn3.setVisibility(View.GONE);
                holder.bottom_line.setVisibility(View.GONE);
            } else if (ordersType == 1) {
                holder.order_states.setText("待领取");
                holder.orders_btn2.setVisibility(View.GONE);
                holder.orders_btn3.setVisibility(View.GONE);
                holder.bottom_line.setVisibility(View.GONE);
            }
            //点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen gets the order number plus the isgift flag 1, whereas the
                    // cancel and ship buttons below pass the order id.
                    Intent intent = new Intent(getActivity(), FloorOrderDetailActivity.class);
                    intent.putExtra("infoId", orderInfo.getNo());
                    intent.putExtra("isgift",1 );
                    startActivityForResult(intent, 200);
                }
            });

            holder.orders_btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Asks for confirmation first; the cancel request is sent only from the
                    // dialog's confirm button.
                    showTipDialog(orderInfo.getId());
                }
            });
            holder.orders_btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opened with Fs_ChangeDeliverGoods so that onActivityResult can reload the
                    // list when this screen finishes with result 2000.
                    Intent intent = new Intent(context, SF_ChangeDeliverGoodsActivity.class);
                    intent.putExtra("infoId", orderInfo.getId());
                    startActivityForResult(intent, Fs_ChangeDeliverGoods);
                }
            });
        }

        @Override
        public int getItemCount() {
            return alllist.size();
        }
    }


    /**
     * 取消订单
     */
    Dialog deleteDialog;

    /**
     * Builds a fresh confirmation dialog on every call and stores it in deleteDialog, which both
     * button listeners use to dismiss it; the id is captured for the confirm action.
     */
    private void showTipDialog(final long id) {
        //创建dialog
        deleteDialog = new Dialog(getActivity(), R.style.Dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.head_delete_dialog, null);
        deleteDialog.setContentView(view);
        TextView text = (TextView) view.findViewById(R.id.autoupdate_ok);
        text.setText("确定");
        TextView text2 = (TextView) view.findViewById(R.id.autoupdate_cancel);
        text2.setText("取消");
        TextView text4 = (TextView) view.findViewById(R.id.autoupdate_text);
        text4.setText("确认要取消此订单吗？");
        text4.setGravity(Gravity.CENTER);//设置取消内容居中
        // Dismisses the dialog before sending, so it is gone while the request runs; the list
        // reloads only if the cancellation succeeds.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                CancelOrders(id);
            }
        });
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();

    }

    /**
     * Sends the cancellation for the order id. On status code 0 it shows a success toast and
     * reloads from page 1; on any other status code the list is left untouched.
     */
    private void CancelOrders(long infoId) {
        new ShopFloorPresenter().cancelForder(infoId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode()==0) {
                    ToastUtil.showToast("取消成功");
                    mOrderList.clear();
                    page = 1;
                    getSeatOrderDateList();
                    // Redraws the adapter's existing copy right away; the refreshed rows arrive
                    // later through initlistData.
                    mOrderAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    private void ChangeDeliverGoods(long infoId) {
    }


    //商品列表
    private class ItemOrderAdapter extends BaseAdapter {
        /**
         * Context used to inflate item rows and, through its application context, to start Glide
         * image loads.
         */
        private Context mContext;
        /**
         * Each entry is one product as a comma-separated string. getView reads fields 2 to 5, so
         * every entry needs at least six fields.
         */
        private List<String> goodsorderlist;

        public ItemOrderAdapter(Context mContext, List<String> goodslist) {
            this.mContext = mContext;
            this.goodsorderlist = goodslist;
        }

        @Override
        public int getCount() {
            return goodsorderlist.size();
        }

        /**
         * getItem and getItemId return fixed placeholders; getView reads the list directly by
         * position.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses the passed-in row through the ItemViewHolder stored in its tag and inflates a new
         * row only when none is passed; the fields are then rebound from the entry at this
         * position.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ItemViewHolder viewHolder;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.listfsorder_item, null);
                viewHolder = new ItemViewHolder();
                viewHolder.goods_img = (ImageView) view.findViewById(R.id.goods_img);//商品头像
                viewHolder.goods_title = (TextView) view.findViewById(R.id.goods_title);//商品名称
                viewHolder.goods_color = (TextView) view.findViewById(R.id.goods_color);//商品型号
                viewHolder.goods_price = (TextView) view.findViewById(R.id.goods_price);//商品价格
                viewHolder.goods_num = (TextView) view.findViewById(R.id.goods_num);//商品数量
                view.setTag(viewHolder);
            } else {
                viewHolder = (ItemViewHolder) view.getTag();
            }
            //设置内容
            String string = goodsorderlist.get(position);
            // Field layout used below: index 2 is the product name, 3 the quantity shown after
            // "x", 4 the price and 5 the image path. Example: an entry whose fields 2 to 5 are
            // "Tea", "2", "9.90" and "img/a.jpg" shows "Tea", "x2" and "9.90" and loads imghostUrl
            // + "/img/a.jpg".
            String[] split = string.split(",");
            viewHolder.goods_title.setText(""+split[2]);//商品名称

            //图片圆角处理

            //使用glide加载图片
            Glide.with(mContext.getApplicationContext())
                    .load(RetrofitHelper.imghostUrl +"/"+split[5])//加载网络链接
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20)))
                    .into(viewHolder.goods_img);
            // Quantity and price are shown as the raw text from the entry, without parsing.
            viewHolder.goods_num.setText("x"+ split[3]);//商品数量
            viewHolder.goods_price.setText(""+ split[4]);//商品价格
            return view;
        }

        /**
         * Caches the row's child views so that a recycled row skips the findViewById lookups.
         */
        private class ItemViewHolder {
            ImageView goods_img;//商品头像
            TextView goods_title;//商品名称
            TextView goods_color;//商品颜色（型号）
            TextView goods_price;//商品价格
            TextView goods_num;//商品数量
        }


    }
}
