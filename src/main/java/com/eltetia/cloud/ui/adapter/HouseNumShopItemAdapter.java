/*
 * Shows house numbers for sale in a RecyclerView and sends a tap to the payment screen. loadDate
 * fills or extends the shared list. Each bind reads its row from that list, and the row's click
 * handler serializes that same item into the Intent for HouseNumberPayActivity. If the search or
 * screening result screen is on top when a row is tapped, that screen is finished once the payment
 * screen has been started.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.base.BaseApplication;
import com.eltetia.cloud.http.bean.GoodNumber;
import com.eltetia.cloud.http.bean.GoodNumberBean;
import com.eltetia.cloud.ui.activity.more.numbershop.HouseNumberPayActivity;
import com.eltetia.cloud.ui.activity.more.numbershop.HouseNumberSearchActivty;
import com.eltetia.cloud.ui.activity.more.numbershop.HouseScreenResultActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HouseNumShopItemAdapter extends RecyclerView.Adapter<HouseNumShopItemAdapter.ViewHoder> {
    private Context context;
    private List<GoodNumber> list = new ArrayList<>();
    /**
     * Province names from the area_pro resource array, indexed directly by each item's province
     * id.
     */
    private String[] proArray;

    public HouseNumShopItemAdapter(Context context) {
        proArray = context.getResources().getStringArray(R.array.area_pro);
        this.context = context;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_number_shop_item, viewGroup, false);
        return new ViewHoder(view);
    }

    @Override
    public void onBindViewHolder(ViewHoder viewHoder, final int position) {
        // The price is shown as the number followed by the yuan character, e.g. price 88 shows
        // "88元".
        viewHoder.meoneyTv.setText(String.valueOf(list.get(position).getGoodNumberPrice()) + "元");
        viewHoder.proTv.setText(proArray[list.get(position).getProId()]);
        viewHoder.houseNumTv.setText(list.get(position).getHouse_number());
        viewHoder.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HouseNumberPayActivity.class);
                Bundle bundle = new Bundle();
                // The item must be Serializable for this cast to succeed; the pay screen reads it
                // back under the "HOUSE_BEAN" key.
                bundle.putSerializable("HOUSE_BEAN", (Serializable) list.get(position));
                intent.putExtras(bundle);
                context.startActivity(intent);
                // Finishing happens only when one of these two screens is on top, and context must
                // then be a BaseActivity for the cast to work.
                if (BaseApplication.getInstance().isTopActivy(HouseNumberSearchActivty.class.getName()) || BaseApplication.getInstance().isTopActivy(HouseScreenResultActivity.class.getName())) {
                    ((BaseActivity) context).finish();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * With isLoadNew true the list is replaced, otherwise the page is appended, e.g. 20 rows plus
     * a page of 10 gives 30; either way every row is redrawn.
     */
    public void loadDate(GoodNumberBean data, boolean isLoadNew) {
        if (isLoadNew) {
            list.clear();
        }
        list.addAll(data.getList());
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so a row's id changes when items are inserted ahead of it.
        return position;
    }

    public class ViewHoder extends RecyclerView.ViewHolder {
        private TextView proTv;
        private TextView houseNumTv;
        private TextView meoneyTv;
        private View parentView;

        public ViewHoder(View itemView) {
            super(itemView);
            proTv = itemView.findViewById(R.id.pro_tv);
            houseNumTv = itemView.findViewById(R.id.house_num_tv);
            meoneyTv = itemView.findViewById(R.id.money_tv);
            parentView = itemView;
        }
    }
}
