/*
 * Feeds a grid of category labels with an extra "all" cell ahead of the list items, so each
 * position i above zero maps to list index i - 1. A caller marks one position through
 * selectGridPosi, which stores it and redraws the grid so that cell gets the highlighted
 * background and white text while the rest get the plain style.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.ManageGoodsCategory;

import java.util.List;

public class OpenSortAdapter extends BaseAdapter {
	private List<ManageGoodsCategory> threetypelist;
	/**
	 * -1 matches no position, so nothing is highlighted until selectGridPosi is first called.
	 */
	private int selectposition = -1;
	private Context context;
	
	public OpenSortAdapter(Context context, List<ManageGoodsCategory> threetypelist) {
		this.context = context;
		this.threetypelist = threetypelist;
	}
	
	@Override
	public int getCount() {
		// One more than the list size to make room for the leading "all" cell at position 0; an
		// empty list still yields that single cell.
		return threetypelist.size()+1;
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	//根据gridview选择的状态变化颜色
	public void selectGridPosi(int position){
		selectposition=position;
		notifyDataSetChanged();
	}
	
    @Override
	public View getView(int i, View view, ViewGroup viewGroup) {

    	ViewHolder holder;
        if(view == null) {
            holder = new ViewHolder();
            // Reused rows carry their holder in the view tag, so these lookups run only when a row
            // is first inflated.
            view=LayoutInflater.from(context).inflate(R.layout.fs_threesort_grid, null);
            holder.grid_threesort_item=(TextView)view.findViewById(R.id.grid_threesort_item);
            view.setTag(holder);
        } else {
            holder=(ViewHolder) view.getTag();
        }

        if (i == 0) {
            holder.grid_threesort_item.setText("全部");
        }else{
            holder.grid_threesort_item.setText(threetypelist.get(i - 1).getName());
        }

        // Both branches set background and text colour because a recycled view may still carry the
        // previous highlight.
        if(selectposition==i){
        	holder.grid_threesort_item.setBackgroundResource(R.drawable.threebackground_shape);
			holder.grid_threesort_item.setTextColor(Color.parseColor("#ffffff"));
		}else{
			holder.grid_threesort_item.setBackgroundResource(R.drawable.specsbackground_shape);
			holder.grid_threesort_item.setTextColor(Color.parseColor("#737679"));
		}
        
        return view;
    }
 
    private class ViewHolder{
    	 TextView grid_threesort_item;
    }
    
}
