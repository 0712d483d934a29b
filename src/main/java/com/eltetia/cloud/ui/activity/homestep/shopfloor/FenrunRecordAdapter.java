/*
 * Backs a list of profit-share records. The adapter keeps its own list, which initList replaces in
 * full before telling the list view to redraw. For each row, getView reuses a recycled row view
 * when one is passed in. It finds the child views only once per inflated row and caches them in a
 * holder stored as the view's tag. It then fills in the title, total and share amounts, time, one
 * of two status labels, and a rounded thumbnail loaded with Glide.
 */
package com.eltetia.cloud.ui.activity.homestep.shopfloor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.ProfitList;

import java.util.ArrayList;
import java.util.List;

public class FenrunRecordAdapter extends BaseAdapter {
    private Context context;
    /**
     * Created empty in the constructor and never reassigned; initList copies entries into it, so
     * later changes to the caller's list do not alter the rows.
     */
    private List<ProfitList.ProfitInfo> profitInfos;
    public FenrunRecordAdapter(Context context){
        this.context=context;
        profitInfos=new ArrayList<>();
    }
    /**
     * Clearing before adding means an empty argument empties the view; a null argument makes
     * addAll throw, so the view is not redrawn.
     */
    public void initList(List<ProfitList.ProfitInfo> profitInfos){
        this.profitInfos.clear();
        this.profitInfos.addAll(profitInfos);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return profitInfos.size();
    }
    @Override
    public Object getItem(int position) {
        return profitInfos.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across initList calls.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder;
        if (convertView==null){
            viewholder = new Viewholder();
            // Inflated without a parent, so the root layout parameters from the item layout are
            // not applied by the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.fenrecord_item,null);
            viewholder.item_record_img=convertView.findViewById(R.id.item_record_img);
            viewholder.item_record_title=convertView.findViewById(R.id.item_record_title);
            viewholder.item_record_money=convertView.findViewById(R.id.item_record_money);
            viewholder.item_record_fenmoney=convertView.findViewById(R.id.item_record_fenmoney);
            viewholder.item_record_fentime=convertView.findViewById(R.id.item_record_fentime);
            viewholder.item_record_state=convertView.findViewById(R.id.item_record_state);
            convertView.setTag(viewholder);
        }else {
            viewholder= (Viewholder) convertView.getTag();
        }
        ProfitList.ProfitInfo profitInfo = this.profitInfos.get(position);
        viewholder.item_record_title.setText(profitInfo.getGoodsTitle());
        viewholder.item_record_money.setText("商品总金额："+profitInfo.getMoney()+"元");
        viewholder.item_record_fenmoney.setText("分润金额："+profitInfo.getProfit()+"元");
        viewholder.item_record_fentime.setText("时间："+profitInfo.getAddTime());
        // Only a money type of 0 shows the pending label; any other value shows the settled label.
        if (profitInfo.getMoneyType()==0){
            viewholder.item_record_state.setText("待分润");
        }else {
            viewholder.item_record_state.setText("已分润");
        }
        // The URL joins the image host, a slash and the record's image path; if loading fails the
        // app icon is shown. Center-crop runs before the 10-pixel corner rounding, so the rounding
        // is applied to the cropped image.
        Glide.with(context).load(RetrofitHelper.imghostUrl+"/"+profitInfo.getImgUrl())
                .apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(10)))
                .error(R.mipmap.icon).into(viewholder.item_record_img);

        return convertView;
    }
    private class Viewholder{
        private ImageView item_record_img;//商品图片
        private TextView item_record_title;//标题
        private TextView item_record_money;//总金额
        private TextView item_record_fenmoney;//分润金额
        private TextView item_record_fentime;//分润时间
        private TextView item_record_state;//分润状态
    }
}
