/*
 * Binds a list of CampaignAwardListBean posts into recycled list rows. Each row shows the author's
 * head, name, province and house number, time, title and content with smileys. It then shows one
 * of an image grid, a single image or a video cover, followed by the vote count. Rows whose userId
 * equals SharedPreferencesControl's getUserId2 are the current user's own posts: they show a
 * delete button, an invite button and review-state widgets, while other users' rows show a vote
 * button. Delete, get-money and invite taps go to the EsAwardCallBack with the row position.
 * Voting is posted directly through ESPresenter and updates the shared list itself.
 */
package com.eltetia.cloud.ui.activity.epidemicsituation;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CampaignAwardListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homeblog.ExpandableTextView;
import com.eltetia.cloud.ui.activity.record.VideoPlayActivity;
import com.eltetia.cloud.ui.adapter.HomeblogGridimgAdapter;
import com.eltetia.cloud.ui.presenter.ESPresenter;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.YunXinImageUtil;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.dialog.ImgScanHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ESAwardsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied: getCount and getView read it live, and a successful vote
     * changes its entries in place, so the caller sees the new counts. A null list throws on the
     * first getCount.
     */
    private List<CampaignAwardListBean> esawardlist;
    /**
     * Never null-checked, so a null callback throws only when the get-money, delete or invite
     * button is tapped.
     */
    private EsAwardCallBack escallback;

    public ESAwardsAdapter(Context context, List<CampaignAwardListBean> esawardlist, EsAwardCallBack escallback) {
        this.context = context;
        this.esawardlist = esawardlist;
        this.escallback = escallback;
    }

    @Override
    public int getCount() {
        // One row per list entry; an empty list gives an empty view.
        return esawardlist.size();
    }

    @Override
    public Object getItem(int i) {
        // Row data is never looked up through getItem or getItemId; getView indexes esawardlist
        // directly by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        final ViewHolder viewHolder;
        // View-holder pattern: the layout is inflated and its views looked up once per new row,
        // then cached in the tag. A recycled row keeps the visibility and text of the post it
        // showed before, so each branch below must set every widget it touches.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_esaward, null);
            viewHolder.esaward_itemhead = (ImageView) convertView.findViewById(R.id.esaward_itemhead);
            viewHolder.video_img = (ImageView) convertView.findViewById(R.id.video_img);
            viewHolder.item_esaward_media = (ImageView) convertView.findViewById(R.id.item_esaward_media);
            viewHolder.esaward_itemname = (TextView) convertView.findViewById(R.id.esaward_itemname);
            viewHolder.esaward_itemtime = (TextView) convertView.findViewById(R.id.esaward_itemtime);
            viewHolder.esaward_itemtitle = (TextView) convertView.findViewById(R.id.esaward_itemtitle);
            viewHolder.tv_item_esawardmore = (TextView) convertView.findViewById(R.id.tv_item_esawardmore);
            viewHolder.tv_item_unfold = (TextView) convertView.findViewById(R.id.tv_item_unfold);
            viewHolder.esaward_itemcontent = (ExpandableTextView) convertView.findViewById(R.id.esaward_itemcontent);
            viewHolder.esdele_btn = (TextView) convertView.findViewById(R.id.esdele_btn);
            viewHolder.right_btnrela = (RelativeLayout) convertView.findViewById(R.id.right_btnrela);
            viewHolder.auditing_text = (TextView) convertView.findViewById(R.id.auditing_text);
            viewHolder.auditing_finish_text = (TextView) convertView.findViewById(R.id.auditing_finish_text);
            viewHolder.es_getmoney_btn = (TextView) convertView.findViewById(R.id.es_getmoney_btn);
            viewHolder.gv_esawardimg = (MyGridView) convertView.findViewById(R.id.gv_esawardimg);
            viewHolder.item_esawardvideo_rela = (RelativeLayout) convertView.findViewById(R.id.item_esawardvideo_rela);
            viewHolder.esawardimg_onlyone = (ImageView) convertView.findViewById(R.id.esawardimg_onlyone);
            viewHolder.votesnum_text = (TextView) convertView.findViewById(R.id.votesnum_text);
            viewHolder.esvotes_btn = (TextView) convertView.findViewById(R.id.esvotes_btn);
            viewHolder.rl_esaward_img = (RelativeLayout) convertView.findViewById(R.id.rl_esaward_img);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //动态设置删除按钮
        if (esawardlist.get(position).getUserId() != com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getUserId2()) {
            viewHolder.esdele_btn.setVisibility(View.GONE);
            viewHolder.esvotes_btn.setVisibility(View.VISIBLE);
            viewHolder.esvotes_btn.setText("投票");
        } else {
            viewHolder.esdele_btn.setVisibility(View.VISIBLE);
            viewHolder.esvotes_btn.setVisibility(View.VISIBLE);
            viewHolder.esvotes_btn.setText("邀请投票");
        }
        //动态设置提现按钮
        if (esawardlist.get(position).getUserId() == com.eltetia.cloud.db.SharedPreferencesControl.getInstance().getUserId2()) {
            if (esawardlist.get(position).getExamineType() == 0) {
                viewHolder.auditing_text.setVisibility(View.VISIBLE);
                viewHolder.auditing_finish_text.setVisibility(View.GONE);
                viewHolder.es_getmoney_btn.setVisibility(View.GONE);
                viewHolder.auditing_text.setText("待审核");
            } else if (esawardlist.get(position).getExamineType() == 1) {
                viewHolder.auditing_text.setVisibility(View.GONE);
                viewHolder.auditing_finish_text.setVisibility(View.GONE);
                viewHolder.es_getmoney_btn.setVisibility(View.GONE);
            } else if (esawardlist.get(position).getExamineType() == 2) {
                viewHolder.auditing_text.setVisibility(View.GONE);
                viewHolder.auditing_finish_text.setVisibility(View.GONE);
                viewHolder.es_getmoney_btn.setVisibility(View.VISIBLE);
            } else if (esawardlist.get(position).getExamineType() == 3) {
                viewHolder.auditing_text.setVisibility(View.GONE);
                viewHolder.auditing_finish_text.setVisibility(View.VISIBLE);
                viewHolder.auditing_finish_text.setText("稿费" + esawardlist.get(position).getDraftMoney() + "元");
                viewHolder.es_getmoney_btn.setVisibility(View.GONE);
            }
        } else {
            // Other users see only the fee text, and only for ExamineType 3; every other type
            // hides all three widgets.
            if (esawardlist.get(position).getExamineType() == 3) {
                viewHolder.auditing_text.setVisibility(View.GONE);
                viewHolder.auditing_finish_text.setVisibility(View.VISIBLE);
                viewHolder.auditing_finish_text.setText("稿费" + esawardlist.get(position).getDraftMoney() + "元");
                viewHolder.es_getmoney_btn.setVisibility(View.GONE);
            } else {
                viewHolder.auditing_text.setVisibility(View.GONE);
                viewHolder.auditing_finish_text.setVisibility(View.GONE);
                viewHolder.es_getmoney_btn.setVisibility(View.GONE);
            }

        }
        // The head path is joined to imghostUrl with a slash and circle-cropped. The application
        // context ties this Glide request to the application rather than to the hosting activity.
        Glide.with(context.getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + esawardlist.get(position).getHead())
                .apply(new RequestOptions().circleCrop()).into(viewHolder.esaward_itemhead);
        // Name followed by the province text for ProTypeId and the house number in parentheses,
        // e.g. name "Li", province text "P", house number "3" gives "Li(P3)".
        viewHolder.esaward_itemname.setText(esawardlist.get(position).getName() + "("
                + new ProvincesUtils(context).ProText(esawardlist.get(position).getProTypeId())
                + esawardlist.get(position).getHouseNumber() + ")");
        // When time is null, the text view is cleared.
        if (esawardlist.get(position).getTime() != null) {
            // The stored time string is turned into seconds by DateTimeUtils and then formatted
            // for display by DateFormatUtils.
            String timestamp = DateFormatUtils.format(DateTimeUtils.timeStrToSecond(esawardlist.get(position).getTime()).longValue());
            viewHolder.esaward_itemtime.setText(timestamp);
        } else {
            viewHolder.esaward_itemtime.setText("");
        }
        // The title is hidden when it is null or empty, so a recycled row never keeps an older
        // title.
        if (esawardlist.get(position).getTitle() != null && esawardlist.get(position).getTitle().length() > 0) {
            viewHolder.esaward_itemtitle.setVisibility(View.VISIBLE);
            viewHolder.esaward_itemtitle.setText(esawardlist.get(position).getTitle());

        } else {
            viewHolder.esaward_itemtitle.setVisibility(View.GONE);
        }
        String str = esawardlist.get(position).getContent();
        // Content is shown only when non-empty. The text is wrapped in a Spannable so that
        // YunXinImageUtil.addSmiles can add its spans before the text is set.
        if (str != null && str.length() > 0) {
            viewHolder.esaward_itemcontent.setVisibility(View.VISIBLE);
            viewHolder.esaward_itemcontent.setText("");
            Spannable span = Spannable.Factory.getInstance().newSpannable(esawardlist.get(position).getContent());
            YunXinImageUtil.addSmiles(context, span);
            viewHolder.esaward_itemcontent.setText(span);
        } else {
            viewHolder.esaward_itemcontent.setVisibility(View.GONE);
        }
        // Media choice: with neither URL, all four media views are hidden. A non-empty image URL
        // wins over a video URL, and the video branch runs only when there is no image.
        // rl_esaward_img is hidden in every branch.
        if (TextUtils.isEmpty(esawardlist.get(position).getImgUrl()) && TextUtils.isEmpty(esawardlist.get(position).getVideoUrl())) {
            viewHolder.item_esawardvideo_rela.setVisibility(View.GONE);
            viewHolder.rl_esaward_img.setVisibility(View.GONE);
            viewHolder.esawardimg_onlyone.setVisibility(View.GONE);
            viewHolder.gv_esawardimg.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(esawardlist.get(position).getImgUrl())) {
            viewHolder.item_esawardvideo_rela.setVisibility(View.GONE);
            viewHolder.rl_esaward_img.setVisibility(View.GONE);

            // Several images are stored as one comma-separated string, e.g. "a.jpg,b.jpg" splits
            // into two grid cells. A string with no comma goes to the single image view, and
            // "a.jpg," still takes the grid path but splits into one cell, because split drops
            // trailing empty strings.
            if (esawardlist.get(position).getImgUrl().contains(",")) {

                viewHolder.esawardimg_onlyone.setVisibility(View.GONE);
                viewHolder.gv_esawardimg.setVisibility(View.VISIBLE);

                // Final so that the grid click listener can hand the same list to the image
                // viewer.
                final List<String> gridlist = new ArrayList<>();
                for (int j = 0; j < esawardlist.get(position).getImgUrl().split(",").length; j++) {
                    gridlist.add(esawardlist.get(position).getImgUrl().split(",")[j]);
                }
                // A fresh grid adapter is built on every bind, so the grid always matches the
                // current row's images.
                HomeblogGridimgAdapter GridimgAdapter = new HomeblogGridimgAdapter(context, gridlist);
                viewHolder.gv_esawardimg.setAdapter(GridimgAdapter);
                viewHolder.gv_esawardimg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        new ImgScanHelper(context, gridlist, position).show();
                    }
                });
            } else {
                viewHolder.esawardimg_onlyone.setVisibility(View.VISIBLE);
                viewHolder.gv_esawardimg.setVisibility(View.GONE);
                String imgurl = esawardlist.get(position).getImgUrl();
                // Center-crop first, then round the corners with a 25-pixel radius.
                RequestOptions Options = new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(25));
                Glide.with(context).load(RetrofitHelper.imghostUrl + "/" + imgurl).apply(Options).into(viewHolder.esawardimg_onlyone);
            }
        } else if (!TextUtils.isEmpty(esawardlist.get(position).getVideoUrl())) {
            viewHolder.esawardimg_onlyone.setVisibility(View.GONE);
            viewHolder.gv_esawardimg.setVisibility(View.GONE);
            viewHolder.rl_esaward_img.setVisibility(View.GONE);

            viewHolder.item_esawardvideo_rela.setVisibility(View.VISIBLE);
            // The video cover comes from getVideoCoverUrl, not the video URL. It is loaded as a
            // bitmap with the same crop and corners, and dontAnimate places it without a
            // transition.
            RequestOptions optionsradio = new RequestOptions()
                    .transforms(new CenterCrop(), new RoundedCorners(25))
                    .skipMemoryCache(false);
            Glide.with(context).asBitmap().load(RetrofitHelper.imghostUrl + "/" + esawardlist.get(position).getVideoCoverUrl())
                    .apply(optionsradio)
                    .dontAnimate().into(viewHolder.item_esaward_media);
        }
        // The vote count followed by the unit, e.g. 12 gives "12票".
        viewHolder.votesnum_text.setText(esawardlist.get(position).getVotesCounts() + "票");

        viewHolder.es_getmoney_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host decides what the get-money tap does; the button is only visible on the
                // owner's ExamineType 2 rows.
                escallback.getmoneyclick(position);
            }
        });
        viewHolder.esaward_itemhead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping one's own head does nothing. Anyone else's head opens
                // OtherMainESActivity with that author's userId as the "userId" extra.
                if (esawardlist.get(position).getUserId() != SharedPreferencesControl.getInstance().getUserId2()) {
                    Intent intent = new Intent(context, OtherMainESActivity.class);
                    intent.putExtra("userId", esawardlist.get(position).getUserId());
                    context.startActivity(intent);
                }
            }
        });
        viewHolder.esdele_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Despite its name, the delete button reports through moreclick.
                escallback.moreclick(position);
            }
        });
        viewHolder.esvotes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Voting sends the post author's userId and the award id. Only statusCode 0
                // changes anything. The list entry is incremented so the count survives rebinding.
                // The list is then refreshed so whichever row shows this post is updated.
                if (esawardlist.get(position).getUserId() != SharedPreferencesControl.getInstance().getUserId2()) {
                    // The request body carries the author's userId and the post id as
                    // campaignAwardId. A JSONException is only printed, and the request is still
                    // sent.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("userId", esawardlist.get(position).getUserId());
                        jsonObject.put("campaignAwardId", esawardlist.get(position).getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    System.out.println("---------投票-----------" + jsonObject);
                    // A new presenter is created for each vote tap.
                    ESPresenter presenter = new ESPresenter();
                    presenter.addvoteCampaignAward(jsonObject, new BaseCallBack<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse model) {
                            super.onSuccess(model);
                            // Any non-zero statusCode leaves the count untouched and shows no
                            // toast.
                            if (model.getStatusCode() == 0) {
                                ToastUtil.showToast2("投票成功");
                                esawardlist.get(position).setVotesCounts(esawardlist.get(position).getVotesCounts() + 1);
                                ESAwardsAdapter.this.notifyDataSetChanged();
                            }
                        }
                    });
                } else {
                    // On one's own post the same button asks the host to invite votes instead of
                    // voting.
                    escallback.inviteClick(position);
                }
            }
        });
        viewHolder.item_esawardvideo_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored videoUrl is passed to VideoPlayActivity.start as is, with 0 and 0 as
                // the remaining arguments.
                String url = esawardlist.get(position).getVideoUrl();
                String host_url = FileHttpHelper.qiniuHostUrl;
                String secondparameter = host_url + esawardlist.get(position).getVideoCoverUrl();
                VideoPlayActivity.start(context, url, 0, 0);
            }
        });
        viewHolder.esawardimg_onlyone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> gridlist = new ArrayList<>();
                // The viewer gets the stored imgUrl as a one-item list and opens at index 0. This
                // view only shows when imgUrl has no comma.
                gridlist.add(esawardlist.get(position).getImgUrl());
                new ImgScanHelper(context, gridlist, 0).show();
            }
        });
        return convertView;
    }

    /**
     * Per-row cache of the layout's views, kept in the row's tag so recycled rows skip
     * findViewById.
     */
    private class ViewHolder {
        private ExpandableTextView esaward_itemcontent;
        private ImageView esaward_itemhead;
        private ImageView item_esaward_media;
        private ImageView video_img;
        private ImageView show_video_img;
        private TextView esaward_itemname;
        private TextView esaward_itemtime;
        private TextView esaward_itemtitle;
        private TextView tv_item_esawardmore;
        private TextView tv_item_unfold;
        private TextView esdele_btn;
        private TextView es_getmoney_btn;
        private TextView esvotes_btn;
        private RelativeLayout right_btnrela;
        private TextView auditing_text;
        private TextView auditing_finish_text;
        private MyGridView gv_esawardimg;
        private RelativeLayout item_esawardvideo_rela;
        private ImageView esawardimg_onlyone;
        private TextView votesnum_text;
        private RelativeLayout rl_esaward_img;
    }

    /**
     * Implemented by the host screen. Each method receives the index into esawardlist of the row
     * that was tapped.
     */
    public interface EsAwardCallBack {
        void moreclick(int position);

        void getmoneyclick(int position);

        void inviteClick(int position);
    }

}
