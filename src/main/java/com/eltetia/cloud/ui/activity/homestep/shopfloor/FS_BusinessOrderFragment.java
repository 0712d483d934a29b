/*
 * Shows one floor's orders as a paged list filtered by status tabs, and lets the user cancel, ship
 * or confirm receipt of an order. The floor comes from the fragment arguments, and pages of 20
 * orders are fetched through ShopFloorPresenter and appended to mOrderList, which OrderAdapter
 * renders. Each row nests an ItemOrderAdapter over the order's goods. Tab clicks, pull-to-refresh
 * and every successful order action go through reloadFromFirstPage, which starts a new load
 * generation so responses from an earlier load are dropped. Order actions open a confirm dialog or
 * a shipping-mode dialog before calling the presenter.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.eltetia.cloud.http.bean.ShopFloorInfo;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.ShopFloorPresenter;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyListview;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.xRecyclerView.NoHeadRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for clicks on the title back button and the four tabs, and takes refresh and load-more
 * events from the NoHeadRecycleView list.
 */
public class FS_BusinessOrderFragment extends BaseFragment implements View.OnClickListener, NoHeadRecycleView.OnRefreshAndLoadMoreListener {
    private TextView mHometitleFanhui, mHometitleName;
    private RelativeLayout rela1, rela2, rela3, rela4;
    private TextView btn1, btn2, btn3, btn4;
    private View line1, line2, line3, line4;

    private NoHeadRecycleView fs_order_list;
    private OrderAdapter mOrderAdapter;
    private RelativeLayout nocontent_rela;
    private TextView nocontent_tip;
    /**
     * Set in onCreateView before initView runs, because initView starts the first fetch and every
     * request sends this floor's getId().
     */
    ShopFloorInfo floorInfo;//楼层

    /**
     * Only -1, 1, 2 and 3 are set by the tabs. The value is sent as the filter on each request and
     * is also read by onBindViewHolder to decide whether the status label shows.
     */
    int orderType = -1; //-1全部 、0待付款、1待发货、2待收货、3已完成、4已评价 5 付款超时 6 发货超时
    /**
     * One-based page index: reloadFromFirstPage resets it to 1 and onLoadMore advances it.
     */
    private int page = 1;
    /**
     * Incremented each time a page-1 request starts. Callbacks capture it and drop results whose
     * value no longer matches. For example, if page 3 of tab -1 is still in flight when the user
     * picks tab 1, the late page carries generation 1 while the field is 2, so it is not appended.
     */
    private int loadGeneration;
    /**
     * Read only by the debug print in getSeatOrderDateList.
     */
    private long shopId;

