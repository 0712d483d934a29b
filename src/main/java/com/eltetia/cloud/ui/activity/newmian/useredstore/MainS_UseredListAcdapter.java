/*
 * Shows goods as list rows and reports taps on each row's add image back to the owner through
 * NumCallBack. initData replaces the adapter's list and redraws. onBindViewHolder fills the image,
 * title, comments and sales line and price the same way as the grid adapter, and opens
 * Us_GoodsDetailActivity with "infoid" when a row is tapped. When the add image is tapped, it
 * passes the item, its image path and the button's window coordinates to addClick. The class also
 * holds a helper that shows a one-button notice dialog and helpers that fill a FlowLayout with one
 * CheckBox per tag.
 */
package com.eltetia.cloud.ui.activity.newmian.useredstore;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.USGoodsListBean;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.view.dialog.CommonNotitleOneBtnDialog;
import com.eltetia.cloud.view.xlistview.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class MainS_UseredListAcdapter extends RecyclerView.Adapter<MainS_UseredListAcdapter.ListHolder>{
    private Context context;
    private int selectposition=-1;//上次选中位置
    /**
     * Set in the constructor and called without a null check, so it must be non-null by the time
     * an add image is tapped.
     */
    private NumCallBack callback;
    private List<USGoodsListBean.USGoodsList> fsgoodslist;
    private List<USGoodsListBean.USGoodsList> fsselectlist=new ArrayList<>();//数量列表
    public int getItemCount()
    {
        return fsgoodslist.size();//返回数据的数量
    }
    /**
     * 选中此次的位置
     *
     * @param position
     */
    public void selectThreePosi(int position) {
        selectposition = position;
        notifyDataSetChanged();
    }
    public MainS_UseredListAcdapter(Context context,NumCallBack callback)
    {
        this.context=context;
        this.callback=callback;
        fsgoodslist=new ArrayList<>();
    }

    /***
     @param  data 数据
     * **/
    public void initData(List<USGoodsListBean.USGoodsList> data)
    {
        // Clearing before adding makes repeated calls replace the rows rather than append. The
        // elements are copied into the adapter's own list, which the constructor created, so a
        // null data argument cannot be accepted.
        fsgoodslist.clear();
        fsgoodslist.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
        //在此处进行布局的转换，以及其中控件的实例化
        View view= LayoutInflater.from(context).inflate(R.layout.s_useredlist_item,arg0,false);
        return new ListHolder(view);//这里需要一个ViemHolder类型的对象
    }

    @Override
    public void onBindViewHolder(final ListHolder holder, final int position) {
        //图片地址以逗号分隔
        String Imgurl=fsgoodslist.get(position).getImgUrl();
        // A non-null string split on commas always yields at least one element: "x.png,y.png"
        // gives ["x.png","y.png"], so splitImg[0] is "x.png". A value without commas is returned
        // whole.
        final String[] splitImg=Imgurl.split(",");
        if(!TextUtils.isEmpty(fsgoodslist.get(position).getVideoCoverUrl())){
            Glide.with(context.getApplicationContext())
                    .load(RetrofitHelper.imghostUrl+"/"+fsgoodslist.get(position).getVideoCoverUrl())
                    .into(holder.sulist_goodsimg);
        }else{
            Glide.with(context.getApplicationContext())
                    .load(RetrofitHelper.imghostUrl+"/"+splitImg[0])
                    .into(holder.sulist_goodsimg);
        }
        holder.sulist_title.setText(fsgoodslist.get(position).getGoodsTitle());
        String monthsale="";//已售
        String commentnum="";//评论数量
        // A zero count becomes the literal "0", and other counts are formatted by
        // NumberUtil.getlongNum. Zero comments and zero sales give "0条评论 | 月销量0".
        if(fsgoodslist.get(position).getCommentNum() == 0){
            commentnum = "0";
        }else{
            commentnum +=""+ NumberUtil.getlongNum(fsgoodslist.get(position).getCommentNum());//评论
        }

        if( fsgoodslist.get(position).getMonthSales()!=0){
            monthsale=""+NumberUtil.getlongNum(fsgoodslist.get(position).getMonthSales());//月售
        }else{
            monthsale="0";
        }
        holder.sulist_describe.setText(commentnum+"条评论"+" | 月销量"+monthsale);
        holder.sulist_price.setText("¥"+fsgoodslist.get(position).getPrice());
        // Re-set on every bind because holders are recycled. The id sent as "infoid" comes from
        // the position captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent=new Intent(context, Us_GoodsDetailActivity.class);
                intent.putExtra("infoid",fsgoodslist.get(position).getId());
                context.startActivity(intent);
            }
        });
        //商品加数量
        holder.addshop_goodsimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLocationInWindow writes the button's x into index 0 and y into index 1,
                // relative to the window rather than the screen. This array reaches the callback
                // as startLocation.
                int [] location=new int[2];
                //获取在当前窗口内的绝对坐标
                holder.addshop_goodsimg.getLocationInWindow(location);
                // The same choice as the image load above: the video cover if non-empty, else the
                // first comma-separated path. The path given to addClick does not carry the
                // RetrofitHelper.imghostUrl prefix that the Glide loads add.
                if(!TextUtils.isEmpty(fsgoodslist.get(position).getVideoCoverUrl())){
                    callback.addClick(fsgoodslist.get(position),fsgoodslist.get(position).getVideoCoverUrl(),location);
                }else{
                    callback.addClick(fsgoodslist.get(position),splitImg[0],location);
                }

            }
        });
    }
    /**
     * Builds a one-button notice whose button listener calls dismiss. The width is applied after
     * show() by reading the window's attributes, setting the width to 290 dip through
     * Common.dip2px and writing them back. Outside touches do not cancel the dialog, and back
     * presses go to keylistener.
     */
    private void nocontentdialog(){
        final CommonNotitleOneBtnDialog maindialog=new CommonNotitleOneBtnDialog(context);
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
        layoutParams.width = Common.dip2px(context, 290);// 宽度
        maindialog.getWindow().setAttributes(layoutParams);
        maindialog.setCanceledOnTouchOutside(false);
        maindialog.setOnKeyListener(keylistener);
    }


    /**
     * Returns true for a back key event with repeat count 0, which consumes it so the dialog does
     * not react. Every other key, and back events with a non-zero repeat count, return false and
     * get default handling.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {

            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };
    // 设置商品标签
    private void setDetailsTagData(ArrayList<String> characteristicList,
                                   FlowLayout detailsTag) {
        // A null or empty list sets the tag row to GONE, so it takes no space. Otherwise the row
        // is rebuilt and made visible.
        if (characteristicList != null && characteristicList.size() > 0) {
            initFlowLayout(detailsTag, characteristicList);
            detailsTag.setVisibility(View.VISIBLE);
        } else {
            detailsTag.setVisibility(View.GONE);
        }
    }
    /**
     * Old children are removed first, so a reused FlowLayout shows only the new tags. Each tag
     * gets a CheckBox inflated from item_specslist with attachToRoot false and is then added in
     * list order.
     */
    private void initFlowLayout(FlowLayout flowlayout,
                                List<String> list) {


        flowlayout.removeAllViews();

        for (int i = 0, len = list.size(); i < len; i++) {
            final String tag = list.get(i);

            CheckBox checkbox = (CheckBox) LayoutInflater.from(context).inflate(
                    R.layout.item_specslist, flowlayout, false);
            checkbox.setText(tag);
            flowlayout.addView(checkbox);

        }
    }


    /**
     * 自定义内部类，这里需要继承RecycleView.ViewHolder类
     *
     *
     */
    public class ListHolder extends RecyclerView.ViewHolder {
        /**
         * addshop_goodsimg is the view whose tap triggers addClick and whose window position is
         * reported with it.
         */
        private ImageView sulist_goodsimg,addshop_goodsimg;//商品图标
        private TextView sulist_title,sulist_describe,sulist_price;
        private TextView subtn_similar;//找相似
        private FlowLayout label_flowlayout;//商品标签
        public ListHolder(View itemView) {
            super(itemView);
            sulist_goodsimg = (ImageView) itemView.findViewById(R.id.sulist_goodsimg);
            sulist_title=(TextView)itemView.findViewById(R.id.sulist_title);
            sulist_describe = (TextView) itemView.findViewById(R.id.sulist_describe);
            label_flowlayout = (FlowLayout) itemView.findViewById(R.id.label_flowlayout);
            sulist_price = (TextView) itemView.findViewById(R.id.sulist_price);
            subtn_similar = (TextView) itemView.findViewById(R.id.subtn_similar);
            addshop_goodsimg=(ImageView) itemView.findViewById(R.id.addshop_goodsimg);
        }
    }


    /**
     * 删除，加接口数量
     *
     */
    public interface NumCallBack {
        /**
         * Called from the add image's click handler with the item, the raw image path and the {x,
         * y} window coordinates of the tapped button.
         */
        void addClick(USGoodsListBean.USGoodsList fsgoodslist, String GoodsImageUrl, int[] startLocation);
        void deleClick(int position, USGoodsListBean.USGoodsList fsgoodslist);
    }
}
