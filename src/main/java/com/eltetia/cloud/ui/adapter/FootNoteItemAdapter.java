/*
 * Binds a list of footmark records into rows and turns a tap on a row into the matching screen or
 * image viewer. load fills the shared beans list, getView binds each row through
 * ViewHolder.setDate, and the row's click listener passes the same bean to itemClick. When setType
 * has set type 1, setDate compares each row with the one before it to show a date header only
 * where the day changes. A row whose bean lists users also gets a horizontal avatar strip with its
 * own adapter.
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
import com.eltetia.cloud.http.bean.FootMark;
import com.eltetia.cloud.ui.activity.homeblog.HomeBlogDetailActivity;
import com.eltetia.cloud.ui.activity.newmian.notebook.NoteDetailActivity;
import com.eltetia.cloud.ui.activity.newmian.notebook.ScheduleListActivity;
import com.eltetia.cloud.ui.activity.notice.noticelost.NoticeLostDetailActivity;
import com.eltetia.cloud.ui.activity.notice.noticemarriage.NoticeMarriagePersonInfoActivity;
import com.eltetia.cloud.ui.activity.notice.noticesecondhand.UseredPhoneDetailActivity;
import com.eltetia.cloud.utils.AtUtils;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FootNoteItemAdapter extends BaseAdapter {
    private Context context;
    private int type;
    private List<FootMark> beans;
    /**
     * Labels looked up by footmarkType when building a row's text, so types 1 to 7 each have an
     * entry; index 0 holds "0".
     */
    private String[] array;

    public FootNoteItemAdapter(Context context) {
        array = new String[]{"0", "公告", "生活圈", "图片", "音频", "视频", "记事", "日程"};
        this.context = context;
        beans = new ArrayList<>();
    }

    /**
     * With isload true the list is replaced, otherwise the new items are appended; an empty
     * beanList with isload true leaves the list empty. beanList must not be null.
     */
    public void load(List<FootMark> beanList, boolean isload) {
        if (isload) {
            beans.clear();
        }
        if (beanList.size() > 0) {
            beans.addAll(beanList);
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.beans.size();
    }

    public Object getItem(int position) {
        return this.beans.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Recycled rows reuse the ViewHolder stored in the view's tag, so setDate must reset every
     * view it can change.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_foot_note_view, null);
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

        holder.setDate(this.beans.get(position), position);
        // The listener is replaced on every bind so the captured position matches the row now
        // shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                itemClick(beans.get(position));
            }
        });
        return convertView;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Types 4 and 5, and any code not listed here, do nothing on tap.
     */
    public void itemClick(FootMark footMark) {
        switch (footMark.getFootmarkType()) {
            case 1:
                // getUserId must hold a number, or Long.parseLong throws.
                startNoticeActivity(footMark.getInfoId(), Long.parseLong(footMark.getUserId()));
                break;
            case 2:
                Intent intent = new Intent(this.context, HomeBlogDetailActivity.class);
                intent.putExtra("istransblog", true);
                intent.putExtra("blogid", Long.valueOf(footMark.getInfoId()));
                intent.putExtra("userid", Long.valueOf(footMark.getUserId()));
                this.context.startActivity(intent);
                break;
            case 3:
                // Opens the viewer on the first image; imgUrl holds comma-separated paths.
                String[] strUrl = footMark.getImgUrl().split(",");
                ImgScanHelper helper = new ImgScanHelper(context, Arrays.asList(strUrl), 0);
                helper.show();
                break;
            case 6:
                try {
                    Intent intent2 = new Intent(context, NoteDetailActivity.class);
                    // Only the first comma-separated part of infoId is used as the note id; a
                    // parse failure is caught and printed, so the tap does nothing.
                    intent2.putExtra("id", Integer.valueOf(footMark.getInfoId().split(",")[0]));
                    context.startActivity(intent2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 7:
                Intent intent1 = new Intent(context, ScheduleListActivity.class);
                context.startActivity(intent1);
                break;

        }
    }

    /**
     * infoIdWithType is "id,type", for example "42,2" gives id 42 and type 2, which opens the
     * second-hand detail; any other part count returns without opening anything. Type 1 and type 2
     * have their own screens, and every other type goes to the lost-item screen.
     */
    private void startNoticeActivity(String infoIdWithType, long userId) {
        String[] infoId = infoIdWithType.split(",");
        if (infoId.length != 2) {
            return;
        }
        int type = Integer.valueOf(infoId[1]);
        long id = Long.valueOf(infoId[0]);
        if (type == 1) {
            Intent intent = new Intent(this.context, NoticeMarriagePersonInfoActivity.class);
            intent.putExtra("infoId", id);
            this.context.startActivity(intent);
        } else if (type == 2) {
            Intent intent = new Intent(this.context, UseredPhoneDetailActivity.class);
            intent.putExtra("infoId", id);
            intent.putExtra("userid", userId);
            this.context.startActivity(intent);
        } else {
            Intent intent = new Intent(this.context, NoticeLostDetailActivity.class);
            intent.putExtra("lostid", id);
            intent.putExtra("afficheType", type);
            // This screen reads the user id as a String under "userId", while the type 2 screen
            // gets a long under "userid".
            intent.putExtra("userId", "" + userId);
            this.context.startActivity(intent);
        }
    }

    public class ViewHolder {
        TextView content, time, timeTitle;
        View line, menberView;
        ImageView imageView, playIm;
        RecyclerView recyclerView;

        /**
         * Binds one bean. psn is the bean's index in beans and is used to look at the previous
         * row.
         */
        private void setDate(final FootMark date, final int psn) {
            // Hidden first so a recycled row keeps no image from an earlier bean; it is shown
            // again below only if imgUrl is set.
            imageView.setVisibility(View.GONE);
            // addTime must contain a space: the part before it becomes the header text and the
            // part after it the time, or times[1] throws.
            String[] times = date.getAddTime().split(" ");
            content.setText("发布一条" + array[date.getFootmarkType()] + ":" + AtUtils.huanhangZhengze(date.getTitle()));
            if (FootNoteItemAdapter.this.type == 1) {
                // The header shows for the first row and wherever getDay differs from the row
                // above, so beans must be sorted by day for each day to get one header.
                if (psn != 0 && date.getDay() == beans.get(psn - 1).getDay()) {
                    line.setVisibility(View.GONE);
                    timeTitle.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                    timeTitle.setText(times[0]);
                    timeTitle.setVisibility(View.VISIBLE);
                }
            } else {
                line.setVisibility(View.GONE);
                timeTitle.setVisibility(View.GONE);
            }
            time.setText(times[1]);
            if (!(date.getImgUrl() == null || date.getImgUrl().equals(""))) {
                imageView.setVisibility(View.VISIBLE);
                String[] imgUrl = date.getImgUrl().split(",");
                // Only the first comma-separated image is shown, prefixed with qiniuHostUrl,
                // center-cropped and given rounded corners of 20.
                Glide.with(context).load(FileHttpHelper.qiniuHostUrl + imgUrl[0]).apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(20)))
                        .into(imageView);
            }
            if (date.getVideoUrl() == null || date.getVideoUrl().length() == 0) {
                playIm.setVisibility(View.GONE);
            } else {
                playIm.setVisibility(View.VISIBLE);
            }

            // users holds entries split by ";", each "id,name,head".
            if (date.getUsers() == null || date.getUsers().length() == 0) {
                menberView.setVisibility(View.GONE);
            } else {
                menberView.setVisibility(View.VISIBLE);
                BaseQuickAdapter adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_item_foot_member2) {

                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                        // An entry that does not split into exactly three parts leaves that avatar
                        // row unbound.
                        String[] infos = item.split(",");
                        if (infos.length == 3) {
                            Glide.with(context).load(FileHttpHelper.qiniuHostUrl + infos[2])
                                    .apply(new RequestOptions().transforms(new CenterCrop(), new CircleCrop()))
                                    .into((ImageView) helper.getView(R.id.head_im));
                            helper.setText(R.id.name_tv, infos[1]);

                        }
                    }
                };
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        String[] infos = ((String) adapter.getData().get(position)).split(",");
                        // Tapping the current user's own entry does nothing; any other entry opens
                        // that user's page by id.
                        if (SharedPreferencesControl.getInstance().getUserId().equals(infos[0])) {
                            return;
                        }
                        GotoOtherHouseHelper.gotoOther(context, Long.parseLong(infos[0]));
                    }
                });

                // A new adapter and layout manager are made on every bind, so a recycled row never
                // keeps an old strip.
                adapter.setNewData(Arrays.asList(date.getUsers().split(";")));
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(adapter);
            }
        }
    }
}
