/*
 * Turns the shared record list into rows that show whether each grab won and when. getView
 * inflates item_mygift only for new rows and caches its two text views in a ViewHolde tag, then
 * fills them from the item at that position on every call.
 */
package com.eltetia.cloud.ui.activity.qianggift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.MyGiftListInfo;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;

import java.util.List;

public class MyQiangPrizeListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so the activity's additions appear after it calls notifyDataSetChanged.
     */
    private List<MyGiftListInfo.MyGiftInfo> list;
    public MyQiangPrizeListAdapter(Context context, List<MyGiftListInfo.MyGiftInfo> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        // The row count follows the list's current size, so it changes as soon as the list is
        // edited.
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
        ViewHolde viewHolde;
        // A recycled row already carries its holder as the tag, so only new rows are inflated and
        // searched.
        if(view==null){
            viewHolde= new ViewHolde();
            view= LayoutInflater.from(context).inflate(R.layout.item_mygift,null);
            viewHolde.mygift_state=view.findViewById(R.id.mygift_state);
            viewHolde.mygift_time=view.findViewById(R.id.mygift_time);
            view.setTag(viewHolde);
        }else {
            viewHolde=(com.eltetia.cloud.ui.activity.qianggift.MyQiangPrizeListAdapter.ViewHolde)view.getTag();
        }
        // Any winningState other than 0 is shown as a win.
        if(list.get(i).getWinningState()==0){
            viewHolde.mygift_state.setText("未抢中");
        }else {
            viewHolde.mygift_state.setText("抢中");
        }
        // The time string is turned into seconds and then formatted; the text is cleared when it is
        // null.
        if(list.get(i).getTime() !=null){
            String time= DateFormatUtils.format(DateTimeUtils.timeStrToSecond(list.get(i).getTime()));
            viewHolde.mygift_time.setText(time);
        }else {
            viewHolde.mygift_time.setText("");
        }
        return view;
    }

    private class ViewHolde{
        private TextView mygift_state;
        private TextView mygift_time;
    }
}
