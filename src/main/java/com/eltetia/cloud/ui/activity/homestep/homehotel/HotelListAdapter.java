/*
 * Shows a list of hotel summaries in a RecyclerView. initlistData replaces the backing list and
 * triggers a full refresh. onCreateViewHolder inflates one row, and ListHolder looks up that row's
 * child views once. onBindViewHolder then fills the row from the bean at that position and sets a
 * click that opens MainhotelDeatailActivity with that bean. initFlowLayout draws at most two type
 * tags per row.
 */
package com.eltetia.cloud.ui.activity.homestep.homehotel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.HotelHomeListBean;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.GetAddressUtil;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.view.xlistview.FlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//酒店列表的数据adapter
public class HotelListAdapter extends RecyclerView.Adapter<HotelListAdapter.ListHolder> {
    /**
     * Owned by the adapter. initlistData copies the caller's items into it, so later changes to
     * the caller's list reach the rows only through another initlistData call.
     */
    private List<HotelHomeListBean> hotellist = new ArrayList<>();
    private Context context;

    public HotelListAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Clears, appends every item of list, then redraws all rows. Passing an empty list empties the
     * view.
     */
    public void initlistData(List<HotelHomeListBean> list) {
        hotellist.clear();
        hotellist.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return hotellist.size();
    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //给ViewHolder设置布局文件
        View v = LayoutInflater.from(context).inflate(R.layout.listhotel_item, parent, false);
        ListHolder mholder = new ListHolder(v);
        return mholder;
    }

