/*
 * Lists food categories from a list the adapter owns and that initData replaces in full. Delete
 * buttons appear only after setBtnVisible(1). Tapping one sends that category's id to
 * CookHousePresenter.delFoodSort and drops the row locally once the response reports success.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom.cloudstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetia.cloud.R;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.FoodTypeBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CookHousePresenter;

import java.util.ArrayList;
import java.util.List;

public class FoodTypeAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter owns this list; initData copies entries into it, so the caller's list is not
     * kept.
     */
    List<FoodTypeBean> typeBeans;
    private int isvisible=0;

    public FoodTypeAdapter(Context context) {
        this.context = context;
        typeBeans = new ArrayList<>();
    }

    public void initData(List<FoodTypeBean> d) {
        // Clearing first means repeated calls replace the rows instead of adding duplicates.
        typeBeans.clear();
        typeBeans.addAll(d);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return typeBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return typeBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is just the position.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_managetype, null);
            holder.dele_btn = (ImageView) convertView.findViewById(R.id.dele_btn);
            holder.item_typetxt = (TextView) convertView.findViewById(R.id.item_typetxt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_typetxt.setText(typeBeans.get(position).getName());
        // 1 shows the delete buttons; any other value hides them.
        if (isvisible==1){
            holder.dele_btn.setVisibility(View.VISIBLE);
        }else {
            holder.dele_btn.setVisibility(View.GONE);
        }
        holder.dele_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CookHousePresenter presenter = new CookHousePresenter();
                final FoodTypeBean bean = typeBeans.get(position);
                // The id is sent as a string built by concatenation.
                presenter.delFoodSort( bean.getId()+"" , new BaseCallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse model) {
                        super.onSuccess(model);
                        // The row is removed locally only when statusCode is 0. It removes the
                        // item captured when the button was clicked.
                        if (model.getStatusCode() == 0) {
                            typeBeans.remove(bean);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Redraws all rows so the buttons appear or hide at once.
     */
    public void setBtnVisible(int visible) {
        isvisible = visible;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView dele_btn;
        TextView item_typetxt;
    }
}
