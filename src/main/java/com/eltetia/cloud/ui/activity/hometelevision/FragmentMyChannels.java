/*
 * Shows the user's own channel videos in a two-column refreshable grid under a header view, and
 * the channels they joined in a second grid inside that header, with membership deciding what the
 * header offers. Loading starts in lazyLoad, which asks the presenter for membership and requests
 * both lists; CloudVipInterface then shows the purchase prompt or goes on to the join check.
 * Uploading runs from a header button that sets isuptv, through a broadcast carrying local file
 * paths, two file uploads and a presenter call, and ends in uploadcloudInterface, which reloads
 * the own list. The page field is shared by refresh, load-more and the list callback, which clears
 * the own list only on page 1.
 */
package com.eltetia.cloud.ui.activity.hometelevision;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.eltetia.cloud.R;
import com.eltetia.cloud.db.SharedPreferencesControl;
import com.eltetia.cloud.http.FileHttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.CloudInfoBean;
import com.eltetia.cloud.http.bean.IsTvVipBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.callback.QiniuInterface;
import com.eltetia.cloud.ui.activity.record.VideoListActivity;
import com.eltetia.cloud.ui.activity.wallet.PayNoInfoActivity;
import com.eltetia.cloud.ui.adapter.MyJoinTvAdapter;
import com.eltetia.cloud.ui.adapter.TvChannelsAdapter;
import com.eltetia.cloud.ui.presenter.CloudVideoPresenter;
import com.eltetia.cloud.ui.presenter.contract.CloudVideoContract;
import com.eltetia.cloud.utils.GotoOtherHouseHelper;
import com.eltetia.cloud.utils.MediaUtils;
import com.eltetia.cloud.utils.ToastUtil;
import com.eltetia.cloud.view.MyGridView;
import com.eltetia.cloud.view.dialog.CommonNotitleDialog;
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
 * Each presenter is built with this fragment cast to a single contract interface, so every
 * presenter reports back through the matching callback below.
 */
public class FragmentMyChannels extends LazyLoadFragment implements XRecycleView.OnRefreshAndLoadMoreListener, CloudVideoContract.uploadcloudView, CloudVideoContract.CloudVipView, CloudVideoContract.judgeJoinView, CloudVideoContract.VipOrderView {
    /**
     * Request code for the join and advertisement screens; when either returns, the joined-channel
     * list is reloaded.
     */
    private static final int JOINTV_BACK = 200;
    /**
     * Request code for the payment screen; when it returns, membership is checked again.
     */
    private static final int VIPBACK = 103;
    private View view;
    private XRecycleView cloud_recycler;
    private PLVideoTextureView myvideo_up;
    private TextView noupvideo_text;
    private TextView nomycloudlist_text;
    private RelativeLayout novideo_rela;
    private LinearLayout topvideo_rela;
    private RelativeLayout videocover_rela;
    private RelativeLayout btn_rela;
    private ImageView iv_videocover;
    private ImageView iv_paly_video;
    private TextView upload_btn, upload_btn2;
    private TextView record_btn, record_btn2;
    private MyGridView join_gridview;
    private LinearLayout mynovideo_linear;
    private TextView novip_videotip;
    private TextView novip_videotip1;
    private Button btn_moneytopurs;
    private TvChannelsAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Holds only the page most recently returned for the user's own list, while allmycloudlist
     * gathers every page loaded so far.
     */
    private List<CloudInfoBean.CloudListInfo> mycloudlist = new ArrayList<>();
    /**
     * Backing list of the grid adapter, so it is cleared and appended in place and never
     * reassigned.
     */
    private List<CloudInfoBean.CloudListInfo> allmycloudlist = new ArrayList<>();
    /**
     * Replaced by each joined-channel response and read by that grid's click listener.
     */
    private List<CloudInfoBean.CloudListInfo> joincloudlist = new ArrayList<>();
    private CloudVideoPresenter uploadvideoPre;
    private CloudVideoPresenter isVIPPre;
    private CloudVideoPresenter mycloudlistPre;
    private CloudVideoPresenter addviporderPre;
    /**
     * One-based page number for the own list; it is set to 1 by refresh and upload and raised by
     * load-more.
     */
    private int page = 1;
    String newvideourl;
    String covervideoimg;
    private TvsVipDialog vipdialog;
    private RelativeLayout mycloud_videorela;
    private ImageView advertising_img;
    private VideoReceiver mReceiver;
    private CloudVideoPresenter isjoinTvPre;
    private LinearLayout nojoin_linear;
    private MyJoinTvAdapter joinadapter;
    /**
     * Membership flag from CloudVipInterface, where 0 means not a member; it stays 0 until that
     * reply arrives, so the join button shows the purchase prompt until then.
     */
    int vipdata;
    /**
     * Set by the upload and record buttons, and cleared once a broadcast is handled, so each tap
     * lets at most one upload broadcast through.
     */
    private boolean isuptv = false;

