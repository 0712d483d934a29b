/*
 * Shows one shop's floor orders of a single order type as a paged list, and lets the user cancel
 * an order, ship it or confirm its receipt. onCreateView sets up the list and calls onRefresh,
 * which resets to page 1 and asks ShopFloorPresenter for 20 orders. onLoadMore asks for the next
 * page, and each accepted response is appended to mOrderList, which OrderAdapter renders. The
 * fields page, loadedPage and requestGen are shared between each request and its callback, so late
 * or repeated responses are dropped. Each order action goes through a dialog or a direct server
 * call, and on status code 0 it clears the list and reloads from page 1.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FloorOrderInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyListview;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;
import com.eltetia.cloud.view.xRecyclerView.NoHeadRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is the refresh and load-more listener of its own list, so a pull to refresh and a
 * scroll to the end both end in getSeatOrderDateList.
 */
public class FS_OrderChildFragment extends BaseFragment implements NoHeadRecycleView.OnRefreshAndLoadMoreListener {
    private NoHeadRecycleView mRrvContent;
    /**
     * This is sent to the server as the list filter, and OrderAdapter uses it to decide whether
     * the status label shows. It is overwritten from the arguments in onCreateView.
     */
    private int mOrderType=0;
    private List<FloorOrderInfo> mOrderList;
    private OrderAdapter mOrderAdapter;
    /**
     * It is looked up and hidden in onCreateView; the visible list is mRrvContent.
     */
    private RefreshRecyclerView rrv_content;
    private TextView nocontent_tip;
    private RelativeLayout nocontent_rela;
    private long shopId;

    /**
     * Instances must come from here, because onCreateView reads both values back from the
     * arguments under these same keys.
     */
    public static FS_OrderChildFragment newInstance(int orderType, long shopId) {
        FS_OrderChildFragment fs_orderChildFragment = new FS_OrderChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("order_type", orderType);
        bundle.putLong("shopId", shopId);
        fs_orderChildFragment.setArguments(bundle);
        return fs_orderChildFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ch_merchant_order, container, false);
        rrv_content = view.findViewById(R.id.rrv_content);
        rrv_content.setVisibility(View.GONE);
        mRrvContent = view.findViewById(R.id.rrv_content2);
        mRrvContent.setVisibility(View.VISIBLE);
        mRrvContent.setHasFixedSize(true);
        mRrvContent.setNestedScrollingEnabled(false);
        mRrvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRrvContent.setLoadMoreEnabled(true);
        mRrvContent.setRefreshAndLoadMoreListener(this);

