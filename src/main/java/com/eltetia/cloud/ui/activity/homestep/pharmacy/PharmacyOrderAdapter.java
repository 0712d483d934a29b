/*
 * Binds the orders a pharmacy has received to list rows, one row per PharmacyOrderListBean. Each
 * row shows the name, the amount paid and a status label taken from verificationType. It also
 * fills a nested MyListview through ItemOrderAdapter, one line per item entry parsed from the
 * order's getDishameCost string. Tapping the row or any nested line opens PhaemcyOrderInfoActivity
 * with the whole bean passed as a Serializable extra. The list is held by reference, so the owner
 * changes rows by changing that list and calling notifyDataSetChanged.
 */
package com.eltetia.cloud.ui.activity.homestep.pharmacy;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.PharmacyOrderListBean;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.view.MyListview;

import java.io.Serializable;
import java.util.List;

/*
药店自己接到的订单 --adapter
 */
public class PharmacyOrderAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the caller's list itself, not a copy; getCount reads its size on every call.
     */
    private List<PharmacyOrderListBean> list;
    private DrugsOrderCallback callback;
    int allnum;

    public PharmacyOrderAdapter(Context context, List<PharmacyOrderListBean> list, DrugsOrderCallback childcallback) {
        this.context = context;
        this.list = list;
        this.callback = childcallback;
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pharmacyorder, null);
            holder.pharmacy_name = (TextView) convertView.findViewById(R.id.pharmacy_name);
            holder.pharmacyorder_states = (TextView) convertView.findViewById(R.id.pharmacyorder_states);
            holder.drugslist_itemlist = (MyListview) convertView.findViewById(R.id.drugslist_itemlist);
            holder.all_num = (TextView) convertView.findViewById(R.id.all_num);
            holder.alldrugs_price = (TextView) convertView.findViewById(R.id.alldrugs_price);
            holder.orders_btn1 = (TextView) convertView.findViewById(R.id.orders_btn1);
            holder.orders_btn2 = (TextView) convertView.findViewById(R.id.orders_btn2);
            holder.orders_btn3 = (TextView) convertView.findViewById(R.id.orders_btn3);
            holder.orders_btn4 = (TextView) convertView.findViewById(R.id.orders_btn4);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The item string is split into entries and a new nested adapter is built on each bind.
        // all_num counts entries, not quantities, so two entries with quantities 3 and 1 still
        // read 共2件商品.
        if (!TextUtils.isEmpty(list.get(position).getDishameCost())) {
            List<String> drugssorders = AtUtils.StringToList(list.get(position).getDishameCost());
            ItemOrderAdapter adapter = new ItemOrderAdapter(context, drugssorders);
            holder.drugslist_itemlist.setAdapter(adapter);
            holder.all_num.setText("共" + drugssorders.size() + "件商品  实付款：");
        } else {
            // Clearing the nested adapter stops a recycled row from showing the previous order's
            // items.
            holder.drugslist_itemlist.setAdapter(null);
            holder.all_num.setText("共0件商品  实付款：");
        }
        holder.pharmacy_name.setText(list.get(position).getPharmacyName());
        // The money value is shown in its plain string form, with no number or currency
        // formatting.
        holder.alldrugs_price.setText(list.get(position).getMoney() + "");
        int verificationType = list.get(position).getVerificationType();//0=待核销,1=已核销,2=已评价
        // The first action button is hidden on every bind; the other three are never changed here,
        // so they keep the visibility the layout gives them.
        holder.orders_btn1.setVisibility(View.GONE);
        // Gives labels for status values 0 to 5: awaiting verification, verified, reviewed,
        // cancelled by seller, cancelled by user and payment timeout.
        if (verificationType == 0) {//0=待核销,1=已核销,2=已评价
            holder.pharmacyorder_states.setText("待验证");
        } else if (verificationType == 1) {
            holder.pharmacyorder_states.setText("已验证");
        } else if (verificationType == 2) {
            holder.pharmacyorder_states.setText("已评价");
        } else if (verificationType == 3) {
            holder.pharmacyorder_states.setText("卖家取消订单");
        } else if (verificationType == 4) {
            holder.pharmacyorder_states.setText("用户取消订单");
        } else if (verificationType == 5) {
            holder.pharmacyorder_states.setText("付款超时");
        }
        holder.orders_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        holder.orders_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        holder.orders_btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        holder.orders_btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The listeners are set again on every bind, so a recycled row opens the order at the
        // position it was bound to most recently.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PhaemcyOrderInfoActivity.class);
                // The cast needs PharmacyOrderListBean to implement Serializable, or the tap
                // throws ClassCastException.
                intent.putExtra("PharmacyOrderListBean", (Serializable) list.get(position));
                context.startActivity(intent);
            }
        });
        // Taps on lines inside the nested list go to this item listener, which opens the same
        // detail screen as a tap on the row.
        holder.drugslist_itemlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, PhaemcyOrderInfoActivity.class);
                intent.putExtra("PharmacyOrderListBean", (Serializable) list.get(position));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView pharmacy_name, pharmacyorder_states, all_num;
        private MyListview drugslist_itemlist;
        private TextView orders_btn1, orders_btn2, orders_btn3, alldrugs_price, orders_btn4;
    }

    /**
     * Shows one order's item entries; each entry is a comma-separated string whose fields are read
     * by index.
     */
    private class ItemOrderAdapter extends BaseAdapter {
        private List<String> drugssorderlist;
        private Context mContext;

        public ItemOrderAdapter(Context context, List<String> goodsorderlist) {
            this.mContext = context;
            this.drugssorderlist = goodsorderlist;
        }

        @Override
        public int getCount() {
            return drugssorderlist.size();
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
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ItemViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.drugsorder_item, null);
                holder = new ItemViewHolder();
                holder.drugs_img = convertView.findViewById(R.id.drugs_img);
                holder.drugs_name = convertView.findViewById(R.id.drugs_name);
                holder.drugs_hanliang = convertView.findViewById(R.id.drugs_hanliang);
                holder.drugs_price = convertView.findViewById(R.id.drugs_price);
                holder.drugs_num = convertView.findViewById(R.id.drugs_num);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            // Fields are read by index: 1 is the name, 2 the quantity, 3 the price, 4 the image
            // path and 5 the drugs_hanliang text, while field 0 is not read. An entry with fewer
            // than six fields throws ArrayIndexOutOfBoundsException, and a non-integer quantity
            // throws NumberFormatException. Example: x,Syrup,2,9.9,p.png,100ml shows Syrup, x2 and
            // 9.9 and loads imghostUrl + "/p.png".
            String[] itemm = drugssorderlist.get(position).split(",");
            allnum = allnum + Integer.valueOf(itemm[2]);
            holder.drugs_name.setText(itemm[1]);
            holder.drugs_hanliang.setText(itemm[5]);
            // The image is center-cropped first and then given 10-pixel rounded corners; the load
            // uses the application context.
            RequestOptions options = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10));
            Glide.with(mContext.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + itemm[4]).apply(options).into(holder.drugs_img);
            holder.drugs_num.setText("x" + itemm[2]);
            holder.drugs_price.setText(itemm[3] + "");
            return convertView;
        }

        private class ItemViewHolder {
            private ImageView drugs_img;
            private TextView drugs_name, drugs_price, drugs_hanliang, drugs_num;

        }
    }

    //商品订单回调
    public interface DrugsOrderCallback {
        //取消订单
        void cancelcall(View view, int position);

        //修改订单
        void changeordercall(View view, int position);

        //删除订单
        void deleordercall(View view, int position);

        //完成订单
        void finishordercall(View view, int position);

        //时间超时提醒
        void timeexprcall(View view, int position);
    }
}
