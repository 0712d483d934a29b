/*
 * Adapter for a list of goods search results that highlights the first match of the search keyword
 * in red in each title and description, and shows a sold-out overlay, a discount, and spec tags.
 * Tapping a row opens the gift or the regular goods detail screen, chosen by isgift, and passes
 * the goods id and latLng. The add and delete buttons change the select count stored on each bean
 * and the fsselectlist, then report every change through NumCallBack. Adding works only while the
 * stored shop floor status is 1; a status of 0 shows a notice dialog instead. initData replaces
 * all rows.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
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

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.YHvagueListBean;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.view.dialog.CommonNotitleOneBtnDialog;
import com.eltetia.cloud.view.xlistview.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchFGListAcdapter extends RecyclerView.Adapter<SearchFGListAcdapter.FGListHolder> {

    private Context context;
    /**
     * Rows currently shown. The adapter owns this list, and only initData replaces its contents.
     */
    private List<YHvagueListBean> fsgoodslist;
    private NumCallBack callback;
    private String mKeyWord;
    /**
     * A value of 1 sends row taps to GiftFloorDetailGoodsActivity with an extra isgift=1; any
     * other value sends them to FloorDetailGoodsActivity.
     */
    private int isgift;
    /**
     * Passed unchanged to the detail screen as the Parcelable extra "latLng".
     */
    private LatLng latLng;
    private int selectposition = -1;

    public SearchFGListAcdapter(Context context,NumCallBack callback,String mKeyWord,int isgift,LatLng latLng) {
        this.context = context;
        this.callback = callback;
        this.mKeyWord = mKeyWord;
        this.fsgoodslist = new ArrayList<>();
        this.isgift = isgift;
        this.latLng = latLng;
    }

    @Override
    public int getItemCount() {
        return fsgoodslist.size();
    }
    public void selectThreePosi(int position){
        this.selectposition = position;
        notifyDataSetChanged();
    }

    /**
     * Each add tap appends the bean once, so a bean tapped three times appears three times. Each
     * delete tap removes one occurrence. Binding uses contains() to decide whether the count and
     * delete button show.
     */
    private List<YHvagueListBean> fsselectlist = new ArrayList<>();
    /**
     * Clears, then copies the references, so later changes to the caller's list do not change the
     * rows until initData is called again.
     */
    public void initData(List<YHvagueListBean> list){
        fsgoodslist.clear();
        fsgoodslist.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public FGListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.fglist_item, parent, false);
        FGListHolder holder = new FGListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(FGListHolder holder, final int position) {
        // Visibility is set in both branches because recycled holders keep the state of the
        // previous row.
        if(fsgoodslist.get(position).getStock() == 0){
            holder.nogoods_rela.setVisibility(View.VISIBLE);
        }else {
            holder.nogoods_rela.setVisibility(View.GONE);
        }
        // imgUrl is comma-separated and only the first entry is loaded, prefixed with imghostUrl
        // and "/". For example, "a.jpg,b.jpg" loads host/a.jpg. The same first entry is the
        // fallback image passed to addClick.
        String[] topImgArr = fsgoodslist.get(position).getImgUrl().split(",");
        Glide.with(context.getApplicationContext())
                .load(RetrofitHelper.imghostUrl + "/" + topImgArr[0])
                .into(holder.fglist_goodsimg);


        // Splits the title into the text before the keyword, the keyword, and the text after it,
        // wraps the middle part in a red font tag, and parses the result with Html.fromHtml. For
        // example, the title "Red tea box" with keyword "tea" gives index 4 and length 3, which
        // yields "Red " + red "tea" + " box". Only the first occurrence is coloured.
        if (fsgoodslist.get(position).getGoodsTitle() != null && fsgoodslist.get(position).getGoodsTitle().contains(mKeyWord)){
            int mstartsearch = fsgoodslist.get(position).getGoodsTitle().indexOf(mKeyWord);
            int mlength = mKeyWord.length();
            Spanned temp = Html.fromHtml(fsgoodslist.get(position).getGoodsTitle().substring(0, mstartsearch)
                    + "<font color=#FF0000>"+fsgoodslist.get(position).getGoodsTitle().substring(mstartsearch, mstartsearch + mlength) + "</font>"
                    + fsgoodslist.get(position).getGoodsTitle().substring(mstartsearch + mlength, fsgoodslist.get(position).getGoodsTitle().length()));
            holder.fglist_title.setText(temp);
        }else {
            holder.fglist_title.setText(fsgoodslist.get(position).getGoodsTitle());
        }

        // Same first-match highlighting as for the title, applied to the description.
        if (fsgoodslist.get(position).getBasicDescribe() != null && fsgoodslist.get(position).getBasicDescribe().contains(mKeyWord)){
            int mstartsearch = fsgoodslist.get(position).getBasicDescribe().indexOf(mKeyWord);
            int mlength = mKeyWord.length();
            Spanned temp = Html.fromHtml(fsgoodslist.get(position).getBasicDescribe().substring(0, mstartsearch)
                    + "<font color=#FF0000>"+fsgoodslist.get(position).getBasicDescribe().substring(mstartsearch, mstartsearch + mlength) + "</font>"
                    + fsgoodslist.get(position).getBasicDescribe().substring(mstartsearch + mlength, fsgoodslist.get(position).getBasicDescribe().length()));
            holder.fglist_describe.setText(temp);
        }else {
            holder.fglist_describe.setText(fsgoodslist.get(position).getBasicDescribe());
        }

        // A nonzero discount shows the discount label, puts the original price with a
        // strike-through flag in fglist_discountprice, and shows the discount price as the main ¥
        // price. A zero discount hides the label, empties the struck text, and shows the normal
        // price.
        if(fsgoodslist.get(position).getDiscount() != 0){
            holder.fglist_discount.setVisibility(View.VISIBLE);
            double itemdiscount = fsgoodslist.get(position).getDiscount();
            // Scales the discount by 0.1 and prints it with one decimal followed by 折. For
            // example, 85 becomes 8.5折.
            Float odiscount = Float.valueOf(String.valueOf(itemdiscount * 0.1));
            holder.fglist_discount.setText(String.format("%.1f", odiscount) + "折");
            holder.fglist_discountprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.fglist_discountprice.setText(fsgoodslist.get(position).getPrice()+"");
            holder.fglist_price.setText("¥"+fsgoodslist.get(position).getDiscountPrice());
        }else {
            holder.fglist_discount.setVisibility(View.GONE);
            holder.fglist_discountprice.setText("");
            holder.fglist_price.setText("¥"+fsgoodslist.get(position).getPrice());
        }

        // The specs string is turned into a list by AtUtils.StringToList and drawn as tags. An
        // empty or null string hides the tag area.
        if(!TextUtils.isEmpty(fsgoodslist.get(position).getSpecs())){
            holder.fglist_specs.setVisibility(View.VISIBLE);
            setDetailsTagData(AtUtils.StringToList(fsgoodslist.get(position).getSpecs()), holder.fglist_specs);
        }else {
            holder.fglist_specs.setVisibility(View.GONE);
        }

        // The listener captures the position from bind time and reads the bean at that index when
        // tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isgift == 1){
                    Intent intent = new Intent(context, GiftFloorDetailGoodsActivity.class);
                    intent.putExtra("fgoodsid", fsgoodslist.get(position).getId());
                    intent.putExtra("isgift",1);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("latLng", latLng);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context, FloorDetailGoodsActivity.class);
                    intent.putExtra("fgoodsid", fsgoodslist.get(position).getId());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("latLng", latLng);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });


        // The count and delete button show only for beans present in fsselectlist, so this depends
        // on how YHvagueListBean compares for equality.
        if(fsselectlist.contains(fsgoodslist.get(position))){
            holder.fglist_delete.setVisibility(View.VISIBLE);
            holder.fglist_count.setVisibility(View.VISIBLE);
            holder.fglist_count.setText(fsgoodslist.get(position).getSelectcount()+"");
        }else {
            holder.fglist_delete.setVisibility(View.GONE);
            holder.fglist_count.setVisibility(View.GONE);
        }
        holder.fglist_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read from the stored home bean on every tap. A value of 1 adds
                // one, 0 shows the notice dialog, and any other value does nothing.
                if(SharedPreferencesControl.getInstance().getmainhomeBean().getShopFloorStatus() == 1){
                    int count = fsgoodslist.get(position).getSelectcount()+1;
                    fsselectlist.add(fsgoodslist.get(position));
                    fsgoodslist.get(position).setSelectcount(count);

                    holder.fglist_delete.setVisibility(View.VISIBLE);
                    holder.fglist_count.setVisibility(View.VISIBLE);
                    holder.fglist_count.setText(fsgoodslist.get(position).getSelectcount()+"");
                    // The add button's position in window coordinates is passed to addClick for
                    // the caller to use.
                    int[] location = new int[2];
                    holder.fglist_add.getLocationInWindow(location);
                    // Passes the video cover URL when it is non-empty. Otherwise it passes the
                    // first image path, which has no host prefix.
                    if(!TextUtils.isEmpty(fsgoodslist.get(position).getVideoCoverUrl())){
                        callback.addClick(count,fsgoodslist.get(position),fsgoodslist.get(position).getVideoCoverUrl(),location);
                    }else {
                        callback.addClick(count,fsgoodslist.get(position),topImgArr[0],location);
                    }
                }else if(SharedPreferencesControl.getInstance().getmainhomeBean().getShopFloorStatus() == 0){
                    nocontentdialog();
                }
            }
        });
        holder.fglist_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrements the bean's count and removes one matching entry from fsselectlist.
                // Once the count reaches 0, the count and button are hidden. deleClick receives
                // the new count in every case.
                int count = fsgoodslist.get(position).getSelectcount()-1;
                fsgoodslist.get(position).setSelectcount(count);
                fsselectlist.remove(fsgoodslist.get(position));
                if(count > 0){
                    holder.fglist_count.setText(count+"");
                }else {
                    holder.fglist_delete.setVisibility(View.GONE);
                    holder.fglist_count.setVisibility(View.GONE);
                }
                callback.deleClick(count,fsgoodslist.get(position));
            }
        });
    }

    /**
     * Caches the row's views so that binding does not repeat findViewById.
     */
    public class FGListHolder extends RecyclerView.ViewHolder {
        private ImageView fglist_goodsimg;
        private TextView fglist_title,fglist_describe,fglist_discount,fglist_price,fglist_discountprice,fglist_count;
        private ImageView fglist_add;
        private FlowLayout fglist_specs;
        private ImageButton fglist_delete;
        private RelativeLayout nogoods_rela;

        public FGListHolder (View itemView) {
            super(itemView);
            nogoods_rela = (RelativeLayout) itemView.findViewById(R.id.nogoods_rela);
            fglist_goodsimg = (ImageView) itemView.findViewById(R.id.fglist_goodsimg);
            fglist_describe = (TextView) itemView.findViewById(R.id.fglist_describe);
            fglist_title = (TextView) itemView.findViewById(R.id.fglist_title);
            fglist_discount = (TextView) itemView.findViewById(R.id.fglist_discount);
            fglist_specs = (FlowLayout) itemView.findViewById(R.id.fglist_specs);
            fglist_price = (TextView) itemView.findViewById(R.id.fglist_price);
            fglist_discountprice = (TextView) itemView.findViewById(R.id.fglist_discountprice);

            fglist_add = (ImageView) itemView.findViewById(R.id.fglist_add);
            fglist_delete = (ImageButton) itemView.findViewById(R.id.fglist_delete);
            fglist_count = (TextView) itemView.findViewById(R.id.fglist_count);
        }
    }
    /**
     * addClick receives the new count, the bean, an image path or URL, and the add button's window
     * position. deleClick receives the new count and the bean.
     */
    public interface NumCallBack {
        void addClick(int count,YHvagueListBean mbean,String goodsimg,int ready[]);
        void deleClick(int count,YHvagueListBean mbean);
    }
    /**
     * Shows a one-button notice dialog whose button dismisses it. After show(), its width is set
     * to 290 dp converted to pixels. It cannot be cancelled by touching outside, and keylistener
     * blocks the back key.
     */
    private void nocontentdialog(){
        final CommonNotitleOneBtnDialog maindialog = new CommonNotitleOneBtnDialog(context);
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
        WindowManager.LayoutParams lp = maindialog.getWindow().getAttributes();
        lp.width = Common.dip2px(context, 290);
        maindialog.getWindow().setAttributes(lp);
        maindialog.setCanceledOnTouchOutside(false);// 点击外部不取消
        maindialog.setOnKeyListener(keylistener);
    }
    /**
     * Consumes the initial back key press (repeat count 0) so the dialog stays open. Every other
     * key event returns false and is handled normally.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)&& event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * A null or empty list hides the tag area; otherwise it rebuilds the tags and shows the area.
     */
    private void setDetailsTagData(ArrayList<String> arrayList, FlowLayout flowLayout){
        if (arrayList != null && arrayList.size() > 0) {
            initFlowLayout(flowLayout,arrayList);
            flowLayout.setVisibility(View.VISIBLE);
        }else {
            flowLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Removes the old tags first because a recycled FlowLayout still holds the previous row's
     * tags. It then inflates one CheckBox per spec without attaching it and adds the boxes in list
     * order.
     */
    private void initFlowLayout(FlowLayout flowLayout, List<String> list) {
        flowLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            String mSpecsStr = list.get(i);
            CheckBox flowbox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_specslist,
                    flowLayout,false);
            flowbox.setText(mSpecsStr);
            flowLayout.addView(flowbox);
        }
    }

}
