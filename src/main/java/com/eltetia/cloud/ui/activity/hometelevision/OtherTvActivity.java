/*
 * Shows another user's channel page: a header with VIP and activity status and a featured video
 * player, above a two-column paged grid of that user's videos. onCreate reads the viewed userId
 * and starts the VIP check and two list requests (type 0 for uploaded videos, type 1 for joined
 * activities). It then builds the recycler, and the OtherHeadView constructor assigns most of the
 * widget fields those callbacks later touch. Pull-to-refresh and load-more share the page field
 * with both list requests. When the VIP check returns 0 for the signed-in owner, a chain of
 * dialogs creates a VIP order, opens the payment screen and re-runs the check when that screen
 * returns.
 */
package com.eltetia.cloud.ui.activity.hometelevision;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.base.BaseActivity;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CloudInfoBean;
import com.eltetia.cloud.http.bean.IsTvVipBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.ui.activity.wallet.PayNoInfoActivity;
import com.eltetia.cloud.ui.adapter.MyJoinTvAdapter;
import com.eltetia.cloud.ui.adapter.TvChannelsAdapter;
import com.eltetia.cloud.ui.presenter.CloudVideoPresenter;
import com.eltetia.cloud.ui.presenter.contract.CloudVideoContract;
import com.eltetia.cloud.utils.Common;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
import com.eltetia.cloud.view.dialog.CommonNotitleOneBtnDialog;
import com.eltetia.cloud.view.dialog.TvsVipDialog;
import com.eltetia.cloud.view.xRecyclerView.XRecycleView;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements three presenter view contracts so that each presenter created in onCreate can call
 * back into the matching CloudVipInterface, judgeJoinInterface or viporderInterface method.
 */
