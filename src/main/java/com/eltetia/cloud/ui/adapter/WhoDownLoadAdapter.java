/*
 * Lists the companies that downloaded the user's résumé, showing each company name, the download
 * time and a line naming the position. The caller's list is used directly, so changes to it appear
 * after notifyDataSetChanged, and a null list makes getCount throw.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.DownCVListResponse;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;

import java.util.List;

public class WhoDownLoadAdapter extends BaseAdapter {

	private List<DownCVListResponse> downlist;

	private Context context;

	public WhoDownLoadAdapter(Context context, List<DownCVListResponse> data) {
		this.context = context;
		downlist = data;
	}

	@Override
	public int getCount() {
		return downlist.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return fixed values, so row data must be read from the caller's
		// list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.whodownload_item, null);
			holder = new ViewHolder();
			holder.whocompany_name = (TextView) view.findViewById(R.id.whocompany_name);
			holder.download_time = (TextView) view.findViewById(R.id.download_time);
			holder.download_tip = (TextView) view.findViewById(R.id.download_tip);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// 展示下载简历的公司
		holder.whocompany_name.setText(downlist.get(i).getCorporateName());

		// The time string is converted to seconds by DateTimeUtils.timeStrToSecond and then
		// formatted for display by DateFormatUtils.format.
		holder.download_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(downlist.get(i).getAddTime())));

		holder.download_tip.setText("下载了您的简历“" + downlist.get(i).getPositionName() + "”");

		return view;
	}

	static class ViewHolder {
		TextView whocompany_name;
		TextView download_time;
		TextView download_tip;
	}

}
