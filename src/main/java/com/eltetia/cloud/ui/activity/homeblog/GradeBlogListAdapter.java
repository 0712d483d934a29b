/*
 * Binds blog post items to grid cells for GradeBlogActivity. The adapter keeps its own list, which
 * initgridData replaces in full from the caller's list before redrawing every row. Each ViewHolder
 * gets the click listener current at creation and reports taps with its adapter position. Binding
 * resets the cell's fixed sections and loads the cover and avatar with Glide. It shows the
 * reviewer line, distance, time, title, content and like count according to the item's fields and
 * the ismy mode.
 */
package com.eltetia.cloud.ui.activity.homeblog;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BlogShowList;
import com.eltetia.cloud.ui.activity.homeblog.bloglifeshow.ShowRecyclerAdapter;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.NumberUtil;
import com.eltetia.cloud.utils.YunXinImageUtil;
import com.eltetia.cloud.view.ShowStrokeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:     稿费适配器
 **/
public class GradeBlogListAdapter extends RecyclerView.Adapter<GradeBlogListAdapter.ViewHolder> {
    /**
     * Used for Glide requests and for the smiley images added to content.
     */
    private Context context;
    /**
     * Adapter-owned copy; row i binds list.get(i).
     */
    private List<BlogShowList.BlogShow> list = new ArrayList<>();
    private ShowRecyclerAdapter.ShowClickListener listenercall;
    /**
     * 0 shows reviewer lines per item and 1 hides them for every row.
     */
    private int ismy;

