/*
 * Shows one campaign award entry, fetched by the id passed in the launching Intent, and rebuilds
 * its views from the server each time the page resumes. getesCampaignAwards stores the result in
 * detailbean, the one piece of shared state that every click handler reads. The page changes with
 * ownership: the author gets a delete button, an invite-to-vote button that opens EsShareActivity,
 * and review status with a draft-fee claim button, while other users get a vote button. Delete
 * requests always go through a confirmation dialog before deleESAward calls the server and closes
 * the page, and a successful claim shows MoneyDialog.
 */
package com.eltetia.cloud.ui.activity.epidemicsituation;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CampaignAwardListBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.homeblog.ExpandableTextView;
import com.eltetia.cloud.ui.activity.record.VideoPlayActivity;
import com.eltetia.cloud.ui.activity.wallet.SystemAwardActivity;
import com.eltetia.cloud.ui.adapter.HomeblogGridimgAdapter;
import com.eltetia.cloud.ui.presenter.ESPresenter;
import com.eltetia.cloud.utils.DateFormatUtils;
import com.eltetia.cloud.utils.DateTimeUtils;
import com.eltetia.cloud.utils.ProvincesUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.utils.YunXinImageUtil;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.NameClickTextView;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.dialog.ImgScanHelper;
import com.eltetia.cloud.view.dialog.MoneyDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ESAwardDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Entry id from the "id" Intent extra; stays 0 when the extra is missing, because the field's
     * own default is passed as the fallback.
     */
    private long id;
    /**
     * Starts as an empty bean so click handlers have an object to read before the first load
     * finishes; each successful load replaces it.
     */
    private CampaignAwardListBean detailbean;
    private TextView hometitleFanhui;
    private TextView hometitleName;

    private ImageView esaward_itemhead;
    private ImageView video_img;
    private ImageView item_esaward_media;
    private TextView esaward_itemname;
    private TextView esaward_itemtime;
    private TextView esaward_itemtitle;
    private TextView esawarddetail_itemtitle;
    private TextView tv_item_esawardmore;
    private TextView tv_item_unfold;
    private ExpandableTextView esaward_itemcontent;
    private TextView esdele_btn;
    private RelativeLayout right_btnrela;
    private TextView auditing_text;
    private TextView auditing_finish_text;
    private TextView es_getmoney_btn;
    private MyGridView gv_esawardimg;
    private NameClickTextView blogdetail_content;
    private RelativeLayout item_esawardvideo_rela;
    private ImageView esawardimg_onlyone;
    private TextView votesnum_text;
    private TextView esvotes_btn;
    private RelativeLayout rl_esaward_img;
    private ImageView show_video_img;


    /**
     * Bottom "more" popup built by showMorePopup; kept in a field so its touch and button
     * listeners can dismiss it.
     */
    private PopupWindow more_popupWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esdetail);
        // Placeholder until the server result arrives; handlers that fire earlier read the empty
        // bean's default values.
        detailbean = new CampaignAwardListBean();
        Intent intent = getIntent();
        id = intent.getLongExtra("id", id);

        hometitleFanhui = findViewById(R.id.hometitle_fanhui);
        hometitleFanhui.setOnClickListener(this);
        hometitleName = findViewById(R.id.hometitle_name);
        hometitleName.setText("详情");

        esaward_itemhead = findViewById(R.id.esaward_itemhead);
        video_img = findViewById(R.id.video_img);
        item_esaward_media = findViewById(R.id.item_esaward_media);
        esaward_itemname = findViewById(R.id.esaward_itemname);
        esaward_itemtime = findViewById(R.id.esaward_itemtime);
        esaward_itemtitle = findViewById(R.id.esaward_itemtitle);
        // The layout is shared with the list item, so the list-style title and the expandable
        // content are hidden and the detail title and blogdetail_content are used instead.
        esaward_itemtitle.setVisibility(View.GONE);
        esawarddetail_itemtitle = findViewById(R.id.esawarddetail_itemtitle);
        esawarddetail_itemtitle.setVisibility(View.VISIBLE);
        tv_item_esawardmore = findViewById(R.id.tv_item_esawardmore);
        tv_item_unfold = findViewById(R.id.tv_item_unfold);
        esaward_itemcontent = findViewById(R.id.esaward_itemcontent);
        esaward_itemcontent.setVisibility(View.GONE);
        esdele_btn = findViewById(R.id.esdele_btn);
        esdele_btn.setOnClickListener(this);
        right_btnrela = findViewById(R.id.right_btnrela);
        right_btnrela.setOnClickListener(this);
        auditing_text = findViewById(R.id.auditing_text);
        auditing_finish_text = findViewById(R.id.auditing_finish_text);
        es_getmoney_btn = findViewById(R.id.es_getmoney_btn);
        es_getmoney_btn.setOnClickListener(this);
        gv_esawardimg = findViewById(R.id.gv_esawardimg);
        blogdetail_content = findViewById(R.id.blogdetail_content);
        item_esawardvideo_rela = findViewById(R.id.item_esawardvideo_rela);
        item_esawardvideo_rela.setOnClickListener(this);
        esawardimg_onlyone = findViewById(R.id.esawardimg_onlyone);
        esawardimg_onlyone.setOnClickListener(this);
        votesnum_text = findViewById(R.id.votesnum_text);
        esvotes_btn = findViewById(R.id.esvotes_btn);
        esvotes_btn.setOnClickListener(this);
        rl_esaward_img = findViewById(R.id.rl_esaward_img);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate means returning from the share, award or video
        // pages re-reads the server state, such as vote count and review type after a claim.
        getesCampaignAwards();
    }


    /**
     * Loads the award entry and fills the views.
     */
    private void getesCampaignAwards() {
        // A new presenter is created per request; the callback touches the views directly, so it
        // relies on running on the main thread.
        ESPresenter esPresenter = new ESPresenter();
        esPresenter.getCampaignAwards(id, new BaseCallBack<BaseResponse<CampaignAwardListBean>>() {
            @Override
            public void onSuccess(BaseResponse<CampaignAwardListBean> model) {
                super.onSuccess(model);
                // Only status code 0 updates the page; any other code leaves the views as they
                // were laid out in onCreate or by the previous load.
                if (model.getStatusCode() == 0) {
                    detailbean = model.getData();
                    long userId = detailbean.getUserId();
                    long userId2 = SharedPreferencesControl.getInstance().getUserId2();
                    // Compares the entry's author with the logged-in user id from
                    // SharedPreferencesControl; the vote button is visible in both cases, only its
                    // label changes.
                    if (userId != userId2) {
                        esdele_btn.setVisibility(View.GONE);
                        esvotes_btn.setVisibility(View.VISIBLE);
                        esvotes_btn.setText("投票");
                    } else {
                        esdele_btn.setVisibility(View.VISIBLE);
                        esvotes_btn.setVisibility(View.VISIBLE);
                        esvotes_btn.setText("邀请投票");
                    }
                    // Examine type drives the status area for the author: 0 shows the pending
                    // label, 1 hides everything, 2 shows the claim button, 3 shows the fee text
                    // such as "稿费" + 8.0 + "元"; any other value leaves the three views untouched.
                    if (detailbean.getUserId() == SharedPreferencesControl.getInstance().getUserId2()) {
                        //me
                        if (detailbean.getExamineType() == 0) {
                            auditing_text.setVisibility(View.VISIBLE);
                            auditing_finish_text.setVisibility(View.GONE);
                            es_getmoney_btn.setVisibility(View.GONE);
                            auditing_text.setText("待审核");
                        } else if (detailbean.getExamineType() == 1) {
                            auditing_text.setVisibility(View.GONE);
                            auditing_finish_text.setVisibility(View.GONE);
                            es_getmoney_btn.setVisibility(View.GONE);
                        } else if (detailbean.getExamineType() == 2) {
                            auditing_text.setVisibility(View.GONE);
                            auditing_finish_text.setVisibility(View.GONE);
                            es_getmoney_btn.setVisibility(View.VISIBLE);
                        } else if (detailbean.getExamineType() == 3) {
                            auditing_text.setVisibility(View.GONE);
                            auditing_finish_text.setVisibility(View.VISIBLE);
                            auditing_finish_text.setText("稿费" + detailbean.getDraftMoney() + "元");
                            es_getmoney_btn.setVisibility(View.GONE);
                        }
                    } else {
                        // Non-authors see only the fee text, and only once the type is 3; every
                        // other type hides all three status views.
                        if (detailbean.getExamineType() == 3) {
                            auditing_text.setVisibility(View.GONE);
                            auditing_finish_text.setVisibility(View.VISIBLE);
                            auditing_finish_text.setText("稿费" + detailbean.getDraftMoney() + "元");
                            es_getmoney_btn.setVisibility(View.GONE);
                        } else {
                            auditing_text.setVisibility(View.GONE);
                            auditing_finish_text.setVisibility(View.GONE);
                            es_getmoney_btn.setVisibility(View.GONE);
                        }
                    }
                    // The head path is joined to imghostUrl with a "/" and loaded through the
                    // application context with a circle crop.
                    Glide.with(getApplicationContext()).load(RetrofitHelper.imghostUrl + "/" + detailbean.getHead())
                            .apply(new RequestOptions().circleCrop())
                            .into(esaward_itemhead);
                    // The listener is reattached on every load; tapping your own avatar does
                    // nothing, tapping someone else's opens their page with their user id.
                    esaward_itemhead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (detailbean.getUserId() != SharedPreferencesControl.getInstance().getUserId2()) {
                                Intent other = new Intent(ESAwardDetailActivity.this, OtherMainESActivity.class);
                                other.putExtra("userId", detailbean.getUserId());
                                startActivity(other);
                            }
                        }
                    });
                    // Builds "name(province house)", where the province text comes from
                    // ProvincesUtils for the entry's province type id.
                    esaward_itemname.setText(detailbean.getName() + "(" + new ProvincesUtils(ESAwardDetailActivity.this).ProText(detailbean.getProTypeId()) + detailbean.getHouseNumber() + ")");
                    // Time is a string converted to seconds and then formatted; when it is null
                    // the previous text stays.
                    if (detailbean.getTime() != null) {
                        esaward_itemtime.setText(DateFormatUtils.format(DateTimeUtils.timeStrToSecond(detailbean.getTime()).longValue()));
                    }
                    if (detailbean.getTitle() != null && detailbean.getTitle().length() > 0) {
                        esawarddetail_itemtitle.setVisibility(View.VISIBLE);
                        esawarddetail_itemtitle.setText(detailbean.getTitle());
                    } else {
                        esawarddetail_itemtitle.setVisibility(View.GONE);
                    }
                    /*Content with emoticons and web links*/
                    String content = detailbean.getContent();
                    if (content != null && content.length() > 0) {
                        // The view is cleared before appending so a reload on resume does not
                        // stack the content twice; smiley codes are turned into images in the
                        // Spannable before it is shown, and links are added only after the text is
                        // set.
                        blogdetail_content.setVisibility(View.VISIBLE);
                        blogdetail_content.setText("");
                        Spannable spannable = Spannable.Factory.getInstance()
                                .newSpannable(detailbean.getContent());
                        YunXinImageUtil.addSmiles(ESAwardDetailActivity.this, spannable);
                        blogdetail_content.append(spannable);
                        Linkify.addLinks(blogdetail_content, Linkify.WEB_URLS);
                    } else {
                        blogdetail_content.setVisibility(View.GONE);
                    }

                    // Media rules: with neither images nor video every media view is hidden; when
                    // images exist they win and the video block stays hidden even if a video URL
                    // is also present.
                    if (TextUtils.isEmpty(detailbean.getImgUrl()) && TextUtils.isEmpty(detailbean.getVideoUrl())) {
                        item_esawardvideo_rela.setVisibility(View.GONE);
                        rl_esaward_img.setVisibility(View.GONE);
                        esawardimg_onlyone.setVisibility(View.GONE);
                        gv_esawardimg.setVisibility(View.GONE);
                    } else {
                        if (!TextUtils.isEmpty(detailbean.getImgUrl())) {
                            item_esawardvideo_rela.setVisibility(View.GONE);
                            rl_esaward_img.setVisibility(View.GONE);
                            // A comma marks several images, for example "a.jpg,b.jpg" gives a
                            // two-item grid; a value without a comma is treated as one image.
                            if (detailbean.getImgUrl().contains(",")) {
                                esawardimg_onlyone.setVisibility(View.GONE);
                                gv_esawardimg.setVisibility(View.VISIBLE);
                                List<String> gridlist = new ArrayList<>();
                                // The string is split again on each pass, but the order of the
                                // parts is kept, so grid positions match the URL order.
                                for (int i = 0; i < detailbean.getImgUrl().split(",").length; i++) {
                                    gridlist.add(detailbean.getImgUrl().split(",")[i]);
                                }

                                HomeblogGridimgAdapter gridadapter = new HomeblogGridimgAdapter(ESAwardDetailActivity.this, gridlist);
                                gv_esawardimg.setAdapter(gridadapter);
                                gv_esawardimg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        // The tapped position is passed so the image viewer opens
                                        // on that image within the full list.
                                        new ImgScanHelper(ESAwardDetailActivity.this, gridlist, i).show();
                                    }
                                });
                            } else {
                                esawardimg_onlyone.setVisibility(View.VISIBLE);
                                gv_esawardimg.setVisibility(View.GONE);
                                String imgurl = detailbean.getImgUrl();
                                // The single image uses the Activity context and a center crop
                                // with 25 px rounded corners.
                                Glide.with(ESAwardDetailActivity.this)
                                        .load(RetrofitHelper.imghostUrl + "/" + imgurl)
                                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)))
                                        .into(esawardimg_onlyone);
                            }
                        } else if (!TextUtils.isEmpty(detailbean.getVideoUrl())) {
                            esawardimg_onlyone.setVisibility(View.GONE);
                            gv_esawardimg.setVisibility(View.GONE);
                            rl_esaward_img.setVisibility(View.GONE);

                            // Only the cover image is loaded here; the video itself is played by
                            // VideoPlayActivity when the block is tapped.
                            item_esawardvideo_rela.setVisibility(View.VISIBLE);
                            Glide.with(ESAwardDetailActivity.this)
                                    .asBitmap()
                                    .load(RetrofitHelper.imghostUrl + "/" + detailbean.getVideoCoverUrl())
                                    .apply(new RequestOptions()
                                            .transforms(new CenterCrop(), new RoundedCorners(25))
                                            .skipMemoryCache(false)
                                            .dontAnimate())
                                    .into(item_esaward_media);
                        }
                    }
                    // Vote count is shown with the "票" suffix, for example 12 becomes "12票".
                    votesnum_text.setText(detailbean.getVotesCounts() + "票");

                }
            }
        });
    }

    /**
     * Deletes the award entry and closes the page.
     */
    private void deleESAward(long id) {
        ESPresenter esPresenter = new ESPresenter();
        // On status 0 the page closes; on any other code it stays open and nothing is shown.
        esPresenter.delesCampaignAward(id, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    finish();
                }
            }
        });
    }

    /**
     * Votes for the award entry.
     *
     * @param id
     */
    private void addCampaignAwardvote(long userId, long id) {
        // The body carries the userId passed in, which onClick takes from the entry's author, and
        // the entry id as campaignAwardId; a JSONException is only printed, so the request is
        // still sent.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("campaignAwardId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("---------投票-----------" + object);
        ESPresenter esPresenter = new ESPresenter();
        esPresenter.addvoteCampaignAward(object, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    ToastUtil.showToast2("投票成功");
                    // The count is increased locally, for example 5 becomes "6票", without
                    // reloading; the next onResume replaces it with the server value.
                    detailbean.setVotesCounts(detailbean.getVotesCounts() + 1);
                    votesnum_text.setText(detailbean.getVotesCounts() + "票");
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Dispatches clicks for every view registered with this listener in onCreate; ids without
        // a case are ignored.
        switch (view.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
            case R.id.esawardimg_onlyone:
                // The single image viewer gets a one-item list holding the raw imgUrl value,
                // opened at position 0.
                List<String> list = new ArrayList<String>();
                list.add(detailbean.getImgUrl());
                new ImgScanHelper(ESAwardDetailActivity.this, list, 0).show();
                break;
            case R.id.item_esawardvideo_rela:
                String url = detailbean.getVideoUrl();
                String coveurl = FileHttpHelper.qiniuHostUrl + "/" + detailbean.getVideoCoverUrl();
                // Only the video URL is passed on; both extra arguments are 0.
                VideoPlayActivity.start(ESAwardDetailActivity.this, url, 0, 0);
                break;
            case R.id.esdele_btn:
                DeleDialog(id);
                break;
            case R.id.esvotes_btn:
                // Non-authors vote directly, while the author's tap opens the share page to invite
                // votes.
                if (detailbean.getUserId() != SharedPreferencesControl.getInstance().getUserId2()) {
                    addCampaignAwardvote(detailbean.getUserId(), detailbean.getId());
                }else{
                    startActivity(new Intent(this,EsShareActivity.class));
                }
                break;
            case R.id.es_getmoney_btn:
                // Sends the entry id and the auditor value from the loaded bean; before the first
                // load both are the empty bean's defaults.
                getEsDraftMoney(detailbean.getId(),detailbean.getAuditor());
                break;
        }
    }

    /**
     * Shows the draft fee dialog.
     *
     * @param money
     */
    private void getmoneyDialog(double money) {
        // The close button only dismisses; the ok button opens SystemAwardActivity and then
        // dismisses, so on return onResume reloads the entry.
        MoneyDialog deleDialog = new MoneyDialog(ESAwardDetailActivity.this);
        // The double is concatenated as-is, so 5 shows as "5.0".
        String content = "恭喜你抽取到" + money + "元稿费，感谢你的参与。";
        deleDialog.setcontexttxt(content);
        deleDialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleDialog.dismiss();
            }
        });

        deleDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ESAwardDetailActivity.this, SystemAwardActivity.class));
                deleDialog.dismiss();
            }
        });
        deleDialog.show();
    }

    /**
     * Claims the draft fee.
     *
     * @param campaignId
     * @param auditor
     */
    private void getEsDraftMoney(long campaignId,long auditor){
        ESPresenter esPresenter = new ESPresenter();
        // The claim result is checked only by status code; any other code shows nothing.
        esPresenter.getDraftMoney(campaignId,auditor, new BaseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    // The amount shown comes from the previously loaded bean, not from this
                    // response.
                    getmoneyDialog(detailbean.getDraftMoney());
                }
            }
        });

    }

    /**
     * Shows the "more" popup at the bottom of the screen.
     *
     * @param view
     * @param id
     */
    private void showMorePopup(View view, long id) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the PopupWindow supplies the container; width fills
        // the screen and height wraps the content.
        View popupView = layoutInflater.inflate(R.layout.esaward_list_more, null);
        LinearLayout esawarddele = popupView.findViewById(R.id.esawarddele_linear);
        TextView blogmore_cancel_btn = popupView.findViewById(R.id.blogmore_cancel_btn);

        more_popupWindow = new PopupWindow();
        more_popupWindow.setContentView(popupView);

        more_popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        more_popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        more_popupWindow.setFocusable(true);
        // Dims the whole Activity window to 0.7 alpha while the popup is up; the dismiss listener
        // restores it to 1, so dismissing by any route brightens the page again.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        more_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Treats a finger lifted above the top of pop_layout as a tap outside the menu and
                // dismisses; returning true consumes every touch on the popup view.
                int height = popupView.findViewById(R.id.pop_layout).getTop();
                int y = (int) motionEvent.getY();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        backgroundAlpha(1f);
                        more_popupWindow.dismiss();
                    }
                }
                return true;
            }
        });

        esawarddele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the confirmation dialog first, so deletion still needs a second tap, then
                // closes the popup.
                DeleDialog(id);
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
            }
        });
        blogmore_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backgroundAlpha(1f);
                more_popupWindow.dismiss();
            }
        });
        // Anchored to the given view only for its window token; it appears at the bottom, centered
        // horizontally, with no offset.
        more_popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void backgroundAlpha(float bgAlpha) {
        // Writes the alpha back through setAttributes, since changing the returned params alone
        // does not update the window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * Asks for confirmation before deleting the entry.
     *
     * @param id
     */
    private void DeleDialog(long id) {
        // The button labels are swapped against their listeners: the ok button reads "取消" and only
        // dismisses, while the cancel button reads "确定" and runs deleESAward before dismissing.
        CommonNotitleDialog deleDialog = new CommonNotitleDialog(ESAwardDetailActivity.this);
        // Passes true to the dialog's setvisibility before the text and labels are set.
        deleDialog.setvisibility(true);
        String content = "您确定要删除此条作品吗？";
        deleDialog.setcontexttxt(content);
        deleDialog.setBtnok("取消");
        deleDialog.setBtncancel("确定");
        deleDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleDialog.dismiss();
            }
        });

        deleDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleESAward(id);
                deleDialog.dismiss();
            }
        });
        // Deletion happens only from the "确定" button; dismissing the dialog any other way leaves
        // the entry in place.
        deleDialog.show();
    }
}