    /**
     * Shared by the fetch callbacks and OrderAdapter. Pages are appended in arrival order, and
     * only reloadFromFirstPage clears the list.
     */
    private List<FloorOrderInfo> mOrderList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fs_businessorder, container, false);
        // The fragment must be created with arguments holding a ShopFloorInfo under this key; null
        // arguments or another type throw here.
        floorInfo = (ShopFloorInfo) getArguments().getSerializable("ShopFloorInfo");

        initView(view);
        return view;
    }


    /**
     * The first fetch is started before the adapter and empty-state views below are assigned. Its
     * success callback uses them, so they must be set by the time the response is delivered.
     */
    private void initView(View view) {
        mHometitleFanhui = view.findViewById(R.id.hometitle_fanhui);
        mHometitleName = view.findViewById(R.id.hometitle_name);
        mHometitleFanhui.setOnClickListener(this);
        mHometitleName.setText("订单");
        fs_order_list = view.findViewById(R.id.fs_order_list);
        getSeatOrderDateList();
        fs_order_list.setHasFixedSize(true);
        fs_order_list.setNestedScrollingEnabled(false);
        fs_order_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Lets the list call onLoadMore when scrolled to the end; the success callback turns it on
        // again after each non-empty result.
        fs_order_list.setLoadMoreEnabled(true);
        fs_order_list.setRefreshAndLoadMoreListener(this);
        mOrderAdapter = new OrderAdapter();
        fs_order_list.setAdapter(mOrderAdapter);
        nocontent_rela = view.findViewById(R.id.nocontent_rela);
        nocontent_tip = view.findViewById(R.id.nocontent_tip);

        // The four tab containers; btn1 to btn4 are their labels and line1 to line4 their
        // underlines, recoloured in onClick.
        rela1 = view.findViewById(R.id.rela1);
        rela1.setOnClickListener(this);
        rela2 = view.findViewById(R.id.rela2);
        rela2.setOnClickListener(this);
        rela3 = view.findViewById(R.id.rela3);
        rela3.setOnClickListener(this);
        rela4 = view.findViewById(R.id.rela4);
        rela4.setOnClickListener(this);

        btn1 = view.findViewById(R.id.btn1);
        btn2 = view.findViewById(R.id.btn2);
        btn3 = view.findViewById(R.id.btn3);
        btn4 = view.findViewById(R.id.btn4);

        line1 = view.findViewById(R.id.line1);
        line2 = view.findViewById(R.id.line2);
        line3 = view.findViewById(R.id.line3);
        line4 = view.findViewById(R.id.line4);
    }

    // Empties the list and fetches page 1 for the current orderType. The notify comes right after
    // the clear so the RecyclerView does not bind positions of the emptied list before the new
    // page arrives.
    private void reloadFromFirstPage() {
        mOrderList.clear();
        mOrderAdapter.notifyDataSetChanged();
        page = 1;
        getSeatOrderDateList();
    }

    /**
     * Requests page number page, size 20, for the floor id with orderType as the filter. Only a
     * page-1 request starts a new generation; later pages reuse the current one, so they stay
     * valid until the next reload.
     */
    private void getSeatOrderDateList() {
        System.out.println("----------OrderDate-----" + shopId + "/0/" + orderType);
        if (page == 1) {
            loadGeneration++;
        }
        final int generation = loadGeneration;

        new ShopFloorPresenter().findForderlist(floorInfo.getId(), 0, orderType, page, 20, new BaseCallBack<BaseResponse<List<FloorOrderInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<List<FloorOrderInfo>> model) {
                super.onSuccess(model);
                // A reload has begun since this request started, so its rows belong to an old tab
                // or an old list and are ignored.
                if (generation != loadGeneration) {
                    return;
                }
                if (model.getStatusCode() == 0) {
                    // Pages accumulate: page 2 is added after the 20 rows of page 1.
                    mOrderList.addAll(model.getData());
                    //判断是否有订单   没有显示订单为空界面
                    if (mOrderList != null && mOrderList.size() > 0) {
                        nocontent_rela.setVisibility(View.GONE);
                        fs_order_list.setVisibility(View.VISIBLE);
                        nocontent_rela.setVisibility(View.GONE);
                        mOrderAdapter.notifyDataSetChanged();
                        fs_order_list.setLoadMoreEnabled(true);
                    } else {
                        fs_order_list.setVisibility(View.GONE);
                        nocontent_rela.setVisibility(View.VISIBLE);
                        nocontent_tip.setText("暂无数据");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tab colours its own label #fe7200, greys the other three with #676767, shows only
        // its own underline, then sets the filter and reloads. rela1 maps to -1, rela2 to 1, rela3
        // to 2 and rela4 to 3.
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                getActivity().finish();
                break;
            case R.id.rela1:  //全部
                btn1.setTextColor(Color.parseColor("#fe7200"));
                line1.setVisibility(View.VISIBLE);


                btn2.setTextColor(Color.parseColor("#676767"));
                line2.setVisibility(View.INVISIBLE);

                btn3.setTextColor(Color.parseColor("#676767"));
                line3.setVisibility(View.INVISIBLE);

                btn4.setTextColor(Color.parseColor("#676767"));
                line4.setVisibility(View.INVISIBLE);

                // The filter must change before the reload, because the request reads orderType
                // when it is built.
                orderType = -1;
                reloadFromFirstPage();
                break;
            case R.id.rela2:
                btn2.setTextColor(Color.parseColor("#fe7200"));
                line2.setVisibility(View.VISIBLE);


                btn1.setTextColor(Color.parseColor("#676767"));
                line1.setVisibility(View.INVISIBLE);

                btn3.setTextColor(Color.parseColor("#676767"));
                line3.setVisibility(View.INVISIBLE);

                btn4.setTextColor(Color.parseColor("#676767"));
                line4.setVisibility(View.INVISIBLE);
                orderType = 1;
                reloadFromFirstPage();
                break;
            case R.id.rela3:
                btn3.setTextColor(Color.parseColor("#fe7200"));
                line3.setVisibility(View.VISIBLE);

                btn2.setTextColor(Color.parseColor("#676767"));
                line2.setVisibility(View.INVISIBLE);

                btn1.setTextColor(Color.parseColor("#676767"));
                line1.setVisibility(View.INVISIBLE);

                btn4.setTextColor(Color.parseColor("#676767"));
                line4.setVisibility(View.INVISIBLE);
                orderType = 2;
                reloadFromFirstPage();
                break;
            case R.id.rela4:
                btn4.setTextColor(Color.parseColor("#fe7200"));
                line4.setVisibility(View.VISIBLE);

                btn3.setTextColor(Color.parseColor("#676767"));
                line3.setVisibility(View.INVISIBLE);

                btn2.setTextColor(Color.parseColor("#676767"));
                line2.setVisibility(View.INVISIBLE);

                btn1.setTextColor(Color.parseColor("#676767"));
                line1.setVisibility(View.INVISIBLE);

                orderType = 3;
                reloadFromFirstPage();
                break;
            default:
                break;
        }
    }


    //下拉刷新数据
    @Override
    public void onRefresh() {
        // A zero delay still posts to the Handler of the current thread, so the reload runs after
        // this listener returns rather than inside it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadFromFirstPage();
            }
        }, 0);
    }

    @Override
    public void onLoadMore() {
        // The generation is captured now, before the one-second delay. If a page-1 reload starts
        // in the meantime, the delayed task only ends the loading indicator and does not advance
        // page.
        final int generation = loadGeneration;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (generation != loadGeneration) {
                    fs_order_list.setloadMoreComplete();
                    return;
                }
                if (mOrderList != null) {
                    // The page is advanced before the fetch so the request asks for the next page;
                    // after page 1 it asks for page 2.
                    page++;
                }
                getSeatOrderDateList();
                // The indicator is stopped as soon as the request is issued, not when its response
                // arrives.
                fs_order_list.setloadMoreComplete();
            }
        }, 1000);
    }


    /**
     * Reads mOrderList and orderType straight from the fragment, so every change to the list must
     * be followed by a notify call.
     */
    private class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {

        @Override
        public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.order_item, parent, false);
            return new OrderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(OrderViewHolder holder, int position) {
            FloorOrderInfo orderInfo = mOrderList.get(position);

            // The status label shows only under the all-orders filter (-1) or filter 4. Under the
            // other tabs every row has the same status, so the label is hidden.
            if (orderType == -1) {
                holder.order_states.setVisibility(View.VISIBLE);
            } else if (orderType == 4) {
                holder.order_states.setVisibility(View.VISIBLE);
            } else {
                holder.order_states.setVisibility(View.GONE);
            }

            // Rows are recycled, so the defaults are reset on each bind before the status branches
            // below override orders_btn2 and orders_btn3.
            holder.all_price.setVisibility(View.VISIBLE);
            holder.orders_btn1.setVisibility(View.GONE);
            holder.orders_btn4.setVisibility(View.GONE);
            holder.orders_btn3.setVisibility(View.VISIBLE);

            holder.goods_name.setText(orderInfo.getShopName());
            // Each element of this list becomes one nested goods row. Its size is the item count
            // in the total line, and ItemOrderAdapter splits each element on commas.
            List lists = AtUtils.StringToList(orderInfo.getGoods());

            ItemOrderAdapter myListViewAdapter = new ItemOrderAdapter(getContext(), lists);
            holder.list_itemlist.setAdapter(myListViewAdapter);
            // The nested list is made inert so taps on it do not act as nested-list item clicks.
            holder.list_itemlist.setFocusable(false);
            holder.list_itemlist.setClickable(false);
            holder.list_itemlist.setPressed(false);
            holder.list_itemlist.setEnabled(false);

            // Parses field 3 of the first goods entry, before any ';'. For example,
            // "a,b,c,2,9.9,p.jpg;..." gives 2.0. An entry with fewer than four comma fields throws
            // ArrayIndexOutOfBoundsException, and a non-numeric field throws
            // NumberFormatException.
            double goodsnum = 0;
            if (orderInfo.getGoods().contains(";")) {
                goodsnum = Double.valueOf(orderInfo.getGoods().split(";")[0].split(",")[3]);
            } else {
                goodsnum = Double.valueOf(orderInfo.getGoods().split(",")[3]);
            }

            // For example, three goods entries and a money value of 25.5 give "共3件商品 合计：25.5元".
            holder.all_price.setText("共" + lists.size() + "件商品 合计：" + orderInfo.getMoney() + "元");

            // This is the order's own status, unlike the orderType tab filter. It is captured as
            // final so the button listeners below act on this row's status.
            final int ordersType = orderInfo.getOrdersType();

            holder.orders_btn1.setVisibility(View.GONE);
            //隐藏配送方式描述
            holder.comfire_type.setVisibility(View.GONE);
            // Statuses 0 to 8 and 10 (追评 done, read as 已评价) set the label. For any other value the label
            // keeps the text of the recycled view, and the buttons keep the defaults set above.
            if (ordersType == 0) {    //待付款
                holder.order_states.setText("待付款");

                //显示按钮
                holder.orders_btn2.setVisibility(View.VISIBLE);
                holder.orders_btn2.setText("取消订单");
                holder.orders_btn3.setVisibility(View.GONE);

            } else if (ordersType == 1) {  //待发货
                holder.order_states.setText("待发货");
                //显示两个按钮
                holder.orders_btn2.setVisibility(View.VISIBLE);
                holder.orders_btn3.setVisibility(View.VISIBLE);
                holder.orders_btn3.setText("发货");
                holder.orders_btn2.setText("取消订单");
            } else if (ordersType == 2) {   //待收货
                holder.comfire_type.setVisibility(View.VISIBLE);
                // Mode 0 is shown as supermarket delivery and any other value as self pickup,
                // matching the 0 and 1 that DeliverDialog sends.
                if (orderInfo.getDistributioMode() == 0) {
                    holder.comfire_type.setText("配送方式：超市配送");
                } else {
                    holder.comfire_type.setText("配送方式：线下自取");
                }
                //显示确认收货按钮
                holder.orders_btn2.setVisibility(View.GONE);
                holder.orders_btn3.setVisibility(View.VISIBLE);
                holder.orders_btn3.setText("确认收货");

                holder.order_states.setText("待确认收货");

            } else if (ordersType == 3) {  //已完成
                //隐藏按钮
                holder.orders_btn2.setVisibility(View.GONE);
                holder.order_states.setText("已完成");
                holder.orders_btn3.setVisibility(View.GONE);
            } else if (ordersType == 4 || ordersType == 10) {  //已评价
                //隐藏按钮
                holder.orders_btn2.setVisibility(View.GONE);
                holder.order_states.setText("已评价");
                holder.orders_btn3.setVisibility(View.GONE);
            } else if (ordersType == 5) {  //付款超时
                holder.order_states.setText("付款超时");
                holder.orders_btn2.setVisibility(View.GONE);
                holder.orders_btn3.setVisibility(View.GONE);
            } else if (ordersType == 6) {   //发货超时
                holder.order_states.setText("发货超时");
                holder.orders_btn2.setVisibility(View.GONE);
                holder.orders_btn3.setVisibility(View.GONE);
            } else if (ordersType == 7) {   //取消订单
                holder.order_states.setText("取消订单");
                holder.orders_btn2.setVisibility(View.GONE);
                holder.orders_btn3.setVisibility(View.GONE);
            } else if (ordersType == 8) {  //待送出
                holder.order_states.setText("待送出");
                holder.orders_btn2.setVisibility(View.GONE);
                holder.orders_btn3.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind so a recycled view acts on the order now bound
            // to it. The detail screen receives the order number as "infoId" and 1 as "infrom",
            // and is started with request code 200.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到详情界面
                    Intent intent = new Intent(getActivity(), FloorOrderDetailActivity.class);
                    intent.putExtra("infoId", orderInfo.getNo());
                    intent.putExtra("infrom", 1);
                    startActivityForResult(intent, 200);
                }
            });
            // Only status 0 and status 1 rows show this button, so cancelling is offered only for
            // those.
            holder.orders_btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTipDialog(orderInfo.getId());
                }
            });
            // For status 1 this asks for a shipping mode and then ships; for status 2 it confirms
            // receipt. For statuses not handled above the button keeps its visible default but the
            // click does nothing.
            holder.orders_btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

        class OrderViewHolder extends RecyclerView.ViewHolder {
            /**
             * Views of one order row, looked up once per inflated item view.
             */
            TextView goods_name, order_states, all_price, comfire_type, orders_btn1, orders_btn2, orders_btn3, orders_btn4;
            MyListview list_itemlist;

            public OrderViewHolder(View itemView) {
                super(itemView);
                list_itemlist = itemView.findViewById(R.id.list_itemlist);
                goods_name = itemView.findViewById(R.id.goods_name);
                order_states = itemView.findViewById(R.id.order_states);
                list_itemlist = itemView.findViewById(R.id.list_itemlist);
                all_price = itemView.findViewById(R.id.all_price);
                comfire_type = itemView.findViewById(R.id.comfire_type);
                orders_btn1 = itemView.findViewById(R.id.orders_btn1);
                orders_btn2 = itemView.findViewById(R.id.orders_btn2);
                orders_btn3 = itemView.findViewById(R.id.orders_btn3);
                orders_btn4 = itemView.findViewById(R.id.orders_btn4);
            }
        }
    }

    /**
     * Renders one order's goods entries. Each entry is split on commas: field 2 is the title, 3
     * the quantity, 4 the price and 5 an image path relative to RetrofitHelper.imghostUrl. getItem
     * and getItemId return fixed values and are not relied on here.
     */
    private class ItemOrderAdapter extends BaseAdapter {
        private Context mContext;
        private List<String> goodsorderlist;

        public ItemOrderAdapter(Context context, List<String> goodsorderlist) {
            mContext = context;
            this.goodsorderlist = goodsorderlist;
        }

        @Override
        public int getCount() {
            return goodsorderlist.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            // A fresh view is inflated only when none is recycled; the holder is stored in the tag
            // so later binds skip the lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.listfsorder_item, null);
                holder = new ItemViewHolder();

                holder.goods_img = convertView.findViewById(R.id.goods_img);
                holder.goods_title = convertView.findViewById(R.id.goods_title);
                holder.goods_color = convertView.findViewById(R.id.goods_color);
                holder.goods_price = convertView.findViewById(R.id.goods_price);
                holder.goods_num = convertView.findViewById(R.id.goods_num);

                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            String[] goodsinfo = goodsorderlist.get(position).split(",");
            holder.goods_title.setText(goodsinfo[2]);
            // The URL is the image host, a slash and field 5. The image is centre-cropped, then
            // given corners of radius 20. Loading with the application context ties the request to
            // the application lifecycle rather than to this fragment.
            Glide.with(mContext.getApplicationContext())
                    .load(RetrofitHelper.imghostUrl + "/" + goodsinfo[5])
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop(), new RoundedCorners(20)))
                    .into(holder.goods_img);

            // For an entry with "2" and "9.9" in fields 3 and 4, this shows "x2" and "¥9.9元".
            holder.goods_num.setText("x" + goodsinfo[3]);
            holder.goods_price.setText("¥" + goodsinfo[4] + "元");

            return convertView;
        }


        private class ItemViewHolder {
            ImageView goods_img;
            TextView goods_title, goods_color, goods_price, goods_num;

        }
    }

    /**
     * Holds the most recent cancel dialog so its own button listeners can dismiss it.
     */
    Dialog deleteDialog;

    //取消订单前 提示信息
    private void showTipDialog(final long id) {
        deleteDialog = new Dialog(getActivity(), R.style.Dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.head_delete_dialog, null);
        deleteDialog.setContentView(view);

        TextView ok = (TextView) view.findViewById(R.id.autoupdate_ok);
        ok.setText("确定");
        TextView cancel = (TextView) view.findViewById(R.id.autoupdate_cancel);
        cancel.setText("取消");
        TextView content = (TextView) view.findViewById(R.id.autoupdate_text);
        content.setText("确认要取消此订单吗？");
        content.setGravity(Gravity.CENTER);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CancelOrders(id);
                deleteDialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });

        deleteDialog.show();

    }


    //取消订单
    private void CancelOrders(long infoId) {
        new ShopFloorPresenter().cancelForder(infoId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("取消成功");
                    reloadFromFirstPage();
                }
            }
        });

    }


    //选择发货方式
    private void DeliverDialog(long id) {
        final CommonNotitleDialog deleDialog = new CommonNotitleDialog(getActivity());
        deleDialog.setvisibility(true);
        deleDialog.setcontexttxt("请选择发货方式");
        deleDialog.setBtnok("超市配送");
        deleDialog.setBtncancel("线下自取");
        deleDialog.setcloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleDialog.dismiss();
            }
        });
        deleDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendOutGoods(id, 0); //超市配送
                deleDialog.dismiss();
            }
        });
        deleDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendOutGoods(id, 1); //线下自取
                deleDialog.dismiss();
            }
        });
        deleDialog.show();
    }

    //发货
    private void sendOutGoods(long infoId, int distributioMode) {
        new ShopFloorPresenter().getsendOutGoods(infoId, distributioMode, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Same reload as CancelOrders.
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("发货成功");
                    reloadFromFirstPage();
                }
            }
        });
    }


    //确认收货
    private void sendOutGoods(long infoId) {
        new ShopFloorPresenter().getconfirmgoods(infoId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("确认收货成功");
                    reloadFromFirstPage();
                }
            }
        });
    }

}