public class OtherTvActivity extends BaseActivity implements View.OnClickListener, XRecycleView.OnRefreshAndLoadMoreListener, CloudVideoContract.CloudVipView, CloudVideoContract.judgeJoinView, CloudVideoContract.VipOrderView {
    private ImageView iv_videocover, iv_paly_video, advertising_img;
    private GridLayoutManager layoutManager;
    private MyJoinTvAdapter joinadapter;
    private LinearLayout mynovideo_linear, nojoin_linear, topvideo_rela;
    private RelativeLayout videocover_rela, mycloud_videorela, novideo_rela, btn_rela;
    private PLVideoTextureView myvideo_up;
    private TextView novip_videotip, novip_videotip1, nojoin_tip, nomycloudlist_text, noupvideo_text, upload_btn, record_btn, hometitle_fanhui, hometitle_name;
    /**
     * allmycloudlist is the grid adapter's backing list and accumulates every loaded page;
     * mycloudlist holds only the latest page and joincloudlist the joined-activity items.
     */
    private List<CloudInfoBean.CloudListInfo> mycloudlist = new java.util.ArrayList<CloudInfoBean.CloudListInfo>(), allmycloudlist = new java.util.ArrayList<CloudInfoBean.CloudListInfo>(), joincloudlist = new java.util.ArrayList<>();
    /**
     * One-based page number shared by both list requests; refresh resets it to 1 and load-more
     * increments it.
     */
    private int page = 1;
    private XRecycleView othercloud_recycler;
    private TvChannelsAdapter adapter;
    private CloudVideoPresenter mycloudlistPre, isVIPPre, isjoinTvPre, addviporderPre;
    /**
     * Id of the channel owner being viewed; it is compared with the signed-in id from getUserId2
     * to choose between owner and visitor texts.
     */
    private long userId;
    /**
     * Request code for the payment screen; onActivityResult re-checks VIP status when that screen
     * returns.
     */
    private static final int OTHERVIPBACK = 103;
    private TvsVipDialog vipdialog;
    private Button btn_moneytopurs;
    private MyGridView join_gridview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_othertv);
        // Falls back to the field's current value, 0, when the extra is missing.
        userId = getIntent().getLongExtra("userId", userId);
        // mycloudlistPre gets no view, while each of the other presenters gets the activity cast
        // to a single contract, so its result lands in the one matching callback.
        mycloudlistPre = new CloudVideoPresenter();
        isVIPPre = new CloudVideoPresenter((CloudVideoContract.CloudVipView) this);
        isjoinTvPre = new CloudVideoPresenter((CloudVideoContract.judgeJoinView) this);
        addviporderPre = new CloudVideoPresenter((CloudVideoContract.VipOrderView) this);
        // These requests start before the header view below assigns the widgets their callbacks
        // use, so the responses are expected to arrive after onCreate finishes.
        isTvVIP();
        FindMyCloudList(0);
        FindMyCloudList(1);
        hometitle_fanhui = findViewById(R.id.hometitle_fanhui);
        hometitle_fanhui.setOnClickListener(this);
        hometitle_name = findViewById(R.id.hometitle_name);
        hometitle_name.setText("自频道");
        othercloud_recycler = findViewById(R.id.othercloud_recycler);
        // Constructing OtherHeadView inflates the header and stores its status, join and player
        // widgets in the activity's fields.
        othercloud_recycler.addHeadView(new OtherHeadView(this));
        layoutManager = new GridLayoutManager(OtherTvActivity.this, 2);
        othercloud_recycler.setLayoutManager(layoutManager);
        adapter = new TvChannelsAdapter(this, 2, allmycloudlist);
        othercloud_recycler.setAdapter(adapter);
        othercloud_recycler.setLoadMoreEnabled(true);
        othercloud_recycler.setRefreshAndLoadMoreListener(this);
        adapter.setItemTvListener(new TvChannelsAdapter.TvClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                List<CloudInfoBean.CloudListInfo> cloudlist = new ArrayList<>();
                // The click position runs two ahead of the list index, so position 2 opens entry 0
                // of allmycloudlist.
                cloudlist.add(allmycloudlist.get(position - 2));
                Intent intent = new Intent(OtherTvActivity.this, AllVideoPlayActivity.class);
                intent.putExtra("videousered", userId);
                intent.putExtra("isTvScroll", 2);
                intent.putExtra("isScrollvideo", true);
                // The player receives the whole accumulated list together with the start index and
                // the current page.
                intent.putExtra("page", page);
                intent.putExtra("playPosition", position - 2);
                intent.putExtra("videolist", (Serializable) allmycloudlist);
                startActivity(intent);
            }
        });
    }

    /**
     * Requests one page of 10 items for userId; searchType 0 fills the video grid and the featured
     * player, and 1 fills the joined-activity grid in the header. A non-zero status code or a
     * failure leaves the screen unchanged.
     */
    private void FindMyCloudList(final int searchType) {
        CloudVideoContract contract = new CloudVideoContract();
        contract.getMyCloudlist(searchType, userId, page, 10, new BaseCallBack<BaseResponse<CloudInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<CloudInfoBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if (searchType == 0) {
                        // Only a page-1 response replaces the list; later pages append, so after
                        // two load-mores the list holds pages 1 to 3 in order.
                        if (allmycloudlist.size() != 0 && page == 1) {
                            allmycloudlist.clear();
                        }
                        mycloudlist = model.getData().getList();
                        allmycloudlist.addAll(mycloudlist);
                        adapter.notifyDataSetChanged();
                        // Tests the accumulated total, not just this page, so an empty later page
                        // keeps the grid and load-more on.
                        if (allmycloudlist.size() > 0) {
                            othercloud_recycler.setLoadMoreEnabled(true);
                            noupvideo_text.setVisibility(View.GONE);
                            myvideo_up.setVisibility(View.GONE);
                            videocover_rela.setVisibility(View.VISIBLE);
                            nomycloudlist_text.setVisibility(View.GONE);
                            //关联视频第一期点播视频
                            setVideoPlay(allmycloudlist.get(0).getVideoUrl(), allmycloudlist.get(0).getVideoCover());
                            // Dropping the item animator stops the refresh from animating every
                            // row.
                            othercloud_recycler.setItemAnimator(null);
                        } else {
                            // With nothing loaded, shows both empty texts and turns load-more off
                            // until a non-empty page-1 response switches it back on.
                            nomycloudlist_text.setVisibility(View.VISIBLE);
                            noupvideo_text.setVisibility(View.VISIBLE);
                            myvideo_up.setVisibility(View.GONE);
                            videocover_rela.setVisibility(View.GONE);
                            othercloud_recycler.setLoadMoreEnabled(false);
                        }
                    } else if (searchType == 1) {
                        System.out.println("------已参加------" + model.getData().getList().size());
                        if (model.getData().getList().size() > 0) {
                            joincloudlist = model.getData().getList();
                            join_gridview.setVisibility(View.VISIBLE);
                            nojoin_linear.setVisibility(View.GONE);
                            // A new adapter and click listener are created on each type-1
                            // response; a click sends the tapped item alone, with isTvScroll 1.
                            joinadapter = new MyJoinTvAdapter(OtherTvActivity.this, joincloudlist);
                            join_gridview.setAdapter(joinadapter);
                            join_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    List<CloudInfoBean.CloudListInfo> cloudlist = new ArrayList<>();
                                    cloudlist.add(joincloudlist.get(position));
                                    Intent intent = new Intent(OtherTvActivity.this, AllVideoPlayActivity.class);
                                    intent.putExtra("videolist", (Serializable) cloudlist);
                                    intent.putExtra("isTvScroll", 1);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            join_gridview.setVisibility(View.GONE);
                            // The owner sees the not-joined prompt with its button; a visitor sees
                            // the text saying the owner has not joined.
                            if (userId == SharedPreferencesControl.getInstance().getUserId2()) {
                                nojoin_tip.setText("您尚未参加活动");
                                btn_moneytopurs.setVisibility(View.VISIBLE);
                            } else {
                                nojoin_linear.setVisibility(View.VISIBLE);
                                nojoin_tip.setText("主人尚未参加活动");
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<CloudInfoBean>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    private void setVideoPlay(String videourl, String coverimg) {
        videocover_rela.setVisibility(View.VISIBLE);
        // Cover and video paths are relative and are each joined to imghostUrl with a slash.
        Glide.with(this).load(RetrofitHelper.imghostUrl + "/" + coverimg).into(iv_videocover);
        // Each call replaces the previous click handler, so the toggle plays the entry passed most
        // recently, which is entry 0 of allmycloudlist.
        mycloud_videorela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles playback: when idle it shows the player, loops the video and starts it;
                // when playing it stops playback and brings the cover back.
                if (myvideo_up.isPlaying() == false) {
                    myvideo_up.setVisibility(View.VISIBLE);
                    myvideo_up.setOnInfoListener(new PLOnInfoListener() {
                        @Override
                        public void onInfo(int i, int i1, Object o) {
                            // The cover stays up until the player reports info code 3, then hides.
                            if (i == 3) {
                                videocover_rela.setVisibility(View.GONE);
                            }
                        }
                    });
                    myvideo_up.setLooping(true);
                    myvideo_up.setDisplayAspectRatio(myvideo_up.ASPECT_RATIO_PAVED_PARENT);
                    myvideo_up.setVideoPath(RetrofitHelper.imghostUrl + "/" + videourl);
                    myvideo_up.start();
                } else {
                    videocover_rela.setVisibility(View.VISIBLE);
                    myvideo_up.setVisibility(View.GONE);
                    myvideo_up.stopPlayback();
                }
            }
        });
    }


    private void isjoinTvVideo() {
        isjoinTvPre.isjoinTv(0);
    }

    private void isTvVIP() {
        isVIPPre.IsCloudVIP(userId);
    }

    /**
     * Handles the VIP check. 0 shows the not-opened prompt plus a dialog chosen by whether the
     * viewer is the owner, 1 swaps in the video area, and any other value changes nothing.
     */
    @Override
    public void CloudVipInterface(int data) {
        if (data == 0) {
            novideo_rela.setVisibility(View.GONE);
            mynovideo_linear.setVisibility(View.VISIBLE);
            novip_videotip1.setText("敬请开通自频道");
            novip_videotip.setText("用你的才艺展现多姿多彩生活\n用你的才智传播知识和正能量");
            if (userId != SharedPreferencesControl.getInstance().getUserId2()) {
                // A visitor gets a dialog whose only button closes this screen.
                noOpenVipdialog();
            } else {
                showJoinDialog();
            }
        } else if (data == 1) {
            mynovideo_linear.setVisibility(View.GONE);
            novideo_rela.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Confirming closes this dialog and opens the VIP offer; cancelling just closes it.
     */
    private void showJoinDialog() {
        final CommonNotitleDialog convertDialog = new CommonNotitleDialog(this);
        convertDialog.setvisibility(true);
        convertDialog.setcontexttxt("您还未开通自频道\n无法参加活动!");
        convertDialog.setBtnok("立即开通");
        convertDialog.setBtncancel("取消");
        convertDialog.setokListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openVipDialog();
                convertDialog.dismiss();
            }
        });
        convertDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                convertDialog.dismiss();
            }
        });
        convertDialog.show();
    }

    private void openVipDialog() {
        vipdialog = new TvsVipDialog(OtherTvActivity.this);
        vipdialog.setMsgText("开通自频道会员可免费参加\n云频道▪大家都来唱节目。另外，可自行编排一些娱乐观赏性强、且赋有正能量的短剧、续剧作品，看后续可收费赚钱。");
        vipdialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vipdialog.dismiss();
            }
        });
        vipdialog.setOpenListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addVIPOrder();
                vipdialog.dismiss();
            }
        });
        vipdialog.show();
    }

    /**
     * The body carries the signed-in user's id, not the viewed userId; a JSONException is only
     * printed, and the request is still sent with whatever was put.
     */
    private void addVIPOrder() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------发布活动-----" + jsonObject);
        addviporderPre.addCloudVIPOrder(jsonObject);
    }

    /**
     * Receives the order number from the presenter and opens the payment screen with order type
     * 12, expecting a result.
     */
    @Override
    public void viporderInterface(String infodata) {
        Intent intent = new Intent(OtherTvActivity.this, PayNoInfoActivity.class);
        intent.putExtra("orderType", 12);
        intent.putExtra("orderNumber", infodata);
        startActivityForResult(intent, OTHERVIPBACK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-checks VIP for any result code, so a cancelled payment also triggers a fresh check.
        if (requestCode == OTHERVIPBACK) {
            isTvVIP();
        }
    }

    @Override
    public void judgeJoinInterface(IsTvVipBean bean) {
        // Swaps the not-opened prompt for the video area.
        mynovideo_linear.setVisibility(View.GONE);
        novideo_rela.setVisibility(View.VISIBLE);
        bean.getIsJoin();
        bean.getIsJoin();
    }

    /**
     * After a one-second delay, resets to page 1 and reloads, which clears the list in the
     * callback; the spinner is marked complete as soon as the request is sent, without waiting for
     * the response.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                FindMyCloudList(0);
                othercloud_recycler.setReFreshComplete();
            }
        }, 1000);
    }

    /**
     * page advances before the request is sent and is not rolled back if the request fails.
     */
    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                FindMyCloudList(0);
                othercloud_recycler.setloadMoreComplete();
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow in the title bar is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.hometitle_fanhui:
                finish();
                break;
        }
    }

    /**
     * Header row of the recycler; its constructor inflates mycloudtv_head into itself and assigns
     * the activity's shared widget fields, so it must exist before any list or VIP callback runs.
     */
    private class OtherHeadView extends LinearLayout {
        private Context context;

        public OtherHeadView(Context context) {
            super(context);
            this.context = context;
            inflate(context, R.layout.mycloudtv_head, this);
            mynovideo_linear = findViewById(R.id.mynovideo_linear);
            novip_videotip1 = findViewById(R.id.novip_videotip1);
            novip_videotip = findViewById(R.id.novip_videotip);
            // Starts with the not-opened prompt shown and the top video, button row, upload and
            // record controls hidden until callbacks decide.
            mynovideo_linear.setVisibility(View.VISIBLE);
            nojoin_linear = findViewById(R.id.nojoin_linear);
            nojoin_tip = findViewById(R.id.nojoin_tip);
            topvideo_rela = findViewById(R.id.topvideo_rela);
            topvideo_rela.setVisibility(View.GONE);
            btn_rela = findViewById(R.id.btn_rela);
            btn_rela.setVisibility(View.GONE);
            novideo_rela = findViewById(R.id.novideo_rela);
            upload_btn = findViewById(R.id.upload_btn);
            upload_btn.setVisibility(View.GONE);
            record_btn = findViewById(R.id.record_btn);
            record_btn.setVisibility(View.GONE);
            btn_moneytopurs = findViewById(R.id.btn_moneytopurs);
            join_gridview = findViewById(R.id.join_gridview);
            mycloud_videorela = findViewById(R.id.mycloud_videorela);
            noupvideo_text = findViewById(R.id.noupvideo_text);
            myvideo_up = findViewById(R.id.myvideo_up);
            nomycloudlist_text = findViewById(R.id.nomycloudlist_text);
            iv_videocover = findViewById(R.id.iv_videocover);
            videocover_rela = findViewById(R.id.videocover_rela);
            iv_paly_video = findViewById(R.id.iv_paly_video);
            advertising_img = findViewById(R.id.advertising_img);
            // Tapping the banner image opens TvAdvertisementActivity.
            advertising_img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OtherTvActivity.this, TvAdvertisementActivity.class);
                    startActivity(intent);
                }
            });
            // Both cases show the join prompt, but only the owner gets btn_moneytopurs.
            if (userId == SharedPreferencesControl.getInstance().getUserId2()) {
                nojoin_linear.setVisibility(View.VISIBLE);
                nojoin_tip.setText("您尚未参加活动");
                btn_moneytopurs.setVisibility(View.VISIBLE);
            } else {
                nojoin_linear.setVisibility(View.VISIBLE);
                nojoin_tip.setText("主人尚未参加活动");
                btn_moneytopurs.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Visitor-only dialog; its single button closes both the dialog and this activity, and outside
     * taps and the first back press are blocked so that button is the way out.
     */
    private void noOpenVipdialog() {
        final CommonNotitleOneBtnDialog maindialog = new CommonNotitleOneBtnDialog(this);
        maindialog.setmaintxt("当前主人还未开通自频道!");
        maindialog.setbtntxt("确定");
        maindialog.setRelashow(true);
        maindialog.setOnlistner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maindialog.dismiss();
                finish();
            }
        });
        maindialog.show();
        // Width is forced to 290 dp, converted to pixels, after the dialog is shown.
        WindowManager.LayoutParams p = maindialog.getWindow().getAttributes();
        p.width = Common.dip2px(this, 290);
        maindialog.getWindow().setAttributes(p);
        maindialog.setCanceledOnTouchOutside(false);
        maindialog.setOnKeyListener(keylistener);
    }

    /**
     * Consumes the first back press so the dialog stays open; repeated back key events and all
     * other keys return false and are passed on.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        public boolean onKey(DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };
}
