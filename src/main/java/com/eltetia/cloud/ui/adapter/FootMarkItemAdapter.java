/*
 * Shows a user's schedule and note entries as rows with content text, a date, an optional
 * thumbnail and a horizontal strip of linked members. Data comes in through load, which either
 * appends or replaces the adapter's own list before refreshing. Tapping a row opens a screen
 * chosen by the entry's add type, and tapping a member opens that member's page unless it is the
 * signed-in user. Each row's views are cached in a ViewHolder, whose setDate resets and fills them
 * on every bind.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.bean.NoteBookBean;
import com.eltetia.cloud.ui.activity.newmian.notebook.NoteDetailActivity;
import com.eltetia.cloud.ui.activity.newmian.notebook.ScheduleListActivity;
import com.eltetia.cloud.ui.activity.notice.noticelost.NoticeLostDetailActivity;
import com.eltetia.cloud.ui.activity.notice.noticemarriage.NoticeMarriagePersonInfoActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.UseredPhoneDetailActivity;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FootMarkItemAdapter extends BaseAdapter {
    private List<NoteBookBean> beans = new ArrayList<>();
    private Context context;
    /**
     * Labels indexed by add type, so setDate needs an add type of 0 or 1.
     */
    private String[] array = new String[]{"日程", "记事"};
    public FootMarkItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * With clear set, the current entries are replaced; otherwise the new ones are appended for
     * paging. The list must not be null, and an empty list with clear set leaves the adapter
     * empty.
     */
    public void load(List<NoteBookBean> list, boolean clear) {
        if (clear) {
            beans.clear();
        }
        if (list.size() > 0) {
            beans.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_foot_note_view, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_note_img);
            holder.time = (TextView) convertView.findViewById(R.id.item_time_tv);
            holder.content = (TextView) convertView.findViewById(R.id.item_title_content);
            holder.timeTitle = (TextView) convertView.findViewById(R.id.titit_time);
            holder.line = convertView.findViewById(R.id.line_temp);
            holder.menberView = convertView.findViewById(R.id.user_view);
            holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recycleview_list);
            holder.playIm = (ImageView) convertView.findViewById(R.id.play_btn);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The holder is filled before the click listener is replaced, and the listener captures
        // this bind's position so a recycled row opens the right entry.
        holder.setDate(beans.get(position), position);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick(beans.get(position));
            }
        });
        return convertView;
    }

    /**
     * Add type 0 opens the schedule list without an id, 1 opens the note detail with the entry id,
     * and any other value does nothing.
     */
    public void itemClick(NoteBookBean footMark) {
        int addType = footMark.getAddType();
        switch (addType) {
            case 0:
                Intent intent = new Intent(context, ScheduleListActivity.class);
                context.startActivity(intent);
                break;
            case 1:
                try {
                    Intent intent1 = new Intent(context, NoteDetailActivity.class);
                    intent1.putExtra("id", footMark.getId());
                    context.startActivity(intent1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Expects info as "id,type"; any other number of parts returns without navigating, and a
     * non-numeric part makes valueOf throw.
     */
    private void startNoticeActivity(String info, long userId) {
        String[] split = info.split(",");
        if (split.length != 2) {
            return;
        }
        int type = Integer.valueOf(split[1]);
        long id = Long.valueOf(split[0]);
        //跳转到结婚
        if (type == 1) {
            Intent intent = new Intent(context, NoticeMarriagePersonInfoActivity.class);
            intent.putExtra("infoId", id);
            context.startActivity(intent);
        } else if (type == 2) {
            Intent intent = new Intent(context, UseredPhoneDetailActivity.class);
            intent.putExtra("infoId", id);
            intent.putExtra("userid", userId);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, NoticeLostDetailActivity.class);
            intent.putExtra("lostid", id);
            intent.putExtra("afficheType", type);
            intent.putExtra("userId", "" + userId);
            context.startActivity(intent);
        }
    }

    public class ViewHolder {
        ImageView imageView;
        TextView time;
        TextView content;
        TextView timeTitle;
        View menberView;
        View line;
        RecyclerView recyclerView;
        ImageView playIm;
        /**
         * Thumbnail, play icon, divider and title are hidden first so a recycled row starts from a
         * known state before this entry's fields are applied.
         */
        private void setDate(NoteBookBean date, int position) {
            imageView.setVisibility(View.GONE);
            playIm.setVisibility(View.GONE);
            content.setText("发布一条" + array[date.getAddType()] + ":" + AtUtils.huanhangZhengze(date.getContent()));
            line.setVisibility(View.GONE);
            timeTitle.setVisibility(View.GONE);
            time.setText(date.getThisDateId());

            // A video cover takes precedence: it shows the thumbnail with a play icon. Otherwise
            // the first of the comma-separated image paths is shown without the icon, and with
            // neither the thumbnail stays hidden.
            if (date.getVideoCover() != null && !date.getVideoCover().equals("")) {
                Glide.with(context).load(FileHttpHelper.qiniuHostUrl + date.getVideoCover()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20))).into(imageView);
                imageView.setVisibility(View.VISIBLE);
                playIm.setVisibility(View.VISIBLE);
            } else if (date.getImgUrls() != null && !date.getImgUrls().equals("")) {
                imageView.setVisibility(View.VISIBLE);
                String[] split = date.getImgUrls().split(",");
                Glide.with(context).load(FileHttpHelper.qiniuHostUrl + split[0]).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20))).into(imageView);
                playIm.setVisibility(View.GONE);
            }

            if (date.getUsers() != null && date.getUsers().length() != 0) {
                menberView.setVisibility(View.VISIBLE);
                // Each member string is "id,name,avatar"; an entry that does not split into
                // exactly three parts leaves its cell unfilled.
                BaseQuickAdapter adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_item_foot_member2) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                        String[] split = item.split(",");
                        if (split.length == 3) {
                            Glide.with(context).load(FileHttpHelper.qiniuHostUrl + split[2]).apply(new RequestOptions().transforms(new CenterCrop(), new CircleCrop())).into((ImageView) helper.getView(R.id.head_im));
                            helper.setText(R.id.name_tv, split[1]);
                        }
                    }
                };
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        String info = (String) adapter.getData().get(position);
                        String[] split = info.split(",");
                        // The first field is compared as a string with the signed-in user's id, so
                        // tapping yourself opens nothing.
                        if (SharedPreferencesControl.getInstance().getUserId().equals(split[0])){
                            return;
                        }
                        GotoOtherHouseHelper.gotoOther(context, Long.parseLong(split[0]));
                    }
                });
                // Members are separated by semicolons; each bind makes a new adapter and layout
                // manager for the strip.
                adapter.setNewData(Arrays.asList(date.getUsers().split(";")));
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(adapter);
            } else {
                menberView.setVisibility(View.GONE);
            }
        }
    }
}