    public FragmentMyChannels() {
    }

    /**
     * Registers the upload receiver, builds one presenter per contract and adds the header, whose
     * constructor fills the view fields that the list and membership callbacks use.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_cloud, container, false);
        // Registration happens only when no receiver exists yet, so recreating the view does not
        // register a second one.
        if (mReceiver == null) {
            initmainReceiver();
        }
        uploadvideoPre = new CloudVideoPresenter((CloudVideoContract.uploadcloudView) this);
        isVIPPre = new CloudVideoPresenter((CloudVideoContract.CloudVipView) this);
        isjoinTvPre = new CloudVideoPresenter((CloudVideoContract.judgeJoinView) this);
        addviporderPre = new CloudVideoPresenter((CloudVideoContract.VipOrderView) this);
        // Created without a view; the lists are fetched by FindMyCloudList through
        // CloudVideoContract directly.
        mycloudlistPre = new CloudVideoPresenter();
        initview();
        isViewCreated = true;
        return view;
    }

    /**
     * The header is attached here, so every header field stays null until this has run.
     */
    private void initview() {
        cloud_recycler = view.findViewById(R.id.cloud_recycler);
        cloud_recycler.addHeadView(new myHeadView(getActivity()));
        layoutManager = new GridLayoutManager(getActivity(), 2);
        cloud_recycler.setLayoutManager(layoutManager);
    }

