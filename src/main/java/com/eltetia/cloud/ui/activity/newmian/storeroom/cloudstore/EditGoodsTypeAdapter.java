/*
 * Draws one row per good from the list the activity passes in, keeping that list's reference
 * rather than a copy. It tracks checked goods in selectlist as id strings; checkboxes appear only
 * when isvisible is 1, and their checked state is worked out again from selectlist on each bind.
 * The more button and checkbox taps are passed back to the host through MoreCallback.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.StoreGoodsListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑商品分类管理适配器
 */
public class EditGoodsTypeAdapter extends BaseAdapter {
    private MoreCallback callback;
    private Context context;
    private List<StoreGoodsListBean.StoreGoodsList> storetypelist;
    /**
     * 1 shows the checkboxes; any other value, including the default 0, hides them.
     */
    private int isvisible;//是否显示编辑界面
    /**
     * Package-visible so the activity can clear it after a delete; each checked good's id appears
     * at most once.
     */
    List<String> selectlist = new ArrayList<>();

    public EditGoodsTypeAdapter(Context context, MoreCallback callback, List<StoreGoodsListBean.StoreGoodsList> storetypelist) {
        this.context = context;
        this.callback = callback;
        this.storetypelist = storetypelist;
    }

    @Override
    public int getCount() {
        return storetypelist.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_editgoodstype, null);
            holder.goodstype_select = (CheckBox) convertView.findViewById(R.id.goodstype_select);
            holder.goodstype_img = (ImageView) convertView.findViewById(R.id.goodstype_img);
            holder.goodstype_title = (TextView) convertView.findViewById(R.id.goodstype_title);
            holder.goods_type = (TextView) convertView.findViewById(R.id.goods_type);
            holder.goods_num = (TextView) convertView.findViewById(R.id.goods_num);
            holder.goods_more = (RelativeLayout) convertView.findViewById(R.id.goods_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (isvisible == 1) {
            holder.goodstype_select.setVisibility(View.VISIBLE);
            // The checked state is set from selectlist because a recycled convertView may still
            // carry another row's state.
            holder.goodstype_select.setChecked(selectlist.contains(String.valueOf(storetypelist.get(position).getId())));
        } else {
            holder.goodstype_select.setVisibility(View.GONE);
        }
        //商品图片
        String[] strings = storetypelist.get(position).getImgUrl().split(",");
        // imgUrl is split on commas and only the first entry is shown; for example, "a.jpg,b.jpg"
        // loads imghostUrl + "/a.jpg".
        Glide.with(context.getApplicationContext())
                .load(RetrofitHelper.imghostUrl + "/" + strings[0])
                .into(holder.goodstype_img);
        //商品标题
        holder.goodstype_title.setText(storetypelist.get(position).getGoodsTitle());
        //商品分类
        holder.goods_type.setText(storetypelist.get(position).getSort());
        //商品库存
        holder.goods_num.setText("库存" + storetypelist.get(position).getStock());

        // A final copy so the anonymous listeners below can reach this row's views.
        final ViewHolder finalHolder = holder;
        holder.goods_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.moreclick(finalHolder.goods_more, position);
            }
        });

        // Listeners are set again on every bind, so a recycled view toggles the id of the row it
        // now shows.
        final String id = String.valueOf(storetypelist.get(position).getId());//商品的id
        holder.goodstype_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // It removes the id if present and adds it only when absent, which keeps the list
                // free of duplicates.
                if (selectlist.contains(id)) {
                    int i = selectlist.indexOf(id);
                    selectlist.remove(i);
                    finalHolder.goodstype_select.setChecked(false);
                } else {
                    selectlist.add(id);
                    finalHolder.goodstype_select.setChecked(true);
                }
                // The whole selection is passed on each tap, not just the changed id.
                callback.selectclick(selectlist);
            }
        });
        return convertView;
    }

    /**
     * Redraws all rows so checkboxes appear or hide at once.
     */
    public void setvisible(int isvisible) {
        this.isvisible = isvisible;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private CheckBox goodstype_select;
        private ImageView goodstype_img;
        private TextView goodstype_title;
        private TextView goods_type;
        private TextView goods_num;
        private RelativeLayout goods_more;
    }

    public interface MoreCallback {
        void moreclick(View view, int position);

        void selectclick(List<String> list);
    }
}