    @Override
    public void onBindViewHolder(final ListHolder holder, final int position) {
        // Picture may hold several names separated by commas, and only the first is used, so
        // "a.jpg,b.jpg" loads qiniuHostUrl + "a.jpg". Both branches use the same center crop and
        // 25 px rounded corners, so rows with and without a picture look alike.
        if (!TextUtils.isEmpty(hotellist.get(position).getPicture())) {
            String[] hcover = hotellist.get(position).getPicture().split(",");
            Glide.with(context).load(FileHttpHelper.qiniuHostUrl + hcover[0]).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(holder.list_hotelcover);
        } else {
            Glide.with(context).load(R.mipmap.dz_image_6010).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(holder.list_hotelcover);
        }
        holder.list_hotellevel.setRating(hotellist.get(position).getAverageScore());//酒店评分

        holder.list_hotelname.setText(hotellist.get(position).getHotelName());//酒店名称

        // A cost of exactly zero counts as no price and hides the whole price row. Any other value
        // is written after "¥" in its default string form. The visibility is set in both branches
        // because recycled rows keep the last state.
        if (hotellist.get(position).getCost() == 0.00) {// 如果无价格就隐藏
            holder.listprice_linear.setVisibility(View.GONE);
        } else {
            holder.listprice_linear.setVisibility(View.VISIBLE);
            holder.list_hotelprice.setText("¥" + hotellist.get(position).getCost());//最低价
        }

        // An empty or null tip shows the placeholder instead of a blank field.
        if (TextUtils.isEmpty(hotellist.get(position).getTips())) {//特色
            holder.list_hoteltip.setText("无");
        } else {
            holder.list_hoteltip.setText(hotellist.get(position).getTips());//特色
        }

        String tppe = "";
        // Zero reviews is written as "0" directly. Other counts are formatted by
        // NumberUtil.getlongNum before "人评价" is appended.
        if (hotellist.get(position).getTotalEvaluate() == 0) {//多少人评论
            tppe = "0";
        } else {
            tppe = "" + NumberUtil.getlongNum(hotellist.get(position).getTotalEvaluate());//多少人评论
        }
        holder.list_hotelcommend.setText(tppe + "人评价");//多少人评论

        // Joins the distance from NumberUtil.getDoubleNumNoText, a " | " separator, the region
        // text built from province, city and district, and the text GetAddressUtil returns for the
        // hotel's lon/lat. A new GetAddressUtil is built on every bind.
        holder.list_hoteldistancearea.setText("距我" + NumberUtil.getDoubleNumNoText(hotellist.get(position).getDistance()) + " | " + Common.formatNumToAddress2(hotellist.get(position).getProvince(), hotellist.get(position).getCity(), hotellist.get(position).getDistrict()) + "" + new GetAddressUtil(context).getAddress(hotellist.get(position).getLon(), hotellist.get(position).getLat()));//地区

        // Type is split into a list by AtUtils. When it is empty the tags are cleared, so a
        // recycled row does not keep the tags of the hotel it showed before.
        if (!TextUtils.isEmpty(hotellist.get(position).getType())) {
            //类型
            initFlowLayout(holder.list_hoteltag, AtUtils.getStringToList(hotellist.get(position).getType()));
        } else {
            holder.list_hoteltag.removeAllViews();
        }

        // A new listener is set on each bind and uses the position captured at bind time. The bean
        // is passed under "hotelinfo" as a Serializable, so it must implement that interface for
        // the cast to succeed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, MainhotelDeatailActivity.class);
                it.putExtra("hotelinfo", (Serializable) hotellist.get(position));
                it.putExtra("noshowhead", 0);
                it.putExtra("type", 0);
                context.startActivity(it);
            }
        });
    }

    /**
     * Shows at most two tags: for more than two, only indexes 0 and 1 are inflated, so
     * ["a","b","c"] shows a and b. Each branch first removes old children, so rebinding never
     * piles up tags.
     */
    private void initFlowLayout(final FlowLayout flowlayout, final List<String> texts) {
        if (texts.size() > 2) {
            flowlayout.removeAllViews();
            if (texts != null && texts.size() > 0) {
                for (int i = 0; i < 2; i++) {
                    String content = texts.get(i);
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(
                            R.layout.hoteltype_layout, flowlayout, false);
                    tv.setText(content);
                    flowlayout.addView(tv);
                }
            }
        } else {
            flowlayout.removeAllViews();
            if (texts != null && texts.size() > 0) {
                for (int i = 0; i < texts.size(); i++) {
                    String content = texts.get(i);
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(
                            R.layout.hoteltype_layout, flowlayout, false);
                    tv.setText(content);
                    flowlayout.addView(tv);
                }
            }
        }
    }

    //对控件实例化
    public class ListHolder extends RecyclerView.ViewHolder {
        private ImageView list_hotelcover;//封面图片
        private TextView list_hotelname;//酒店名称
        private TextView list_hotelprice;//酒店价格
        private TextView list_hoteltip;//小tip，如交通便利
        private TextView list_hotelcommend;//多少人评论


        private FlowLayout list_hoteltag;//酒店标签
        private RatingBar list_hotellevel;//酒店星级
        private TextView list_hoteldistancearea;//离我多远 | 所在城市
        /**
         * Wraps the price text, and the whole row is hidden when cost is zero.
         */
        private LinearLayout listprice_linear;

        /**
         * Finds each child view once per inflated row, so binding does not search the view tree
         * again.
         */
        public ListHolder(View view) {
            super(view);
            list_hotelcover = (ImageView) view.findViewById(R.id.list_hotelcover);
            list_hotelname = (TextView) view.findViewById(R.id.list_hotelname);
            list_hotelprice = (TextView) view.findViewById(R.id.list_hotelprice);
            list_hoteltip = (TextView) view.findViewById(R.id.list_hoteltip);
            list_hotelcommend = (TextView) view.findViewById(R.id.list_hotelcommend);
            list_hoteltag = (FlowLayout) view.findViewById(R.id.list_hoteltag);
            list_hotellevel = (RatingBar) view.findViewById(R.id.list_hotellevel);
            list_hoteldistancearea = (TextView) view.findViewById(R.id.list_hoteldistancearea);
            listprice_linear = (LinearLayout)view.findViewById(R.id.listprice_linear);
        }
    }
}
