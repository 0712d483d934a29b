/*
 * Binds each ranking entry to a row showing a round avatar, a location label and the amount
 * grabbed. Rows are reused through a ViewHolder kept in each view's tag, so lookups by id run only
 * when a row is first inflated.
 */
package com.eltetia.cloud.ui.activity.redpacketrain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.RedRankingResponse;

import java.util.List;

// 红包排名适配器
public class RedPacketRankingAdapter extends BaseAdapter {
	private Context context;
	private List<RedRankingResponse> rankinglist;
	/**
	 * Holds only the holder of the row last bound; each getView call overwrites it.
	 */
	private ViewHolder viewholder;
	int type;

	public RedPacketRankingAdapter(Context context, List<RedRankingResponse> rankinglist) {
		this.context = context;
		this.rankinglist = rankinglist;
	}

	@Override
	public int getCount() {
		return rankinglist.size();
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
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.redranking_item, null);
			viewholder.winner_head = (ImageView) convertView.findViewById(R.id.winner_head);
			viewholder.winner_pronum = (TextView) convertView.findViewById(R.id.winner_pronum);
			viewholder.winner_name = (TextView) convertView.findViewById(R.id.winner_name);
			viewholder.winner_mony = (TextView) convertView.findViewById(R.id.winner_mony);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		// The avatar URL is the image host, a slash, then the entry's head path, cropped to a
		// circle; Glide is tied to the application context.
		Glide.with(context.getApplicationContext())
				.load(RetrofitHelper.imghostUrl + "/" + rankinglist.get(position).getHead())
				.apply(new RequestOptions().circleCrop())
				.into(viewholder.winner_head);//图片
		// The label is the province name at index getProTypeId in the area_pro array followed
		// directly by the house number, e.g. type id 3 and house number 102 give the fourth name
		// with 102 appended; the id has to fall within the array.
		String[]  provinceArr = context.getResources().getStringArray(R.array.area_pro);
		String sinceid =  provinceArr[rankinglist.get(position).getProTypeId()] + rankinglist.get(position).getHouseNumber();
		viewholder.winner_pronum.setText(sinceid);
		viewholder.winner_mony.setText("抢到了" + rankinglist.get(position).getQuota() + "元现金");
		return convertView;
	}

	static class ViewHolder {
		ImageView winner_head;
		TextView winner_pronum, winner_name, winner_mony;
	}
}
