/*
 * Feeds a feed of shows in which position 0 is a fixed promotional row and each later position
 * shows list entry position minus one, so the item count is the list size plus one. Binding
 * switches sections on or off for the two cases, reloads a cover only when its URL differs from
 * the one tagged on the view, and fills text, avatar, distance, time and likes. Clicks go to
 * ShowClickListener with the holder's position. Each holder copies the listener when it is
 * created, so setItemClickListener must be called before the list builds its holders.
 */
package com.eltetia.cloud.ui.activity.homeblog.bloglifeshow;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BlogShowList;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.YunXinImageUtil;
import com.eltetia.cloud.view.ShowStrokeTextView;

import java.util.List;

public class ShowRecyclerAdapter extends RecyclerView.Adapter<ShowRecyclerAdapter.ViewHolder> {
    private Context context;
    private ShowClickListener listenercall;
    /**
     * Held by reference, so the caller's changes show up after a notify call.
     */
    private List<BlogShowList.BlogShow> list;

    public ShowRecyclerAdapter(Context context, List<BlogShowList.BlogShow> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_show_item, parent, false);
        ShowRecyclerAdapter.ViewHolder myviewhodler = new ShowRecyclerAdapter.ViewHolder(itemview, listenercall);
        return myviewhodler;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Row 0 hides the cover, footer and title and shows the promotional image with fixed text.
        if (position == 0) {
            holder.liuimg_rela.setVisibility(View.GONE);
            holder.guanggao_img.setVisibility(View.VISIBLE);
            holder.bottom_rela.setVisibility(View.GONE);
            holder.showarea_title.setVisibility(View.GONE);
            holder.content_linear.setVisibility(View.VISIBLE);
            holder.showarea_content.setVisibility(View.VISIBLE);
            holder.showarea_content.setText("让青禾堂敲醒您沉睡的健康意识。");
        } else if (position > 0) {
            holder.liuimg_rela.setVisibility(View.VISIBLE);
            holder.guanggao_img.setVisibility(View.GONE);
            holder.bottom_rela.setVisibility(View.VISIBLE);

            // Shifts past the promotional row: position 3 binds list index 2.
            final int item = position - 1;
            // 使用Glide加载网络图片
            if (!list.get(item).getVideoCoverUrl().equals(holder.showimg_item.getTag(R.id.showimg_item))) {
                // The cover URL is stored as a tag under R.id.showimg_item, so when a recycled
                // holder already shows this cover the Glide load is skipped.
                Glide.with(context).asBitmap()
                        .load(RetrofitHelper.imghostUrl + "/" + list.get(item).getVideoCoverUrl())
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)).skipMemoryCache(false).dontAnimate())
                        .into(holder.showimg_item);
                holder.showimg_item.setTag(R.id.showimg_item, list.get(item).getVideoCoverUrl());
            }
            // A distance of exactly 0 hides the label; any other value is formatted by
            // NumberUtil.getDoubleNum.
            if (list.get(item).getDistance() == 0) {
                holder.distence_num.setVisibility(View.GONE);
            } else {
                holder.distence_num.setVisibility(View.VISIBLE);
                holder.distence_num.setText(NumberUtil.getDoubleNum(list.get(item).getDistance()));
            }
            // The time string is converted to seconds and then formatted for display.
            holder.time_update.setText(DateFormatUtils.format((DateTimeUtils.timeStrToSecond(list.get(item).getTime())).longValue()));
            // When both title and content are empty the whole text block is hidden; otherwise each
            // of the two is shown only if it is non-empty.
            if ("".equals(list.get(item).getTitle()) && "".equals(list.get(item).getContent())) {
                if ("".equals(list.get(item).getTitle()) && "".equals(list.get(item).getContent())) {
                    holder.content_linear.setVisibility(View.GONE);
                }
            } else {
                holder.content_linear.setVisibility(View.VISIBLE);
                if (!"".equals(list.get(item).getTitle()) && list.get(item).getTitle().length() > 0) {
                    holder.showarea_title.setVisibility(View.VISIBLE);
                    holder.showarea_title.setText(list.get(item).getTitle());
                } else {
                    holder.showarea_title.setVisibility(View.GONE);
                }
                if (!"".equals(list.get(item).getContent()) && list.get(item).getContent().length() > 0) {
                    holder.showarea_content.setVisibility(View.VISIBLE);
                    // Cleared first because the holder may be recycled, and append would otherwise
                    // add to the previous item's text.
                    holder.showarea_content.setText("");
                    // The displayed text comes from getContentTxt, while the show/hide test above
                    // uses getContent; it goes through YunXinImageUtil.addSmiles before being
                    // appended.
                    Spannable spannable = Spannable.Factory.getInstance().newSpannable(list.get(item).getContentTxt());
                    YunXinImageUtil.addSmiles(context, spannable);
                    holder.showarea_content.append(spannable);
                } else {
                    holder.showarea_content.setVisibility(View.GONE);
                }
            }


            // The avatar load uses the application context and a circle crop, unlike the cover,
            // which uses the adapter's context.
            Glide.with(context.getApplicationContext())
                    .load(RetrofitHelper.imghostUrl + "/" + list.get(item).getUserHead())
                    .apply(new RequestOptions().circleCrop()).into(holder.user_head);


            holder.username_txt.setText(list.get(item).getUserName());
            holder.like_num.setText(NumberUtil.getlongNum(list.get(item).getLikeCount()));

        }
    }


    @Override
    public int getItemCount() {
        // The extra 1 is the promotional row, so an empty list still shows one item.
        return (list.size() + 1);
    }

    /**
     * Static holder: its listener is the one passed in at construction, not read from the adapter
     * later.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RelativeLayout liuimg_rela;
        private ImageView guanggao_img;
        private ImageView showimg_item;//图片
        private ShowStrokeTextView distence_num;//距离
        private ShowStrokeTextView time_update;//上传时间
        private LinearLayout content_linear;
        public TextView showarea_title;//标题
        public TextView showarea_content;//内容
        private RelativeLayout bottom_rela;
        private RelativeLayout more_img;
        public ImageView user_head;
        private TextView username_txt;
        public TextView like_num;
        private ShowClickListener listenercall;

        public ViewHolder(@NonNull View itemView, ShowClickListener mylistenercall) {
            super(itemView);
            listenercall = mylistenercall;
            itemView.setOnClickListener(this);
            liuimg_rela = (RelativeLayout) itemView.findViewById(R.id.liuimg_rela);
            guanggao_img = (ImageView) itemView.findViewById(R.id.guanggao_img);
            content_linear = (LinearLayout) itemView.findViewById(R.id.content_linear);

            showimg_item = itemView.findViewById(R.id.showimg_item);//图片
            distence_num = itemView.findViewById(R.id.distence_num);//距离
            time_update = itemView.findViewById(R.id.time_update);//上传时间
            showarea_title = itemView.findViewById(R.id.showarea_title);
            showarea_content = (TextView) itemView.findViewById(R.id.showarea_content);
            bottom_rela = (RelativeLayout) itemView.findViewById(R.id.bottom_rela);
            more_img = (RelativeLayout) itemView.findViewById(R.id.more_img);
            user_head = (ImageView) itemView.findViewById(R.id.user_head);
            username_txt = (TextView) itemView.findViewById(R.id.username_txt);
            like_num = (TextView) itemView.findViewById(R.id.like_num);
        }

        @Override
        public void onClick(View v) {
            if (listenercall != null) {
                // Reports the position as RecyclerView gives it, so position 0 is the promotional
                // row.
                listenercall.onItemClick(v, getPosition());
            }
        }
    }

    //设置回调监听
    public void setItemClickListener(ShowClickListener myItemClickListener) {
        this.listenercall = myItemClickListener;
    }

    public interface ShowClickListener {
        void onItemClick(View view, int postion);
    }
}
