/*
 * Lists community event entries in one of two modes, chosen by setType before binding. Mode 0
 * shows the departure place, transport type, a message icon and a check toggle; any other mode
 * shows a built home address and the review state. Labels come from fixed arrays indexed by
 * numeric codes in each CommunityEventBean. The check flag lives on the beans themselves, so
 * getData hands out the live list for callers to read which entries were toggled.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.CommunityEventBean;

import java.util.ArrayList;
import java.util.List;

public class ResidentReportAdapter extends BaseAdapter {

    private Context context;
    private List<CommunityEventBean> strings;
    /**
     * Nine transport labels, indexed by the fifth comma field of the departure place.
     */
    String[] carTypes = {"火车", "飞机", "地铁", "客车", "公交", "出租车", "轮船", "自驾", "其他"};
    /**
     * Review state labels, indexed by getReview, which must be 0 to 2.
     */
    String[] state = {"待审核", "通过", "不通过"};
    int type = 0;
    /**
     * Building suffixes are indexed by getHouseCompany (0 to 3); the unit suffixes below are
     * indexed by getUnitCompany (0 or 1).
     */
    String[] houseItems = {"号楼", "栋", "幢", "座"};
    String[] unit = {"单元", "无单元"};

    public ResidentReportAdapter(Context context) {
        this.context = context;
        strings = new ArrayList<>();
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Replaces the rows with data's elements and redraws.
     */
    public void init(List<CommunityEventBean> data) {
        this.strings.clear();
        this.strings.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it show on the next
     * refresh.
     */
    public List<CommunityEventBean> getData() {
        return strings;
    }

    @Override
    public int getCount() {
        return strings.size();
    }

    @Override
    public Object getItem(int position) {
        return strings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_resident_pson_item, parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.nameTv = convertView.findViewById(R.id.name_tv);
            holder.fromTv = convertView.findViewById(R.id.from_tv);
            holder.carTv = convertView.findViewById(R.id.car_tv);
            holder.stateTv = convertView.findViewById(R.id.state_tv);
            holder.imageView = convertView.findViewById(R.id.selector_im);
            holder.messageIm = convertView.findViewById(R.id.message_im);
            holder.title01 = convertView.findViewById(R.id.title_01);
            holder.title02 = convertView.findViewById(R.id.title_02);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is reattached on every bind because a recycled row may now show another
        // position. A tap flips that bean's check flag and redraws all rows, which re-chooses the
        // checked or unchecked icon.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strings.get(position).setCheck(!strings.get(position).isCheck());
                notifyDataSetChanged();
            }
        });
        holder.nameTv.setText(strings.get(position).getRealName());
        String[] froms = strings.get(position).getPlaceOfDeparture().split(";");
        String from = strings.get(position).getPlaceOfDeparture();
        // The departure place is a comma-separated record. Field 0 is shown as the origin, and
        // field 4 is parsed as an index into carTypes, so a fifth field of "2" shows carTypes[2].
        // Fewer than five fields, or a non-numeric fifth field, throws.
        String[] froms02 = from.split(",");
        if (type == 0) {
            holder.fromTv.setText(froms02[0]);
            holder.carTv.setText(carTypes[Integer.parseInt(froms02[4])]);
            if (TextUtils.isEmpty(strings.get(position).getMessage())) {
                holder.messageIm.setVisibility(View.GONE);
            } else {
                holder.messageIm.setVisibility(View.VISIBLE);
            }
            holder.imageView.setImageResource(strings.get(position).isCheck() ? R.mipmap.pub_zjj_btn_open_123 : R.mipmap.pub_zjj_btn_nor_124);
        } else {
            holder.title01.setVisibility(View.INVISIBLE);
            holder.title02.setVisibility(View.GONE);
            holder.carTv.setVisibility(View.GONE);
            // The address is built as village name, house number, houseItems[houseCompany], unit
            // number, unit[unitCompany], room number and a room suffix; for example, houseCompany
            // 1 with unitCompany 0 uses houseItems[1] and unit[0].
            holder.fromTv.setText(strings.get(position).getVillageName() + strings.get(position).getHouseNumber() + houseItems[strings.get(position).getHouseCompany()] + strings.get(position).getUnitNumber() + unit[strings.get(position).getUnitCompany()] + strings.get(position).getRoomNumber() + "室");
            holder.imageView.setVisibility(View.GONE);
            holder.stateTv.setText(state[strings.get(position).getReview()]);
        }

        return convertView;
    }

    public class ViewHolder {
        TextView nameTv, fromTv, carTv, stateTv, title01, title02;
        ImageView imageView, messageIm;
    }
}
