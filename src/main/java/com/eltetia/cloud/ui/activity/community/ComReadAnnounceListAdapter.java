/*
 * Renders one row per AnnounceLookListInfo from the list handed in by the activity. The adapter
 * keeps that same list reference, so the caller adds rows and then calls notifyDataSetChanged.
 * Each row caches its views in a holder stored in the view tag and shows an avatar, a name, a
 * location label and the read time.
 */
package com.eltetia.cloud.ui.activity.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.AnnounceLookListInfo;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ComReadAnnounceListAdapter extends BaseAdapter {
	private List<AnnounceLookListInfo> list;
	private Context context;
	private boolean isEdit = false;
	private List<String> selectlist = new ArrayList<>();

	public ComReadAnnounceListAdapter(Context context, List<AnnounceLookListInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the list view draws no rows.
		if (list !=null) {
			return list.size();
		}else {
			return 0;
		}
	}

	/**
	 * Stores the edit flag and redraws all rows.
	 */
	public void showCheckBox(boolean isEdit) {
		this.isEdit = isEdit;
		notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolde holde;
		View view = convertView;
		// A new row is inflated only when no recycled view is passed in; otherwise the holder is
		// read back from the tag set here.
		if (view == null) {
			holde = new ViewHolde();
			view = LayoutInflater.from(context).inflate(R.layout.item_readannouncelist, null);
			holde.manager_card = view.findViewById(R.id.manager_card);
			holde.iv_managerhead = view.findViewById(R.id.iv_managerhead);
			holde.tv_managername = view.findViewById(R.id.tv_managername);
			holde.peo_item_num = view.findViewById(R.id.peo_item_num);
			holde.readannounce_time = view.findViewById(R.id.readannounce_time);
			view.setTag(holde);
		} else {
			holde = (ViewHolde) view.getTag();
		}

		// The avatar URL is the FileHttpHelper host prefix joined directly to the head path, and
		// the image is cropped to a circle.
		Glide.with(context).load(FileHttpHelper.qiniuHostUrl+list.get(position).getHead()).apply(new RequestOptions().circleCrop()).into(holde.iv_managerhead);
		holde.tv_managername.setText(list.get(position).getName());
		// The label is the area_pro array entry at index getProTypeId() followed by the house
		// number, so type 2 with number "301" gives element 2 plus "301". proTypeId must be a
		// valid index into that array.
		holde.peo_item_num.setText(context.getResources().getStringArray(R.array.area_pro)[list.get(position).getProTypeId()]+list.get(position).getHouseNumber());
		// The time text is set when the row has a time and cleared otherwise.
		if(list.get(position).getTime()!=null){
			// The time string is converted to seconds and then formatted by DateFormatUtils.
			holde.readannounce_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(list.get(position).getTime())));
		} else {
			holde.readannounce_time.setText("");
		}

		return view;
	}

	/**
	 * Holds one row's views so recycled rows skip repeated findViewById lookups.
	 */
	private class ViewHolde {
		private CardView manager_card;
		private ImageView iv_managerhead;
		private TextView tv_managername, peo_item_num, readannounce_time;

	}
}
