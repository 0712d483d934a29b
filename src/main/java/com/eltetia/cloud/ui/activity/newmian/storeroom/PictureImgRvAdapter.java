/*
 * Backs a sticky-header photo grid that groups album pictures by section, with one date header per
 * group. getView draws each thumbnail through Glide and, in edit mode, a checkbox that mirrors the
 * bean's checked flag. getHeaderView shows the group's day and, in edit mode, a per-day select
 * toggle. The toggle flips the checked flag of every bean on the same calendar day, then redraws.
 * It then notifies the host through CallBackInterface. The beans in list are the single shared
 * selection state that both views read.
 */
package com.eltetia.cloud.ui.activity.newmian.storeroom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.AlbumPicBean;
import com.eltetia.cloud.ui.activity.newmian.savepicture.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.eltetia.cloud.utils.DateFormatUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PictureImgRvAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private GridView mGridView;
    private Point mPoint = new Point(0, 0);
    public List<AlbumPicBean> list = new ArrayList<>();
    public boolean isEditMode = false;//是否多选模式
    /**
     * Current year with its 年 suffix; getHeaderView removes this text from the header label, so
     * headers for this year leave that text out.
     */
    String mTime = new SimpleDateFormat("yyyy年").format(System.currentTimeMillis());
    final List<String> imgUrlList = new ArrayList<>();
    CallBackInterface mCallBackInterface;

    public PictureImgRvAdapter(Context context, GridView mGridView, CallBackInterface callBackInterface) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mGridView = mGridView;
        this.mCallBackInterface = callBackInterface;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so the header toggle's
     * setChecked calls change the caller's beans too.
     */
    public void setPictureimgData(List<AlbumPicBean> alllist) {
        this.list = alllist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view;
        if (convertView == null) {//新建空布局
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.totime_allpict_grid_item, parent, false);
            holder.mImageView = (ImageView) view.findViewById(R.id.grid_item);
            holder.mCheckBox = (CheckBox) view.findViewById(R.id.checkBox);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        final String imgUrl = list.get(position).getImgUrl();
        // Recycled views keep their old checkbox state, so both branches set it explicitly on
        // every bind.
        if (isEditMode) {
            holder.mCheckBox.setVisibility(View.VISIBLE);
            if (list.get(position).isChecked()) {
                holder.mCheckBox.setChecked(true);
            } else {
                holder.mCheckBox.setChecked(false);
            }
        } else {
            holder.mCheckBox.setVisibility(View.GONE);
        }

        // Image paths are relative and get the host prefix. The crop runs before rounding, so the
        // 20 px corners are cut on the final tile bounds.
        Glide.with(mContext).load(FileHttpHelper.qiniuHostUrl + imgUrl)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20)))
                .into(holder.mImageView);

        return view;
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        final HeaderViewHolder mHeaderHolder;
        View view;
        if (convertView == null) {
            mHeaderHolder = new HeaderViewHolder();
            view = mInflater.inflate(R.layout.gallery_header, parent, false);
            mHeaderHolder.mTextView = (TextView) view.findViewById(R.id.header);
            mHeaderHolder.mSelect = (TextView) view.findViewById(R.id.select);
            view.setTag(mHeaderHolder);
        } else {
            view = convertView;
            mHeaderHolder = (HeaderViewHolder) view.getTag();
        }
        // Item times are parsed with the full timestamp pattern and compared by day only. If
        // parsing fails, date stays null.
        final SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf1.parse(list.get(position).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The click listener captures the date through this final copy, because Java requires
        // captured locals to be effectively final.
        final Date finalDate = date;

        // Toggles the checked state of every item sharing this header's day
        mHeaderHolder.mSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A label of 取消全选 means the day is fully selected, so the click clears that day's
                // items. Otherwise the click checks them.
                boolean tcreate = mHeaderHolder.mSelect.getText().equals("取消全选");
                mHeaderHolder.mSelect.setText(!tcreate ? "全选" : "取消全选");
                mHeaderHolder.mSelect.setTextColor(tcreate ? Color.parseColor("#ffffff") : Color.parseColor("#000000"));
                mHeaderHolder.mSelect.setBackgroundResource(tcreate ? R.drawable.totimepict_back_shape : R.drawable.totimepict_unback_shape);

                for (int i = 0; i < list.size(); i++) {
                    try {
                        if (DateFormatUtils.NoTimeformat(sdf1.parse(list.get(i).getTime())).equals(DateFormatUtils.NoTimeformat(finalDate))) {
                            list.get(i).setChecked(tcreate ? false : true);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Redrawing runs getHeaderView again. In edit mode that recomputes this header's
                // label and colours from the real counts.
                notifyDataSetChanged();
                // Lets the host react to the selection having changed.
                mCallBackInterface.callBackclick();

            }
        });

        // The label is computed from the data rather than kept in the view, because header views
        // are recycled across days.
        if (isEditMode) {
            int allcount = 0, selectcount = 0;
            for (AlbumPicBean picBean : list) {
                try {
                    // Scans the whole list, not just this section, so every item on the same day
                    // counts. Example: 3 items that day with 3 checked gives 取消全选 with the filled
                    // shape, while 2 checked gives 全选.
                    if (DateFormatUtils.NoTimeformat(sdf1.parse(picBean.getTime())).equals(DateFormatUtils.NoTimeformat(date))) {
                        allcount++;
                        if (picBean.isChecked()) {
                            selectcount++;
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // An empty day (allcount 0) also matches, and it shows as fully selected.
            mHeaderHolder.mSelect.setBackgroundResource(allcount == selectcount ? R.drawable.totimepict_back_shape : R.drawable.totimepict_unback_shape);
            mHeaderHolder.mSelect.setText(allcount == selectcount ? "取消全选" : "全选");
            mHeaderHolder.mSelect.setTextColor(allcount == selectcount ? Color.parseColor("#ffffff") : Color.parseColor("#000000"));
            mHeaderHolder.mSelect.setVisibility(View.VISIBLE);
        } else {
            mHeaderHolder.mSelect.setVisibility(View.GONE);
        }

        mHeaderHolder.mTextView.setText(DateFormatUtils.NoTimeformat(date).replace(mTime, ""));
        return view;
    }

    private float dpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale;
    }

    @Override
    public long getHeaderId(int position) {
        return list.get(position).getSection();
    }

    public static class HeaderViewHolder {
        public TextView mTextView;
        public TextView mSelect;
    }

    public static class ViewHolder {
        public ImageView mImageView;
        public CheckBox mCheckBox;
    }

    /**
     * Implemented by the host and called after each header toggle.
     */
    public interface CallBackInterface {
        void callBackclick();
    }
}
