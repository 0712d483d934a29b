/*
 * Lists NewPrizeResponse entries. Each row shows a tier label and image for grades 1 and 2, the
 * prize name, a unit-price text and a quota count. Rows are recycled through a holder kept as the
 * view tag, and the viewholder field is reassigned on every getView call.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.NewPrizeResponse;

import java.util.List;

public class NewPriceInfoAdapter extends BaseAdapter {

    private Context context;
    List<NewPrizeResponse> newprizelist;
    /**
     * Holds the holder of the row currently being bound; it is set before use in each getView.
     */
    private ViewHolder viewholder;

    public NewPriceInfoAdapter(Context context, List<NewPrizeResponse> newprizelist) {
        this.context = context;
        this.newprizelist = newprizelist;
    }

    @Override
    public int getCount() {
        // The row count comes straight from the list, so the list given to the constructor must
        // not be null.
        return newprizelist.size();
    }

    @Override
    public Object getItem(int i) {
        // Items and ids are not exposed: every position gives null and id 0.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A null view means no recycled row is available, so one is inflated with no parent and
        // its child lookups are cached in the tag.
        if (view == null) {
            viewholder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.newprice_item, null);
            viewholder.prize_img = (ImageView) view.findViewById(R.id.prize_img);
            viewholder.prize_grade = (TextView) view.findViewById(R.id.prize_grade);
            viewholder.prize_name = (TextView) view.findViewById(R.id.prize_name);
            viewholder.prize_money = (TextView) view.findViewById(R.id.prize_money);
            viewholder.prize_num = (TextView) view.findViewById(R.id.prize_num);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }

        // Only grades 1 and 2 set the tier label and image. Any other grade clears a recycled
        // row's previous label and image.
        if(newprizelist.get(i).getGrade()==1){
            viewholder.prize_grade.setText("一等奖");
            viewholder.prize_img.setImageResource(R.mipmap.wnzd_image_756);
        }else if(newprizelist.get(i).getGrade()==2){
            viewholder.prize_grade.setText("二等奖");
            viewholder.prize_img.setImageResource(R.mipmap.wnzd_image_757);
        }else{
            viewholder.prize_grade.setText("");
            viewholder.prize_img.setImageDrawable(null);
        }
        viewholder.prize_name.setText(newprizelist.get(i).getName());
        // The price is placed between a fixed prefix and a yuan suffix; a price of 30 gives the
        // prefix, 30, then the suffix.
        viewholder.prize_money.setText("单价"+newprizelist.get(i).getPrice()+"元");
        // The quota from getTotalqQuota is followed by a fixed count suffix; a quota of 3 gives 3
        // and then the suffix.
        viewholder.prize_num.setText(newprizelist.get(i).getTotalqQuota()+"名");

        return view;
    }

    static class ViewHolder {
        ImageView prize_img;
        TextView prize_grade;
        TextView prize_name;
        TextView prize_money;
        TextView prize_num;
    }

}