    @Override
    protected void lazyLoad() {
        page = 1;
        isTvVIP();
        FindMyCloudList(0);
        FindMyCloudList(1);
        adapter = new TvChannelsAdapter(getActivity(), 2, allmycloudlist);
        cloud_recycler.setAdapter(adapter);
        cloud_recycler.setLoadMoreEnabled(true);//开启加载功能
        cloud_recycler.setRefreshAndLoadMoreListener(this);
        adapter.setItemTvListener(new TvChannelsAdapter.TvClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                ArrayList<CloudInfoBean.CloudListInfo> onelist = new ArrayList<>();
                // Click positions are two ahead of allmycloudlist indices, so position 2 opens
                // index 0.
                onelist.add(allmycloudlist.get(pos - 2));
                Intent intent = new Intent(getActivity(), AllVideoPlayActivity.class);
                intent.putExtra("videousered", SharedPreferencesControl.getInstance().getUserId2());
                intent.putExtra("isTvScroll", 2);
                intent.putExtra("isScrollvideo", true);
                intent.putExtra("page", page);
                intent.putExtra("playPosition", pos - 2);
                // The whole accumulated list is passed along with the start position and current
                // page, so the player can scroll through the user's videos from the tapped item.
                intent.putExtra("videolist", (Serializable) allmycloudlist);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Header row of the own-video grid; its constructor binds the header's child views into the
     * fragment's fields.
     */
    private class myHeadView extends LinearLayout {
        private Context context;

        public myHeadView(Context context) {
            super(context);
            this.context = context;
            inflate(context, R.layout.mycloudtv_head, this);
            nojoin_linear = findViewById(R.id.nojoin_linear);
            topvideo_rela = findViewById(R.id.topvideo_rela);
            topvideo_rela.setVisibility(View.GONE);
            mynovideo_linear = findViewById(R.id.mynovideo_linear);
            novip_videotip1 = findViewById(R.id.novip_videotip1);
            novip_videotip1.setText("敬请开通自频道");
            novip_videotip = findViewById(R.id.novip_videotip);
            novip_videotip.setText("用你的才艺展现多姿多彩生活\n用你的才智传播知识和正能量");
            mycloud_videorela = findViewById(R.id.mycloud_videorela);
            noupvideo_text = findViewById(R.id.noupvideo_text);
            novideo_rela = findViewById(R.id.novideo_rela);
            myvideo_up = findViewById(R.id.myvideo_up);
            nomycloudlist_text = findViewById(R.id.nomycloudlist_text);
            iv_videocover = findViewById(R.id.iv_videocover);
            videocover_rela = findViewById(R.id.videocover_rela);
            btn_rela = findViewById(R.id.btn_rela);
            iv_paly_video = findViewById(R.id.iv_paly_video);
            btn_moneytopurs = findViewById(R.id.btn_moneytopurs);
            btn_moneytopurs.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no membership the purchase prompt opens; otherwise the join screen
                    // opens and its return reloads the joined list.
                    if (vipdata == 0) {
                        showJoinDialog();// 弹框提示是否购买vip
                    } else {
                        Intent intent = new Intent(context, TvJoinActionActivity.class);
                        FragmentMyChannels.this.startActivityForResult(intent, JOINTV_BACK);
                    }
                }
            });
            // Two upload/record pairs exist; the first is shown when the own list is empty. Every
            // button in both pairs sets isuptv so the upload broadcast is accepted when it
            // arrives.
            upload_btn = findViewById(R.id.upload_btn);
            // bringToFront raises each button above its siblings in the same parent so it is drawn
            // on top and gets the touches.
            upload_btn.bringToFront();
            record_btn = findViewById(R.id.record_btn);
            record_btn.bringToFront();
            upload_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), VideoListActivity.class);
                    isuptv = true;
                    startActivity(intent);
                }
            });
            record_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    GotoOtherHouseHelper.goTvRecordActivity(getActivity());
                    isuptv = true;
                }
            });
            upload_btn2 = findViewById(R.id.upload_btn2);
            upload_btn2.bringToFront();
            record_btn2 = findViewById(R.id.record_btn2);
            record_btn2.bringToFront();
            upload_btn2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), VideoListActivity.class);
                    isuptv = true;
                    startActivity(intent);
                }
            });
            record_btn2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    GotoOtherHouseHelper.goTvRecordActivity(getActivity());
                    isuptv = true;
                }
            });
            join_gridview = findViewById(R.id.join_gridview);
            advertising_img = findViewById(R.id.advertising_img);
            advertising_img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the join request code, so returning from the advertisement screen also
                    // reloads the joined list.
                    Intent intent = new Intent(getActivity(), TvAdvertisementActivity.class);
                    FragmentMyChannels.this.startActivityForResult(intent, JOINTV_BACK);
                }
            });
        }
    }

    /**
     * Sends one list request; each reply updates either the own-video grid and preview or the
     * joined-channel grid in the header.
     */
    private void FindMyCloudList(int searchtype) {
        CloudVideoContract contractcloud = new CloudVideoContract();
        // searchtype 0 loads this user's own channel videos into allmycloudlist, and 1 loads the
        // joined channels into joincloudlist, with a page size of 10. The own list uses the page
        // field; the joined list is not paged and always asks for page 1.
        contractcloud.getMyCloudlist(searchtype, SharedPreferencesControl.getInstance().getUserId2(), searchtype == 1 ? 1 : page, 10, new BaseCallBack<BaseResponse<CloudInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<CloudInfoBean> model) {
                super.onSuccess(model);
                if (model.getStatusCode() == 0) {
                    if (searchtype == 0) {
                        // Clearing only on page 1 makes load-more append: page 1 gives 10 items,
                        // and page 2 adds up to 10 more after them.
                        if (allmycloudlist.size() != 0 && page == 1) {
                            allmycloudlist.clear();
                        }
                        mycloudlist = model.getData().getList();
                        allmycloudlist.addAll(mycloudlist);
                        adapter.notifyDataSetChanged();
                        // The check uses the accumulated size rather than the page size: a first
                        // page of 7 turns load-more off, but once 10 or more items are held it
                        // stays on even after a shorter later page.
                        if (allmycloudlist.size() > 0) {
                            if (allmycloudlist.size() < 10) {
                                cloud_recycler.setLoadMoreEnabled(false);
                            } else {
                                cloud_recycler.setLoadMoreEnabled(true);
                            }
                            noupvideo_text.setVisibility(View.GONE);
                            myvideo_up.setVisibility(View.GONE);
                            videocover_rela.setVisibility(View.VISIBLE);
                            btn_rela.setVisibility(View.VISIBLE);
                            upload_btn.setVisibility(View.GONE);
                            record_btn.setVisibility(View.GONE);
                            nomycloudlist_text.setVisibility(View.GONE);
                            // The preview always shows the first item of the list.
                            setVideoPlay(allmycloudlist.get(0).getVideoUrl(), allmycloudlist.get(0).getVideoCover());
                            // Item animations are turned off once the list has items, so
                            // refreshes redraw without animating.
                            cloud_recycler.setItemAnimator(null);
                        } else {
                            // With no own videos, the empty texts and the first upload/record pair
                            // are shown and the preview area is hidden.
                            cloud_recycler.setLoadMoreEnabled(false);
                            nomycloudlist_text.setVisibility(View.VISIBLE);
                            noupvideo_text.setVisibility(View.VISIBLE);
                            myvideo_up.setVisibility(View.GONE);
                            videocover_rela.setVisibility(View.GONE);
                            btn_rela.setVisibility(View.GONE);
                            upload_btn.setVisibility(View.VISIBLE);
                            record_btn.setVisibility(View.VISIBLE);
                        }
                    } else if (searchtype == 1) {
                        // On each non-empty reply the joined grid gets a new adapter and click
                        // listener; an empty reply shows the not-joined area instead.
                        if (model.getData().getList().size() > 0) {
                            joincloudlist = model.getData().getList();
                            join_gridview.setVisibility(View.VISIBLE);
                            nojoin_linear.setVisibility(View.GONE);
                            //初始化自定义的适配器
                            joinadapter = new MyJoinTvAdapter(getActivity(), joincloudlist);
                            //为GridView设置适配器
                            join_gridview.setAdapter(joinadapter);
                            join_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    ArrayList<CloudInfoBean.CloudListInfo> onelist = new ArrayList<>();
                                    // A joined channel opens the player with a one-item list and
                                    // isTvScroll 1, where the own list uses 2 and passes the whole
                                    // list.
                                    onelist.add(joincloudlist.get(position));
                                    Intent intent = new Intent(getActivity(), AllVideoPlayActivity.class);
                                    intent.putExtra("isTvScroll", 1);
                                    intent.putExtra("videolist", (Serializable) onelist);
                                    getActivity().startActivity(intent);
                                }
                            });
                        } else {
                            join_gridview.setVisibility(View.GONE);
                            nojoin_linear.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // Failure only reaches the base callback; the grids and header keep their current
            // state.
            @Override
            public void onFailure(Call<BaseResponse<CloudInfoBean>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Sends the join check with type 0; the reply arrives in judgeJoinInterface. It is called only
     * from CloudVipInterface when the user is a member.
     */
    private void isjoinTvVideo() {
        int jointype = 0;
        isjoinTvPre.isjoinTv(jointype);
    }

    /**
     * The reply arrives in CloudVipInterface, which stores the flag and updates the header.
     */
    private void isTvVIP() {
        isVIPPre.IsCloudVIP(SharedPreferencesControl.getInstance().getUserId2());
    }

    /**
     * Builds the request from the user id, the remote URLs returned by the file uploads and the
     * duration read from the local file; the presenter replies through uploadcloudInterface.
     */
    private void uploadVideoTvs(String realvideo, String coverimg, int duration) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharedPreferencesControl.getInstance().getUserId2());
            jsonObject.put("videoUrl", realvideo);
            jsonObject.put("videoCover", coverimg);
            jsonObject.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("--------发布活动-----" + jsonObject);
        uploadvideoPre.uploadvideotv(jsonObject);
    }

    /**
     * The presenter returns an order number to viporderInterface, which opens payment.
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
     * The model is not read; any reply shows novideo_rela and hides the cover area.
     */
    @Override
    public void judgeJoinInterface(IsTvVipBean model) {
        novideo_rela.setVisibility(View.VISIBLE);
        videocover_rela.setVisibility(View.GONE);
    }

    /**
     * Non-members get the promo area, and tapping it opens the purchase dialog; members have it
     * hidden and go on to the join check.
     */
    @Override
    public void CloudVipInterface(int data) {
        vipdata = data;
        if (data == 0) {
            mynovideo_linear.setVisibility(View.VISIBLE);
            novideo_rela.setVisibility(View.GONE);
            mynovideo_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openVipDialog();
                }
            });
        } else {
            mynovideo_linear.setVisibility(View.GONE);
            isjoinTvVideo();
        }
    }

    /**
     * The order number from addVIPOrder goes to the payment screen, whose return triggers isTvVIP
     * again.
     */
    @Override
    public void viporderInterface(String data) {
        Intent intent = new Intent(getActivity(), PayNoInfoActivity.class);
        intent.putExtra("orderType", 12);// orderType   12自频道开通会员
        intent.putExtra("orderNumber", data);
        startActivityForResult(intent, VIPBACK);
    }

    /**
     * resultCode is not checked, so even a cancelled payment or join screen triggers the reload.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VIPBACK) {
            isTvVIP();
        }
        // Returning from the join or advertisement screen reloads the joined list from page 1.
        // The own list's page is kept for its next load-more.
        if (requestCode == JOINTV_BACK) {
            joincloudlist.clear();
            FindMyCloudList(1);
        }
    }

    /**
     * Shows the cover through Glide and sets the preview area to toggle playback. A first tap
     * starts looping playback and hides the cover only when the first frame renders; the next tap
     * restores the cover and buttons and stops the player. Both paths are the server image host
     * plus "/" plus the stored path.
     */
    private void setVideoPlay(final String videourl, final String coverimg) {
        videocover_rela.setVisibility(View.VISIBLE);
        Glide.with(getActivity()).load(RetrofitHelper.imghostUrl + "/" + coverimg).into(iv_videocover);
        mycloud_videorela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!myvideo_up.isPlaying()) {
                    myvideo_up.setVisibility(View.VISIBLE);
                    myvideo_up.setOnInfoListener(new PLOnInfoListener() {
                        @Override
                        public void onInfo(int what, int i1, Object o) {
                            if (what == PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START) {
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
                    btn_rela.setVisibility(View.VISIBLE);
                    upload_btn.setVisibility(View.GONE);
                    record_btn.setVisibility(View.GONE);
                    myvideo_up.setVisibility(View.GONE);
                    myvideo_up.stopPlayback();
                }
            }
        });
    }

    /**
     * Called after the server records an upload; it closes the loading view that the receiver
     * opened and reloads the own list from page 1 so the new video is listed.
     */
    @Override
    public void uploadcloudInterface() {
        hideLoadingView();
        page = 1;
        FindMyCloudList(0);
    }

    /**
     * Receives the local video and cover paths after an upload or record screen, then uploads the
     * cover, then the video, then sends both URLs to the server.
     */
    private class VideoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.fast.licheng.cloud.video_upload_result":
                    System.out.println("-----videoPath---------" + intent.getStringExtra("KEY_URL"));
                    // Broadcasts that arrive without a preceding upload or record tap are ignored.
                    if (!isuptv) {
                        return;
                    }
                    final String videoPath = intent.getStringExtra("KEY_URL");
                    String videoImg = intent.getStringExtra("KEY_IMG_URL");
                    // The duration is read from the local video before upload and sent as an
                    // integer.
                    final int duration = Integer.parseInt(MediaUtils.getTimeFromVideo2(videoPath));
                    System.out.println("-----duration---------" + duration);
                    // Clearing the flag before the uploads start means a repeated broadcast cannot
                    // start a second upload.
                    isuptv = false;
                    showLoadingView("视频上传中...");
                    // The video upload starts only inside the cover's success callback, so
                    // covervideoimg is set before uploadVideoTvs uses it. Either failure closes
                    // the loading view and shows a toast; on success the view stays open until
                    // uploadcloudInterface.
                    FileHttpHelper.getInstance().upLoadFile(videoImg, "image/activity", ".jpg", new QiniuInterface() {
                        @Override
                        public void onSuccess(String url) {
                            covervideoimg = url;
                            FileHttpHelper.getInstance().upLoadFile(videoPath, "video/activity", ".mp4", new QiniuInterface() {
                                @Override
                                public void onSuccess(String url) {
                                    newvideourl = url;
                                    uploadVideoTvs(url, covervideoimg, duration);
                                }

                                @Override
                                public void onFail() {
                                    hideLoadingView();
                                    ToastUtil.showToast("视频上传失败");
                                }

                                @Override
                                public void progress(String key, double percent) {

                                }
                            });
                        }

                        @Override
                        public void onFail() {
                            hideLoadingView();
                            ToastUtil.showToast("视频上传失败");
                        }

                        @Override
                        public void progress(String key, double percent) {

                        }
                    });
                    break;
            }
        }
    }


    /**
     * Registered on the host activity as not exported, so only broadcasts from inside the app
     * reach it; onDestroy unregisters it from the same activity.
     */
    private void initmainReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fast.licheng.cloud.video_upload_result");
        mReceiver = new VideoReceiver();
        ContextCompat.registerReceiver(getActivity(), mReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 下拉刷新的回调接口
     */
    @Override
    public void onRefresh() {
        // Waits one second before reloading page 1; setReFreshComplete runs as soon as the request
        // is sent, not when the reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                FindMyCloudList(0);
                cloud_recycler.setReFreshComplete();
            }
        }, 1000);
    }

    /**
     * 上拉加载的回调接口
     */
    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is raised before the request, so after page 1 the next load asks for
                // page 2 and the callback appends it.
                page++;
                FindMyCloudList(0);
                cloud_recycler.setloadMoreComplete();
            }
        }, 1000);
    }

    /**
     * Shown when a non-member taps join; confirming opens the purchase dialog.
     */
    private void showJoinDialog() {
        CommonNotitleDialog convertDialog = new CommonNotitleDialog(getActivity());
        convertDialog.setvisibility(true);
        convertDialog.setcontexttxt("您还未开通自频道\n无法参加活动!");
        convertDialog.setBtnok("立即开通");
        convertDialog.setBtncancel("取消");
        convertDialog.setokListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openVipDialog();
                convertDialog.dismiss();
            }
        });
        convertDialog.setcancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                convertDialog.dismiss();
            }
        });
        convertDialog.show();
    }

    /**
     * A new dialog is built on every call; its open button creates the order, which leads to
     * viporderInterface, payment and then a new membership check.
     */
    private void openVipDialog() {
        vipdialog = new TvsVipDialog(getActivity());
        vipdialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipdialog.dismiss();
            }
        });
        vipdialog.setOpenListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addVIPOrder();
                vipdialog.dismiss();
            }
        });
        vipdialog.show();
    }

    /**
     * Both pause and stop halt playback and put the cover back over the player.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopTvVideo();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopTvVideo();
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // and that case is ignored here.
        super.onDestroy();
        try {
            if (mReceiver != null) {
                getActivity().unregisterReceiver(mReceiver);
            }
        } catch (IllegalArgumentException e) {
        }
        stopTvVideo();
    }

    /**
     * Uses header views, so it needs the header to have been built in onCreateView.
     */
    private void stopTvVideo() {
        videocover_rela.setVisibility(View.VISIBLE);
        myvideo_up.stopPlayback();
    }

    /**
     * The view != null checks keep the calls from running before onCreateView. Hiding the fragment
     * stops playback, and showing it runs lazyLoad again, which reloads both lists from page 1.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && view != null) {
            myvideo_up.stopPlayback();
        } else if (isVisibleToUser && view != null) {
            lazyLoad();
        }
    }
}
