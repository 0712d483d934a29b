/*
 * Binds a list of express options into checkbox rows and tracks which ones the user has picked, up
 * to five at once. The selection lives in the adapter, not in the row views, as three lists kept
 * in step: choocelist holds mode-and-postage keys, namelist holds display names, and
 * expressnamelist holds name-and-postage strings. A tap on a row adds or removes the same entry in
 * all three and then hands them to the callback. Because the selection is kept by key, each
 * getView call restores a recycled row's checkbox from choocelist. Edit and delete taps pass only
 * the row position to the callback.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.ExpressResponse;
import com.eltetia.cloud.utils.NoticeUtils;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择配送方式
 */
public class ChooceDeliveryAdapter extends BaseAdapter {
    private Context context;
    private List<ExpressResponse.ExpressInfo> expresslist;
    private CallbackExpr callback;
    /**
     * Selection keys, built as the express mode and postage joined by a comma. Two options with
     * equal mode and postage share one key, so picking one makes both rows show as checked.
     */
    private List<String> choocelist = new ArrayList<>();

    /**
     * The list is held by reference, so getCount and getView always read whatever the caller's
     * list holds at that moment.
     */
    public ChooceDeliveryAdapter(Context context, List<ExpressResponse.ExpressInfo> expresslist,CallbackExpr callback) {
        this.context = context;
        this.expresslist = expresslist;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return expresslist.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; the callbacks identify rows by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Caches the row's subviews so findViewById runs only when a row is first inflated.
     */
    static class  ViewHolder{
        LinearLayout ll_person;
        CheckBox item_delivery_select;
        TextView item_delivery_name;
        TextView item_delivery_price;
        LinearLayout edit_ll;
        LinearLayout delete_ll;
        RelativeLayout item_choocerela;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null root, the layout_ attributes on the layout's root element are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.choocedelivery_item, null);
            viewHolder.ll_person = (LinearLayout) convertView.findViewById(R.id.ll_person);
            viewHolder.item_delivery_select = (CheckBox) convertView.findViewById(R.id.item_delivery_select);
            viewHolder.item_delivery_name = (TextView) convertView.findViewById(R.id.item_delivery_name);
            viewHolder.item_delivery_price = (TextView) convertView.findViewById(R.id.item_delivery_price);
            viewHolder.edit_ll = (LinearLayout) convertView.findViewById(R.id.edit_ll);
            viewHolder.delete_ll = (LinearLayout) convertView.findViewById(R.id.delete_ll);
            viewHolder.item_choocerela = (RelativeLayout) convertView.findViewById(R.id.item_choocerela);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The express mode is used as an index into the name array. A mode outside that array
        // throws ArrayIndexOutOfBoundsException.
        viewHolder.item_delivery_name.setText(NoticeUtils.alldeliveryname[expresslist.get(position).getExpressMode()]);
        viewHolder.item_delivery_price.setText(expresslist.get(position).getPostage()+"");
        final String express=expresslist.get(position).getExpressMode()+","+expresslist.get(position).getPostage();

        final String name= NoticeUtils.alldeliveryname[expresslist.get(position).getExpressMode()];
        expresslist.get(position).getPostage();
        // The row view may have been shown for another position before, so the checkbox is set
        // explicitly both ways.
        if (choocelist.contains(express)){
            viewHolder.item_delivery_select.setChecked(true);
        }else{
            viewHolder.item_delivery_select.setChecked(false);
        }

        // A final copy of the holder, so the click listener can reach the checkbox.
        final ViewHolder holder=viewHolder;
        // The listener is replaced on every bind, so it always captures this position and its key.
        viewHolder.ll_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (choocelist.contains(express)){
                    // Removes the first matching key by its index, then clears the checkbox.
                    int tag=choocelist.indexOf(express);
                    choocelist.remove(tag);
                    holder.item_delivery_select.setChecked(false);
                    // The strings are rebuilt exactly as they were added, so remove(Object) finds
                    // equal entries.
                    expressnamelist.remove(NoticeUtils.alldeliveryname[expresslist.get(position).getExpressMode()]+","+expresslist.get(position).getPostage());
                    namelist.remove(NoticeUtils.alldeliveryname[expresslist.get(position).getExpressMode()]);
                    // The callback receives the adapter's own lists, not copies, so later taps
                    // change what it holds.
                    callback.chooceclick(view,position,choocelist,namelist,expressnamelist);
                }else{
                    System.out.println("--------choocelist.size()------"+choocelist.size());
                    // The cap is five. With four picked, a fifth is added; with five, a toast is
                    // shown and nothing changes, and the callback is not called.
                    if(choocelist.size()<5){
                        choocelist.add(express);
                        holder.item_delivery_select.setChecked(true);
                        expressnamelist.add(NoticeUtils.alldeliveryname[expresslist.get(position).getExpressMode()]+","+expresslist.get(position).getPostage());
                        namelist.add(NoticeUtils.alldeliveryname[expresslist.get(position).getExpressMode()]);
                        callback.chooceclick(view,position,choocelist,namelist,expressnamelist);
                    }else{
                        ToastUtil.showToast("最多只能选5个");
                    }
                }
            }
        });
        viewHolder.edit_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Edit and delete taps only forward the position; the caller decides what to
                // change in its list.
                callback.editClick(view,position);
            }
        });
        viewHolder.delete_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.deleClick(view,position);
            }
        });
        return convertView;
    }

    /**
     * These two lists are filled and emptied only together with choocelist in the row click
     * handler.
     */
    private List<String> namelist = new ArrayList<>();
    private List<String> expressnamelist = new ArrayList<>();

    public interface CallbackExpr{
        void chooceclick(View view, int position, List<String> choocelist,List<String> namelist,List<String> expressnamelist);
        void editClick(View view, int position);
        void deleClick(View view, int position);

    }

}
