/*
 * Binds the one list of listings that matches its fixed type: 1 is tourist spots, 2 is hotels and
 * 3 is dining kitchens, and any other type gives zero rows. The activity loads data through
 * initlistData, initlistData2 or initlistData3, each of which replaces the matching list and
 * redraws every row. Every row uses the same item layout. onBindViewHolder fills the fields that
 * apply to the type and wires a click on the row or its checkbox to report that row's name and id
 * through Callback.
 */
package com.eltetia.cloud.ui.activity.homeblog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.eltetia.cloud.http.bean.CookhouseBean;
import com.eltetia.cloud.http.bean.HotelHomeBean;
import com.eltetia.cloud.http.bean.TourismBean;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.utils.GetAddressUtil;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.view.xlistview.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectTypeLabelAdapter extends RecyclerView.Adapter<SelectTypeLabelAdapter.ListHolder> {
    private Context context;
    /**
     * Only the list matching type is read by getItemCount and onBindViewHolder; the other two may
     * hold data but never appear.
     */
    private List<HotelHomeBean> hotellist=new ArrayList<>();
    private List<TourismBean> lvyoulist=new ArrayList<>();
    private List<CookhouseBean> cooklist=new ArrayList<>();
    private Callback callback;
    private int type;

    /**
     * Type is fixed at construction and has no setter, so showing a different kind needs a new
     * adapter.
     */
    public SelectTypeLabelAdapter( Context context,Callback callback,int type) {
        this.context = context;
        this.callback = callback;
        this.type = type;
    }

    /**
     * Copies into the adapter's own list with clear then addAll, so later changes to the caller's
     * list show only after the next call. This one is for hotels, initlistData2 for tourist spots
     * and initlistData3 for kitchens.
     */
    public void initlistData(List<HotelHomeBean> list ) {
        hotellist.clear();
        hotellist.addAll(list);
        notifyDataSetChanged();
    }
    public void initlistData2(List<TourismBean> list ) {
       lvyoulist.clear();
       lvyoulist.addAll(list);
        notifyDataSetChanged();
    }  public void initlistData3(List<CookhouseBean> list ) {
        cooklist.clear();
        cooklist.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Receives the display name and id of the tapped listing.
     */
    public interface Callback{
        public void onclick(String s,long shopId);
    }

    @Override
    public int getItemCount() {
        System.out.println("----------hotellist.size()-----"+hotellist.size());
        // Row count follows type alone: type 2 with one hotel and three leftover tourist spots
        // yields 1.
        if (type==1) {
            return lvyoulist.size();
        }else if (type==2){
            return hotellist.size();
        }else if (type==3){
            return cooklist.size();
        }else {
            return 0;
        }
    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.listlabel_item, viewGroup,false);
        return new ListHolder(view);
    }

    /**
     * Each type block reads only its own list at position i, so it relies on getItemCount having
     * counted that same list.
     */
    @Override
    public void onBindViewHolder(final ListHolder listHolder, final int i) {
        if (type==2) {
            // Picture holds comma-separated paths, and only the first is loaded, prefixed with the
            // file host URL: "a.jpg,b.jpg" loads host plus "a.jpg". An empty value shows the
            // bundled placeholder. Both go through a center crop, then 25-pixel rounded corners.
            if ((!TextUtils.isEmpty(hotellist.get(i).getPicture()))) {
                String[] split = hotellist.get(i).getPicture().split(",");
                Glide.with(context).load(FileHttpHelper.qiniuHostUrl + split[0]).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(listHolder.list_hotelcover);
            } else {
                Glide.with(context).load(R.mipmap.dz_image_6010).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(listHolder.list_hotelcover);

            }
            listHolder.list_hotellevel.setRating(hotellist.get(i).getAverageScore());

            listHolder.list_hotelname.setText(hotellist.get(i).getHotelName());
            // A cost of 0 hides the whole price row rather than showing ¥0.
            if (hotellist.get(i).getCost() == 0) {
                listHolder.listprice_linear.setVisibility(View.GONE);
            } else {
                listHolder.listprice_linear.setVisibility(View.VISIBLE);
                listHolder.list_hotelprice.setText("¥" + hotellist.get(i).getCost() + "");
            }
            String s;
            // A zero review count is written as "0" directly; other counts go through
            // NumberUtil.getlongNum before the "people reviewed" suffix is added.
            if (hotellist.get(i).getTotalEvaluate() == 0) {
                s = "0";
            } else {
                s = NumberUtil.getlongNum(hotellist.get(i).getTotalEvaluate()) + "";
            }
            listHolder.list_hotelcommend.setText(s + "人评价");

            // Builds "from me" plus the formatted distance, " | ", the formatted province, city
            // and district, and then the address GetAddressUtil derives from longitude and
            // latitude.
            listHolder.list_hoteldistancearea.setText("距我" + NumberUtil.getDoubleNumNoText(hotellist.get(i).getDistance()) + " | " + Common.formatNumToAddress2(hotellist.get(i).getProvince(), hotellist.get(i).getCity(), hotellist.get(i).getDistrict()) + new GetAddressUtil(context).getAddress(hotellist.get(i).getLon(), hotellist.get(i).getLat()));

            // An empty type string clears the tag layout so a recycled row does not keep another
            // row's tags.
            if (!TextUtils.isEmpty(hotellist.get(i).getType())) {
                initFlowLayout(listHolder.list_hoteltag, AtUtils.getStringToList(hotellist.get(i).getType()));
            } else {
                listHolder.list_hoteltag.removeAllViews();
            }
        }
        if (type==1) {
            if ((!TextUtils.isEmpty(lvyoulist.get(i).getPicture()))) {
                String[] split = lvyoulist.get(i).getPicture().split(",");
                Glide.with(context).load(FileHttpHelper.qiniuHostUrl + split[0]).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(listHolder.list_hotelcover);
            } else {
                Glide.with(context).load(R.mipmap.dz_image_6010).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(listHolder.list_hotelcover);

            }
            listHolder.list_hotellevel.setRating(lvyoulist.get(i).getAverageScore());

            listHolder.list_hotelname.setText(lvyoulist.get(i).getScenicSpotName());
            if (lvyoulist.get(i).getCost() == 0) {
                listHolder.listprice_linear.setVisibility(View.GONE);
            } else {
                listHolder.listprice_linear.setVisibility(View.VISIBLE);
                listHolder.list_hotelprice.setText("¥" + lvyoulist.get(i).getCost() + "");
            }
            String s;
            if (lvyoulist.get(i).getTotalEvaluate() == 0) {
                s = "0";
            } else {
                s = NumberUtil.getlongNum(lvyoulist.get(i).getTotalEvaluate()) + "";
            }
            listHolder.list_hotelcommend.setText(s + "人评价");

            // Unlike hotels, tourist spots show only the formatted region after the distance, with
            // no looked-up address.
            listHolder.list_hoteldistancearea.setText("距我" + NumberUtil.getDoubleNumNoText(lvyoulist.get(i).getDistance()) + " | " + Common.formatNumToAddress2(lvyoulist.get(i).getProvince(), lvyoulist.get(i).getCity(), lvyoulist.get(i).getDistrict()));

            if (!TextUtils.isEmpty(lvyoulist.get(i).getType())) {
                initFlowLayout(listHolder.list_hoteltag, AtUtils.getStringToList(lvyoulist.get(i).getType()));
            } else {
                listHolder.list_hoteltag.removeAllViews();
            }
        }

        // Kitchens set only the cover, the name and the distance with its address; rating, price,
        // review count and tags keep their layout state.
        if (type==3){
            if (!TextUtils.isEmpty(cooklist.get(i).getKitchenCover())) {
                String[] split = cooklist.get(i).getKitchenCover().split(",");
                Glide.with(context).load(FileHttpHelper.qiniuHostUrl + split[0]).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(listHolder.list_hotelcover);
            } else {
                Glide.with(context).load(R.mipmap.dz_image_6010).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25))).into(listHolder.list_hotelcover);

            }
            listHolder.list_hotelname.setText(cooklist.get(i).getKitchenName());
            listHolder.list_hoteldistancearea.setText("距我" + NumberUtil.getDoubleNumNoText(cooklist.get(i).getDistance()) + " | " + new GetAddressUtil(context).getAddress(cooklist.get(i).getLon(), cooklist.get(i).getLat()));

        }
        // The click forces the box checked instead of toggling it, then reports the name and id of
        // the row at i, the position captured when this row was bound.
        listHolder.cb_list_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listHolder.cb_list_select.setChecked(true);
                if (type==1) {
                    System.out.println("-----------lvyoulist.get(i).getId()-------"+lvyoulist.get(i).getId());
                    callback.onclick(lvyoulist.get(i).getScenicSpotName(), lvyoulist.get(i).getId());

                }  else if (type==2) {
                    callback.onclick(hotellist.get(i).getHotelName(), hotellist.get(i).getId());

                } else if (type==3) {
                    callback.onclick(cooklist.get(i).getKitchenName(), cooklist.get(i).getId());
                }

            }
        });
        //设置整个条目的点击事件
        listHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listHolder.cb_list_select.setChecked(true);
                if (type==1) {
                    callback.onclick(lvyoulist.get(i).getScenicSpotName(), lvyoulist.get(i).getId());

                }  else if (type==2) {
                    callback.onclick(hotellist.get(i).getHotelName(), hotellist.get(i).getId());

                } else if (type==3) {
                    callback.onclick(cooklist.get(i).getKitchenName(), cooklist.get(i).getId());
                }

            }
        });
    }
    /**
     * Shows at most two tags. With three or more, only the first two are inflated: a list of wifi,
     * parking and pool shows wifi and parking. With one or two tags, all are shown. The layout is
     * emptied first so that repeated binds do not stack tags.
     */
    private void initFlowLayout(FlowLayout flowlayout, List<String> list4) {

        if (list4.size() > 2) {
            flowlayout.removeAllViews();
                // 流式布局
                if (list4 != null && list4.size() > 0) {

                    for (int i = 0; i < 2; i++) {
                        String text = list4.get(i);
                        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.hoteltype_layout, flowlayout, false);

                        tv.setText(text);
                        flowlayout.addView(tv);
                    }

                }

        } else {
            flowlayout.removeAllViews();
            // 流式布局
            if (list4 != null && list4.size() > 0) {

                for (int i = 0; i < list4.size(); i++) {
                    String text = list4.get(i);
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.hoteltype_layout, flowlayout, false);

                    tv.setText(text);
                    flowlayout.addView(tv);
                }

            }
        }
    }


    /**
     * Holds the views of listlabel_item, looked up once per inflated row and reused as
     * RecyclerView recycles it; the same fields serve all three types.
     */
    public class ListHolder extends RecyclerView.ViewHolder {
        private TextView list_hotelname;//住宿名称
        private TextView list_hotelprice;//住宿价格
        private TextView list_hotelcommend;//住宿携带评论
        private TextView list_hoteldistancearea;//距离xx
        private ImageView list_hotelcover;//展示封面
        private RatingBar list_hotellevel;//住宿的星级
        private FlowLayout list_hoteltag;//住宿标签
        /**
         * Wraps the price text; setting its visibility is what hides the price when cost is 0.
         */
        private LinearLayout listprice_linear;
        /**
         * The click handlers only ever set this box to checked.
         */
        private CheckBox cb_list_select;

        public ListHolder(View itemView) {
            super(itemView);
            cb_list_select=itemView.findViewById(R.id.cb_list_select);
            list_hotelcover = itemView.findViewById(R.id.list_hotelcover);
            list_hotelname = itemView.findViewById(R.id.list_hotelname);
            list_hotelprice = itemView.findViewById(R.id.list_hotelprice);
            list_hotelcommend = itemView.findViewById(R.id.list_hotelcommend);
            list_hoteltag = itemView.findViewById(R.id.list_hoteltag);
            list_hotellevel = itemView.findViewById(R.id.list_hotellevel);
            list_hoteldistancearea = itemView.findViewById(R.id.list_hoteldistancearea);
            listprice_linear=itemView.findViewById(R.id.listprice_linear);

        }
    }
}
