/*
 * Binds DayNews entries to item_news_managelist rows, choosing how the picture area looks from
 * each entry's news format. Tapping a row opens PublishNewsManageActivity with that entry's id. A
 * long press asks for confirmation and then asks the server to delete the entry. On success the
 * entry with that id is removed from the list given to the constructor, and the whole list is
 * redrawn.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.control.WebStatusCode;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.DayNewsBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.contract.NewsContract;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;

import java.util.List;

import retrofit2.Call;

public class NewsManageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list itself is held, so removals here also change the list the caller owns.
     */
    private List<DayNewsBean.DayNews> mNewsList;
    private Context context;

    public NewsManageListAdapter(List<DayNewsBean.DayNews> mNewsList, Context context) {
        this.mNewsList = mNewsList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_managelist, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        h.tvTitle.setText(mNewsList.get(position).getTitle());
        h.tvContent.setText(mNewsList.get(position).getContent());
        // Format 0 hides the picture area. Formats 1 and 2 show the first of the comma-separated
        // imgUrls, and format 3 shows coverUrl with the video button. Other values change none of
        // these views.
        if (mNewsList.get(position).getNewsFormat() == 0) {
            h.item_newsimg_rela.setVisibility(View.GONE);
        } else if (mNewsList.get(position).getNewsFormat() == 1) {
            // "a.jpg,b.jpg" splits into two names, and only imghostUrl + "/a.jpg" is loaded.
            String[] imgurls = mNewsList.get(position).getImgUrls().split(",");
            h.item_newsimg_rela.setVisibility(View.VISIBLE);
            h.civImages.setVisibility(View.VISIBLE);
            // Holders are reused, so the video button must be hidden again for image formats.
            h.news_videobtn.setVisibility(View.GONE);
            Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + imgurls[0]).apply(new RequestOptions().transform(new RoundedCorners(20))).into(h.civImages);
        } else if (mNewsList.get(position).getNewsFormat() == 2) {
            String[] imgurls = mNewsList.get(position).getImgUrls().split(",");
            h.item_newsimg_rela.setVisibility(View.VISIBLE);
            h.civImages.setVisibility(View.VISIBLE);
            h.news_videobtn.setVisibility(View.GONE);
            Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + imgurls[0]).apply(new RequestOptions().transform(new RoundedCorners(20))).into(h.civImages);
        } else if (mNewsList.get(position).getNewsFormat() == 3) {//视频
            h.item_newsimg_rela.setVisibility(View.VISIBLE);
            h.civImages.setVisibility(View.VISIBLE);
            h.news_videobtn.setVisibility(View.VISIBLE);
            Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + mNewsList.get(position).getCoverUrl()).apply(new RequestOptions().transform(new RoundedCorners(20))).into(h.civImages);
        }
        // Returning true consumes the long press, so the row's click handler does not also fire.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showDeleteDialog(mNewsList.get(position).getId(), position);
                return true;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,PublishNewsManageActivity.class);
                intent.putExtra("newsid",mNewsList.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNewsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvContent;
        private RelativeLayout item_newsimg_rela;
        public ImageView civImages;
        private ImageView news_videobtn;
        public TextView item_delete;
        public LinearLayout item_linear;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.item_newstitle);
            tvContent = (TextView) itemView.findViewById(R.id.item_news_content);
            item_newsimg_rela = (RelativeLayout) itemView.findViewById(R.id.item_newsimg_rela);
            civImages = (ImageView) itemView.findViewById(R.id.item_newsimg);
            news_videobtn = (ImageView) itemView.findViewById(R.id.news_videobtn);
            item_delete = (TextView) itemView.findViewById(R.id.item_delete);
            item_linear = (LinearLayout) itemView.findViewById(R.id.item_linear);
        }
    }

    /**
     * 显示删除dialog
     */
    private void showDeleteDialog(long newsid, int position) {
        // Confirmation dialog; confirming starts the deletion and closes the dialog without
        // waiting for the reply.
        CommonNotitleDialog deleteDialog = new CommonNotitleDialog(context);
        deleteDialog.setvisibility(true);
        deleteDialog.setcontexttxt("确定要删除这条资讯吗？");
        deleteDialog.setBtnok("确定");
        deleteDialog.setBtncancel("取消");
        deleteDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteNews(newsid, position);
                deleteDialog.dismiss();
            }
        });
        deleteDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * Deletes by id and updates the list only after the server answers.
     */
    private void deleteNews(long newsid, int position) {
        BaseCallBack<BaseResponse> callBack = new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                // Status 0 means the server deleted the item. Only then is the entry with that id
                // removed from the shared list and the whole list redrawn.
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("删除成功");
                    // Matches by id instead of using position, because earlier removals can shift
                    // entries so that position points at another item.
                    for (int i = 0; i < mNewsList.size(); i++) {
                        if (mNewsList.get(i).getId() == newsid) {
                            mNewsList.remove(i);
                            break;
                        }
                    }
                    notifyDataSetChanged();
                } else {
                    // For non-zero codes the server's message is shown only when
                    // WebStatusCode.getCodeType returns true.
                    if (WebStatusCode.getCodeType(model.getStatusCode())) {
                        ToastUtil.showToast(model.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // A failed call only reaches BaseCallBack's own handling; the list is left
                // unchanged.
                super.onFailure(call, t);
            }
        };
        new NewsContract().deletenews(newsid, callBack);
    }
}
