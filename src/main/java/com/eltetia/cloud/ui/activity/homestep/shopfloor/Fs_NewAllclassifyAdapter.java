/*
 * Binds category rows for a list view; each row shows either the category's name or, when tejicai
 * is 1, one fixed label regardless of position. The row at the stored selected position gets a
 * distinct background, a coloured label and a visible line view. Every other row gets the plain
 * background and hides the line. selectallPosition stores the selection and redraws all rows.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.ManageGoodsCategory;

import java.util.List;

public class Fs_NewAllclassifyAdapter extends BaseAdapter {
    private Context context;
    private List<ManageGoodsCategory> alltypelist ;
    /**
     * selectposition is a row position, with -1 for none; tejicai is set only in the constructor
     * and chooses the label mode.
     */
    private int selectposition=-1,tejicai;
    public Fs_NewAllclassifyAdapter(int tejicai, Context context, List<ManageGoodsCategory> alltypelist) {
        this.tejicai=tejicai;
        this.context=context;
        this.alltypelist=alltypelist ;
    }
    @Override
    public int getCount() {
        // An empty list still yields one row so the fixed label can appear when tejicai is 1. With
        // any other tejicai, an empty list yields no rows.
        if(alltypelist.size()==0 && tejicai==1){
            return 1;
        }else{
            return alltypelist.size();
        }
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_newfsallsort, null);
            viewHolder.item_rela = (RelativeLayout) convertView.findViewById(R.id.item_rela);
            viewHolder.item_allclassify = (TextView)convertView.findViewById(R.id.item_allclassify);
            viewHolder.click_line = convertView.findViewById(R.id.click_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        System.out.println("-----tejicai---------"+tejicai);
        // With tejicai 1 the list is never read, so the single row that getCount reports for an
        // empty list binds without an index lookup.
        if(tejicai==1){
            viewHolder.item_allclassify.setText("特价商品");
        }else{
            viewHolder.item_allclassify.setText(alltypelist.get(position).getName());
        }

        // Text size is the same in both branches; only the colours, the background and the line
        // view's visibility differ.
        if (selectposition==position){
            viewHolder.item_rela.setBackgroundColor(Color.parseColor("#ffffff"));
            viewHolder.item_allclassify.setTextColor(Color.parseColor("#0dce08"));
            viewHolder.item_allclassify.setTextSize(13);
            viewHolder.click_line.setVisibility(View.VISIBLE);
        }else{
            viewHolder.item_rela.setBackgroundColor(Color.parseColor("#f5f5f5"));
            viewHolder.item_allclassify.setTextColor(Color.parseColor("#737679"));
            viewHolder.item_allclassify.setTextSize(13);
            viewHolder.click_line.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void selectallPosition(int posi) {
        selectposition=posi;
        // Redraws every row so the line moves from the old selection to the new one.
        notifyDataSetChanged();
    }

    class ViewHolder {
       private TextView item_allclassify;
       private RelativeLayout item_rela;
        private View click_line;
    }
}
