/*
 * Lists education entries in a ListView. Each row shows a school name resolved through
 * SchoolInfoUtil and a line with the add time and major. Two optional callbacks report taps by
 * position: one for the whole row and one for the delete text view inside it. readAsset separately
 * parses a bundled JSON asset of schools into infolist.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.EducationListResponse;
import com.eltetia.cloud.http.bean.Schoolinfo;
import com.eltetia.cloud.utils.SchoolInfoUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EducationListAdapter extends BaseAdapter {

	private Context context;
	private List<EducationListResponse.EducationList> educationlist;
	/**
	 * Both listeners may stay null; the click handlers check before calling them.
	 */
	OnItemClicklistener itemClicklistener;
	OnClicklistener Clicklistener;
	/**
	 * Filled by readAsset; info holds the last entry parsed.
	 */
	ArrayList<Schoolinfo> infolist;
	Schoolinfo info;

	public EducationListAdapter(Context context, List<EducationListResponse.EducationList> educationlist) {
		this.context = context;
		this.educationlist = educationlist;
	}
	@Override
	public int getCount() {
		return educationlist.size();
	}

	public interface OnItemClicklistener {
		public void onItemClick(int position);
	}
	public void setOnItemClickListener(OnItemClicklistener clicklistener) {
		this.itemClicklistener = clicklistener;
	}

	public interface OnClicklistener {
		public void onClick(int position);
	}
	public void setOnClickListener(OnClicklistener clicklistener) {
		this.Clicklistener = clicklistener;
	}

	@Override
	public Object getItem(int position) {
		// Returns null here, and getItemId returns 0, for every position; getView reads rows
		// straight from educationlist by index.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View contentview, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		// A new row is inflated, with its views cached in a tagged ViewHolder, only when no view
		// is passed in; otherwise the cached holder is reused.
		if (contentview == null) {
			contentview = LayoutInflater.from(context).inflate(R.layout.experience_item, null);
			viewHolder = new ViewHolder();
			viewHolder.company_name = (TextView) contentview.findViewById(R.id.company_name);
			viewHolder.work_timeandpost = (TextView) contentview.findViewById(R.id.work_timeandpost);
			viewHolder.experience_dele = (TextView) contentview.findViewById(R.id.experience_dele);
			contentview.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) contentview.getTag();
		}

		// A new SchoolInfoUtil is built for every bound row; it maps the profession type id and
		// school name to the text shown.
		viewHolder.company_name.setText(
				new SchoolInfoUtil(context).getSchoolname(educationlist.get(position).getProTypeId(),
						educationlist.get(position).getSchoolName()));
		viewHolder.work_timeandpost.setText(educationlist.get(position).getAddTime()
				+ "  " + educationlist.get(position).getMajorName());

		// Listeners are replaced on each call, so a recycled row reports the position it shows
		// now, not the one it was first built for.
		contentview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (itemClicklistener != null) {
					itemClicklistener.onItemClick(position);
				}
			}
		});
		viewHolder.experience_dele.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Clicklistener != null) {
					Clicklistener.onClick(position);
				}
			}
		});

		return contentview;
	}

	static class ViewHolder {
		TextView company_name, work_timeandpost,experience_dele;
	}

	private void readAsset() {
		String fileresult = null;
		try {
			// Reads college_android.txt from assets line by line. readLine drops line breaks, so
			// the lines join with nothing between them before carriage returns and tabs are
			// stripped.
			InputStream is = context.getAssets().open("college_android.txt");
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			StringBuffer data = new StringBuffer();
			String result = null;
			while ((result = br.readLine()) != null) {
				data.append(result);
			}
			// 将读取的内容用StringBuffer装起来，转成String,并去掉无用的空位符
			fileresult = data.toString().replaceAll("\r", "").replaceAll("\t", "");
			// 解析最外层数据
			try {
				// infolist is replaced before parsing. On a JSON error it keeps the entries added
				// before the failing one. On an I/O error this point is never reached and it stays
				// unchanged.
				infolist = new ArrayList<Schoolinfo>();
				JSONArray jsonArray = new JSONObject(fileresult).getJSONArray("school");
				for (int i = 0; i < jsonArray.length(); i++) {
					info = new Schoolinfo();
					// Each element of the top-level "school" array must carry an int schoolId and
					// a string schoolObj. Otherwise getInt or getString throws JSONException and
					// parsing stops there.
					info.setSchoolId(jsonArray.getJSONObject(i).getInt("schoolId"));
					info.setSchoolObj(jsonArray.getJSONObject(i).getString("schoolObj"));
					infolist.add(info);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
