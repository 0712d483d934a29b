/*
 * Binds second-level category rows, each with an image loaded by Glide and the category's name.
 * The image address joins RetrofitHelper.imghostUrl, a slash and the entry's picture value. Rows
 * are recycled through a ViewHolder kept in the view tag.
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
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.ManageGoodsCategory;

import java.util.List;

public class Fs_TwoclassifyAdapter extends BaseAdapter {

    private Context context;
    private List<ManageGoodsCategory> twotypelist ;
    public Fs_TwoclassifyAdapter(Context context, List<ManageGoodsCategory> twotypelist) {
        this.context=context;
        this.twotypelist=twotypelist ;
    }
    @Override
    public int getCount() {
        // One row per entry. getItem and getItemId return fixed values, so callers need to read
        // entries from the list directly.
        return twotypelist.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fstwosort, null);
            viewHolder.img_item_twosort = (ImageView) convertView.findViewById(R.id.img_item_twosort);
            viewHolder.text_item_twosort = (TextView)convertView.findViewById(R.id.text_item_twosort);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // For a picture value "a.png" the request is imghostUrl + "/a.png". Glide is given the
        // application context rather than the adapter's context, and loading into the row's
        // ImageView replaces whatever a recycled row showed before.
        Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+twotypelist.get(position).getPicture()).into(viewHolder.img_item_twosort);
        // Name and image come from the same entry, so they always match on each row.
        viewHolder.text_item_twosort.setText(twotypelist.get(position).getName());
        return convertView;
    }

    class ViewHolder {
       private ImageView img_item_twosort;
       private TextView text_item_twosort;
    }
}
