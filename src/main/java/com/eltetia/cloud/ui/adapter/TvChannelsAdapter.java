/*
 * Shows video covers in a RecyclerView in one of two modes chosen at construction. In mode 1 a
 * label shows the vote count and lets the user vote for another user's entry; in mode 2 only the
 * rounded cover is shown. The list passed in is kept by reference, not copied, and a successful
 * vote writes the new count back into its entry. Taps on a whole item reach an optional
 * TvClickListener through the ViewHolder. Taps on the vote label are handled inside the adapter,
 * which sends a vote request through CloudVideoContract.
 */
package com.eltetia.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CloudInfoBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.presenter.CloudVideoPresenter;
import com.eltetia.cloud.ui.presenter.contract.CloudVideoContract;
import com.eltetia.cloud.utils.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class TvChannelsAdapter extends RecyclerView.Adapter<TvChannelsAdapter.ViewHolder> {
    public static final int VOTE_NOTIFY = 10;

    private Context context;

    private List<CloudInfoBean.CloudListInfo> cloudlist;
    private int showtype;//1代表投票，2代表更多

    private CloudVideoPresenter addvotePre;

    public TvChannelsAdapter(Context context, int showtype, List<CloudInfoBean.CloudListInfo> cloudlist) {
        this.context = context;
        this.showtype = showtype;
        this.cloudlist = cloudlist;
        addvotePre = new CloudVideoPresenter();
    }

    //创建新View，被LayoutManager所调用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_tvchannels, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

        // The join logo is hidden for every item in both modes.
        viewHolder.jointvlogo_img.setVisibility(View.GONE);
        if (showtype == 1) {
            viewHolder.tvticket_num.setVisibility(View.VISIBLE);
            // If the entry's user id equals the logged-in user's id from SharedPreferencesControl,
            // the label only reports the count. Otherwise it is worded as a vote prompt, and only
            // in that case does a tap send a vote.
            if (cloudlist.get(i).getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {
                viewHolder.tvticket_num.setText("票数(" + cloudlist.get(i).getVotesCounts() + ")");
            } else {
                viewHolder.tvticket_num.setText("投票(" + cloudlist.get(i).getVotesCounts() + ")");
            }
            // The cover path is joined to the image host with a slash. The image is centre-cropped
            // first and then given corners rounded by 10 pixels, so the rounding applies to the
            // cropped shape.
            Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + cloudlist.get(i).getVideoCover())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                    .into(viewHolder.videotv_img);

            viewHolder.tvticket_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the user's own entry does nothing.
                    if (cloudlist.get(i).getUserId() != SharedPreferencesControl.getInstance().getUserId2()) {
                        // The request body holds the voted user's id, selectionType 0, and the
                        // voter's own id as myId. If a put throws, the exception is only printed
                        // and the request is still sent.
                        JSONObject object = new JSONObject();
                        try {
                            object.put("userId", cloudlist.get(i).getUserId());
                            object.put("selectionType", 0);
                            object.put("myId", SharedPreferencesControl.getInstance().getUserId2());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        new CloudVideoContract().setVideoVote(object, new BaseCallBack<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse model) {
                                super.onSuccess(model);
                                // Only status code 0 counts as success. The count is then
                                // increased locally rather than reloaded, e.g. 5 becomes 6 and the
                                // label is rewritten to "投票(6)". Other codes and network failures
                                // leave the label unchanged and show no message.
                                if (model.getStatusCode() == 0) {
                                    ToastUtil.showToast2("投票成功");
                                    cloudlist.get(i).setVotesCounts(cloudlist.get(i).getVotesCounts() + 1);
                                    viewHolder.tvticket_num.setText("投票(" + cloudlist.get(i).getVotesCounts() + ")");
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseResponse> call, Throwable t) {
                                super.onFailure(call, t);
                            }

                        });

                    }
                }
            });
        } else if (showtype == 2) {
            // In mode 2 the label is hidden and no vote listener is attached.
            viewHolder.tvticket_num.setVisibility(View.GONE);
            Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + cloudlist.get(i).getVideoCover())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                    .into(viewHolder.videotv_img);
        }

    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return cloudlist.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    /**
     * The holder registers itself once, at creation, as the click listener for the whole item
     * view, so no item listener is rebuilt on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView videotv_img, video_img, jointvlogo_img;
        public TextView tvticket_num;

        //实例化view控件
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            videotv_img = (ImageView) itemView.findViewById(R.id.videotv_img);
            video_img = (ImageView) itemView.findViewById(R.id.video_img);
            jointvlogo_img = (ImageView) itemView.findViewById(R.id.jointvlogo_img);
            tvticket_num = (TextView) itemView.findViewById(R.id.tvticket_num);

        }

        @Override
        public void onClick(View v) {
            // Item taps are ignored while no listener is set. The position is the one the holder
            // reports at tap time, not the one captured at bind time.
            if (tvclick != null) {
                tvclick.onItemClick(v, this.getPosition());
            }

        }

    }

    /**
     * Set by setItemTvListener; stays null until then.
     */
    private TvClickListener tvclick;

    public interface TvClickListener {
        public void onItemClick(View view, int position);
    }

    public void setItemTvListener(TvClickListener myItemClickListener) {
        this.tvclick = myItemClickListener;
    }

}
