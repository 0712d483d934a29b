/*
 * Binds a list of gift winner records to ListView rows, reusing inflated rows through a holder
 * kept in the view tag. Each row shows a circle-cropped avatar that Glide loads from a host URL
 * prefix plus the record's head path, the name, a label made of a string array entry plus the
 * house number, and a formatted time. A date header appears on the first row and on any row whose
 * format3 date differs from the previous record's, so each date shows once only when the list is
 * ordered by time.
 */
package com.eltetia.cloud.ui.activity.qianggift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.MyGiftListInfo;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;

import java.util.List;

public class QiangWinnersAdapter extends BaseAdapter {

    /**
     * Held by reference, so getCount reads the caller's list size directly and a null list throws.
     */
    private List<MyGiftListInfo.MyGiftInfo> list;
    private Context context;

    public QiangWinnersAdapter(Context context, List<MyGiftListInfo.MyGiftInfo> data) {
        this.context = context;
        this.list = data;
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
    public View getView(int i, View view, ViewGroup group) {
        // A row is inflated only when no recycled view is passed in; otherwise the holder saved
        // with setTag is reused and findViewById runs once per row view.
        ViewHolde viewHolde = null;
        if (null == view) {
            viewHolde = new ViewHolde();
            view = LayoutInflater.from(context).inflate(R.layout.item_winnergift, null);
            viewHolde.manager_card = (CardView) view.findViewById(R.id.manager_card);
            viewHolde.iv_managerhead = (ImageView) view.findViewById(R.id.iv_managerhead);
            viewHolde.tv_managername = (TextView) view.findViewById(R.id.tv_managername);
            viewHolde.peo_item_num = (TextView) view.findViewById(R.id.peo_item_num);
            viewHolde.readannounce_time = (TextView) view.findViewById(R.id.readannounce_time);
            viewHolde.timeTv = (TextView) view.findViewById(R.id.timeTv);
            view.setTag(viewHolde);
        } else {
            viewHolde = (ViewHolde) view.getTag();
        }
        // Two records on the same day give equal format3 strings, so the second one hides its
        // header.
        if(i>0){
            if(DateFormatUtils.format3(DateTimeUtils.timeStrToSecond(list.get(i).getTime()))
                    .equals(DateFormatUtils.format3(DateTimeUtils.timeStrToSecond(list.get(i-1).getTime())))){
                // GONE is set explicitly because a recycled row may still show the header from an
                // earlier position.
                viewHolde.timeTv.setVisibility(View.GONE);
            }else{
                viewHolde.timeTv.setVisibility(View.VISIBLE);
                viewHolde.timeTv.setText(DateFormatUtils.format3(DateTimeUtils.timeStrToSecond(list.get(i).getTime())));
            }
        }else{
            viewHolde.timeTv.setVisibility(View.VISIBLE);
            viewHolde.timeTv.setText(DateFormatUtils.format3(DateTimeUtils.timeStrToSecond(list.get(0).getTime())));
        }
        viewHolde.timeTv.setText(DateFormatUtils.format3(DateTimeUtils.timeStrToSecond(list.get(i).getTime())));
        Glide.with(context).load(FileHttpHelper.qiniuHostUrl + list.get(i).getHead())
                .apply(new RequestOptions().circleCrop())
                .into(viewHolde.iv_managerhead);
        viewHolde.tv_managername.setText(list.get(i).getName());
        // getProTypeId indexes the area_pro array, so it must be between zero and the array length
        // minus one or this throws.
        viewHolde.peo_item_num.setText(context.getResources().getStringArray(R.array.area_pro)[list.get(i).getProTypeId()] + list.get(i).getHouseNumber());
        // The text is set only when time is non-null. Otherwise the text is cleared.
        if (null != list.get(i).getTime()) {
            viewHolde.readannounce_time.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(list.get(i).getTime())));
        } else {
            viewHolde.readannounce_time.setText("");
        }
        return view;
    }

    private class ViewHolde {
        private ImageView iv_managerhead;
        private TextView tv_managername;
        private TextView peo_item_num;
        private TextView readannounce_time;
        private CardView manager_card;
        private TextView timeTv;

    }
}
