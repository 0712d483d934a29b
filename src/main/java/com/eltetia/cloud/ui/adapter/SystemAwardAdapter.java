/*
 * Shows a list of reward records, each with its amount, a label chosen from its reward type, a
 * formatted time and a marker for new records. getView recycles rows through a ViewHolder kept in
 * the view's tag. It reads every value straight from the list given to the constructor, which the
 * adapter holds without copying.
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
import com.eltetia.cloud.http.bean.RewardMoneyListBean;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;

import java.util.List;

public class SystemAwardAdapter extends BaseAdapter {

    private List<RewardMoneyListBean.RewardMoneyBean> systemlist;

    private Context context;

    public SystemAwardAdapter(Context context,List<RewardMoneyListBean.RewardMoneyBean> systemlist) {
        this.context=context;
        this.systemlist=systemlist;
    }

    @Override
    public int getCount() {
        // The row count follows the list, so the caller has to call notifyDataSetChanged after
        // changing that list.
        return systemlist.size();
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.systemaward_item, null);
            holder = new ViewHolder();

            holder.money_text=convertView.findViewById(R.id.money_text);
            holder.moneytype=convertView.findViewById(R.id.moneytype);
            holder.moneytime=convertView.findViewById(R.id.moneytime);
            holder.newtip=convertView.findViewById(R.id.newtip);

            // Storing the holder in the tag lets a recycled view skip the findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The amount is shown in its string form with 元 appended, so an amount that prints as 5
        // shows "5元".
        holder.money_text.setText(systemlist.get(position).getRewardMoney()+"元");

        // Types 0 to 10 each have their own label, and 11 to 14 share one. Any other type leaves
        // the label as it was.
        if (systemlist.get(position).getRewardType()==0) {
            holder.moneytype.setText("红包雨奖励");
        }else if (systemlist.get(position).getRewardType()==1){
            holder.moneytype.setText("新用户注册奖励");
        }else if (systemlist.get(position).getRewardType()==2){
            holder.moneytype.setText("分享码邀请注册奖励");
        }else if (systemlist.get(position).getRewardType()==3){
            holder.moneytype.setText("首发视频稿费奖励");
        }else if (systemlist.get(position).getRewardType()==4){
            holder.moneytype.setText("视频满10赞奖励");
        }else if (systemlist.get(position).getRewardType()==5){
            holder.moneytype.setText("视频满100赞奖励");
        }else if (systemlist.get(position).getRewardType()==6){
            holder.moneytype.setText("视频满1万赞奖励");
        }else if (systemlist.get(position).getRewardType()==7){
            holder.moneytype.setText("一级稿费作品奖励");
        }else if (systemlist.get(position).getRewardType()==8){
            holder.moneytype.setText("二级稿费作品奖励");
        }else if (systemlist.get(position).getRewardType()==9){
            holder.moneytype.setText("三级稿费作品奖励");
        }else if (systemlist.get(position).getRewardType()==10){
            holder.moneytype.setText("四级稿费作品奖励");
        }else if (systemlist.get(position).getRewardType()==11||systemlist.get(position).getRewardType()==12||systemlist.get(position).getRewardType()==13||systemlist.get(position).getRewardType()==14){
            holder.moneytype.setText("邀请商家入驻奖励");
        }

        // The time string is turned into seconds, then formatted. A null time clears the text.
        if (systemlist.get(position).getTime()!=null){
            holder.moneytime.setText(DateFormatUtils.format2(DateTimeUtils.timeStrToSecond(systemlist.get(position).getTime())));
        }else {
            holder.moneytime.setText("");
        }

        // An isNew of 0 shows the new marker. Any other value hides it with INVISIBLE, which keeps
        // its space in the row so the layout does not shift.
        if (systemlist.get(position).getIsNew()==0){
            holder.newtip.setVisibility(View.VISIBLE);
        }else {
            holder.newtip.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView moneytype,moneytime,money_text;
        ImageView newtip;
    }
}
