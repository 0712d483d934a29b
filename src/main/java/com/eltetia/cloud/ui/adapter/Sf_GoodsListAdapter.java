/*
 * Shows a list of goods in a RecyclerView and lets the user pick one row. Each row shows a cover
 * image, title, description, price, spec tags and an out-of-stock overlay. Callers fill the
 * adapter with clear and initData. A tap on a row stores its position and redraws the list, so the
 * chosen row shows its marker. getIndex then returns the chosen item. setIndex can preselect a
 * row, and only takes effect on the next redraw.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.FSGoodsListBean;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.view.xlistview.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class Sf_GoodsListAdapter extends RecyclerView.Adapter<Sf_GoodsListAdapter.FGListHolder> {
    private Context context;
    private  List<FSGoodsListBean.FSGoodsList> fsgoodslist;
    /**
     * Position of the selected row; -1 means nothing is selected yet.
     */
    private int index=-1;

    public Sf_GoodsListAdapter(Context context) {
        this.context = context;
        fsgoodslist=new ArrayList<>();
    }
    /**
     * Empties the list without notifying RecyclerView, so the screen only updates when initData is
     * called next.
     */
    public void clear(){
        fsgoodslist.clear();
    }

    /**
     * Appends to the existing items instead of replacing them; call clear first to refresh the
     * whole list.
     */
    public void initData(List<FSGoodsListBean.FSGoodsList> d){
        fsgoodslist.addAll(d);
        notifyDataSetChanged();
    }
    public void setIndex(int i){
        index=i;
    }
    /**
     * Needs a row to be selected first by setIndex or a tap, because with the initial -1 the list
     * lookup throws.
     */
    public FSGoodsListBean.FSGoodsList getIndex(){
        return  fsgoodslist.get(index);
    }

    @Override
    public FGListHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view=LayoutInflater.from(context).inflate(R.layout.fglist_item,viewGroup,false);
        return new FGListHolder(view);
    }

    @Override
    public void onBindViewHolder(FGListHolder holder, int i) {
        // Every visibility here is set both ways because holders are recycled and would otherwise
        // keep the previous row's state.
        if (fsgoodslist.get(i).getStock()==0){
            holder.nogoods_rela.setVisibility(View.VISIBLE);
        }else {
            holder.nogoods_rela.setVisibility(View.GONE);
        }

        // The add button in the row layout is always hidden in this list.
        holder.fglist_add.setVisibility(View.GONE);
        // getImgUrl holds comma-separated paths, and the first is the fallback when no cover path
        // is set; for example "a.jpg,b.jpg" gives img[0] = "a.jpg", loaded from imghostUrl +
        // "/a.jpg".
        String[] img=fsgoodslist.get(i).getImgUrl().split(",");
        if (!TextUtils.isEmpty(fsgoodslist.get(i).getGoodsCoverUrl())){
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+fsgoodslist.get(i).getGoodsCoverUrl()).into(holder.fglist_goodsimg);
        }else {
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+img[0]).into(holder.fglist_goodsimg);
        }
        holder.fglist_title.setText(fsgoodslist.get(i).getGoodsTitle());
        holder.fglist_describe.setText(fsgoodslist.get(i).getBasicDescribe());
        if(fsgoodslist.get(i).getDiscount()!=0){
            holder.fglist_discount.setVisibility(View.VISIBLE);
            // The discount is divided by 10 for display, so 85 shows as "8.5折". The original price
            // is struck through, and the discount price becomes the main price.
            holder.fglist_discount.setText(fsgoodslist.get(i).getDiscount()/10.0+"折");
            // In the original-price view, the strike-through flag is set on the paint directly, so
            // it replaces any other paint flags.
            holder.fglist_discountprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.fglist_discountprice.setText(""+fsgoodslist.get(i).getPrice());
            holder.fglist_price.setText("¥"+fsgoodslist.get(i).getDiscountPrice());
        }else {
            holder.fglist_discount.setVisibility(View.GONE);
            // Clearing the text hides the original price when there is no discount; the discount
            // label is hidden too.
            holder.fglist_discountprice.setText("");
            holder.fglist_price.setText("¥"+fsgoodslist.get(i).getPrice());
        }
        // A null or empty specs string hides the tag area without parsing it.
        if (!TextUtils.isEmpty(fsgoodslist.get(i).getSpecs())){
            holder.fglist_specs.setVisibility(View.VISIBLE);
            setDetailsTagData(AtUtils.StringToList(fsgoodslist.get(i).getSpecs()),holder.fglist_specs);
        }else{
            holder.fglist_specs.setVisibility(View.GONE);

        }
        // Only the row whose position equals index shows the select_iv marker, so at most one row
        // appears selected.
        if (index==i){
            holder.seletor_image.setVisibility(View.VISIBLE);
        }else {
            holder.seletor_image.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redrawing every row is needed so the previously selected row hides its marker; i
                // is the position this holder was bound with.
                index=i;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Hides the flow layout when the parsed list is null or empty, even though the caller has just
     * made it visible.
     */
    private void setDetailsTagData(ArrayList<String> detailsTagList, FlowLayout flowlayout_specs) {
        if (detailsTagList != null && detailsTagList.size() > 0) {
            initFlowLayout(flowlayout_specs, detailsTagList);
            flowlayout_specs.setVisibility(View.VISIBLE);
        }else{
            flowlayout_specs.setVisibility(View.GONE);
        }
    }

    private void initFlowLayout(FlowLayout flowlayout, List<String> list) {
        // Old tags must be removed first, or a recycled holder would show tags from earlier items
        // plus the new ones.
        flowlayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            String title = list.get(i);
            // Each spec becomes a CheckBox inflated from item_specslist and is given the flow
            // layout as parent for its layout params only; false defers attaching to addView.
            CheckBox view = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_specslist, flowlayout, false);
            view.setText(title);
            flowlayout.addView(view);
        }
    }

    @Override
    public int getItemCount() {
        return fsgoodslist.size();
    }

    public class FGListHolder extends RecyclerView.ViewHolder{
        private ImageView fglist_goodsimg;
        private TextView fglist_describe;
        private TextView fglist_title;
        private TextView fglist_discount;
        private FlowLayout fglist_specs;
        private TextView fglist_price;
        private TextView fglist_discountprice;
        private ImageView fglist_add;
        private RelativeLayout nogoods_rela;
        private ImageButton fglist_delete;
        private TextView fglist_count;
        private ImageView seletor_image;
        public FGListHolder(View itemView) {
            super(itemView);
            nogoods_rela=itemView.findViewById(R.id.nogoods_rela);
            fglist_goodsimg=itemView.findViewById(R.id.fglist_goodsimg);
            fglist_describe=itemView.findViewById(R.id.fglist_describe);
            fglist_title=itemView.findViewById(R.id.fglist_title);
            fglist_discount=itemView.findViewById(R.id.fglist_discount);
            fglist_specs=itemView.findViewById(R.id.fglist_specs);
            fglist_price=itemView.findViewById(R.id.fglist_price);
            fglist_discountprice=itemView.findViewById(R.id.fglist_discountprice);
            fglist_add=itemView.findViewById(R.id.fglist_add);
            fglist_delete=itemView.findViewById(R.id.fglist_delete);
            fglist_count=itemView.findViewById(R.id.fglist_count);
            seletor_image=itemView.findViewById(R.id.select_iv);

        }
    }

}
