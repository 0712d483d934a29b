/*
 * RecyclerView adapter that lists MainPropertyInfo entries with name, content, address and a cover
 * image, and reports row taps by position to a CommunityCallBack. setShopFloorInfos replaces the
 * adapter's own list and redraws every row. onCommunityCLick must be called before any row is
 * tapped, since the click handler calls the callback without a null check.
 */
package com.eltetia.cloud.ui.activity.property;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.MainPropertyInfo;
import com.eltetia.cloud.view.RectImageView;

import java.util.ArrayList;
import java.util.List;

public class PropertylistAdapter extends RecyclerView.Adapter<PropertylistAdapter.ViewHolder> {

	private PropertylistAdapter.CommunityCallBack callback;
	private Context context;
	/**
	 * Adapter-owned list: setShopFloorInfos copies entries into it, so the caller's list can
	 * change freely afterwards.
	 */
	List<MainPropertyInfo> communitylist=new ArrayList<>();
	private int orderfloor;
	private int index;
	public PropertylistAdapter(Context context) {
		this.context = context;
		this.orderfloor = orderfloor;
	}
	/**
	 * Clears and refills the list, then notifies a full data change, so an empty input empties the
	 * list.
	 */
	public void setShopFloorInfos(List<MainPropertyInfo> s) {
		communitylist.clear();
		communitylist.addAll(s);
		notifyDataSetChanged();
	}
	public void setIndex(int index) {
		this.index=index;

	}
	@Override
	public PropertylistAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_joincm_list,
				viewGroup, false);
		return new PropertylistAdapter.ViewHolder(view);
	}
	public void onCommunityCLick(PropertylistAdapter.CommunityCallBack callback) {
		this.callback = callback;
	}

	@Override
	public void onBindViewHolder(final PropertylistAdapter.ViewHolder viewHolder, final int position) {
		viewHolder.adress.setText(communitylist.get(position).getAddress());
		viewHolder.content.setText(communitylist.get(position).getContent());
		viewHolder.name.setText(communitylist.get(position).getName());
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position captured at bind time is passed back as an index into
				// communitylist.
				callback.itemCLick(position);
			}
		});

		// A null or empty cover replaces any pending load and clears the cover view.
		if (communitylist.get(position).getCover() == null || communitylist.get(position).getCover().length() == 0) {
			// Loading null rather than returning early matters because holders are reused: without
			// it a recycled row could keep or receive another entry's cover.
			Glide.with(context).load((String) null).into(viewHolder.cover);
			return;
		}
		// The cover value is a path appended to FileHttpHelper.qiniuHostUrl.
		Glide.with(context).load(FileHttpHelper.qiniuHostUrl + communitylist.get(position).getCover()).into(viewHolder.cover);
	}


	@Override
	public int getItemCount() {
		return communitylist.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		RectImageView cover;
		TextView name;
		TextView content,adress;
		public ViewHolder(View view) {
			super(view);
			cover= (RectImageView) view.findViewById(R.id.cover_image);
			name= (TextView) view.findViewById(R.id.sp_name_tv);
			content= (TextView) view.findViewById(R.id.sp_content_tv);
			adress= (TextView) view.findViewById(R.id.sp_adress_tv);
		}
	}

	/**
	 * Receives the tapped row's index into the list last given to setShopFloorInfos.
	 */
	public interface CommunityCallBack {
		void itemCLick(int position);
	}
}
