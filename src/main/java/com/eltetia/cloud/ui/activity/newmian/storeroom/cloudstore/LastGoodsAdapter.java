/*
 * Lists third-level categories and expands at most one of them into a nested list of fourth-level
 * types. setSelectedPosition stores the chosen row and its sub-types, then triggers a redraw.
 * During the redraw, getView highlights that row and attaches a FourGoodsAdapter to its nested
 * MyListview. A tap in the nested list is passed to callitem.onitem as an index into the sub-type
 * list.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.GoodsCategory;
import com.eltetia.cloud.view.MyListview;

import java.util.ArrayList;
import java.util.List;

public class LastGoodsAdapter extends BaseAdapter {
    Context parentContext;
    private List<GoodsCategory.GoodsType> threetypelist;
    private List<GoodsCategory.GoodsType> fourtypelist;

    private listitemclick callitem;
    /**
     * -1 means no row is highlighted or expanded.
     */
    private int selectedPosition = -1;// 选中的位置
    private int levelOne,levelTwo,levelThree;

    public LastGoodsAdapter(Context context, List<GoodsCategory.GoodsType> threetypelist, listitemclick callitem) {
        parentContext = context;
        this.threetypelist = threetypelist;
        this.callitem = callitem;
    }

    @Override
    public int getCount() {
        return threetypelist.size();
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
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(parentContext).inflate(R.layout.thirdgoodstype_view, null);
            holder = new ViewHolder();
            holder.textView = (TextView) view.findViewById(R.id.textview);
            holder.thirdgoods_list = (MyListview) view.findViewById(R.id.thirdgoods_list);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.textView.setText(threetypelist.get(position).getName());
        // The color is reset on every bind because a recycled view may still carry the highlight
        // from another row.
        holder.textView.setTextColor(Color.parseColor("#333333"));
        if (selectedPosition == position){
            holder.textView.setTextColor(Color.parseColor("#ff5e00"));
            // The nested adapter is built only when the nested list goes from hidden to visible;
            // rebinding a row that is already expanded keeps its current adapter.
            if (holder.thirdgoods_list.getVisibility() == View.GONE) {
                holder.thirdgoods_list.setVisibility(View.VISIBLE);
                FourGoodsAdapter adapter = new FourGoodsAdapter(fourtypelist, parentContext);
                holder.thirdgoods_list.setAdapter(adapter);
                holder.thirdgoods_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // This position is the index within fourtypelist, not the outer category
                        // row.
                        callitem.onitem(position);
                    }
                });
            }
        }else{
            // Every row other than selectedPosition is collapsed, so at most one nested list is
            // open at a time.
            holder.textView.setTextColor(Color.parseColor("#333333"));
            holder.thirdgoods_list.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Callers pass the row index and that row's sub-types together; notifyDataSetChanged reruns
     * getView so the highlight and expansion move to the new row.
     */
    public void setSelectedPosition(int selectedPosition, List<GoodsCategory.GoodsType> list) {
        this.selectedPosition = selectedPosition;
        this.fourtypelist = new ArrayList<>();
        this.fourtypelist = list;
        System.out.println("-------fourtypelist-------"+fourtypelist.size());
        notifyDataSetChanged(); //通知适配器更新数据
    }

    /**
     * Implemented by the owner of this adapter to receive taps on fourth-level items.
     */
    public interface listitemclick {
        void onitem(int position);
    }

    public static class ViewHolder {
        public TextView textView;
        private MyListview thirdgoods_list;
    }
}