    public GradeBlogListAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Copies the given list rather than keeping it, so later edits to the caller's list show only
     * after another call; the new ismy applies to every row from the next bind.
     */
    public void initgridData(List<BlogShowList.BlogShow> showlist,int ismy) {
        list.clear();
        list.addAll(showlist);
        this.ismy=ismy;
        System.out.println("-----ismylist-----"+list.size());
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout content_linear;
        private ImageView showimg_item;
        private RelativeLayout liuimg_rela;
        private TextView remuneration_nametext;
        private ShowStrokeTextView distence_num,time_update;
        public TextView showarea_title, showarea_content;
        private RelativeLayout bottom_rela, more_img;
        public ImageView user_head;
        private TextView username_txt;
        public TextView like_num;
        private ImageView guanggao_img;
        /**
         * Fixed when the holder is built in onCreateViewHolder, so a listener set later reaches
         * only holders created afterwards.
         */
        private ShowRecyclerAdapter.ShowClickListener listenercall;
        public ViewHolder(View view, ShowRecyclerAdapter.ShowClickListener listenercall) {
            super(view);
            this.listenercall = listenercall;
            // The whole cell is the click target.
            view.setOnClickListener(this);
            liuimg_rela = view.findViewById(R.id.liuimg_rela);
            guanggao_img = view.findViewById(R.id.guanggao_img);
            content_linear = view.findViewById(R.id.content_linear);
            showimg_item = view.findViewById(R.id.showimg_item);
            remuneration_nametext = view.findViewById(R.id.remuneration_nametext);
            distence_num = view.findViewById(R.id.distence_num);
            time_update = view.findViewById(R.id.time_update);
            showarea_title = view.findViewById(R.id.showarea_title);
            showarea_content = view.findViewById(R.id.showarea_content);
            bottom_rela = view.findViewById(R.id.bottom_rela);
            more_img = view.findViewById(R.id.more_img);
            user_head = view.findViewById(R.id.user_head);
            username_txt = view.findViewById(R.id.username_txt);
            like_num = view.findViewById(R.id.like_num);
        }

        @Override
        public void onClick(View view) {
            // With no listener, a tap does nothing.
            if (listenercall != null) {
                listenercall.onItemClick(view, getPosition());
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_show_item,parent,false);
        return new ViewHolder(view, listenercall);
    }

    /**
     * 将值绑定到对应的控件上去
     *
     * @param viewHolder ViewHolder的子类容器
     * @param i          数据集合的索引
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        System.out.println("-----ismy-----"+ismy);
        // These sections are reset on every bind so a recycled holder never keeps an earlier
        // state.
        viewHolder.liuimg_rela.setVisibility(View.VISIBLE);
        viewHolder.guanggao_img.setVisibility(View.GONE);
        viewHolder.bottom_rela.setVisibility(View.VISIBLE);
        //展示图片
        if (!list.get(i).getVideoCoverUrl().equals(viewHolder.showimg_item.getTag(R.id.showimg_item))) {
            Glide.with(context)
                    .asBitmap()
                    .load(RetrofitHelper.imghostUrl+"/"+list.get(i).getVideoCoverUrl())
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop(), new RoundedCorners(25))
                            .skipMemoryCache(false)
                            .dontAnimate())
                    .into(viewHolder.showimg_item);
            viewHolder.showimg_item.setTag(R.id.showimg_item, list.get(i).getVideoCoverUrl());
        }
            // Hidden first, so an ismy value other than 0 or 1 leaves no label from a recycled
            // row.
            viewHolder.remuneration_nametext.setVisibility(View.GONE);
            if (ismy==0) {
                // A reviewer user id of -1 shows the fixed label, 0 shows nothing, and any other
                // id shows the reviewer's name after the prefix.
                if(list.get(i).getRemunerationUserId()==-1){
                    viewHolder.remuneration_nametext.setVisibility(View.VISIBLE);
                    viewHolder.remuneration_nametext.setText("审核人:"+"机审");
                }else if(list.get(i).getRemunerationUserId()==0){
                    viewHolder.remuneration_nametext.setVisibility(View.GONE);
                }else{
                    viewHolder.remuneration_nametext.setVisibility(View.VISIBLE);
                    viewHolder.remuneration_nametext.setText("审核人:"+list.get(i).getRemunerationName());
                }
            } else if (ismy==1) {
                viewHolder.remuneration_nametext.setVisibility(View.GONE);
            }
        //距离
        if(list.get(i).getDistance()==0) {
            viewHolder.distence_num.setVisibility(View.GONE);
        }else{
            viewHolder.distence_num.setVisibility(View.VISIBLE);
            viewHolder.distence_num.setText(NumberUtil.getDoubleNum(list.get(i).getDistance()));
        }
        //时间
        viewHolder.time_update.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(list.get(i).getTime())));
        //内容
        if("".equals(list.get(i).getTitle()) && "".equals(list.get(i).getContent())){
            viewHolder.content_linear.setVisibility(View.GONE);
        }else{
            if("".equals(list.get(i).getTitle()) && "".equals(list.get(i).getContent())){
                viewHolder.content_linear.setVisibility(View.GONE);
            }else{
                viewHolder.content_linear.setVisibility(View.VISIBLE);
                //标题
                if (!"".equals(list.get(i).getTitle()) && list.get(i).getTitle().length()>0) {
                    viewHolder.showarea_title.setVisibility(View.VISIBLE);
                    viewHolder.showarea_title.setText(list.get(i).getTitle());
                } else {
                    viewHolder.showarea_title.setVisibility(View.GONE);
                }
                //内容
                if (!"".equals(list.get(i).getContent()) && list.get(i).getContent().length()>0) {
                    viewHolder.showarea_content.setVisibility(View.VISIBLE);
                    // Cleared before appending, since a recycled view still holds the previous
                    // row's text.
                    viewHolder.showarea_content.setText("");
                    // Wrapped in a Spannable so YunXinImageUtil can add smiley images to it before
                    // it is appended.
                    final Spannable span = Spannable.Factory.getInstance().newSpannable(list.get(i).getContentTxt());
                    YunXinImageUtil.addSmiles(context, span);
                    viewHolder.showarea_content.append(span);
                }else{
                    viewHolder.showarea_content.setVisibility(View.GONE);
                }
            }
        }
        //用户头像
        Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl+"/"+list.get(i).getUserHead()).apply(RequestOptions.circleCropTransform()).into(viewHolder.user_head);
        //用户姓名
        viewHolder.username_txt.setText(list.get(i).getUserName());
        //点赞数
        viewHolder.like_num.setText(NumberUtil.getlongNum(list.get(i).getLikeCount()));
    }

    @Override
    public int getItemCount() {
        // The row count follows the copied list, so it changes only through initgridData.
        return list.size();
    }

    /**
     * Reaches only holders created after this call, as each holder keeps the listener it was built
     * with.
     */
    public void setItemClickListener(ShowRecyclerAdapter.ShowClickListener myItemClickListener) {
        this.listenercall = myItemClickListener;
    }

    /**
     * Declares the same callback shape as ShowRecyclerAdapter.ShowClickListener, which is the type
     * setItemClickListener accepts.
     */
    public interface ShowClickListener {
        void onItemClick(View view, int position);
    }
}
