/*
 * Shows a list of goods as RecyclerView rows and tracks how many of each the user has picked.
 * initData replaces the list and redraws it. onBindViewHolder fills each row from its bean (stock
 * overlay, image, prices, spec tags) and wires three clicks: the row opens a detail screen chosen
 * by inputfrom, and the plus and minus buttons change the bean's select count, keep fsselectlist
 * in step and report the new count through NumCallBack. The counts are stored on the beans
 * themselves, so a row shows the right number again after it scrolls away and is rebound.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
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

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.FSGoodsListBean;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.view.FloorStrokeTextView;
import com.eltetia.cloud.view.dialog.CommonNotitleOneBtnDialog;
import com.eltetia.cloud.view.xlistview.FlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainFGListAcdapter extends RecyclerView.Adapter<MainFGListAcdapter.FGListHolder> {
    private Context context;
    private List<FSGoodsListBean.FSGoodsList> fsgoodslist;
    private int selectposition = -1;//选中商品序号
    private NumCallBack callback;
    private int inputfrom;//为1时进入礼品商品详情
    /**
     * Location passed unchanged to every detail screen under the key latLng.
     */
    private LatLng latLng;

    public MainFGListAcdapter(Context context, NumCallBack callback,int from,LatLng latLng) {
        this.context = context;
        this.callback = callback;
        // The adapter keeps its own list; initData copies entries into it, so later changes to the
        // caller's list are not seen until initData is called again.
        fsgoodslist = new ArrayList<>();
        inputfrom=from;
        this.latLng=latLng;
    }


    @Override
    public int getItemCount() {
        return fsgoodslist.size();
    }

    //选中某个商品
    public void selectThreePosi(int position){
        selectposition=position;
        notifyDataSetChanged();
    }

    //初始化數據
    public void initData(List<FSGoodsListBean.FSGoodsList> list){
        // Clearing before addAll replaces the rows instead of appending; an empty list leaves no
        // rows.
        fsgoodslist.clear();
        fsgoodslist.addAll(list);
        notifyDataSetChanged();
    }

    //选中的购物车集合
    private List<FSGoodsListBean.FSGoodsList> fsselectlist=new ArrayList<>();

    @NonNull
    @Override
    public FGListHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.fglist_item, viewGroup, false);
        return new FGListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FGListHolder holder, final int i) {

        //没货显示
        if (fsgoodslist.get(i).getStock()==0){
            // With zero stock an overlay covers the row: franco 0 labels it restocking, and any
            // other value labels it sold out. Rows with stock hide the overlay again, which
            // matters because holders are reused.
            holder.nogoods_rela.setVisibility(View.VISIBLE);
            if (fsgoodslist.get(i).getFranco()==0){//0补货中
                holder.nogoods_text.setText("补货中");
            }else{//1已抢完
                holder.nogoods_text.setText("已抢完");
            }
        }else{
            holder.nogoods_rela.setVisibility(View.GONE);
        }

        // imgUrl is split on commas; its first entry is the fallback picture when no cover URL is
        // set, and it is also sent with plus clicks.
        String[]topimgarr=fsgoodslist.get(i).getImgUrl().split(",");
        if (!TextUtils.isEmpty(fsgoodslist.get(i).getGoodsCoverUrl())){
            // Both branches load from RetrofitHelper.imghostUrl joined with a slash,
            // center-cropped with 10 px rounded corners; Glide is bound to the application context
            // rather than the screen.
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+fsgoodslist.get(i).getGoodsCoverUrl())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                    .into(holder.fglist_goodsimg);
        }else{
            Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+topimgarr[0])
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                    .into(holder.fglist_goodsimg);
        }
        holder.fglist_title.setText(fsgoodslist.get(i).getGoodsTitle());
        holder.fglist_describe.setText(fsgoodslist.get(i).getBasicDescribe());

        // A discount of 0 means no discount: only the normal price shows and the crossed-out text
        // is blanked.
        if (fsgoodslist.get(i).getDiscount()==0){
            holder.fglist_discount.setVisibility(View.GONE);
            holder.fglist_discountprice.setText("");
            holder.fglist_price.setText("¥"+fsgoodslist.get(i).getPrice());
        } else {
            holder.fglist_discount.setVisibility(View.VISIBLE);
            // The discount is stored in tenths. For example, 85 times 0.1 gives 8.5, shown as
            // 8.5折. The original price is then struck through and the discount price becomes the
            // main price.
            float discount= Float.valueOf(String.valueOf(fsgoodslist.get(i).getDiscount()*0.1));
            holder.fglist_discount.setText(String.format("%.1f", discount)+"折");
            holder.fglist_discountprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.fglist_discountprice.setText(fsgoodslist.get(i).getPrice()+"");
            holder.fglist_price.setText("¥"+fsgoodslist.get(i).getDiscountPrice());
        }

        // The specs text is turned into a list by AtUtils.StringToList and drawn as tags;
        // setDetailsTagData hides the layout again if that list is null or empty.
        if (!TextUtils.isEmpty(fsgoodslist.get(i).getSpecs())){
            holder.fglist_specs.setVisibility(View.VISIBLE);
            setDetailsTagData(AtUtils.StringToList(fsgoodslist.get(i).getSpecs()),holder.fglist_specs);
        }else{
            holder.fglist_specs.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // inputfrom 1 opens the gift detail screen with isgift set to 1; any other value
                // opens the normal one. Both pass the goods id as fgoodsid and the location in a
                // bundle.
                if (inputfrom==1){
                    Intent intent=new Intent(context, GiftFloorDetailGoodsActivity.class);
                    intent.putExtra("fgoodsid",fsgoodslist.get(i).getId());
                    intent.putExtra("isgift",1);
                    //传百度地图经纬
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("latLng", latLng);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else{
                    Intent intent=new Intent(context, FloorDetailGoodsActivity.class);
                    intent.putExtra("fgoodsid",fsgoodslist.get(i).getId());
                    //传百度地图经纬
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("latLng", latLng);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });

        // fsselectlist holds one reference per plus click. A row whose bean is in it shows the
        // minus button and the count; otherwise both are hidden.
        if (fsselectlist.contains(fsgoodslist.get(i))){
            holder.fglist_delete.setVisibility(View.VISIBLE);
            holder.fglist_count.setVisibility(View.VISIBLE);
            holder.fglist_count.setText(fsgoodslist.get(i).getSelectcount()+"");
        }else{
            holder.fglist_delete.setVisibility(View.GONE);
            holder.fglist_count.setVisibility(View.GONE);
        }

        holder.fglist_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Plus raises the bean's count, appends the bean again to fsselectlist, and
                    // updates this row directly without notifying the adapter.
                    int number=fsgoodslist.get(i).getSelectcount()+1;
                    fsselectlist.add(fsgoodslist.get(i));
                    fsgoodslist.get(i).setSelectcount(number);
                    holder.fglist_delete.setVisibility(View.VISIBLE);
                    holder.fglist_count.setVisibility(View.VISIBLE);
                    holder.fglist_count.setText(fsgoodslist.get(i).getSelectcount()+"");
                    // parr receives the plus button's x and y in window coordinates. It goes to
                    // the callback with the new count and an image URL: the video cover if one is
                    // set, otherwise the first imgUrl entry.
                    int[]parr=new int[2];
                    holder.fglist_add.getLocationInWindow(parr);
                    if (!TextUtils.isEmpty(fsgoodslist.get(i).getVideoCoverUrl())){
                        callback.addClick(number,fsgoodslist.get(i),fsgoodslist.get(i).getVideoCoverUrl(),parr);
                    }else{
                        callback.addClick(number,fsgoodslist.get(i),topimgarr[0],parr);
                    }
            }
        });
        holder.fglist_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Minus lowers the count first, so the callback gets the new value. Once it
                    // drops below 1 the controls hide, so this row cannot be pressed below 0.
                    int number=fsgoodslist.get(i).getSelectcount()-1;
                    fsgoodslist.get(i).setSelectcount(number);
                    holder.fglist_count.setText(fsgoodslist.get(i).getSelectcount()+"");
                    if (number<1){
                        // removeAll with a one-item list drops every copy that the plus clicks
                        // added, not just one.
                        fsselectlist.removeAll(Collections.singletonList(fsgoodslist.get(i)));
                        holder.fglist_delete.setVisibility(View.GONE);
                        holder.fglist_count.setVisibility(View.GONE);
                    }

                    // deleClick runs on every press, including the one that reaches 0.
                    callback.deleClick(number,fsgoodslist.get(i));
            }
        });

    }

    /**
     * Looks up each row view once so that binding can reuse them.
     */
    public class FGListHolder extends RecyclerView.ViewHolder {
        private ImageView fglist_goodsimg,fglist_add;
        private FlowLayout fglist_specs;
        private ImageButton fglist_delete;
        private TextView fglist_title,fglist_describe,fglist_discount,fglist_price
                ,fglist_discountprice,fglist_count;
        private RelativeLayout nogoods_rela;
        private FloorStrokeTextView nogoods_text;
        public FGListHolder(@NonNull View itemView) {
            super(itemView);
            nogoods_rela=itemView.findViewById(R.id.nogoods_rela);
            nogoods_text=itemView.findViewById(R.id.nogoods_text);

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
        }
    }

    //弹出此类商品不可购买的提示框
    private void nocontentdialog() {
        // Builds a one-button dialog 290 dp wide whose button only dismisses it; touches outside
        // and the first back press are ignored through keylistener.
        final CommonNotitleOneBtnDialog maindialog = new CommonNotitleOneBtnDialog(context);
        maindialog.setmaintxt("此类商品只可体验，目前只有礼品类商品可以购买。");
        maindialog.setbtntxt("确定");
        maindialog.setRelashow(true);
        maindialog.setOnlistner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maindialog.dismiss();
            }
        });
        maindialog.show();
        WindowManager.LayoutParams lp =maindialog.getWindow().getAttributes();
        lp.width= Common.dip2px(context,290);//设置宽度
        maindialog.getWindow().setAttributes(lp);
        maindialog.setCanceledOnTouchOutside(false);
        maindialog.setOnKeyListener(keylistener);
    }

    //过滤弹框返回键
    DialogInterface.OnKeyListener keylistener=new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning true consumes the first back event so the dialog stays open; repeats and
            // other keys fall through to default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };

    //设置细节标签数据
    private void setDetailsTagData(ArrayList<String>list, FlowLayout fl){
        if (list!=null&&list.size()>0){
            initFlowLayout(fl, list);
            fl.setVisibility(View.VISIBLE);
        }
        else{
            fl.setVisibility(View.GONE);
        }
    }

    //初始化标签数据
    private void initFlowLayout(FlowLayout flowlayout, List<String> datas) {
        // Old tags are removed first because the FlowLayout belongs to a reused row; each tag is a
        // CheckBox inflated from item_specslist.
        flowlayout.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            String tagname=datas.get(i);
            //初始化item布局
            final CheckBox desbox = (CheckBox) LayoutInflater.from(context)
                    .inflate(R.layout.item_specslist, flowlayout, false);
            desbox.setText(tagname);
            flowlayout.addView(desbox);
        }
    }

    /**
     * Reports each plus or minus press to the owner together with the bean's new count.
     */
    public interface NumCallBack {//回调
        void addClick(int number, FSGoodsListBean.FSGoodsList bean, String imgurl, int[]position);//点击加，并传所选数字
        void deleClick(int number,FSGoodsListBean.FSGoodsList bean);//点击减，并传所选数字
    }

}
