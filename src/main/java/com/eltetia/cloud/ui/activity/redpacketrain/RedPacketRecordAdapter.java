/*
 * Binds each red packet record to a row with a fixed image, the amount grabbed and the date. It
 * keeps the list passed in rather than a copy, so changes the owning activity makes show after
 * notifyDataSetChanged.
 */
package com.eltetia.cloud.ui.activity.redpacketrain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.RedRainRecordResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RedPacketRecordAdapter extends BaseAdapter {
	private Context context;
	private List<RedRainRecordResponse.RedRecordInfo> recordlist;
	private ViewHolder viewholder;
	int type;

	public RedPacketRecordAdapter(Context context, List<RedRainRecordResponse.RedRecordInfo> recordlist) {
		this.context = context;
		this.recordlist = recordlist;
	}

	@Override
	public int getCount() {
		return recordlist.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * 加载 红包记录适配器
	 *
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.redrecord_item, null);
			viewholder.ownprize_img = (ImageView) convertView.findViewById(R.id.ownprize_img);
			viewholder.wonprize_type = (TextView) convertView.findViewById(R.id.wonprize_type);
			viewholder.wonprize_time = (TextView) convertView.findViewById(R.id.wonprize_time);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();

		}
		// Every row gets the same image, whatever the record.
		viewholder.ownprize_img.setImageResource(R.mipmap.wnzd_image_726);
		viewholder.wonprize_type.setText("抢到了" + recordlist.get(position).getQuota() + "元现金");

		// The record time is read as year-month-day hours:minutes:seconds and shown with the time
		// of day dropped; new formatters are made for each bind.
		SimpleDateFormat fromSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat toSdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date fromDate = fromSdf.parse(recordlist.get(position).getTime());
			String formatString = toSdf.format(fromDate);
			viewholder.wonprize_time.setText(formatString);
		} catch (ParseException e) {
			// On a parse failure the date TextView is not updated for this row.
			e.printStackTrace();
		}

		return convertView;
	}

	static class ViewHolder {
		ImageView ownprize_img;
		TextView wonprize_type, wonprize_time;
	}
}
