/*
 * Shows a list of prize records, one inflated winner_item row per record. getView reuses a
 * recycled row through its tag-stored holder and hides the linear block while showing the relative
 * block. It then picks an image and label from the record's grade, and for grade 0 also from its
 * egg type. Finally it rewrites the record's date-time string as a date only. The viewholder field
 * is overwritten on every getView call, so it only means something during that call.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.MyPrizeBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class MyPrizeAdapter extends BaseAdapter {

    private Context context;
    /**
     * Reassigned at the start of each getView, either to a new holder or to the recycled row's
     * tag, before any use.
     */
    private ViewHolder viewholder;
    private List<MyPrizeBean.MyPrizeList> prizeinfolist;

    public MyPrizeAdapter(Context context, List<MyPrizeBean.MyPrizeList> prizelist) {
        this.context = context;
        this.prizeinfolist = prizelist;
    }


    @Override
    public int getCount() {
        // Both branches return the list size, so an empty list simply gives zero rows.
        if (prizeinfolist.size() != 0) {
            return prizeinfolist.size();
        } else {
            return 0;
        }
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A null view means no recycled row is available, so one is inflated and its child lookups
        // are cached in a holder set as the tag. A recycled row reads that holder back instead.
        if (view == null) {
            viewholder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.winner_item, null);
            viewholder.birdwinnwe_itemlin = (LinearLayout) view.findViewById(R.id.birdwinnwe_itemlin);
            viewholder.myprize_itemrela = (RelativeLayout) view.findViewById(R.id.myprize_itemrela);
            viewholder.ownprize_img = (ImageView) view.findViewById(R.id.ownprize_img);
            viewholder.wonprize_type = (TextView) view.findViewById(R.id.wonprize_type);
            viewholder.wonprize_time = (TextView) view.findViewById(R.id.wonprize_time);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }
        // Set on every bind so a recycled row always ends with the relative block visible and the
        // linear one gone.
        viewholder.birdwinnwe_itemlin.setVisibility(View.GONE);
        viewholder.myprize_itemrela.setVisibility(View.VISIBLE);
        int grade = prizeinfolist.get(position).getGrade();
        int getEggType = prizeinfolist.get(position).getEggType();
        // Grade 0 splits further on egg type 1 or 2, and other egg types set no image. Grades 2 to
        // 4 share one image and put getCost() into the label. Grades 5 and 6 each have their own
        // image. Any other grade sets neither image nor label, so the row keeps what its previous
        // binding set.
        if (grade == 0) {
            viewholder.wonprize_type.setText("中了悲催蛋");
            if (getEggType == 1) {
                viewholder.ownprize_img.setImageResource(R.mipmap.wnzd_image_730);
            } else if (getEggType == 2) {
                viewholder.ownprize_img.setImageResource(R.mipmap.wnzd_image_731);
            }
        } else if (grade == 1) {
            viewholder.ownprize_img.setImageResource(R.mipmap.wnzd_image_728);
            viewholder.wonprize_type.setText("中了艳遇蛋");
        } else if (grade == 2) {
            viewholder.ownprize_img.setImageResource(R.mipmap.wnzd_image_726);
            // The cost is concatenated between a fixed prefix and suffix; a cost of 5 gives the
            // prefix, then 5, then the suffix.
            viewholder.wonprize_type.setText("中了" + prizeinfolist.get(position).getCost() + "个家点红包");
        } else if (grade == 3) {
            viewholder.ownprize_img.setImageResource(R.mipmap.wnzd_image_726);
            viewholder.wonprize_type.setText("中了" + prizeinfolist.get(position).getCost() + "个家币红包");
        } else if (grade == 4) {
            viewholder.ownprize_img.setImageResource(R.mipmap.wnzd_image_726);
            viewholder.wonprize_type.setText("中了" + prizeinfolist.get(position).getCost() + "元现金红包");
        } else if (grade == 6) {
            viewholder.ownprize_img.setImageResource(R.mipmap.wnzd_image_725);
            viewholder.wonprize_type.setText("中了一部手机");
        } else if (grade == 5) {
            viewholder.ownprize_img.setImageResource(R.mipmap.wnzd_image_732);
            viewholder.wonprize_type.setText("中了一盒御轩春");
        }
        // The record's time is parsed with the full date-time pattern and reprinted with the
        // date-only pattern, which drops the hour, minute and second. Both formatters are rebuilt
        // for every row.
        SimpleDateFormat data1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat data2 = new SimpleDateFormat("yyyy-MM-dd");
        String time2 = "";
        // If parsing fails, the exception is only printed and setText is skipped, so the time view
        // keeps the text from the row's previous binding.
        try {
            time2 = data2.format(data1.parse(prizeinfolist.get(position).getTime()));
            viewholder.wonprize_time.setText(time2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Caches the row's child views so that recycled rows skip findViewById.
     */
    static class ViewHolder {

        LinearLayout birdwinnwe_itemlin;
        RelativeLayout myprize_itemrela;
        TextView wonprize_type;
        TextView wonprize_time;
        ImageView ownprize_img;
    }

}