        // The list and adapter must exist before onRefresh runs, because the request callback
        // appends into mOrderList and notifies mOrderAdapter.
        mOrderList = new ArrayList<>();
        mOrderAdapter = new OrderAdapter();
        mRrvContent.setAdapter(mOrderAdapter);
        mOrderType = getArguments().getInt("order_type");
        shopId=getArguments().getLong("shopId");
        nocontent_rela = view.findViewById(R.id.nocontent_rela);
        nocontent_tip = view.findViewById(R.id.nocontent_tip);
        onRefresh();
        return view;
    }

    /**
     * Called when this tab becomes the selected page. It reloads only when the fragment is resumed
     * and holds no orders, so returning to a filled tab keeps its list.
     */
    public void onSelect() {
        if (isResumed()) {
            if (mOrderList == null || mOrderList.size() <= 0) {
                onRefresh();
            }
        }
    }

    /**
     * The 1-based page that the next request asks for.
     */
    int page = 1;
    /**
     * The highest page whose response has been applied, or 0 until page 1 arrives. onLoadMore
     * advances page only when page equals this value.
     */
    private int loadedPage = 0;
    /**
     * Incremented on every page-1 request, so responses to requests made before a refresh can be
     * recognised and ignored.
     */
    private int requestGen = 0;

    /**
     * Requests 20 orders for the current page and appends them on success. A page-1 call starts a
     * new generation and resets loadedPage. The page and generation are copied into finals so the
     * callback can compare them with the fields as they are when the response arrives.
     */
    public void getSeatOrderDateList() {
        System.out.println("----------OrderDate-----" + shopId + "/" + 0 + "/" + mOrderType);
        if (page == 1) {
            loadedPage = 0;
            requestGen++;
        }
        final int reqPage = page;
        final int reqGen = requestGen;
        new ShopFloorPresenter().findForderlist(shopId,0,mOrderType,page,20, new BaseCallBack<BaseResponse<List<FloorOrderInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<List<FloorOrderInfo>> model) {
                super.onSuccess(model);
                // The response is dropped if a refresh happened since (the generation changed), if
                // page has moved on, or if this page was already applied. Example: with page 1
                // loaded, two quick load-more calls both request page 2, since the second sees
                // page 2 ≠ loadedPage 1 and does not advance. The first response sets loadedPage
                // to 2, and the second then meets reqPage 2 <= loadedPage 2 and is ignored.
                if (reqGen != requestGen || reqPage != page || reqPage <= loadedPage) {
                    return;
                }
                // A non-zero status code leaves the list and loadedPage unchanged, so the next
                // load-more asks for the same page again.
                if (model.getStatusCode()==0) {
                    loadedPage = reqPage;
                    mOrderList.addAll(model.getData());
                    // The empty view shows only when the combined list is empty. After page 1 that
                    // means the server returned no orders; an empty later page keeps the existing
                    // list visible.
                    if (mOrderList != null && mOrderList.size() > 0) {
                        nocontent_rela.setVisibility(View.GONE);
                        mRrvContent.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        mOrderAdapter.notifyDataSetChanged();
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
        // The page is advanced before the request, once the current page has loaded.
        // setloadMoreComplete runs right after the request starts, not in its callback.
        if (page == loadedPage) {
            page++;
        }
        getSeatOrderDateList();
        mRrvContent.setloadMoreComplete();
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes getSeatOrderDateList start a new generation, so any load-more
        // response still in flight is discarded.
        page = 1;
        // The list is cleared before the request and the adapter is told, so the screen shows no
        // orders until page 1 arrives rather than binding stale positions.
        if (mOrderList != null && mOrderList.size() > 0) {
            mOrderList.clear();
            mOrderAdapter.notifyDataSetChanged();
        }
        getSeatOrderDateList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 when a screen launched with request code 100 returns RESULT_OK.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    /**
     * Binds one order card for each entry of mOrderList. getItemCount reads the same list, so
     * every change to the list is followed by a notify call.
     */
    private class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {

        @Override
        public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.order_item, parent, false);
            return new OrderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(OrderViewHolder holder, int position) {
            FloorOrderInfo orderInfo = mOrderList.get(position);

            // The status label shows only for the type -1 and type 4 filters; other filters hide
            // it.
            if (mOrderType == -1) {
                holder.order_states.setVisibility(View.VISIBLE);
            } else if (mOrderType == 4) {
                holder.order_states.setVisibility(View.VISIBLE);
            } else {
                holder.order_states.setVisibility(View.GONE);
            }
            // These resets run on every bind because holders are recycled, and an earlier order
            // may have changed the same views.
            holder.all_price.setVisibility(View.VISIBLE);
            holder.orders_btn1.setVisibility(View.GONE);
            holder.orders_btn4.setVisibility(View.GONE);
            holder.orders_btn3.setVisibility(View.VISIBLE);
            holder.goods_name.setText(orderInfo.getShopName());

            // Splits the goods field into one string per item. Each string is a comma-separated
            // record that ItemOrderAdapter reads, and their count appears in the total line.
            List<String> liststring = AtUtils.StringToList(orderInfo.getGoods());
            ItemOrderAdapter itemorderadapter = new ItemOrderAdapter(FS_OrderChildFragment.this.getContext(), liststring);
            holder.list_itemlist.setAdapter(itemorderadapter);
            // The nested rows are made to take no focus, presses or clicks of their own.
            holder.list_itemlist.setFocusable(false);
            holder.list_itemlist.setClickable(false);
            holder.list_itemlist.setPressed(false);
            holder.list_itemlist.setEnabled(false);
            Double allprice;
            if (orderInfo.getGoods().contains(";")) {
                String[] goodslist = orderInfo.getGoods().split(";");
                String[] goodsdate = goodslist[0].split(",");
                allprice = Double.valueOf(goodsdate[3]);
            } else {
                allprice = Double.valueOf(orderInfo.getGoods().split(",")[3]);
            }
            // The total uses the order's money field, not the goods records. For example, three
            // records and money 12.5 give "共3件商品 合计：12.5元".
            holder.all_price.setText("共" + liststring.size() + "件商品 合计：" + orderInfo.getMoney() + "元");
            // ordersType picks the label and buttons: orders_btn2 cancels, orders_btn3 ships (1)
            // or confirms receipt (2). A value outside 0–8 and 10 leaves order_states text and
            // orders_btn2 as the holder last had them.
            int ordersType = orderInfo.getOrdersType();
            holder.orders_btn1.setVisibility(View.GONE);
            if (ordersType == 0) {
                holder.order_states.setText("待付款");
                holder.orders_btn2.setVisibility(View.VISIBLE);
                holder.orders_btn2.setText("取消订单");
                holder.orders_btn3.setVisibility(View.GONE);
            } else if (ordersType == 1) {
                holder.order_states.setText("待发货");
                holder.orders_btn2.setVisibility(View.VISIBLE);
                holder.orders_btn3.setVisibility(View.VISIBLE);
                holder.orders_btn3.setText("发货");
                holder.orders_btn2.setText("取消订单");
            } else if (ordersType == 2) {
                holder.orders_btn2.setVisibility(View.GONE);
                holder.orders_btn3.setVisibility(View.VISIBLE);
                holder.orders_btn3.setText("确认收货");
                holder.order_states.setText("待确认收货");
            } else if (ordersType == 3) {
                holder.orders_btn2.setVisibility(View.GONE);
                holder.order_states.setText("已完成");
                holder.orders_btn3.setVisibility(View.GONE);
            } else if (ordersType == 4 || ordersType == 10) {
                holder.orders_btn2.setVisibility(View.GONE);
                holder.order_states.setText("已评价");
                holder.orders_btn3.setVisibility(View.GONE);
            } else if (ordersType == 5) {
                holder.order_states.setText("付款超时");
                holder.orders_btn2.setVisibility(View.GONE);
                holder.orders_btn3.setVisibility(View.GONE);
            } else if (ordersType == 6) {
                holder.order_states.setText("发货超时");
                holder.orders_btn2.setVisibility(View.GONE);
                holder.orders_btn3.setVisibility(View.GONE);
            } else if (ordersType == 7) {
                holder.order_states.setText("取消订单");
                holder.orders_btn2.setVisibility(View.GONE);
                holder.orders_btn3.setVisibility(View.GONE);
            } else if (ordersType == 8) {
                holder.order_states.setText("待送出");
                holder.orders_btn2.setVisibility(View.GONE);
                holder.orders_btn3.setVisibility(View.GONE);
            }
            //------------------------以上为状态-------------------------------
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), FloorOrderDetailActivity.class);
                    intent.putExtra("infoId", orderInfo.getNo());
                    startActivityForResult(intent, 200);
                }
            });
            // Cancelling goes through a confirmation dialog before the server call.
            holder.orders_btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTipDialog(orderInfo.getId());
                }
            });
            holder.orders_btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //待发货
                    if (ordersType == 1) {
                        DeliverDialog(orderInfo.getId());
                    } else if (ordersType == 2) {
                        sendOutGoods(orderInfo.getId());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mOrderList.size();
        }

        /**
         * Caches the card's views once per inflated row.
         */
        class OrderViewHolder extends RecyclerView.ViewHolder {
            MyListview list_itemlist;
            TextView goods_name, order_states, all_price, orders_btn1, orders_btn2, orders_btn3;
            TextView orders_btn4;

            public OrderViewHolder(View itemView) {
                super(itemView);
                list_itemlist = itemView.findViewById(R.id.list_itemlist);
                goods_name = itemView.findViewById(R.id.goods_name);
                order_states = itemView.findViewById(R.id.order_states);
                list_itemlist = itemView.findViewById(R.id.list_itemlist);
                all_price = itemView.findViewById(R.id.all_price);
                orders_btn1 = itemView.findViewById(R.id.orders_btn1);
                orders_btn2 = itemView.findViewById(R.id.orders_btn2);
                orders_btn3 = itemView.findViewById(R.id.orders_btn3);
                orders_btn4 = itemView.findViewById(R.id.orders_btn4);
            }
        }

    }

    /**
     * Backs the nested goods list of one order card with the item strings from the goods field.
     * getItem and getItemId carry no data, so only getCount and getView matter.
     */
    private class ItemOrderAdapter extends BaseAdapter {
        private Context mContext;
        private List<String> goodsorderlist;

        public ItemOrderAdapter(Context mContext, List<String> goodsorderlist) {
            this.mContext = mContext;
            this.goodsorderlist = goodsorderlist;
        }

        @Override
        public int getCount() {
            return goodsorderlist.size();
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            ItemViewHolder viewholder = null;
            // A row is inflated once and its views cached in the tag; recycled rows reuse the
            // cached holder.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.listfsorder_item, null);
                viewholder = new ItemViewHolder();
                viewholder.goods_img = view.findViewById(R.id.goods_img);
                viewholder.goods_title = view.findViewById(R.id.goods_title);
                viewholder.goods_color = view.findViewById(R.id.goods_color);
                viewholder.goods_price = view.findViewById(R.id.goods_price);
                viewholder.goods_num = view.findViewById(R.id.goods_num);
                view.setTag(viewholder);
            } else {
                viewholder = (ItemViewHolder) view.getTag();
            }
            // Each item string is comma-separated: field 2 is the title, field 3 the quantity,
            // field 4 the price, and field 5 an image path joined to the image host. The record is
            // expected to have at least six fields.
            String[] goodslist = goodsorderlist.get(position).split(",");
            viewholder.goods_title.setText(goodslist[2]);
            // Glide gets the application context, so the load is not tied to the row's lifecycle.
            // The image is centre-cropped and given corners of radius 20 pixels.
            Glide.with(mContext.getApplicationContext())
                    .load(RetrofitHelper.imghostUrl + "/" + goodslist[5])
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20)))
                    .into(viewholder.goods_img);
            viewholder.goods_num.setText("x" + goodslist[3]);
            viewholder.goods_price.setText("¥" + goodslist[4] + "元");
            return view;
        }

        private class ItemViewHolder {
            ImageView goods_img;
            TextView goods_title, goods_color, goods_price, goods_num;
        }
    }

    /**
     * 点发货后的
     */
    private void DeliverDialog(final long id) {
        // The ok button ships with mode 0, the cancel button ships with mode 1, and the close
        // button only dismisses. The ship request starts before the dismiss, and its result
        // arrives later in sendOutGoods's callback.
        final CommonNotitleDialog deleDialog = new CommonNotitleDialog(getActivity());
        deleDialog.setvisibility(true);
        deleDialog.setcontexttxt("请选择发货方式");
        deleDialog.setBtnok("超市配送");
        deleDialog.setBtncancel("线下自取");
        deleDialog.setcloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleDialog.dismiss();
            }
        });
        deleDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendOutGoods(id, 0);
                deleDialog.dismiss();
            }
        });
        deleDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendOutGoods(id, 1);
                deleDialog.dismiss();
            }
        });
        deleDialog.show();
    }

    /**
     * Holds the most recently built cancel-confirmation dialog; its button listeners dismiss
     * whatever this field refers to when they are clicked.
     */
    Dialog deleteDialog;

    /**
     * Builds a new confirmation dialog on each call. Confirming calls CancelOrders for the order
     * id; cancelling only closes the dialog.
     */
    private void showTipDialog(final long id) {
        deleteDialog = new Dialog(getActivity(), R.style.Dialog);
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.head_delete_dialog, null);
        deleteDialog.setContentView(view);
        TextView tvSure = view.findViewById(R.id.autoupdate_ok);
        tvSure.setText("确定");
        TextView tvCancel = view.findViewById(R.id.autoupdate_cancel);
        tvCancel.setText("取消");
        TextView textView = view.findViewById(R.id.autoupdate_text);
        textView.setText("确认要取消此订单吗？");
        textView.setGravity(Gravity.CENTER);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CancelOrders(id);
                deleteDialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * 取消订单
     */
    private void CancelOrders(long id) {
        // On status 0 the list is cleared, page is reset and page 1 is requested. Because page is
        // 1, the request starts a new generation, so any pending load-more response is ignored.
        // The notify after the request shows the empty list until the reload arrives. Any other
        // status changes nothing and shows no message.
        new ShopFloorPresenter().cancelForder(id, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("取消成功");
                    mOrderList.clear();
                    page = 1;
                    getSeatOrderDateList();
                    mOrderAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 发货  0送出  1自取
     */
    private void sendOutGoods(long id, int s) {
        // Follows the same reload pattern as CancelOrders; s is the delivery mode chosen in
        // DeliverDialog.
        new ShopFloorPresenter().getsendOutGoods(id, s, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("发货成功");
                    mOrderList.clear();
                    page = 1;
                    getSeatOrderDateList();
                    mOrderAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 确认收货
     */
    private void sendOutGoods(long id) {
        // This one-argument overload confirms receipt through a different presenter call, then
        // reloads from page 1 as the others do.
        new ShopFloorPresenter().getconfirmgoods(id, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("确认收货成功");
                    mOrderList.clear();
                    page = 1;
                    getSeatOrderDateList();
                    mOrderAdapter.notifyDataSetChanged();
                }
            }
        });
    }

}
