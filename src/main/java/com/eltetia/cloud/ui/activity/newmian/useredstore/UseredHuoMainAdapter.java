/*
 * Adapter for the goods list screen that always reports ten rows, each inflated from fglist_item
 * into a holder caching its image, text, spec-tag, price and quantity controls. Binding attaches a
 * click handler that opens Us_GoodsDetailActivity, and selectThreePosi and initData both redraw
 * every row through notifyDataSetChanged. It also holds a key listener that swallows the back key
 * for any dialog it is attached to.
 */
package com.eltetia.cloud.ui.activity.newmian.useredstore;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.FSGoodsListBean;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.view.dialog.CommonNotitleOneBtnDialog;
import com.eltetia.cloud.view.xlistview.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/***
 *   用户商品列表  适配器
 *
 */

public class UseredHuoMainAdapter extends RecyclerView.Adapter<UseredHuoMainAdapter.uGListHolder> {
    /**
     * Starts at -1, meaning no position has been chosen; selectThreePosi overwrites it.
     */
    private int selectposition = -1;
    private NumCallBack callback;
    private Context context;

    /**
     * Listener contract for add and delete taps, each reporting the row position and the goods
     * entry it belongs to.
     */
    public interface NumCallBack {
        void addClick(int posiion, FSGoodsListBean.FSGoodsList fsgoodslist);

        void deleClick(int position, FSGoodsListBean.FSGoodsList fsgoodslist);
    }

    public UseredHuoMainAdapter(Context context) {
        this.context = context;
        this.callback = callback;
    }


    /**
     * Stores the chosen position and rebinds every visible row rather than a single item.
     */
    public void selectThreePosi(int posi) {
        selectposition = posi;
        notifyDataSetChanged();
    }

    public void initData(List<FSGoodsListBean.FSGoodsList> shoplist) {

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public uGListHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated against the parent without attaching, so the parent's layout params apply and
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.fglist_item, viewGroup, false);
        return new uGListHolder(view);
    }

    @Override
    public int getItemCount() {
        // Independent of any list, so exactly ten rows are bound.
        return 10;
    }

    @Override
    public void onBindViewHolder(@NonNull uGListHolder holder, int posi) {
        // A new listener is set on every bind, replacing the one from the row's previous use, so a
        // recycled row never keeps an old handler.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras. The context is the activity passed in, so
                // startActivity works without FLAG_ACTIVITY_NEW_TASK.
                Intent intent = new Intent(context, Us_GoodsDetailActivity.class);
                context.startActivity(intent);
            }
        });
    }


    /**
     * Views are looked up once per created row, including the empty-state layout, the spec-tag
     * flow layout and the add, delete and count controls.
     */
    public class uGListHolder extends RecyclerView.ViewHolder {
        private RelativeLayout nogoods_rela;
        private ImageView fglist_goodsimg;
        private TextView fglist_describe;
        private TextView fglist_title;
        private TextView fglist_discount;
        private FlowLayout fglist_specs;
        private TextView fglist_price;
        private TextView fglist_discountprice;
        private ImageView fglist_add;
        private ImageButton fglist_delete;
        private TextView fglist_count;

        public uGListHolder(@NonNull View itemView) {
            super(itemView);
            nogoods_rela = itemView.findViewById(R.id.nogoods_rela);
            fglist_goodsimg = itemView.findViewById(R.id.fglist_goodsimg);
            fglist_describe = itemView.findViewById(R.id.fglist_describe);
            fglist_title = itemView.findViewById(R.id.fglist_title);
            fglist_discount = itemView.findViewById(R.id.fglist_discount);
            fglist_specs = itemView.findViewById(R.id.fglist_specs);
            fglist_price = itemView.findViewById(R.id.fglist_price);
            fglist_discountprice = itemView.findViewById(R.id.fglist_discountprice);
            fglist_add = itemView.findViewById(R.id.fglist_add);
            fglist_delete = itemView.findViewById(R.id.fglist_delete);
            fglist_count = itemView.findViewById(R.id.fglist_count);
        }
    }

    /**
     * Returns true, consuming the event, for back-key events whose repeat count is 0, so a dialog
     * using it is not dismissed by back; since the action is not checked, both press and release
     * are consumed. Other keys and auto-repeated back events return false and get the dialog's
     * default handling.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {//表示按返回键 时的操作
                return true;
            }
            return false;
        }
    };

    private void nocontentdialog() {
        CommonNotitleOneBtnDialog maindialog = new CommonNotitleOneBtnDialog(context);
        maindialog.setmaintxt("此类商品只可体验，目前只有礼品类商品可以购买。");
        maindialog.setbtntxt("确定");
        maindialog.setRelashow(true);
        maindialog.setOnlistner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maindialog.dismiss();
            }
        });
        maindialog.show();
        WindowManager.LayoutParams layoutParams = maindialog.getWindow().getAttributes();
        int dimension = Common.dip2px(context, 290);
        layoutParams.width = dimension;
        maindialog.getWindow().setAttributes(layoutParams);
        maindialog.setCanceledOnTouchOutside(false);
        maindialog.setOnKeyListener(keylistener);
    }


    private void setDetailsTagData(ArrayList<String> mdetailsbeans, FlowLayout fllayout) {
        if (mdetailsbeans != null && mdetailsbeans.size() > 0) {
            initFlowLayout(fllayout, mdetailsbeans);
            fllayout.setVisibility(View.VISIBLE);
        } else {
            fllayout.setVisibility(View.GONE);
        }
    }

    private void initFlowLayout(FlowLayout flowlayout, List<String> mdetailsbeans) {//详情标签
        flowlayout.removeAllViews();
        for (int i = 0; i < mdetailsbeans.size(); i++) {
            String bean = mdetailsbeans.get(i);
            CheckBox ck = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_specslist, flowlayout, false);
            ck.setText(bean);
            flowlayout.addView(ck);
        }
    }
}
