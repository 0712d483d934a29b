/*
 * Renders pass rows from the list the activity owns, reusing row views through a ViewHolder stored
 * in each view's tag. Each row shows a coloured review-state label, the holder's name, owner or
 * tenant type, ID number, phone and a house description built from FindFriendUtil lookup arrays.
 * getItem returns null and getItemId returns 0, so callers must read rows from the list directly,
 * as the activity does.
 */
package com.eltetia.cloud.ui.activity.community;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.PassWardInformationInfo;
import com.eltetia.cloud.utils.FindFriendUtil;

import java.util.List;

public class MyPassCardAdapter extends BaseAdapter {
    private Context context;
    /**
     * Shared with the activity rather than copied, so the activity changes it and then calls
     * notifyDataSetChanged.
     */
    private List<PassWardInformationInfo.PassWardList> list;

    public MyPassCardAdapter(Context context,
                             List<PassWardInformationInfo.PassWardList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {

        return list.size();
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_mainpasslist, null);
            viewHolder.passcarder_name = (TextView) convertView
                    .findViewById(R.id.passcarder_name);
            viewHolder.passcarder_type = (TextView) convertView
                    .findViewById(R.id.passcarder_type);
            viewHolder.passcarder_idcard = (TextView) convertView
                    .findViewById(R.id.passcarder_idcard);
            viewHolder.passcarder_phonenumber = (TextView) convertView
                    .findViewById(R.id.passcarder_phonenumber);
            viewHolder.passcarder_housenews = (TextView) convertView
                    .findViewById(R.id.passcarder_housenews);
            viewHolder.passcard_state = (TextView) convertView
                    .findViewById(R.id.passcard_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set visible on every bind so that a reused row always shows its state label.
        viewHolder.passcard_state.setVisibility(View.VISIBLE);
			/*
			 * 1,审核通过 2，审核不通过 0，已提交审核中
			 */
        if (list.get(position).getReview() == 0) {// 审核中
            viewHolder.passcard_state.setTextColor(Color.parseColor("#1556da"));
            viewHolder.passcard_state.setText("审核中");
        } else if (list.get(position).getReview() == 1) {// 审核通过
            viewHolder.passcard_state.setTextColor(Color.parseColor("#54d80c"));
            viewHolder.passcard_state.setText("审核通过");
        } else if (list.get(position).getReview() == 2) {// 审核不通过
            viewHolder.passcard_state.setTextColor(Color.parseColor("#ff0000"));
            viewHolder.passcard_state.setText("审核不通过");
        }
        viewHolder.passcarder_name.setText(list.get(position).getRealName());
        // As with the state label, types other than 0 and 1 keep whatever text a reused row
        // already had.
        if (list.get(position).getEventReportingType() == 0) {
            viewHolder.passcarder_type.setText("业主");
        } else if (list.get(position).getEventReportingType() == 1) {
            viewHolder.passcarder_type.setText("租户");
        }
        viewHolder.passcarder_idcard.setText("身份证号："+list.get(position).getIdCard());
        viewHolder.passcarder_phonenumber.setText("电话："+list.get(position).getPhone());
        // Unlike the detail dialog, this line starts with the village name. It indexes the same
        // two arrays, so houseCompany and unitCompany must be valid indexes there too.
        viewHolder.passcarder_housenews.setText("房屋信息："+list.get(position).getVillageName()+list.get(position).getHouseNumber()+ FindFriendUtil.houseItems[list.get(position).getHouseCompany()]
                +list.get(position).getUnitNumber()+FindFriendUtil.unit[list.get(position).getUnitCompany()]+list.get(position).getRoomNumber()+"室");
        return convertView;
    }

    private class ViewHolder {
        private TextView passcarder_name;
        private TextView passcarder_type;
        private TextView passcarder_idcard;
        private TextView passcarder_phonenumber;
        private TextView passcarder_housenews;
        private TextView passcard_state;

    }

}
