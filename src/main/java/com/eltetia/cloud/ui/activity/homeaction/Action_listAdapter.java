/*
 * Shows a list whose row count comes from a list of integers, each row holding a grid filled with
 * the same shared list of action beans. Every getView builds a fresh ActionAdapter from the stored
 * type and beans, and a tap in any grid goes to the callback.
 */
package com.eltetia.cloud.ui.activity.homeaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.eltetia.cloud.R;
import com.eltetia.cloud.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class Action_listAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{
	private List<Integer> 		 data;
	private List<MainActioninfo.MainActionBean> maininfolist;
	private ViewHolder viewholder;
	private Context context;
	/**
	 * Passed to each new ActionAdapter, so gettype must run before rows are drawn.
	 */
	private int findtype;
	 Callback callback;

	  public interface Callback{
          public void onItem(View v,int position);
     }
	public Action_listAdapter(Context context, Callback callback) {
		
		this.context = context;
		this.callback=callback;
        this.maininfolist=new ArrayList<MainActioninfo.MainActionBean>();
		 
	}
	public void gettype(int finitype) {
		this.findtype=finitype;
		
	}
	@Override
	public int getCount() {

		// Only the size of data is used, so setData must run before the list asks for rows.
		return data.size();
	}
	public void setData(List<Integer> data) {

		this.data = data;
		notifyDataSetChanged();
	}
	public void setGridViewData(List<MainActioninfo.MainActionBean> maininfolist) {
		
    	// Copies into the adapter's own list, so later changes to the caller's list stay hidden
    	// until this is called again.
    	this.maininfolist.clear();
		this.maininfolist.addAll(maininfolist);
		notifyDataSetChanged();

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
		if (null == convertView) {
			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.action_grid_item, null);
			viewholder.action_grid = (MyGridView) convertView
					.findViewById(R.id.action_grid);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
	
		// A new grid adapter per call, so every row shows all of maininfolist.
		ActionAdapter gridViewAdapter = new ActionAdapter(context,findtype);
		gridViewAdapter.setData(maininfolist);
		viewholder.action_grid.setAdapter(gridViewAdapter);	
		viewholder.action_grid.setOnItemClickListener(this);
		return convertView;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is the cell index inside the grid, not the row index.
		callback.onItem(view, position);
		
	}
	static class ViewHolder {
		MyGridView action_grid;
	}
	

}
