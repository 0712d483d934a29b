/*
 * Shows goods as grid cells. initData copies a list of USGoodsList items into the adapter's own
 * list and redraws everything. onBindViewHolder then fills each cell from the item at its
 * position: the cover image, the title, a comments and monthly-sales line, and the price. The
 * cover is the video cover when one is set, otherwise the first comma-separated image path, and
 * either is prefixed with RetrofitHelper.imghostUrl and "/". Tapping a cell opens
 * Us_GoodsDetailActivity with the item's id under the key "infoid".
 */
package com.eltetia.cloud.ui.activity.newmian.useredstore;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.USGoodsListBean;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.view.xlistview.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class MainS_UseredGridAcdapter extends RecyclerView.Adapter<MainS_UseredGridAcdapter.GridHolder>{
    private Context context;
    private int listlevelOne;
    private int selectposition=-1;//上次选中位置
    private LatLng latLng;
    /**
     * Created once in the constructor and never reassigned in this class, so getItemCount never
     * reads a null list.
     */
    private List<USGoodsListBean.USGoodsList> fsgoodslist;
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
        // Every row is redrawn, not only the old and new positions.
        selectposition = position;
        notifyDataSetChanged();
    }
    public MainS_UseredGridAcdapter(Context context)
    {
        this.context=context;
        fsgoodslist=new ArrayList<>();
    }

    /***
     @param  data 数据
     * **/
    public void initData(List<USGoodsListBean.USGoodsList> data)
    {
        // Clearing first makes each call replace the shown goods instead of appending to them.
        // addAll copies the element references, so later adds or removals in the caller's list do
        // not reach the adapter until initData runs again; data itself must be non-null.
        fsgoodslist.clear();
        fsgoodslist.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The row is inflated against the parent with attachToRoot false, so the parent supplies its
     * layout params while RecyclerView attaches the view itself.
     */
    @Override
    public GridHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
        //在此处进行布局的转换，以及其中控件的实例化
        View view= LayoutInflater.from(context).inflate(R.layout.s_useredgrid_item,arg0,false);
        return new GridHolder(view);//这里需要一个ViemHolder类型的对象
    }
    @Override
    public void onBindViewHolder(GridHolder holder, final int position) {
        //图片地址以逗号分隔
        String Imgurl=fsgoodslist.get(position).getImgUrl();
        // For a non-null string, split always returns at least one element: "a.jpg,b.jpg" gives
        // ["a.jpg","b.jpg"] and "a.jpg" gives ["a.jpg"], so index 0 is the first path or the whole
        // value.
        final String[] splitImg=Imgurl.split(",");
        if(!TextUtils.isEmpty(fsgoodslist.get(position).getVideoCoverUrl())){
            // The video cover wins whenever it is non-empty. Glide is given the application
            // context, so the load is not bound to the hosting activity's lifecycle.
            Glide.with(context.getApplicationContext())
                    .load(RetrofitHelper.imghostUrl+"/"+fsgoodslist.get(position).getVideoCoverUrl())
                    .into(holder.sugrid_goodsimg);
        }else{
            Glide.with(context.getApplicationContext())
                    .load(RetrofitHelper.imghostUrl+"/"+splitImg[0])
                    .into(holder.sugrid_goodsimg);
        }
        holder.sugrid_title.setText(fsgoodslist.get(position).getGoodsTitle());
        String monthsale="";//已售
        String commentnum="";//评论数量
        // Zero is written as a literal "0", and any other count goes through
        // NumberUtil.getlongNum. With 0 comments and 0 monthly sales the line reads "0条评论 | 月销量0".
        if(fsgoodslist.get(position).getCommentNum() == 0){
            commentnum = "0";
        }else{
            commentnum +=""+NumberUtil.getlongNum(fsgoodslist.get(position).getCommentNum());//评论
        }

        if( fsgoodslist.get(position).getMonthSales()!=0){
            monthsale=""+NumberUtil.getlongNum(fsgoodslist.get(position).getMonthSales());//月售
        }else{
            monthsale="0";
        }
        holder.sugrid_describe.setText(commentnum+"条评论"+" | 月销量"+monthsale);
        holder.sugrid_price.setText("¥"+fsgoodslist.get(position).getPrice());
        // The listener is set again on every bind because holders are reused. It looks up the id
        // using the position captured when this bind ran.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent=new Intent(context, Us_GoodsDetailActivity.class);
                intent.putExtra("infoid",fsgoodslist.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * 自定义内部类，这里需要继承RecycleView.ViewHolder类
     *
     *
     */
    public class GridHolder extends RecyclerView.ViewHolder {
        private ImageView sugrid_goodsimg;//商品图标
        private TextView sugrid_title,sugrid_describe,sugrid_price;
        private TextView subtn_similar;//找相似
        private RelativeLayout fggrid_rela;
        private FlowLayout label_flowlayout;
        public GridHolder(View itemView) {
            super(itemView);
            fggrid_rela=(RelativeLayout)itemView.findViewById(R.id.fggrid_rela);
            sugrid_goodsimg = (ImageView) itemView.findViewById(R.id.sugrid_goodsimg);
            sugrid_title=(TextView)itemView.findViewById(R.id.sugrid_title);
            sugrid_describe = (TextView) itemView.findViewById(R.id.sugrid_describe);
            label_flowlayout = (FlowLayout) itemView.findViewById(R.id.label_flowlayout);

            sugrid_price = (TextView) itemView.findViewById(R.id.sugrid_price);
            subtn_similar = (TextView) itemView.findViewById(R.id.subtn_similar);
        }
    }

}
