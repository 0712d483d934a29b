/*
 * Fills a BaseAdapter-backed grid, showing each item's first image, its title with an optional
 * merchant icon, and a price text. The layout is chosen when a view is inflated, from the
 * inputtype given at construction: 1 uses the homestep layout and any other value the main grid
 * layout. setData must be called before the grid asks for a count, because the list starts unset
 * and is stored by reference.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.UseredphoneDetail;
import com.eltetia.cloud.http.RetrofitHelper;

import java.util.List;

public class Usered_gridviewAdapter extends BaseAdapter {

    private Context context;
    List<UseredphoneDetail> maininfolist;

    /**
     * Holder of the view currently being filled. It is reassigned on every getView call, so it
     * only has meaning during that call.
     */
    private ViewHolder viewholder;

    private int inputtype;//输入值

    public Usered_gridviewAdapter(int inputtype, Context context) {
        this.inputtype = inputtype;
        this.context = context;
    }

    public void setData(List<UseredphoneDetail> data) {

        this.maininfolist = data;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return maininfolist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when no recycled view is offered. Otherwise the holder stored in
        // the tag is reused, which works because every inflated view gets one.
        if (convertView == null) {
            viewholder = new ViewHolder();
            if (inputtype == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.homestep_usered_item, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.mainusered_grid_item, null);
            }
            viewholder.userddrid_img = (ImageView) convertView.findViewById(R.id.userddrid_img);

            viewholder.mainuserd_title = (TextView) convertView.findViewById(R.id.mainuserd_title);
            //价格
            viewholder.mainuserd_price = (TextView) convertView.findViewById(R.id.mainuserd_price);

            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        // Image paths are comma-separated and only the first is loaded, e.g. "x.png,y.png" loads
        // the host followed by "/x.png". Glide is given the application context.
        String[] ss = maininfolist.get(position).getImgUrl().split(",");
        Glide.with(context.getApplicationContext())
                .load(RetrofitHelper.imghostUrl + "/" + ss[0]).into(viewholder.userddrid_img);

        // Merchant type 2 gets a leading icon. setBounds is needed because setCompoundDrawables
        // draws nothing without bounds. The else branch clears the icon so a recycled view does
        // not keep it.
        if (maininfolist.get(position).getMerchantType() == 2) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.sj_normal_469);//存在于resource中的图片
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            viewholder.mainuserd_title.setCompoundDrawables(drawable, null, null, null);
        } else {
            viewholder.mainuserd_title.setCompoundDrawables(null, null, null, null);
        }

        viewholder.mainuserd_title.setText(maininfolist.get(position).getTitle());

        // Negotiable 1 shows a fixed price, with a price of 0 shown as the gift text; e.g. a price
        // of 25 gives "¥25". Negotiable 2 shows the negotiable text instead of a price.
        if (maininfolist.get(position).getNegotiable() == 1) {
            if (maininfolist.get(position).getSellingPrice() == 0) {//价格为0时，显示赠送
                viewholder.mainuserd_price.setText("赠送");
            } else {
                viewholder.mainuserd_price.setText("¥" + maininfolist.get(position).getSellingPrice());
            }
        } else if (maininfolist.get(position).getNegotiable() == 2) {//显示面议
            viewholder.mainuserd_price.setText("面议");

        }


        return convertView;
    }

    static class ViewHolder {
        ImageView userddrid_img;
        TextView mainuserd_title;
        TextView mainuserd_price;

    }
}
