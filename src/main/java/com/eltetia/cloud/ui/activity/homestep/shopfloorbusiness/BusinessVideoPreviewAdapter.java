/*
 * Shows a list of businesses in a RecyclerView, each row with its name, type label, distance,
 * rating and an address looked up from its coordinates. Data only grows, through loadDate, which
 * appends and notifies the inserted range. The detail flag decides what tapping a row does: 0
 * opens the business detail screen, and any other value finishes the hosting activity.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.http.bean.SFBusinessListBean;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;
import com.eltetia.cloud.utils.FindFriendUtil;
import com.eltetia.cloud.utils.NumberUtil;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;

public class BusinessVideoPreviewAdapter extends RecyclerView.Adapter<BusinessVideoPreviewAdapter.ViewHolder> {
    private Context context;
    private List<SFBusinessListBean> data;
    private int type;
    /**
     * Defaults to 0, so rows open the detail screen unless setDetail is called with another value.
     */
    private int detail;//0:打开商家详情，其他:关闭当前页面

    public int getType() {
        return type;
    }

    public void setDetail(int detail) {
        this.detail = detail;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BusinessVideoPreviewAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    /**
     * Appends and notifies only the new range. For example, 10 existing items plus 5 new ones
     * notifies an insertion at position 10 of 5 items. An empty list changes nothing.
     */
    public void loadDate(List<SFBusinessListBean> d) {

        if (d.size() != 0) {
            data.addAll(d);
            notifyItemRangeInserted(data.size() - d.size(), d.size());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_cook_house_video, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        // Business type is used as an index into FindFriendUtil.businesstype, so it must fall
        // within that array.
        SFBusinessListBean bean = data.get(i);
        viewHolder.nameTv.setText(bean.getBusinessName());
        viewHolder.typeTv.setText(FindFriendUtil.businesstype[data.get(i).getType()]);
        viewHolder.distanceTv.setText(NumberUtil.getDoubleNumNoText(bean.getDistance()));
        viewHolder.ratingBar.setRating(bean.getTotalScore());
        // A fresh presenter resolves the address from latitude and longitude and writes it into
        // the row's address view, once for each bind.
        new CookHousePresenter().getAdress(data.get(i).getLat(), data.get(i).getLon(), viewHolder.adressTv);

        viewHolder.rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With any non-zero detail, the context is cast to BaseActivity and finished, so
                // the adapter must then be created with such an activity as its context.
                if (detail == 0) {
                    Intent intent = new Intent(context,SFloorBusinessDetailActivity.class);
                    // The detail screen is keyed by the business owner's user id under
                    // "BusinessUserId".
                    intent.putExtra("BusinessUserId", data.get(i).getUserId());
                    context.startActivity(intent);
                } else {
                    ((BaseActivity) context).finish();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    //适配器中声明控件并绑定
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTv, typeTv, distanceTv, adressTv;  //标题，类型，距离，地址
        private View rightView, view;
        private RatingBar ratingBar;
        private PLVideoTextureView videoView;

        public ViewHolder(final View itemView) {

            super(itemView);
            view = itemView.findViewById(R.id.cook_linear);//最外层布局
            nameTv = itemView.findViewById(R.id.name_tv);
            typeTv = itemView.findViewById(R.id.type_tv);
            // The row's tap target: the click listener set in onBindViewHolder is attached to this
            // view, not to the whole item.
            rightView = itemView.findViewById(R.id.right_view);//相当于该条目
            distanceTv = itemView.findViewById(R.id.tv_distance);
            ratingBar = itemView.findViewById(R.id.rb_level);//评星
            adressTv = itemView.findViewById(R.id.adress_tv);
        }

    }
}
