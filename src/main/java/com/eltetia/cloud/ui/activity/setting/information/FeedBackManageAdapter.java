/*
 * Feeds a RecyclerView with feedback entries from a list the caller owns, showing each entry's
 * content text and, when its image field is not empty, the first of its comma-separated image
 * paths loaded with Glide from the shared image host. Tapping a row opens FeedBackDetailActivity
 * with the entry passed as a Serializable extra. A long press opens a confirmation dialog whose OK
 * button calls deleteNews. deleteNews asks the server to delete the entry by id and, on status
 * code 0, removes it from the list and refreshes the whole adapter. The constructor keeps the
 * caller's list reference, so these removals change the caller's list too.
 */
package com.eltetia.cloud.ui.activity.setting.information;

import android.content.Context;
import android.content.Intent;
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.control.WebStatusCode;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.OpinionInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.NewsContract;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;

public class FeedBackManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored as given, not copied; getItemCount and every bind read it and deleteNews removes from
     * it, so the rows follow its current contents.
     */
    private List<OpinionInfoBean.OpinionInfo> mNewsList;
    /**
     * Used for Glide loads, the detail Intent and the delete dialog.
     */
    private Context context;

    public FeedBackManageAdapter(List<OpinionInfoBean.OpinionInfo> mNewsList,Context context) {
        this.mNewsList = mNewsList;
        this.context=context;
    }

    /**
     * Inflates without attaching to the parent, because RecyclerView attaches the view itself;
     * viewType is ignored, so every row uses the same layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 实例化展示的view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_managelist, parent, false);
        // 实例化viewholder
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates nothing but this adapter's ViewHolder.
        ViewHolder viewHolder=(ViewHolder)holder;
        viewHolder.tvTitle.setText(mNewsList.get(position).getContent());
        viewHolder.tvContent.setText(mNewsList.get(position).getContent());
        if(mNewsList.get(position).getImgUrl().isEmpty()){
            viewHolder.item_newsimg_rela.setVisibility(View.GONE);
        }else {
            // The image field holds comma-separated paths and only the first is shown, e.g.
            // "a.jpg,b.jpg" loads imghostUrl + "/a.jpg".
            String[] arrayTemp = mNewsList.get(position).getImgUrl().split(",");
            // Visibility is set in both branches because a recycled holder may still carry GONE
            // from an earlier row that had no image.
            viewHolder.item_newsimg_rela.setVisibility(View.VISIBLE);
            viewHolder.civImages.setVisibility(View.VISIBLE);
            viewHolder.news_videobtn.setVisibility(View.GONE);
            // RoundedCorners(20) rounds the loaded image's corners by 20 pixels before it is
            // shown.
            Glide.with(context)
                    .load(RetrofitHelper.imghostUrl + "/" + arrayTemp[0])
                    .apply(new RequestOptions().transform(new RoundedCorners(20)))
                    .into(viewHolder.civImages);
        }
        // Listeners are set again on each bind so they capture this bind's position; returning
        // true consumes the long press, so the click listener does not also fire.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleteDialog(mNewsList.get(position).getId(),position);
                return true;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, FeedBackDetailActivity.class);
                // The whole entry travels under the key "feedbackinfo", so the detail screen must
                // read that same key.
                intent.putExtra("feedbackinfo", (Serializable) mNewsList.get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // 设置总的item个数
        return mNewsList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvContent;
        public TextView item_delete;
        public ImageView civImages;
        private RelativeLayout item_newsimg_rela;
        private ImageView news_videobtn;
        public LinearLayout item_linear;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.item_newstitle);
            tvContent = itemView.findViewById(R.id.item_news_content);
            item_newsimg_rela = itemView.findViewById(R.id.item_newsimg_rela);
            civImages = itemView.findViewById(R.id.item_newsimg);
            news_videobtn = itemView.findViewById(R.id.news_videobtn);
            item_delete=itemView.findViewById(R.id.item_delete);
            item_linear=(LinearLayout)itemView.findViewById(R.id.item_linear);
        }

    }


    /**
     * Only OK triggers deleteNews; cancel just dismisses. The dialog closes as soon as the request
     * is sent, before any reply.
     */
    private void showDeleteDialog(final long newsid, final int position) {
        // 自定义我们自己的对话框
        final CommonNotitleDialog deleteDialog = new CommonNotitleDialog(context);
        deleteDialog.setvisibility(true);
        deleteDialog.setcontexttxt("确定要删除这条资讯吗？");
        deleteDialog.setBtnok("确定");
        deleteDialog.setBtncancel("取消");
        deleteDialog.setokListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteNews(newsid,position);
                deleteDialog.dismiss();
            }
        });
        deleteDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * Sends the delete request through NewsContract and handles the reply in the callback. Status
     * 0 means success. Any other code shows the server's message, but only when
     * WebStatusCode.getCodeType returns true for it.
     */
    private void deleteNews(final long newsid, final int position) {
        BaseCallBack callBack=new BaseCallBack<BaseResponse>(){

            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("删除成功");
                    
                    // position is an int, so the remove(int index) overload is chosen rather than
                    // remove(Object).
                    mNewsList.remove(position);
                    // A full refresh makes every visible row rebind, so each row's listeners pick
                    // up its shifted position after the removal.
                    notifyDataSetChanged();
                } else if (WebStatusCode.getCodeType(model.getStatusCode()))
                    ToastUtil.showToast(model.getMsg());
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // A failed request is left to the base callback; the list and rows stay unchanged.
                super.onFailure(call, t);
            }
        };
        new NewsContract().deletenews(newsid,callBack);
    }
}
