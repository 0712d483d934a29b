/*
 * ListView adapter for a winner list of BirdPrizeInfo.DataListBean entries. Each row shows a
 * circle-cropped avatar, a house number prefixed with an area label, and a name. The type given to
 * the constructor affects only getCount. Rows are recycled through a ViewHolder stored as the
 * view's tag.
 */
package com.eltetia.cloud.ui.adapter;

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
import com.eltetia.cloud.ui.activity.birdsagg.BirdPrizeInfo;

import java.util.List;

public class BirdWinnerlistAdapter extends BaseAdapter {

    private Context context;
    private List<BirdPrizeInfo.DataListBean> prizeinfolist;
    private ViewHolder viewholder;
    int type;

    public BirdWinnerlistAdapter(Context context, int type, List<BirdPrizeInfo.DataListBean> prizeinfolist) {
        this.context = context;
        this.type = type;
        this.prizeinfolist = prizeinfolist;
    }

    @Override
    public int getCount() {
        // Types 1 and 2 both give the full list size, and any other type gives 0 rows. For
        // example, type 3 with five entries shows nothing, and the list is still read for types 1
        // and 2.
        if (type == 1) {
            return prizeinfolist.size();
        } else if (type == 2) {
            return prizeinfolist.size();
        }
        return 0;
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
        if (view == null) {
            viewholder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.winner_item, null);
            viewholder.winner_head = view.findViewById(R.id.winner_head);
            viewholder.winner_pronum = view.findViewById(R.id.winner_pronum);
            viewholder.winner_name = view.findViewById(R.id.winner_name);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }
        // The head path is joined to RetrofitHelper.imghostUrl with a "/", and Glide is given the
        // application context.
        Glide.with(context.getApplicationContext())
                .load(RetrofitHelper.imghostUrl + "/" + prizeinfolist.get(i).getHead()).apply(new RequestOptions().circleCrop()).into(viewholder.winner_head);

        // getProTypeId indexes the area_pro array, so it must be in range; the label it selects is
        // placed before the house number.
        String areaPrefix = context.getResources().getStringArray(R.array.area_pro)[prizeinfolist.get(i).getProTypeId()];
        viewholder.winner_pronum.setText(areaPrefix + prizeinfolist.get(i).getHouseNumber());

        viewholder.winner_name.setText(prizeinfolist.get(i).getName());
        return view;
    }

    static class ViewHolder {
        ImageView winner_head;
        TextView winner_pronum;
        TextView winner_name;
    }

}
