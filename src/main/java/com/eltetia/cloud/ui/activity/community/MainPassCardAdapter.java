/*
 * Renders each pass application from the list it shares with MainPassCardActivity as a row showing
 * the name, owner or tenant label, ID number, phone number and house address. Rows are recycled
 * through a ViewHolder kept in the view's tag. The address is built from several numeric fields
 * and two lookup arrays in FindFriendUtil.
 */
package com.eltetia.cloud.ui.activity.community;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.PassWardInformationInfo;
import com.eltetia.cloud.utils.FindFriendUtil;

import java.util.List;

/**
 * 通行证管理
 *
 */
public class MainPassCardAdapter extends BaseAdapter {
    private Context context;
    /**
     * Shared with the activity, so its size drives getCount after each notifyDataSetChanged.
     */
    private List<PassWardInformationInfo.PassWardList> list;

    public MainPassCardAdapter(Context context, List<PassWardInformationInfo.PassWardList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // No recycled row, so the layout is inflated and its text views are cached in a new
        // holder.
        if (view==null){
            holder=new ViewHolder();
            view=View.inflate(context, R.layout.item_mainpasslist,null);
            holder.passcarder_name = (TextView) view.findViewById(R.id.passcarder_name);
            holder.passcarder_type = (TextView) view.findViewById(R.id.passcarder_type);
            holder.passcarder_idcard = (TextView) view.findViewById(R.id.passcarder_idcard);
            holder.passcarder_phonenumber = (TextView) view.findViewById(R.id.passcarder_phonenumber);
            holder.passcarder_housenews = (TextView) view.findViewById(R.id.passcarder_housenews);
            view.setTag(holder);
        }else {
            holder= (ViewHolder) view.getTag();
        }
        holder.passcarder_name.setText(list.get(i).getRealName());
        // 0 is owner and 1 is tenant. Any other value clears the text on a recycled row.
        if (list.get(i).getEventReportingType()==0){
            holder.passcarder_type.setText("业主");
        }else if(list.get(i).getEventReportingType()==1){
            holder.passcarder_type.setText("租户");
        }else {
            holder.passcarder_type.setText("");
        }
        holder.passcarder_idcard.setText("身份证号："+list.get(i).getIdCard());
        holder.passcarder_phonenumber.setText("电话："+list.get(i).getPhone());
        // Joins village, house number, houseItems[houseCompany], unit number, unit[unitCompany],
        // room number and the room suffix. houseCompany and unitCompany are used as array indexes,
        // so they must lie within those arrays, or an ArrayIndexOutOfBoundsException is thrown.
        holder.passcarder_housenews.setText("房屋信息："+list.get(i).getVillageName()
                +list.get(i).getHouseNumber()
                + FindFriendUtil.houseItems[list.get(i).getHouseCompany()]
                +list.get(i).getUnitNumber()
                + FindFriendUtil.unit[list.get(i).getUnitCompany()]
                +list.get(i).getRoomNumber()
        + "室");
        return view;
    }

    /**
     * Caches the five text views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder{
        private TextView passcarder_name,passcarder_type,passcarder_idcard,passcarder_phonenumber,passcarder_housenews;
    }
}
