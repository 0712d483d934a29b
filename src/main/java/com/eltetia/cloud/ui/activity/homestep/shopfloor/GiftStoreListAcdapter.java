/*
 * Shows gift-store goods in a RecyclerView, one row per item in the list given to initData.
 * onBindViewHolder fills each row from the item at its position: a sold-out overlay when stock is
 * 0, a cover image, the title and description, a discount label with the original price struck
 * through, and spec tags that setDetailsTagData and initFlowLayout build in a FlowLayout. Tapping
 * a row opens GiftFloorDetailGoodsActivity for that item's id with "isgift" set to 1. The add
 * button in each row is always hidden here. A one-button notice dialog is also defined, with a
 * back-key listener that keeps it open.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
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

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.FSGoodsListBean;
import com.eltetia.cloud.http.bean.GiftBusinessGoodsList;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.view.dialog.CommonNotitleOneBtnDialog;
import com.eltetia.cloud.view.xlistview.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class GiftStoreListAcdapter extends RecyclerView.Adapter<GiftStoreListAcdapter.FGListHolder> {

    private Context context;
    /**
     * The adapter owns this list and every row reads from it; initData refills it, so it stays
     * separate from the caller's list.
     */
    private List<GiftBusinessGoodsList.GiftBusinessGoods> fsgoodslist;
    private MainFGListAcdapter.NumCallBack callback;
    private int selectposition = -1;
    private List<GiftBusinessGoodsList.GiftBusinessGoods> fsselectlist;

    public GiftStoreListAcdapter(Context context) {
        this.context = context;
        this.callback = callback;
        fsgoodslist=new ArrayList<>();
        fsselectlist = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // The row count follows the list, so an empty list from initData shows no rows.
        return fsgoodslist.size();
    }

    public void selectThreePosi(int position){
        this.selectposition = position;
        notifyDataSetChanged();
    }

    /**
     * Clears the adapter's own list, copies the items in and rebinds all rows; calling it twice
     * with the same data leaves one copy, not two.
     */
    public void initData(List<GiftBusinessGoodsList.GiftBusinessGoods> freghl){
        fsgoodslist.clear();
        fsgoodslist.addAll(freghl);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FGListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.fglist_item,parent,false);
        return new FGListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FGListHolder holder, int position) {
        // Visibility is set in both branches because holders are recycled; a row reused from a
        // sold-out item would otherwise keep the overlay.
        if (fsgoodslist.get(position).getStock()==0){
            holder.nogoods_rela.setVisibility(View.VISIBLE);
        }else {
            holder.nogoods_rela.setVisibility(View.GONE);
        }
        // Splits the comma-separated image list; with no comma, the whole string is the single
        // fallback entry.
        String[] imgarray = fsgoodslist.get(position).getImgUrl().split(",");
        // A non-empty cover URL wins; otherwise the first entry of imgUrl is loaded. Both are
        // joined to RetrofitHelper.imghostUrl with a slash.
        if (!TextUtils.isEmpty(fsgoodslist.get(position).getGoodsCoverUrl())){
            Glide.with(context.getApplicationContext())
                    .load(RetrofitHelper.imghostUrl+"/"+fsgoodslist.get(position).getGoodsCoverUrl())
                    .into(holder.fglist_goodsimg);
        }else {
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+imgarray[0]).into(holder.fglist_goodsimg);
        }
        holder.fglist_title.setText(fsgoodslist.get(position).getGoodsTitle());
        holder.fglist_describe.setText(fsgoodslist.get(position).getBasicDescribe());
        if (fsgoodslist.get(position).getDiscount()!=0){
            holder.fglist_discount.setVisibility(View.VISIBLE);
            // The stored discount is scaled by 0.1 to a one-decimal figure: a discount of 85
            // becomes 8.5 and shows as "8.5折".
            float discount = Float.valueOf(String.valueOf(fsgoodslist.get(position).getDiscount() * 0.1));
            holder.fglist_discount.setText(String.format("%.1f", discount)+"折");

            // Draws the original price with a strike-through next to the discounted price. The
            // flag stays on the recycled view, but the else branch empties that text, so nothing
            // struck through shows.
            holder.fglist_discountprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.fglist_discountprice.setText(""+fsgoodslist.get(position).getPrice());
            holder.fglist_price.setText("¥"+fsgoodslist.get(position).getDiscountPrice());
        }else {
            holder.fglist_discount.setVisibility(View.GONE);
            holder.fglist_discountprice.setText("");
            holder.fglist_price.setText("¥"+fsgoodslist.get(position).getPrice());
        }
        // AtUtils.StringToList turns the specs into a list; setDetailsTagData hides the layout
        // again if that list is empty.
        if (!TextUtils.isEmpty(fsgoodslist.get(position).getSpecs())){
            holder.fglist_specs.setVisibility(View.VISIBLE);
            ArrayList<String> labels = AtUtils.StringToList(fsgoodslist.get(position).getSpecs());
            setDetailsTagData(labels,holder.fglist_specs);
        }else {
            holder.fglist_specs.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GiftFloorDetailGoodsActivity.class);
                // The detail screen gets the goods id under "fgoodsid" and "isgift" set to 1.
                intent.putExtra("fgoodsid",fsgoodslist.get(position).getId());
                intent.putExtra("isgift",1);
                context.startActivity(intent);
            }
        });
        holder.fglist_add.setVisibility(View.GONE);

    }

    public class FGListHolder extends RecyclerView.ViewHolder{
        private RelativeLayout nogoods_rela;
        private ImageView fglist_goodsimg;
        private TextView fglist_describe,fglist_title,fglist_discount;
        private FlowLayout fglist_specs;
        private TextView fglist_price,fglist_discountprice;
        private ImageView fglist_add;
        private ImageButton fglist_delete;
        private TextView fglist_count;

        public FGListHolder(@NonNull View itemView) {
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
     * 功能:添加返回键的监听
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };
    //弹出dialog
    private void nocontentdialog() {
        // Builds a one-button notice with fixed text; the button only dismisses it. Touch-outside
        // and back are both blocked, so that button is the only way to close it.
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
        // After show(), the window width is set to 290 dp converted to pixels.
        WindowManager.LayoutParams m1attributes = maindialog.getWindow().getAttributes();
        m1attributes.width = Common.dip2px(context, 290);
        maindialog.getWindow().setAttributes(m1attributes);
        maindialog.setCanceledOnTouchOutside(false);
        maindialog.setOnKeyListener(keylistener);
    }
    private void setDetailsTagData(ArrayList<String> labels, FlowLayout mTagLayout) {
        // Null or empty labels hide the tag layout, so no old tags stay visible.
        if (labels!=null && labels.size()>0){
            initFlowLayout(mTagLayout, labels);
            mTagLayout.setVisibility(View.VISIBLE);
        }else {
            mTagLayout.setVisibility(View.GONE);
        }
    }
    private void initFlowLayout(FlowLayout mTagLayout, List<String> features) {
        //先移除所有已有的视图
        mTagLayout.removeAllViews();
        // Each label becomes its own CheckBox inflated from item_specslist. The layout is cleared
        // first because a recycled row still holds the previous item's tags, which would otherwise
        // pile up.
        for (int i = 0; i < features.size(); i++) {
            String feature = features.get(i);
            CheckBox checkBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_specslist, mTagLayout, false);
            checkBox.setText(feature);
            mTagLayout.addView(checkBox);
        }
    }

    public interface NumCallBack {
        void addClick(int position, FSGoodsListBean.FSGoodsList fsGoodsList, String data, int[] nums);

        void deleClick(int position, FSGoodsListBean.FSGoodsList fsGoodsList);
    }
}
