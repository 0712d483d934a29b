/*
 * Shows a paged list of gift orders for one shop, filtered by an order type given at creation, and
 * lets the user open an order, cancel it after a confirmation dialog, or open the delivery screen.
 * onCreateView wires the list, reads the arguments and calls onRefresh, which resets page to 1,
 * empties mOrderList and fetches. onLoadMore increments page and fetches again, and each page is
 * appended to the same list. The outer adapter renders each order from the shared mOrderList, and
 * an inner adapter renders that order's goods from comma-separated strings. A successful cancel,
 * or result code 2000 from the delivery screen, clears the list and reloads page 1.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseFragment;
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
import com.eltetia.cloud.view.swiptoload.RefreshRecyclerView;
import com.eltetia.cloud.view.xRecyclerView.NoHeadRecycleView;

import java.util.ArrayList;
import java.util.List;

public class FS_GiftOrderChildFragment extends BaseFragment implements NoHeadRecycleView.OnRefreshAndLoadMoreListener {
    /**
     * One-based page number sent with each fetch. Every reload path sets it back to 1, and
     * onLoadMore increments it.
     */
    int  page=1;
    private  RelativeLayout  nocontent_rela;
    private  TextView nocontent_tip;
    private NoHeadRecycleView mRrvContent;
    private RefreshRecyclerView rrv_content;
    /**
     * Stays -1 until onCreateView reads the "order_type" argument. It is sent in the query, and
     * onBindViewHolder uses it to decide whether the state label shows.
     */
    private int mOrderType = -1;
    /**
     * Backing list shared by the adapter and the fetch callbacks. Pages are appended to it, so it
     * must be cleared before page 1 is fetched again or rows would repeat.
     */
    private List<FloorOrderInfo> mOrderList;
    private OrderAdapter mOrderAdapter;
    Dialog deleteDialog;
    private long shopId;
    /**
     * Request code for the delivery screen, matched in onActivityResult.
     */
    private static int Fs_ChangeDeliverGoods = 1000;

    /**
     * The type and shop id travel in the arguments Bundle, so they survive fragment re-creation.
     * onCreateView reads them back under the same keys.
     */
    public static FS_GiftOrderChildFragment newInstance(int orderType,long shopId) {
        FS_GiftOrderChildFragment fragment = new FS_GiftOrderChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("order_type", orderType);
        bundle.putLong("shopId", shopId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ch_merchant_order, container, false);

        rrv_content = (RefreshRecyclerView) view.findViewById(R.id.rrv_content);
        // The layout holds two lists. This one is hidden, and only rrv_content2 is used.
        rrv_content.setVisibility(View.GONE);
        mRrvContent = (NoHeadRecycleView) view.findViewById(R.id.rrv_content2);
        mRrvContent.setVisibility(View.VISIBLE);


        mRrvContent.setHasFixedSize(true);
        mRrvContent.setNestedScrollingEnabled(false);
        mRrvContent.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Load-more is on from the start, and this fragment receives both the pull-to-refresh and
        // the load-more callbacks.
        mRrvContent.setLoadMoreEnabled(true);
        mRrvContent.setRefreshAndLoadMoreListener(this);

        mOrderList = new ArrayList<>();
        mOrderAdapter = new OrderAdapter();
        mRrvContent.setAdapter(mOrderAdapter);

        // Requires the fragment to be built by newInstance. With no arguments getArguments()
        // returns null and this line throws. The arguments are read before onRefresh runs, because
        // the query needs shopId and mOrderType.
        mOrderType = getArguments().getInt("order_type");
        shopId =getArguments().getLong("shopId");


        // The empty-state views are looked up before the first fetch is started, so the fetch
        // callback can toggle them.
        nocontent_rela =(RelativeLayout)view.findViewById(R.id.nocontent_rela);
        nocontent_tip =(TextView)view.findViewById(R.id.nocontent_tip);


        onRefresh();
        return view;
    }



    /**
     * Reloads only when the fragment is resumed and holds no rows, so coming back to a list that
     * already has data keeps its loaded pages.
     */
    public void onSelect() {
        if (isResumed()) {
            if (mOrderList == null || mOrderList.size() <= 0) {
                onRefresh();
            }
        }

    }


    /**
     * Requests 20 orders for shopId at the current page, with a fixed 1 and mOrderType, and
     * appends the result. Only status code 0 with a non-empty page changes anything. An empty page
     * or any other status leaves the list and the views as they were.
     */
    public void getSeatOrderDateList() {
        System.out.println("----------OrderDate-----"+shopId+"/"+1+"/"+mOrderType);

        new ShopFloorPresenter().findForderlist(shopId,1,mOrderType,page, 20, new BaseCallBack<BaseResponse<List<FloorOrderInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<List<FloorOrderInfo>> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if(model.getData()!=null && model.getData().size()>0)
                    {

                        // Pages accumulate. After pages 1 and 2 arrive the list holds 40 rows, and
                        // page 2 sits at positions 20 to 39.
                        mOrderList.addAll(model.getData());
                        if(mOrderList != null && mOrderList.size() >0) {
                            nocontent_rela.setVisibility(View.GONE);
                            mRrvContent.setVisibility(View.VISIBLE);
                            nocontent_rela.setVisibility(View.GONE);
                            mOrderAdapter.notifyDataSetChanged();

                            // Load-more is switched back on after each page that arrives with
                            // data.
                            mRrvContent.setLoadMoreEnabled(true);

                        }
                        else
                        {
                            mRrvContent.setVisibility(View.GONE);
                            nocontent_rela.setVisibility(View.VISIBLE);
                            nocontent_tip.setText("暂无数据");
                        }
                    }
                }

            }
        });


    }


    @Override
    public void onLoadMore() {
        // The page is incremented before the fetch, so after page 1 the request asks for page 2.
        // The load-more indicator is cleared right after the request is issued, not when the
        // response arrives.
        page++;
        getSeatOrderDateList();
        mRrvContent.setloadMoreComplete();

    }

    @Override
    public void onRefresh() {
        // Page is reset first so the fetch asks for page 1. The clear and notify empty the screen
        // before the request goes out.
        page=1;
        if(mOrderList!=null ||mOrderList.size()>0)
        {
            mOrderList.clear();
            mOrderAdapter.notifyDataSetChanged();
        }

        getSeatOrderDateList();
    }


    /**
     * Binds each FloorOrderInfo in mOrderList to an order_item row. The item count follows
     * mOrderList's size, so every change to that list must be followed by a notify call.
     */
    private class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {

        @NonNull
        @Override
        public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item,parent,false);
            return new OrderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
            FloorOrderInfo orderInfo = mOrderList.get(position);
            // The state label shows only when the list was built for type -1 or 4. For every other
            // type it is hidden.
            if (mOrderType == -1) {
                holder.order_states.setVisibility(View.VISIBLE);
            } else if (mOrderType == 4) {
                holder.order_states.setVisibility(View.VISIBLE);
            } else {
                holder.order_states.setVisibility(View.GONE);
            }
            holder.all_price.setVisibility(View.VISIBLE);

            // Holders are recycled, so the buttons are reset on every bind. Only the listed
            // ordersType values set the state text and orders_btn2. Any other value clears the
            // state text and hides orders_btn2.
            holder.orders_btn1.setVisibility(View.GONE);
            holder.orders_btn4.setVisibility(View.GONE);
            holder.orders_btn3.setVisibility(View.VISIBLE);

            // The title is the shop name. When the name is empty, it falls back to the order's add
            // time, converted to seconds and then formatted.
            if (TextUtils.isEmpty(orderInfo.getShopName())) {
                holder.goods_name.setVisibility(View.VISIBLE);
                holder.goods_name.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(orderInfo.getAddTime())));
            } else {
                holder.goods_name.setVisibility(View.VISIBLE);
                holder.goods_name.setText(orderInfo.getShopName());
            }

            //  goods--->goodsid,goodsname,goodsnum,goodsprice,goodsico;

            List<String> goodsorderlist = AtUtils.StringToList(orderInfo.getGoods());

            // A new inner adapter is built on each bind over this order's goods entries. The
            // nested list is made non-focusable, non-clickable and disabled, so it does not take
            // focus or clicks itself.
            ItemOrderAdapter adapter = new ItemOrderAdapter(getContext(), goodsorderlist);
            holder.list_itemlist.setAdapter(adapter);
            holder.list_itemlist.setFocusable(false);
            holder.list_itemlist.setClickable(false);
            holder.list_itemlist.setPressed(false);
            holder.list_itemlist.setEnabled(false);

            // Parses the fourth comma field (index 3) of the first goods entry. For goods
            // "7,Tea,2,9.5,a.png;8,Cake,1,4,b.png" the string is split at ";" and 9.5 is read from
            // the first part. Without ";" the whole string is one entry. An entry with fewer than
            // four fields throws.
            double smallPrice ;
            if(orderInfo.getGoods().contains(";"))
            {
                String[] strings = orderInfo.getGoods().split(";");
                smallPrice  =  Double.valueOf(strings[0].split(",")[3]);
            }
            else
            {
                smallPrice  =  Double.valueOf(orderInfo.getGoods().split(",")[3]);
            }

            // The count is the number of goods entries, not the sum of their quantities. The two
            // entries above give 2 even though their quantities total 3. The money is shown as
            // returned.
            holder.all_price.setText("共" + goodsorderlist.size() + "件商品 合计："+orderInfo.getMoney());
            // ordersType sets the state text and which of orders_btn2 (cancel order) and
            // orders_btn3 (ship) are shown. Type 0 shows cancel only, type 1 shows both, and types
            // 2, 3, 5, 6, 7 and 8 hide both. Any other value, 4 among them, hides btn2 but leaves
            // btn3 visible from the reset above.
            int ordersType = orderInfo.getOrdersType();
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
                holder.orders_btn3.setVisibility(View.GONE);
                holder.order_states.setText("待确认收货");
            }else if (ordersType == 3) {
                holder.orders_btn2.setVisibility(View.GONE);
                holder.order_states.setText("已完成");
                holder.orders_btn3.setVisibility(View.GONE);
            } else if (ordersType == 5) {
                holder.order_states.setText("付款超时");
                holder.orders_btn2.setVisibility(View.GONE);
                holder.orders_btn3.setVisibility(View.GONE);
            } else if (ordersType == 6) {
                holder.order_states.setText("发货超时");
                holder.orders_btn2.setVisibility(View.GONE);
                holder.orders_btn3.setVisibility(View.GONE);
            }else if (ordersType == 7) {
                holder.order_states.setText("取消订单");
                holder.orders_btn2.setVisibility(View.GONE);
                holder.orders_btn3.setVisibility(View.GONE);
            } else if (ordersType == 8) {
                holder.order_states.setText("待送出");
                holder.orders_btn2.setVisibility(View.GONE);
                holder.orders_btn3.setVisibility(View.GONE);
            } else {
                holder.order_states.setText("");
                holder.orders_btn2.setVisibility(View.GONE);
            }


            // Listeners are reattached on each bind and capture this bind's orderInfo, so a
            // recycled holder acts on the order it currently shows. A row tap opens the detail
            // screen with the order number, isgift set to 1 and request code 200.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 进入订单详情
                    Intent intent = new Intent(getActivity(), FloorOrderDetailActivity.class);
                    intent.putExtra("infoId", orderInfo.getNo());
                    intent.putExtra("isgift", 1);
                    startActivityForResult(intent, 200);
                }
            });

            holder.orders_btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancelling uses getId(), while the detail screen is passed getNo(). These
                    // are two different fields.
                    showTipDialog(orderInfo.getId());
                }
            });

            holder.orders_btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the order id and uses Fs_ChangeDeliverGoods as the request code, so
                    // onActivityResult can reload the list when this screen returns 2000.
                    Intent intent = new Intent(getActivity(), SF_ChangeDeliverGoodsActivity.class);
                    intent.putExtra("infoId", orderInfo.getId());
                    startActivityForResult(intent, Fs_ChangeDeliverGoods);

                }
            });

        }


        @Override
        public int getItemCount() {
            return mOrderList.size();
        }

        /**
         * Each entry is one comma string holding goods id, name, count, price and icon. getItem
         * returns null and getItemId returns 0, so only the position identifies a row.
         */
        private class ItemOrderAdapter extends BaseAdapter {
            private Context mContext;
         //goodsid,goodsname,goodsnum,goodsprice,goodsico;
            private List<String> goodsorderlist;

            public ItemOrderAdapter(Context mContext, List<String> goodsorder) {
                this.mContext = mContext;
                this.goodsorderlist =goodsorder;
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
            public View getView(int position, View convertView, ViewGroup parent) {
                ItemViewHolder holder = null;
                // A new row is inflated only when no view is recycled. Its looked-up views are
                // cached in a holder stored as the view's tag, and reused views get the holder
                // back from that tag.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.listfsorder_item, null);
                    holder = new ItemViewHolder();
                    holder.goods_img = (ImageView) convertView.findViewById(R.id.goods_img);
                    holder.goods_title = (TextView) convertView.findViewById(R.id.goods_title);
                    holder.goods_color = (TextView) convertView.findViewById(R.id.goods_color);
                    holder.goods_price = (TextView) convertView.findViewById(R.id.goods_price);
                    holder.goods_num = (TextView) convertView.findViewById(R.id.goods_num);
                    convertView.setTag(holder);
                } else {
                    holder = (ItemViewHolder) convertView.getTag();
                }
                String Str = goodsorderlist.get(position);
                // For "7,Tea,2,9.5,a.png" the row shows title Tea, "x2" and price 9.5, and loads
                // the image from imghostUrl plus "/a.png". An entry with fewer than five fields
                // throws ArrayIndexOutOfBoundsException.
                String[] goodsstr = Str.split(",");
                //goodsid[0],goodsname[1],goodsnum[2],goodsprice[3],goodsico[4];
                holder.goods_title.setText(goodsstr[1]);
                Glide.with(mContext.getApplicationContext()).load(RetrofitHelper.imghostUrl +"/" + goodsstr[4]).into(holder.goods_img);
                holder.goods_num.setText("x" + goodsstr[2]);
                holder.goods_price.setText(""+goodsstr[3]);



                return convertView;
            }

            private class ItemViewHolder {
                ImageView goods_img;
                TextView goods_title;
                TextView goods_color;
                TextView goods_price;
                TextView goods_num;

            }
        }

        /**
         * Looks each row view up once at creation, so binds do not repeat the searches.
         */
        class OrderViewHolder extends RecyclerView.ViewHolder {
            MyListview list_itemlist;
            TextView goods_name;
            TextView order_states;
            TextView all_price;
            TextView orders_btn1;
            TextView orders_btn2;
            TextView orders_btn3;
            TextView orders_btn4;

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
            }
        }
    }


    /**
     * There are two reload paths. Request 100 with RESULT_OK calls onRefresh. Request
     * Fs_ChangeDeliverGoods with result 2000 does the same reset inline: clear, notify, page 1,
     * fetch. Any other combination does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                onRefresh();
            }
        }
        if (requestCode == Fs_ChangeDeliverGoods) {
            if (resultCode == 2000) {
                //刷新数据
                mOrderList.clear();
                mOrderAdapter.notifyDataSetChanged();
                page =1;
                getSeatOrderDateList();
            }
        }
    }


    /**
     * Each call builds a new dialog and replaces deleteDialog. OK dismisses it and cancels the
     * order with the given id, and Cancel only dismisses.
     */
    private void showTipDialog(final long id) {
        deleteDialog = new Dialog(getActivity(), R.style.Dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.head_delete_dialog, null);
        deleteDialog.setContentView(view);
        TextView ok = (TextView) view.findViewById(R.id.autoupdate_ok);
        ok.setText("确定");
        TextView cancel = (TextView) view.findViewById(R.id.autoupdate_cancel);
        cancel.setText("取消");
        TextView text = (TextView) view.findViewById(R.id.autoupdate_text);
        text.setText("确认要取消此订单吗？");
        text.setGravity(Gravity.CENTER);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                deleteDialog.dismiss();
                CancelOrders(id);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }


    /**
     * On status 0 it shows a toast, clears the list and refetches page 1. The notify right after
     * the request is issued empties the screen until the response appends new rows. Other statuses
     * change nothing.
     */
    private void CancelOrders(long infoId) {
        new ShopFloorPresenter().cancelForder(infoId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("取消成功");

                    mOrderList.clear();
                    page=1;
                    getSeatOrderDateList();
                    mOrderAdapter.notifyDataSetChanged();

                }

            }
        });
    }

    /**
     * Asks the server to change the order's state. On status 0 it shows a toast and reloads page 1
     * the same way CancelOrders does, and other statuses change nothing.
     */
    private void ChangeDeliverGoods(long infoId) {
        new ShopFloorPresenter().getSForderState(infoId, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast("发货成功");
                    mOrderList.clear();
                    page =1;
                    getSeatOrderDateList();
                    mOrderAdapter.notifyDataSetChanged();

                }
            }
        });
    }


}
